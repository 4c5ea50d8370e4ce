/*
 * Tests ZKSDK and ZKCallBack helpers that read device and package data by seeding Robolectric's
 * shadows with known values and comparing the answers. It also walks Baidu_CheckPermission's round
 * trip. A helper fragment asks for READ_PHONE_STATE through an activity-for-result, the test
 * answers as the system would, and the fragment must be gone afterwards while BaiduAction has
 * received the result.
 */
package com.zk.zksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Activity game = Robolectric.setupActivity(ZKUnityActivity.class);

    @Test
    public void deviceIdsComeFromTheSystem() {
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Android answers System's android_id from Secure; Robolectric keeps the two tables apart.
        Settings.System.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", ZKSDK.GetAndroidId(game));
        // The IMEI set for slot 0 is the one getMachineImei returns.
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setImei(0, "860000000000001");
        assertEquals("860000000000001", ZKSDK.getMachineImei(game));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:11:22:33:44:55");
        shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // GetUniqueID answers with the Wi-Fi MAC address, not the Android ID set above.
        assertEquals("02:11:22:33:44:55", ZKSDK.GetUniqueID(game));
        // Example: the array holds the Android ID then the MAC, giving "a1b2c3 02:11:22:33:44:55"
        // when joined.
        assertEquals("a1b2c3 02:11:22:33:44:55", String.join(" ", ZKSDK.getTestDeviceInfo(game)));
        assertTrue(ZKSDK.VersionGreater6(game));
    }

    @Test
    public void signingCertificateSha1IsUppercaseHex() {
        byte[] certificate = {0x0a, 0x1b, 0x2c};
        // Replaces the package's signatures with one three-byte certificate so the expected SHA1
        // can be computed here independently.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures =
                new Signature[] {new Signature(certificate)};
        // DigestUtils gives lowercase hex, while the SDK answers in uppercase.
        String sha1 = DigestUtils.sha1Hex(certificate).toUpperCase();
        assertEquals(sha1, ZKSDK.GetAppData(game));
        assertEquals(sha1, ZKSDK.GetInfo1(game));
    }

    /**
     * Installs a package that has an application class but no activities, for InitConfig and
     * InitPkg to look up.
     */
    private void installOtherGame() {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.game";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.className = "com.other.game.GameApplication";
        shadowOf(game.getPackageManager()).installPackage(other);
    }

    @Test
    public void initConfigNamesTheApplicationClassOfAnInstalledPackage() {
        installOtherGame();
        // Three distinct answers: the class name for an installed package, "" for an unknown one,
        // and null for an empty name.
        assertEquals("com.other.game.GameApplication", ZKCallBack.InitConfig(game, "com.other.game"));
        assertEquals("", ZKCallBack.InitConfig(game, "com.not.installed"));
        assertNull(ZKCallBack.InitConfig(game, ""));
    }

    @Test
    public void initPkgNamesTheLauncherActivity() {
        installOtherGame();
        // Only the game's own package has a launcher activity. The other package gets "", just as
        // a missing package or a null name does.
        assertEquals(ZKUnityActivity.class.getName(), ZKCallBack.InitPkg(game, game.getPackageName()));
        assertEquals("", ZKCallBack.InitPkg(game, "com.other.game"));
        assertEquals("", ZKCallBack.InitPkg(game, "com.not.installed"));
        assertEquals("", ZKCallBack.InitPkg(game, null));
    }

    @Test
    public void baiduReportsReachBaiduAction() {
        ZKSDK.BaiDu_Register(game, "device1");
        ZKSDK.BaiDu_Purchase(game, "Gems", "6");
        // Example: purchase amount "6" is sent as 600, a hundred times the string's value, and the
        // item name is passed as given.
        assertEquals("logAction REGISTER {\"playerDevice\":\"device1\"}\n"
                + "logAction PURCHASE {\"purchase_money\":600,\"item\":\"Gems\"}\n", TestGame.logs("BaiduAction"));
    }

    /**
     * Baidu_CheckPermission's fragment asks, then gets the system's answer as an activity result;
     * null grant: the request was cancelled, which answers with no data.
     */
    private void answerPhoneState(Integer grant) {
        // Adds the fragment, and idling the main looper lets it commit and start the permission
        // request.
        ZKSDK.Baidu_CheckPermission(game);
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Manifest.permission.READ_PHONE_STATE, String.join(",", asked));
        // A grant answers with the names and results extras as the system's permission screen
        // does; a cancel answers with no Intent at all.
        Intent answer = grant == null ? null : new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {grant});
        shadowOf(game).receiveResult(request, grant == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        // Whatever the answer, the fragment has removed itself once the result was handled.
        assertTrue(game.getFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void baiduPermissionAnswerReachesBaiduActionAndTheFragmentLeaves() {
        answerPhoneState(PackageManager.PERMISSION_GRANTED);
        // 1024 is the request code the result arrives with, and 0 is PERMISSION_GRANTED.
        assertEquals("onRequestPermissionsResult 1024 [android.permission.READ_PHONE_STATE] [0]\n",
                TestGame.logs("BaiduAction"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void cancelledPhoneStateRequestReachesBaiduActionAndTheFragmentLeaves() {
        answerPhoneState(null);
        // A cancelled request reaches BaiduAction with empty permission and result arrays.
        assertEquals("onRequestPermissionsResult 1024 [] []\n", TestGame.logs("BaiduAction"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void refusedPhoneStateToastsOnlyWhenARationaleIsDue() {
        answerPhoneState(PackageManager.PERMISSION_DENIED);
        // A refusal shows no toast unless a rationale is due; after
        // setShouldShowRequestPermissionRationale, the same refusal shows one.
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        answerPhoneState(PackageManager.PERMISSION_DENIED);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
