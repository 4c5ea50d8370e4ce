/* Stand-in for Alipay's com.alipay.sdk.app.PayTask: there is no Alipay app or account here, so
 * payV2 answers unpaid (resultStatus 6001, the payer left). Only a test's own call to answerPaid
 * makes it answer paid, with the out_trade_no and total_amount of the order's biz_content. */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid = false;

    public static void answerPaid(boolean value) {
        paid = value;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Returns at once, ignoring showLoading and the activity; Alipay's payV2 blocks its thread
     * while the payer works in Alipay's own pay screens.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i("PayTask", "payV2 " + orderInfo);
        Map<String, String> result = new HashMap<>();
        if (!paid) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "not paid");
            return result;
        }
        JSONObject content = new JSONObject();
        for (String param : orderInfo.split("&")) {
            if (param.startsWith("biz_content=")) {
                try {
                    content = new JSONObject(param.substring("biz_content=".length()));
                } catch (JSONException e) {
                    Log.e("PayTask", "biz_content " + e.getMessage());
                }
            }
        }
        try {
            JSONObject response = new JSONObject()
                    .put("code", "10000")
                    .put("msg", "Success")
                    .put("out_trade_no", content.optString("out_trade_no"))
                    .put("total_amount", content.optString("total_amount"));
            result.put("result", new JSONObject().put("alipay_trade_app_pay_response", response).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        result.put("resultStatus", "9000");
        result.put("memo", "");
        return result;
    }
}
