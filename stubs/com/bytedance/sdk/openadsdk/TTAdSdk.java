/* Stand-in for the Pangle ad SDK's entry (com.bytedance.sdk.openadsdk.TTAdSdk): there is no ad
 * service here, so init logs the settings it was given under the tag "TTAdSdk". */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    public static void init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init " + config);
    }
}
