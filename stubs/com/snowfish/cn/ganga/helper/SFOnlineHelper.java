/* Stand-in for the Snowfish channel SDK (com.snowfish.cn.ganga.helper.SFOnlineHelper), a channel
 * sign-in and payment service that is not here: init always succeeds, and each lifecycle call is
 * logged under the tag "SFOnlineHelper". */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.util.Log;

public class SFOnlineHelper {
    private static void log(String call, Activity activity) {
        Log.i("SFOnlineHelper", call + " " + activity.getClass().getName());
    }

    public static void onCreate(Activity activity, SFOnlineInitListener listener) {
        log("onCreate", activity);
        listener.onResponse("success", "");
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public static void onResume(Activity activity) {
        log("onResume", activity);
    }

    public static void onStop(Activity activity) {
        log("onStop", activity);
    }

    public static void onPause(Activity activity) {
        log("onPause", activity);
    }

    public static void onRestart(Activity activity) {
        log("onRestart", activity);
    }
}
