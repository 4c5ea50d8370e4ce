/* Stand-in for the GroMore test tool (com.bytedance.mtesttools.api.TTMediationTestTool): there is
 * no tool screen here, so launching it is logged under the tag "TTMediationTestTool". */
package com.bytedance.mtesttools.api;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

public class TTMediationTestTool {
    public interface ImageCallBack {
        void loadImage(ImageView imageView, String imageUrl);
    }

    public static void launchTestTools(Context context, ImageCallBack callBack) {
        // Here callBack is unused; the real tool loads images.
        Log.i("TTMediationTestTool", "launchTestTools");
    }
}
