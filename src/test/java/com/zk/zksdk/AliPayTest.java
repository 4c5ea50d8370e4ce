/*
 * Drives ZKSDK's Alipay path under Robolectric against a PayTask whose answer each test sets with
 * answerPaid, and checks the OnSyncCharge line the game receives through TestGame: unpaid gives an
 * empty trade number and false, paid gives the order's out_trade_no and true.
 */
package com.zk.zksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AliPayTest {
    private TestGame game;

    @Before
    public void setUp() throws Exception {
        game = TestGame.start();
    }

    @After
    public void tearDown() {
        // Puts PayTask back to answering unpaid, so a test that set answerPaid(true) does not
        // carry it into the next test.
        PayTask.answerPaid(false);
    }

    @Test
    public void chargeButtonOrdersFromTheServerAndReportsUnpaid() throws Exception {
        MainActivity screen = Robolectric.setupActivity(MainActivity.class);
        screen.findViewById(R.id.buttonTestCharge).performClick();
        // The two spaces mean the trade number is empty, as it is for any unpaid result.
        assertEquals("OnSyncCharge  0 false", game.next());
        TestGame.awaitToasts(1);
    }

    @Test
    public void paidServerOrderReportsItsTradeNumber() throws Exception {
        PayTask.answerPaid(true);
        // This local shadows the TestGame field, so messages for the game are read through
        // this.game.
        Activity game = Robolectric.setupActivity(ZKUnityActivity.class);
        ZKSDK.StartAliPay(game, "user1", "server1", 7, "Gems", 6.0F, "60 gems", 1, "extra");
        String charge = this.game.next();
        // GameServer.order builds trade numbers as "ZK" plus a counter, hence the ZK\d+ pattern.
        assertTrue(charge, charge.matches("OnSyncCharge ZK\\d+ 0 true"));
        // GameServer.order copies the ZKSubject request field into subject, so the "60 gems"
        // argument must reach PayTask by way of the server's order.
        assertTrue(TestGame.logs("PayTask").contains("\"subject\":\"60 gems\""));
    }

    @Test
    public void overlongFieldsSendNothing() throws Exception {
        Activity game = Robolectric.setupActivity(ZKUnityActivity.class);
        ZKSDK.StartAliPay(game, "u234567890123456789012345", "server1", 7, "Gems", 6.0F, "", 1, "");
        ZKSDK.StartAliPay(game, "user1", "server1", 7, "Gems", 6.0F, null, 1, "");
        // Neither call gets through, whether because of the 25-character user id or the null
        // argument: together they show one toast, and none() finds no message for the game.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(this.game.none());
    }

    @Test
    public void readyOrderIsPaidOnlyWhenAlipaySaysSo() throws Exception {
        Activity game = Robolectric.setupActivity(ZKUnityActivity.class);
        String order = "method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"T100\",\"total_amount\":\"6\"}";
        ZKSDK.StartAliPayWithOrder(order, game);
        // The trade number stays empty while unpaid, even though the order names T100.
        assertEquals("OnSyncCharge  0 false", this.game.next());
        PayTask.answerPaid(true);
        ZKSDK.StartAliPayWithOrder(order, game);
        assertEquals("OnSyncCharge T100 0 true", this.game.next());
    }
}
