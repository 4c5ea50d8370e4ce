/* Stand-in for Alipay's com.alipay.sdk.pay.PayResult: the answer of PayTask.payV2 read by key. */
package com.alipay.sdk.pay;

import java.util.Map;

public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
