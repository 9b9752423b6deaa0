package com.tencent.qcloud.tuicore;

import android.content.Context;

/**
 * The signed-in IM session as the chat screens see it.
 */
public class TUILogin {

    public static Context getAppContext() {
        return TUIConfig.getAppContext();
    }
}
