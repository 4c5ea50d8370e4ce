/* Stand-in for ByteDance's analytics SDK entry (com.bytedance.applog.AppLog): there is no
 * reporting service here, so each call is logged under the tag "AppLog", and also handed to the
 * logger the InitConfig carries. The device ids are made at init: did a new random id, udid the
 * ANDROID_ID. */
package com.bytedance.applog;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class AppLog {
    private static ILogger logger;
    private static String did;
    private static String udid;

    static void log(String msg) {
        Log.i("AppLog", msg);
        if (logger != null) {
            logger.log(msg, null);
        }
    }

    public static void setEncryptAndCompress(boolean enable) {
        log("setEncryptAndCompress " + enable);
    }

    public static void init(Context context, InitConfig config) {
        logger = config.getLogger();
        did = UUID.randomUUID().toString();
        udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        log("init " + config);
    }

    /**
     * A random UUID from init here; the real did is assigned by ByteDance's device registration.
     */
    public static String getDid() {
        return did;
    }

    public static String getUdid() {
        return udid;
    }

    public static void setUserUniqueID(String id) {
        log("setUserUniqueID " + id);
    }

    public static void onPause(Context context) {
        log("onPause");
    }

    public static void onResume(Context context) {
        log("onResume");
    }

    public static void setHeaderInfo(Map<String, Object> headers) {
        log("setHeaderInfo " + headers);
    }
}
