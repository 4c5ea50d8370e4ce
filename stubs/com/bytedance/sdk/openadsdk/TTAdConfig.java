/* Stand-in for the Pangle ad SDK's settings (com.bytedance.sdk.openadsdk.TTAdConfig): the builder
 * keeps each setting by name, and toString lists them for TTAdSdk's log. */
package com.bytedance.sdk.openadsdk;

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

        public Builder useTextureView(boolean use) {
            return set("useTextureView", use);
        }

        public Builder titleBarTheme(int theme) {
            return set("titleBarTheme", theme);
        }

        public Builder allowShowNotify(boolean allow) {
            return set("allowShowNotify", allow);
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return set("allowShowPageWhenScreenLock", allow);
        }

        public Builder debug(boolean debug) {
            return set("debug", debug);
        }

        public Builder directDownloadNetworkType(int... types) {
            return set("directDownloadNetworkType", Arrays.toString(types));
        }

        public Builder supportMultiProcess(boolean support) {
            return set("supportMultiProcess", support);
        }

        public TTAdConfig build() {
            return new TTAdConfig(new LinkedHashMap<>(settings));
        }
    }
}
