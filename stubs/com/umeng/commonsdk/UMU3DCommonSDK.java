/* Stand-in for Umeng's Unity start call (com.umeng.commonsdk.UMU3DCommonSDK): there is no Umeng
 * service here, so init is logged under the tag "UMU3DCommonSDK" with the values it was given. */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMU3DCommonSDK {
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMU3DCommonSDK", "init " + appKey + " " + channel + " " + deviceType + " " + pushSecret);
    }
}
