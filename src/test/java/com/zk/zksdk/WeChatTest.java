/*
 * Tests ZKSDK's WeChat pay and login under Robolectric against the WeChat SDK stub, whose static
 * WXAPIFactory.sent list keeps every request passed to sendReq. Login answers come in as an Intent
 * that the stub's handleIntent turns into a SendAuth.Resp for WXEntryActivity. What reaches the
 * game is read from the "UnityPlayer" log.
 */
package com.zk.zksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private Activity game;

    @Before
    public void setUp() {
        // sent is static, so without clearing it get(0) could return a request left by an earlier
        // test.
        WXAPIFactory.sent.clear();
        game = Robolectric.setupActivity(ZKUnityActivity.class);
    }

    @Test
    public void payOrderIsSentWithTheJsonFields() throws Exception {
        ZKSDK.StartWXPay("{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\",\"noncestr\":\"n1\","
                + "\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}", game);
        TestGame.awaitTrue(() -> !WXAPIFactory.sent.isEmpty());
        PayReq req = (PayReq) WXAPIFactory.sent.get(0);
        assertEquals("wx1 p1 pre1 n1 1700000000 Sign=WXPay s1 app data", req.appId + " " + req.partnerId + " "
                + req.prepayId + " " + req.nonceStr + " " + req.timeStamp + " " + req.packageValue + " "
                + req.sign + " " + req.extData);
    }

    @Test
    public void payOrderWithoutAppIdSendsNothing() throws Exception {
        ZKSDK.StartWXPay("{\"partnerid\":\"p1\"}", game);
        // Waiting for the logged appid parse error keeps the empty check below from passing merely
        // because nothing was sent yet.
        TestGame.awaitTrue(() -> TestGame.logs("json parse ").contains("appid"));
        assertTrue(WXAPIFactory.sent.isEmpty());
    }

    /**
     * Type SendAuth.TYPE makes the stub build a SendAuth.Resp carrying this errCode and code; code
     * is null for the cancelled and denied cases.
     */
    private static Intent answer(int errCode, String code) {
        return new Intent().putExtra(WXAPIFactory.EXTRA_TYPE, SendAuth.TYPE)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode).putExtra(WXAPIFactory.EXTRA_CODE, code);
    }

    @Test
    public void grantedLoginSendsTheCodeToUnity() {
        ZKSDK.WXLogin("wx1", game);
        // Read without waiting, so WXLogin must send its request before it returns.
        SendAuth.Req req = (SendAuth.Req) WXAPIFactory.sent.get(0);
        assertEquals("snsapi_userinfo wechat_sdk", req.scope + " " + req.state);

        Activity entry = Robolectric.buildActivity(com.hc.Heroes.wxapi.WXEntryActivity.class,
                answer(BaseResp.ErrCode.ERR_OK, "code42")).setup().get();
        // The stub logs "object method message", so this means UnitySendMessage("Heroes",
        // "OnWxCode", "code42").
        assertEquals("Heroes OnWxCode code42\n", TestGame.logs("UnityPlayer"));
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void cancelledOrDeniedLoginSendsNothingToUnity() {
        for (int errCode : new int[] {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED}) {
            Activity entry = Robolectric.buildActivity(com.nornerio.schbt.wxapi.WXEntryActivity.class,
                    answer(errCode, null)).setup().get();
            assertTrue(entry.isFinishing());
        }
        assertEquals("", TestGame.logs("UnityPlayer"));
        // Toast counts add up across the loop: one per answer, two in all.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
