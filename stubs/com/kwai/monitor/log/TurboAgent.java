/* Stand-in for Kuaishou's reporting SDK (com.kwai.monitor.log.TurboAgent): there is no reporting
 * service here, so each event is logged under the tag "TurboAgent" with its values. */
package com.kwai.monitor.log;

import android.util.Log;

public class TurboAgent {
    private static void log(String msg) {
        Log.i("TurboAgent", msg);
    }

    public static void init(TurboConfig config) {
        log("init " + config);
    }

    public static void onRegister() {
        log("onRegister");
    }

    public static void onPay(double amount) {
        log("onPay " + amount);
    }

    public static void onOrderPayed(double amount) {
        log("onOrderPayed " + amount);
    }

    public static void onGameCreateRole(String roleName) {
        log("onGameCreateRole " + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        log("onGameUpgradeRole " + level);
    }

    public static void onPageResume() {
        log("onPageResume");
    }

    public static void onPagePause() {
        log("onPagePause");
    }
}
