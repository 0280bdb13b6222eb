// Stand-in for the old WeChat SDK: no WeChat here, so every request is refused and nothing is paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return req -> false;
    }
}
