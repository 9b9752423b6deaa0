/*
 * Progress dispatcher shared through one static instance. Callers register a listener for each
 * progress id. updateProgress looks up that listener, drops it once progress reaches 100 and posts
 * the callback to the main looper, so listeners always run on the main thread.
 */
package com.im.imsdk.progress;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 上传下载进度的分发：按 id（消息 id 或文件路径）登记监听，进度在主线程回调
 */
public class ProgressPresenter {
    private static final ProgressPresenter instance = new ProgressPresenter();
    private final Map<String, ProgressListener> listenerMap = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ProgressListener {
        /**
         * @param progress 进度百分比 0-100
         */
        void onProgress(String progressId, int progress);
    }

    public static ProgressPresenter getInstance() {
        return instance;
    }

    public void registerProgressListener(String progressId, ProgressListener listener) {
        // A second registration for the same id replaces the first.
        listenerMap.put(progressId, listener);
    }

    public static void updateProgress(String progressId, int progress) {
        ProgressListener listener = instance.listenerMap.get(progressId);
        // Updates for ids with no registered listener are dropped silently.
        if (listener != null) {
            if (progress >= 100) {
                // The two-argument remove deletes the entry only if this same listener is still
                // mapped, so a listener registered in the meantime for the same id survives. The
                // final callback is still posted.
                instance.listenerMap.remove(progressId, listener);
            }
            instance.mainHandler.post(() -> listener.onProgress(progressId, progress));
        }
    }
}
