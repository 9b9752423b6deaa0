/*
 * Shows a short toast with the application context, run through IMContext's main-thread runner so
 * it can be called from any thread.
 */
package com.im.imsdk.utils;

import android.widget.Toast;

import com.im.imsdk.common.IMContext;

/**
 * 在主线程弹出短提示
 */
public class ToastUtils {
    public static void showToast(String text) {
        IMContext.getInstance().runOnMainThread(() ->
                Toast.makeText(IMContext.getInstance().getApplicationContext(), text, Toast.LENGTH_SHORT).show());
    }
}
