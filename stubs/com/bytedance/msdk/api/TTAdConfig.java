/* Stand-in for the GroMore mediation settings (com.bytedance.msdk.api.TTAdConfig): the builder
 * keeps each setting by name, and toString lists them for TTMediationAdSdk's log. */
package com.bytedance.msdk.api;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class TTAdConfig {
    private final Map<String, Object> settings;

    TTAdConfig(Map<String, Object> settings) {
        this.settings = settings;
    }

    @Override
    public String toString() {
        return settings.toString();
    }

    public static class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();

        private Builder set(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder appId(String appId) {
            return set("appId", appId);
        }

        public Builder appName(String appName) {
            return set("appName", appName);
        }

        public Builder openAdnTest(boolean open) {
            return set("openAdnTest", open);
        }

        public Builder isPanglePaid(boolean paid) {
            return set("isPanglePaid", paid);
        }

        public Builder openDebugLog(boolean open) {
            return set("openDebugLog", open);
        }

        public Builder usePangleTextureView(boolean use) {
            return set("usePangleTextureView", use);
        }

        public Builder setPangleTitleBarTheme(int theme) {
            return set("pangleTitleBarTheme", theme);
        }

        public Builder allowPangleShowNotify(boolean allow) {
            return set("allowPangleShowNotify", allow);
        }

        public Builder allowPangleShowPageWhenScreenLock(boolean allow) {
            return set("allowPangleShowPageWhenScreenLock", allow);
        }

        public Builder setPangleDirectDownloadNetworkType(int... types) {
            return set("pangleDirectDownloadNetworkType", Arrays.toString(types));
        }

        public Builder needPangleClearTaskReset(String... activities) {
            return set("needPangleClearTaskReset", Arrays.toString(activities));
        }

        public TTAdConfig build() {
            return new TTAdConfig(new LinkedHashMap<>(settings));
        }
    }
}
