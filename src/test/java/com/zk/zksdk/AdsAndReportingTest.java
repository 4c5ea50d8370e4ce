/*
 * Checks that the ad, attribution and analytics entry points of ZKSDK and ZKCallBack turn their
 * string arguments into calls on each third-party SDK. Each call is read back from the log tag
 * that SDK writes under. Most entry points take '&'-joined fields or numeric strings and parse
 * them without recovery, so several tests expect a NumberFormatException for a value that is not a
 * number. Each test gets a freshly set-up ZKUnityActivity as its activity.
 */
package com.zk.zksdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsAndReportingTest {
    private final Activity game = Robolectric.setupActivity(ZKUnityActivity.class);

    /**
     * Passes only when call throws NumberFormatException; any other exception escapes and fails
     * the test.
     */
    private static void assertThrowsNumberFormat(Runnable call) {
        try {
            call.run();
        } catch (NumberFormatException expected) {
            return;
        }
        throw new AssertionError("no NumberFormatException");
    }

    @Test
    public void adSdksStartWithTheFlagsOfTheInfoString() {
        // Four '&' fields, the first two becoming appId and appName. The expected string lists
        // every option the init receives, including fixed ones such as directDownloadNetworkType
        // [4, 3].
        ZKSDK.InitByteDanceAds("5001&Heroes&0&false", game);
        assertEquals("init {appId=5001, useTextureView=false, appName=Heroes, titleBarTheme=1, allowShowNotify=false, "
                + "allowShowPageWhenScreenLock=true, debug=true, directDownloadNetworkType=[4, 3], "
                + "supportMultiProcess=false}\n", TestGame.logs("TTAdSdk"));
        ZKCallBack.InitGrowMoreAds("5002&Heroes&1&0", game);
        String init = TestGame.logs("TTMediationAdSdk");
        assertTrue(init, init.startsWith("initialize {appId=5002, appName=Heroes, openAdnTest=true, isPanglePaid=false, "
                + "openDebugLog=false,"));
        ZKCallBack.requestPermissionIfNecessary(game);
        ZKCallBack.OpenGrowMoreAdsDebugTool(game);
        assertTrue(TestGame.logs("TTMediationAdSdk").contains("requestPermissionIfNecessary"));
        assertEquals("launchTestTools\n", TestGame.logs("TTMediationTestTool"));
    }

    @Test
    public void adInfoWithUnderFourFieldsSkipsInit() {
        ZKSDK.InitByteDanceAds("5001&Heroes&1", game);
        // '5002&Heroes&&' is skipped as well, so trailing empty fields do not count toward the
        // four.
        ZKCallBack.InitGrowMoreAds("5002&Heroes&&", game);
        assertEquals("", TestGame.logs("TTAdSdk") + TestGame.logs("TTMediationAdSdk"));
        // The empty tag collects the SDK's own log lines, which is where both param errors appear.
        String errors = TestGame.logs("");
        assertTrue(errors.contains("InitByteDanceAds param error") && errors.contains("InitGrowMoreAds param error"));
    }

    @Test
    public void checkPermissionAsksForPhoneState() {
        ZKCallBack.checkPermission(game);
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE},
                shadowOf(game).getLastRequestedPermission().requestedPermissions);
        assertEquals(102, shadowOf(game).getLastRequestedPermission().requestCode);
    }

    @Test
    public void nativeExpressAdCallsParseTheirSizes() {
        ZKSDK.NativeExpressCreateAD("300&200", game);
        ZKSDK.LoadNativeExpressAds("id&300.5&200.5", game);
        // With no height field nothing is thrown; only a field that is not a number throws, as the
        // last two calls show.
        ZKSDK.LoadNativeExpressAds("id&300", game);
        ZKSDK.LoadInteractionExpressNannerAd("id&300&200", game);
        String logs = TestGame.logs("");
        assertTrue(logs.contains("NativeExpressCreateAD info iWidth 300&200 height 200"));
        assertTrue(logs.contains("LoadNativeExpressAds info iWidth id&300.5&200.5 height 200.5"));
        // 'wide' is in the width place of NativeExpressCreateAD, and 'high' is in the height place
        // of LoadInteractionExpressNannerAd.
        assertThrowsNumberFormat(() -> ZKSDK.NativeExpressCreateAD("wide&200", game));
        assertThrowsNumberFormat(() -> ZKSDK.LoadInteractionExpressNannerAd("id&300&high", game));
    }

    @Test
    public void toutiaoReportsReachAppLog() {
        // The last two arguments are integer flags. As the expected line shows, "1" and "0" give
        // logger=true and enablePlay=false, and the next test swaps both.
        ZKSDK.TTADS_Init(game, "key1", "channel1", "1", "0");
        ZKSDK.TTADS_Register(game, "wechat");
        ZKSDK.TTADS_Purchase(game, "t1", "alipay", "gems", "6", "CNY", "2");
        ZKSDK.TTADS_CreateGameRolee(game, "hero");
        ZKSDK.TTADS_UpdateLevel(game, "12");
        ZKSDK.TTADS_SetUserID(game, "u1");
        // "0" reports a pause and "3" a resume.
        ZKSDK.TTADS_OnFocus(game, "0");
        ZKSDK.TTADS_OnFocus(game, "3");
        // Of these pairs only a=4 reaches setHeaderInfo. The later a replaces a=1, and b, c=2=3
        // and d= are all dropped.
        ZKSDK.TTADS_CustomMsg(game, "a=1&b&c=2=3&d=&a=4");
        // setEncryptAndCompress comes before init, and the purchase line gains a ¥ after the
        // currency and a true flag before the count.
        assertEquals("setEncryptAndCompress true\n"
                + "init appId=key1 channel=channel1 uriConfig=0 logger=true enablePlay=false autoStart=true\n"
                + "register wechat true\npurchase t1 alipay gems 6 CNY ¥ true 2\ncreateGameRole hero\n"
                + "updateLevel 12\nsetUserUniqueID u1\nonPause\nonResume\nsetHeaderInfo {a=4}\n", TestGame.logs("AppLog"));
        assertTrue("MyLogger hands AppLog's lines on", TestGame.logs("").contains("updateLevel 12"));
        ZKSDK.toutiao_Init("12", "Heroes", "channel1", game);
        ZKSDK.toutiao_Register("wechat");
        assertTrue(TestGame.logs("").contains("toutiao_Init 12 Heroes channel1"));
    }

    @Test
    public void toutiaoFlagsAndNumbersMustBeIntegers() {
        ZKSDK.TTADS_Init(game, "key1", "channel1", "0", "1");
        assertTrue(TestGame.logs("AppLog").contains("logger=false enablePlay=true"));
        // 'true' is refused where an integer flag is expected, '6.00' where the amount is
        // expected, and 'yes' as a focus state.
        assertThrowsNumberFormat(() -> ZKSDK.TTADS_Init(game, "key1", "channel1", "true", "1"));
        assertThrowsNumberFormat(() -> ZKSDK.TTADS_Purchase(game, "t1", "alipay", "gems", "6.00", "CNY", "1"));
        assertThrowsNumberFormat(() -> ZKSDK.TTADS_OnFocus(game, "yes"));
        // toutiao_Init's first argument must be an integer as well.
        assertThrowsNumberFormat(() -> ZKSDK.toutiao_Init("ad1", "Heroes", "channel1", game));
    }

    @Test
    public void kuaishouReportsReachTurboAgent() {
        ZKSDK.KuaiShou_Init(game, "ks1", "Heroes", "channel1", "1");
        // A second init with flag "2" turns debug off, so only "1" has been seen to turn it on.
        ZKSDK.KuaiShou_Init(game, "ks1", "Heroes", "channel1", "2");
        ZKSDK.KuaiShou_Register(game);
        // One purchase of "6" yields both onPay and onOrderPayed with 6.0. Because "6.5" throws,
        // the amount goes through integer parsing before it becomes a decimal.
        ZKSDK.KuaiShou_Purchase(game, "6");
        ZKSDK.KuaiShou_CreateGameRole(game, "hero");
        ZKSDK.KuaiShou_UpdateLevel(game, "12");
        ZKSDK.KuaiShou_PageResume(game);
        ZKSDK.KuaiShou_PagePause(game);
        assertEquals("init appId=ks1 appName=Heroes appChannel=channel1 enableDebug=true\n"
                + "init appId=ks1 appName=Heroes appChannel=channel1 enableDebug=false\n"
                + "onRegister\nonPay 6.0\nonOrderPayed 6.0\nonGameCreateRole hero\nonGameUpgradeRole 12\n"
                + "onPageResume\nonPagePause\n", TestGame.logs("TurboAgent"));
        assertThrowsNumberFormat(() -> ZKSDK.KuaiShou_Purchase(game, "6.5"));
    }

    @Test
    public void umengStartsWithItsArgumentsSwapped() {
        // Example: arguments umkey, pp1 and pp2 arrive as "umkey pp2 1 pp1", with a fixed 1 placed
        // between the swapped pair.
        ZKSDK.UMengInit(game, "umkey", "pp1", "pp2");
        assertEquals("init umkey pp2 1 pp1\n", TestGame.logs("UMU3DCommonSDK"));
        // A null context gives a two-element array of nulls instead of an exception.
        assertArrayEquals(new String[2], ZKSDK.getTestDeviceInfo(null));
    }
}
