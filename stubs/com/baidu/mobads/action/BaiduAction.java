/* Stand-in for Baidu's conversion reporting (com.baidu.mobads.action.BaiduAction): there is no
 * reporting service here, so each call is logged under the tag "BaiduAction". */
package com.baidu.mobads.action;

import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;

public class BaiduAction {
    public static void logAction(String type, JSONObject data) {
        Log.i("BaiduAction", "logAction " + type + " " + data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("BaiduAction", "onRequestPermissionsResult " + requestCode + " "
                + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}
