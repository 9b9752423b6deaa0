package com.tencent.qcloud.tuikit.tuisearch;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUIConfig;

/**
 * What the search screens share: the application context.
 */
public class TUISearchService {

    public static Context getAppContext() {
        return TUIConfig.getAppContext();
    }
}
