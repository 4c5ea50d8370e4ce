/* Stand-in for ByteDance's game event reports (com.bytedance.applog.GameReportHelper): each event
 * is logged through AppLog with the values it was given. */
package com.bytedance.applog;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
        AppLog.log("register " + method + " " + success);
    }

    public static void onEventPurchase(String transactionId, String paymentType, String productId,
            int price, String currency, String symbol, boolean success, int productNum) {
        AppLog.log("purchase " + transactionId + " " + paymentType + " " + productId + " " + price
                + " " + currency + " " + symbol + " " + success + " " + productNum);
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.log("createGameRole " + roleId);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.log("updateLevel " + level);
    }
}
