/*
 * Static entry points that forward calls to payment, WeChat login, ad, attribution and analytics
 * SDKs, mostly taking string arguments. Many methods convert those strings with Integer.parseInt
 * or Float.parseFloat without a catch, so non-numeric input throws NumberFormatException back to
 * the caller. The ad initializers split ampersand-separated config strings and check the field
 * count before indexing. Device identifiers are read here, returned or logged, and some are put
 * into an attribution record: Android ID, IMEI by reflection, Wi-Fi MAC, the SDK's device ID and
 * MAC, and the signing certificate's SHA-1. Several ad and toutiao methods only parse and log
 * their input.
 */
package com.zk.zksdk;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hc.Heroes.wxapi.WXEntryActivity;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.alralin.exception.AlralinException;
import com.alralin.util.AttributionClient;
import com.alralin.util.AttributionData;
import com.umeng.commonsdk.UMU3DCommonSDK;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZKSDK {

    /**
     * Starts MainActivity's network thread first, then launches MainActivity with a plain explicit
     * intent.
     */
    public static void StartZKSDK(Context context)
    {
        MainActivity.StartZKNetThread();
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Forwards every argument unchanged to AliPay.StartPay.
     */
    public static void StartAliPay(Activity context,
                                   String usrName,
                                   String strGoodInfo,
                                   int GoodID,
                                   String strSubject,
                                   float moneyReal,
                                   String tradeNo,
                                   int leftTime,
                                   String strToken)
    {
        AliPay.StartPay(context, usrName, strGoodInfo, GoodID, strSubject, moneyReal, tradeNo, leftTime, strToken);
    }
    /**
     * Passes the order string to AliPay.AliPayV2. The argument order is reversed compared with
     * that call.
     */
    public static void StartAliPayWithOrder(String payInfo, Activity context)
    {
        AliPay.AliPayV2(payInfo, context);
    }


    public static void StartWXPay(String order,Activity context)
    {

        WXPay.StartPay( context, order );
    }

    public static void WXLogin(String state, Activity context ) {

        WXEntryActivity.WXLogin( state, context );
    }
    public static void StartWXPay(Activity context,
                                  String usrName,
                                  String strGoodInfo,
                                  int GoodID,
                                  String strSubject,
                                  float moneyReal,
                                  String tradeNo,
                                  int leftTime,
                                  String strToken)
    {
    }
    /**
     * Delegates to ZKCallBack, so both classes share the single listener field stored there.
     */
    public static void SetListenerCB(ZKCallBackListener  _listener)
    {
        ZKCallBack.SetListenerCB(_listener);
    }

    /**
     * Same "appid&appname&flag&flag" format as ZKCallBack.InitGrowMoreAds, but here the third flag
     * drives allowShowNotify. Only "0" turns a flag off. Fewer than four fields
     * after split, with trailing empty ones dropped, logs an error and skips initialization.
     */
    public static void InitByteDanceAds(String info, Context context) {
        String[] strinfo = info.split("&");
        int count = strinfo.length;
        Log.i(MainActivity.ZKSDKTAG, "InitByteDanceAds info " + info + " count " + count);
        if(count >= 4)
        {

            String appid = strinfo[0];
            String appname = strinfo[1];
            boolean allow_show_notify = !"0".equals(strinfo[2]);
            boolean is_openlog = !"0".equals(strinfo[3]);
            Log.i(MainActivity.ZKSDKTAG, "InitByteDanceAds info " + info);
            //穿山甲: 设置广告参数
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(appid)
                    .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                    .appName(appname)
                    .titleBarTheme(1)
                    .allowShowNotify(allow_show_notify)
                    .allowShowPageWhenScreenLock(true) //锁屏是否显示广告
                    .debug(is_openlog) //SDK日志查看
                    .directDownloadNetworkType(4, 3)
                    .supportMultiProcess(false)
                    .build());
        }
        else {
            Log.e(MainActivity.ZKSDKTAG, "InitByteDanceAds param error ");
        }
    }

    public static void CloseExpressCreateAD(Context context) {
    }
    public static void DestroyNativeExpressAds() {
    }

    /**
     * Expects "width&height" as integers. Width is parsed and then dropped, and height is only
     * logged. A string without '&' makes strinfo[1] throw ArrayIndexOutOfBoundsException, and a
     * non-integer field throws NumberFormatException.
     */
    public static void NativeExpressCreateAD(String info, Context context) {

        String[] strinfo = info.split("&");
        String strWidth = strinfo[0];
        String strHeight = strinfo[1];
        Integer.parseInt(strWidth);
        int height = Integer.parseInt(strHeight);
        Log.i(MainActivity.ZKSDKTAG, "NativeExpressCreateAD info iWidth " + info + " height " + height);
    }
    /**
     * Expects "appid&width&height". With fewer than three fields it does nothing. Otherwise both
     * sizes are parsed as floats and only height is logged.
     */
    public static void LoadNativeExpressAds(String info, Context context) {

        String[] strinfo = info.split("&");
        if (strinfo.length >= 3) {
            String strAppID = strinfo[0];
            String strWidth = strinfo[1];
            String strHeight = strinfo[2];
            Float.parseFloat(strWidth);
            float height = Float.parseFloat(strHeight);
            Log.i(MainActivity.ZKSDKTAG, "LoadNativeExpressAds info iWidth " + info + " height " + height);
        }
    }


    /**
     * When at least three fields exist, the sizes in "appid&dpWidth&dpHeight" are parsed as
     * floats. A non-numeric size throws NumberFormatException.
     */
    public static void LoadInteractionExpressNannerAd(String info, Context context)
    {
        String[] strinfo = info.split("&");
        int count = strinfo.length;
        Log.i(MainActivity.ZKSDKTAG, "LoadInteractionExpressNannerAd info " + info+ " count " + count);
        if(count >= 3)
        {
            String strAppId = strinfo[0];
            float dpWidth = Float.parseFloat( strinfo[1] );
            float dpHeight = Float.parseFloat( strinfo[2] );

        }
    }

    public static void ShowNativeExpressAds(Object express_view, Context context)
    {
        Log.i(MainActivity.ZKSDKTAG, "ShowNativeExpressAds");
        Log.i(MainActivity.ZKSDKTAG, "ShowNativeExpressAds 1");
    }



    /**
     * Below API 23 it returns without adding anything. Otherwise it adds an InnerFragement with
     * container id 0, which attaches it without placing it in any view. commit schedules the
     * transaction asynchronously rather than running it at once.
     */
    static void Baidu_CheckPermission(Activity context)
    {
        // Runtime permissions start at Android 6.0, so older devices add no fragment.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        FragmentManager fragmentManager = context.getFragmentManager();
        InnerFragement fragement = new  InnerFragement(fragmentManager);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(0, fragement);
        fragmentTransaction.commit();
    }

    /**
     * adid must parse as an int or NumberFormatException is thrown. Otherwise the method only
     * writes a log line.
     */
    public static void toutiao_Init(String adid, String appName, String channel, Activity context) {
        Integer.parseInt(adid);

        Log.i(MainActivity.ZKSDKTAG, "toutiao_Init "+ adid + " " + appName + " "+ channel);
    }


    public static void toutiao_Register(String registerPlatform) {

        Log.i(MainActivity.ZKSDKTAG, "toutiao_Register "+ registerPlatform);
    }

    public static void toutiao_Purchase(String price, String orderid, String iOrderPrice, String ordername, String currency) {
        Log.i(MainActivity.ZKSDKTAG, "toutiao_Purchase");
    }

    public static void toutiao_OnResume( Activity context )
    {
        Log.i(MainActivity.ZKSDKTAG, "toutiao_OnResume");
    }
    public static void toutiao_OnPause( Activity context )
    {
        Log.i(MainActivity.ZKSDKTAG, "toutiao_OnPause");
    }

    /**
     * Queries the Settings.Secure.ANDROID_ID key through Settings.System.getString.
     */
    public static String GetAndroidId(Activity context) {

        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * Calls TelephonyManager.getImei(int) by reflection for slot 0. A missing method, access
     * failure or exception raised inside the call is caught, logged, and turned into "".
     */
    public static String  getMachineImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        Class<? extends TelephonyManager> c = telephonyManager.getClass();
        try {
            Method getImeiMethod = c.getDeclaredMethod("getImei", int.class);
            getImeiMethod.setAccessible(true);
            imei = (String) getImeiMethod.invoke(telephonyManager, 0);
        } catch (Exception e) {
            Log.e(MainActivity.ZKSDKTAG, e.getMessage());
            imei = "";
        }
        return imei;
    }

    /**
     * Builds an AttributionData record stamped with the current time from the caller's identifiers
     * and sends it with AttributionClient. The IMEI passed in is logged next to one read fresh by
     * getMachineImei, and only the caller's value goes into the record. AlralinException and
     * IOException are printed and not rethrown, so the caller gets no failure signal.
     */
    public static void GrowthDispatcher(Activity context,
                                        String pkgname,
                                        String uniqueid,
                                        String imei,
                                        String oaid,
                                        String androidid,
                                        String adPlatform ) {
        long curTm = System.currentTimeMillis();
        AttributionData data = AttributionData.builder()
                .Package(pkgname)
                .TimeTs(curTm)
                .AdPlatform(adPlatform)
                .UniqueId(uniqueid)
                .Imei(imei)
                .AndroidId(androidid)
                .Oaid(oaid)
                .build();

        Log.i(MainActivity.ZKSDKTAG, "GrowthDispatcher appName:"+ pkgname + " curTime:" + curTm+" adPlatform:"+adPlatform+" unique_id:"+ uniqueid
        + " imei:" + imei+ " oaid:"+oaid+" androidID:" + androidid);
        String imei1 = getMachineImei(context);
        Log.i(MainActivity.ZKSDKTAG, "GrowthDispatcher imei:" + imei+ " imei1:" + imei1);
        try {
            new AttributionClient()
                    .sendAttributionData(
                            data,
                            "YOUR_SECRET_KEY",
                            "https://www.csjplatform.com/growth_dispatcher/api/attribution_callback_self_built/YOUR_CALLBACK_ID/android?pg_site_id=YOUR_SITE_ID&signature=${请用相关方式生成}");

            System.out.println("successfully send the data");
        } catch (AlralinException alralinEx) {
            System.out.println("failed to send the data, please check exception details");
            alralinEx.printStackTrace();
        } catch (IOException ioEx) {
            System.out.println("failed to send the data, because of IOException");
            ioEx.printStackTrace();
        }
    }

    /**
     * Returns true on API 23 (Android 6.0) and above.
     */
    static public boolean VersionGreater6(Activity context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }
    /**
     * Returns the uppercase hex SHA-1 of the app's signing certificate, always 40 characters on
     * success. It returns "" when the package lookup or the SHA1 algorithm lookup fails.
     */
    static public String GetAppData( Activity context)
    {
        try {
            // Only the first signature is hashed.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            byte[] certificate = signatures[0].toByteArray();
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            byte[] sha1 = digest.digest(certificate);
            StringBuffer str = new StringBuffer();
            for (int j = 0; j < sha1.length; j++) {
                // Masking with 0xFF maps negative bytes into 0..255, and one-digit results get a
                // leading 0. So byte 10 becomes "0A" and byte -1 becomes "FF".
                String hex = Integer.toHexString(sha1[j] & 0xFF).toUpperCase(Locale.US);
                if(hex.length() == 1) {
                    str.append("0");
                }
                str.append(hex);
            }

            return str.toString();
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(MainActivity.ZKSDKTAG, "get error 0" );
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            Log.i(MainActivity.ZKSDKTAG, "get error 1" );
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Delegates to AppSigning.getSha1.
     */
    static public String GetInfo1(Activity context){
        return AppSigning.getSha1(context);
    }

    /**
     * Returns whatever MAC address the current Wi-Fi connection info reports.
     */
    public static String GetUniqueID(Activity context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo winfo = wm.getConnectionInfo();
        return winfo.getMacAddress();
    }
    /**
     * debug and p_enable_play must be integer strings. Only 1 enables the logger or play tracking,
     * and any other integer disables it. A non-integer throws before AppLog.init runs, so AppLog
     * stays uninitialized.
     */
    public static void TTADS_Init(Activity context,  String appKey, String channel, String debug, String p_enable_play) {

        InitConfig config = new InitConfig(appKey, channel);
        config.setUriConfig(0);
        int enable_log = Integer.parseInt(debug);
        if(enable_log == 1) {
            Log.i(MainActivity.ZKSDKTAG, "TTADS_Init : enable log true");
            config.setLogger(new MyLogger());

        }
        else {
            Log.i(MainActivity.ZKSDKTAG, "TTADS_Init : enable log false");
        }
        int iPlayEnable = Integer.parseInt(p_enable_play);
        if(iPlayEnable == 1) {
            Log.i(MainActivity.ZKSDKTAG, "TTADS_Init :setEnablePlay true");
            config.setEnablePlay(true);
        }
        else {
            config.setEnablePlay(false);
            Log.i(MainActivity.ZKSDKTAG, "TTADS_Init :setEnablePlay false");
        }
        config.setAutoStart(true);
        //默认打开加密和压缩
        AppLog.setEncryptAndCompress(true);
        AppLog.init(context, config);

        // The device ID and UDID are read after AppLog.init, then getTestDeviceInfo logs the other
        // SDK's identifiers.
        Log.i(MainActivity.ZKSDKTAG, "TTADS_Init " + appKey+ "deviceid :" + AppLog.getDid() + " uid:" + AppLog.getUdid());
        getTestDeviceInfo(context);
    }

    /**
     * Reports a registration with the success flag fixed to true.
     */
    public static void TTADS_Register(Activity context,  String registerPlatform) {
        //注册事件
        GameReportHelper.onEventRegister(registerPlatform, true);
        Log.i(MainActivity.ZKSDKTAG, "TTADS_Register Platform " +registerPlatform);
    }

    /**
     * price and productnum must be integer strings; a decimal price such as "6.5" throws
     * NumberFormatException. The purchase is reported with the fixed currency symbol "¥" and
     * success set to true.
     */
    public static void TTADS_Purchase(Activity context, String transactionid,String paymentType, String productid, String price, String currency, String productnum) {

        int iPrice = Integer.parseInt(price);
        GameReportHelper.onEventPurchase(transactionid,
                paymentType,
                productid,
                iPrice,
                currency,
                "¥",
                true,
                Integer.parseInt(productnum));
        Log.i(MainActivity.ZKSDKTAG, "TTADS_Purchase"+paymentType);
    }

    public static void TTADS_CreateGameRolee(Activity context, String rolename) {
        GameReportHelper.onEventCreateGameRole( rolename );
        Log.i(MainActivity.ZKSDKTAG, "TTADS_CreateGameRolee "+rolename);
    }

    /**
     * level must be an integer string or NumberFormatException is thrown before anything is
     * reported.
     */
    public static void TTADS_UpdateLevel(Activity context, String level) {
        GameReportHelper.onEventUpdateLevel( Integer.parseInt( level ) );
        Log.i(MainActivity.ZKSDKTAG, "TTADS_UpdateLevel "+level);
    }
    public static void TTADS_SetUserID(Activity context,  String userID) {
        AppLog.setUserUniqueID( userID );
        Log.i(MainActivity.ZKSDKTAG, "TTADS_SetUserID "+userID);
    }

    /**
     * 0 reports a pause and any other integer reports a resume. A non-integer throws before AppLog
     * is called.
     */
    public static void TTADS_OnFocus(Activity context, String focus_info) {
        int iOnfocus = Integer.parseInt(focus_info);
        if(iOnfocus == 0) {
            AppLog.onPause(context);
        }
        else {
            AppLog.onResume( context );
        }
        Log.i(MainActivity.ZKSDKTAG, "TTADS_OnFocus:"+iOnfocus);
    }
    /**
     * Builds string headers from "key=value" pairs. A pair with no '=', more than one '=', or an
     * empty value is skipped, and a repeated key keeps its last value. For example,
     * "a=1&b&c=2=3&a=4" gives only a="4". Empty info yields an empty map, which is still passed to
     * setHeaderInfo.
     */
    public static void TTADS_CustomMsg(Activity context, String info) {
        Map<String, Object> map = new HashMap<>();
        //格式如下 "key=value&key2=value2"
        String[] str = info.split("&");
        for(int i = 0; i < str.length; i++)
        {
            String[] strsub = str[i].split("=");
            if(strsub.length == 2)
            {
                map.put(strsub[0], strsub[1]);
            }
        }
        AppLog.setHeaderInfo(map);
        Log.i(MainActivity.ZKSDKTAG, "TTADS_CustomMsg" +info);
    }

    public static void UMengInit(Activity context,  String appkey, String pp1, String pp2){
        Log.i(MainActivity.ZKSDKTAG, "UMengInit "+ appkey + " "+ pp1);
        // pp2 goes in third position and pp1 last, with 1 between them, so the two parameters
        // reach the SDK in the reverse of their declaration order.
        UMU3DCommonSDK.init(context, appkey, pp2, 1, pp1 );
        getTestDeviceInfo(context);
    }

    /**
     * Returns a two-element array holding the device ID and the MAC from DeviceConfig. Entries
     * stay null when context is null or when a call throws, because exceptions are ignored. If
     * only the MAC lookup fails, the device ID is still returned.
     */
    public static String[] getTestDeviceInfo(Context context){
        String[] deviceInfo = new String[2];
        try {
            if(context != null){
                deviceInfo[0] = DeviceConfig.getDeviceId(context);
                deviceInfo[1] = DeviceConfig.getMac(context);

                Log.i(MainActivity.ZKSDKTAG, " deviceID "+ deviceInfo[0] + " getMac " + deviceInfo[1]);
            }
        } catch (Exception e){
        }
        return deviceInfo;
    }


    //快手
    public static void KuaiShou_Init(Activity context, String appid,  String appname, String app_channel, String debug){
        // Debug is on only for 1; a non-integer throws before TurboAgent.init.
        boolean bDebug = Integer.parseInt( debug ) == 1;
        TurboConfig config = TurboConfig.TurboConfigBuilder.create(context).setAppId(appid).setAppName(appname).
                setAppChannel(app_channel).setEnableDebug(bDebug).build();
        TurboAgent.init(config);
        Log.i(MainActivity.ZKSDKTAG, "KuaiShou_Init "+ appid + appname);
    }
    public static void KuaiShou_Register(Activity context) {
        TurboAgent.onRegister();
        Log.i(MainActivity.ZKSDKTAG, "KuaiShou_Register " );
    }

    /**
     * price is parsed as an int and widened to double, so "12" reports 12.0 and "12.5" throws
     * NumberFormatException. The same amount goes to both onPay and onOrderPayed.
     */
    public static void KuaiShou_Purchase(Activity context, String price) {

        double iPrice = Integer.parseInt(price);
        TurboAgent.onPay(iPrice);
        TurboAgent.onOrderPayed(iPrice);
        Log.i(MainActivity.ZKSDKTAG, "KuaiShou_Pay"+price);
    }
    public static void KuaiShou_CreateGameRole(Activity context, String rolename) {
        TurboAgent.onGameCreateRole(rolename);
        Log.i(MainActivity.ZKSDKTAG, "KuaiShou_CreateGameRole "+rolename);
    }
    public static void KuaiShou_UpdateLevel(Activity context, String level) {
        // A non-integer level throws before anything is reported.
        int iLevel = Integer.parseInt(level);
        TurboAgent.onGameUpgradeRole(iLevel);
        Log.i(MainActivity.ZKSDKTAG, "KuaiShou_UpdateLevel "+level);
    }
    public static void KuaiShou_PageResume(Activity context ) {
        TurboAgent.onPageResume();
        Log.i(MainActivity.ZKSDKTAG, "KuaiShou_PageResume " );
    }

    public static void KuaiShou_PagePause(Activity context) {
        TurboAgent.onPagePause();
        Log.i(MainActivity.ZKSDKTAG, "KuaiShou_PagePause " );
    }


    //百度
    public static void BaiDu_Register(Activity context, String playerdevice) {

        // A JSONException while building the object is printed, and the log line below still runs.
        try {
            JSONObject registerObject = new JSONObject();
            registerObject.put("playerDevice", playerdevice);
            BaiduAction.logAction("REGISTER", registerObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(MainActivity.ZKSDKTAG, "BaiDu_Register "+ playerdevice );
    }

    public static void BaiDu_Purchase(Activity context, String productName, String num) {
        // num is whole currency units and is multiplied by 100 below, so "6" sends 600. Values
        // above 21474836 overflow int during that multiplication.
        int iNum = Integer.parseInt(num);
        try {
            JSONObject paymentObject = new JSONObject();
            paymentObject.put("purchase_money", iNum*100); // 内部构成为单位分
            paymentObject.put("item", productName);
            BaiduAction.logAction("PURCHASE", paymentObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(MainActivity.ZKSDKTAG, "BaiDu_Purchase"+ productName );
    }

}
