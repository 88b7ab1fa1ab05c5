package com.sytalor.comm.utils;

/**
 * SDK keys for each build, looked up by the same keys as HostAddress. The values are unset
 * placeholders and must be replaced before Bugly or Umeng can report.
 */
public enum BuildKey {

    ONLINE("YOUR_BUGLY_APP_ID", "YOUR_UMENG_APP_KEY", "ONLINE");

    private final String buglyAppId;
    private final String umengKey;
    private final String key;

    BuildKey(String buglyAppId, String umengKey, String key) {
        this.buglyAppId = buglyAppId;
        this.umengKey = umengKey;
        this.key = key;
    }

    public String getBuglyAppId() {
        return buglyAppId;
    }

    public String getUmengKey() {
        return umengKey;
    }

    /**
     * Unknown keys fall back to ONLINE.
     */
    public static BuildKey getBuildKey(String key) {
        for (BuildKey buildKey : values()) {
            if (buildKey.key.equals(key)) {
                return buildKey;
            }
        }
        return ONLINE;
    }
}
