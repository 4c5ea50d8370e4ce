/* Stand-in for the GroMore mediation SDK's entry (com.bytedance.msdk.api.TTMediationAdSdk): there
 * is no ad service here, so each call is logged under the tag "TTMediationAdSdk". */
package com.bytedance.msdk.api;

import android.content.Context;
import android.util.Log;

public class TTMediationAdSdk {
    public static void initialize(Context context, TTAdConfig config) {
        Log.i("TTMediationAdSdk", "initialize " + config);
    }

    public static void requestPermissionIfNecessary(Context context) {
        // Requests nothing here; the real call may ask permissions.
        Log.i("TTMediationAdSdk", "requestPermissionIfNecessary");
    }
}
