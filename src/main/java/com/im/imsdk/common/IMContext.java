/*
 * Singleton that holds the application context and runs work on the Android main thread.
 */
package com.im.imsdk.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * IM 的应用上下文和主线程调度
 */
public class IMContext {
    private static final IMContext instance = new IMContext();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context applicationContext;

    public static IMContext getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one given, so a passed-in Activity is not
        // retained; before init the getter returns null.
        applicationContext = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this returns; on any other thread
        // it is queued to run later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
