/* Stand-in for Toutiao's older analytics agent (com.ss.android.common.applog.TeaAgent): there is
 * no reporting service here, so each call is logged under the tag "TeaAgent". */
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
    public static void onResume(Context context) {
        Log.i("TeaAgent", "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i("TeaAgent", "onPause " + context.getClass().getName());
    }
}
