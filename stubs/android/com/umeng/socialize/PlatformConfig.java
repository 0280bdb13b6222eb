// Stand-in for Umeng social: keeps the sharing platforms' keys.
package com.umeng.socialize;

public class PlatformConfig {
    /**
     * These keys are stored only, whereas Umeng uses them to configure sharing.
     */
    private static String weixinId, weixinSecret, sinaKey, sinaSecret, qqId, qqKey;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setSinaWeibo(String key, String secret) {
        sinaKey = key;
        sinaSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        qqId = id;
        qqKey = key;
    }
}
