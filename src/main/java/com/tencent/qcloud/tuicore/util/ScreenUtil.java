/*
 * Converts dp to pixels and reads the screen's size in pixels.
 */
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes and dp conversion, from the system's display metrics.
 */
public class ScreenUtil {

    public static int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // which casts to 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
