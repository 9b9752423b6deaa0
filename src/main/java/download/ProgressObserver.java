/*
 * Turns the task emitted after each chunk into Listener calls and EventBus posts on the main
 * thread. onNext sets the state to DOWNLOAD and reports progress, onComplete sets OVER, and
 * onError chooses between ERROR and PAUSE. The choice depends on whether DownloadManager2 still
 * lists the URL as active.
 */
package download;

import android.util.Log;

import java.io.File;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class ProgressObserver implements Observer<DownloadTask2> {

    public static final String TAG = "h";

    public DownloadManager2.Listener listener;
    public Disposable disposable;
    /**
     * The last task received; null until the first onNext.
     */
    public DownloadTask2 task;

    public ProgressObserver(){}

    public ProgressObserver(DownloadManager2.Listener listener){
        this.listener = listener;
    }

    /**
     * Reports only while the state is DOWNLOAD. For example, 40 of 100 bytes gives 0.4, and values
     * above 1 are clamped. onComplete sets OVER before calling this, so that call reports nothing.
     */
    public final void updateProgress(long pFileSize){
        Log.d(TAG, "getProgress pFileSize:" + pFileSize);
        if(DownloadTask2.STATE_DOWNLOAD.equals(task.getState())){
            if(task.getTotalSize() == DownloadTask2.UNKNOWN_LENGTH){
                if(listener != null){
                    listener.onError(task);
                }
            }else if(task.getTotalSize() == 0){
                if(listener != null){
                    listener.onProgress(0);
                }
            }else{
                float progress = (float) pFileSize / (float) task.getTotalSize();
                if(progress > 1f){
                    progress = 1f;
                }
                //此处的progress只是文件真实的下载进度。
                if(listener != null){
                    listener.onProgress(progress);
                }
            }
        }

    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(DownloadTask2 goalTask) {
        Log.d(TAG, "onNext->");
        // The emitter sends one task object, so this is the same instance each time.
        task = goalTask;

        task.setSavePath(FileUtils.downloadDir);

        //设置下载状态
        task.setState(DownloadTask2.STATE_DOWNLOAD);

        // Progress comes from the file length on disk, not downloadedSize. Events are delivered
        // later on the main thread, so the length can already be ahead of the chunk that triggered
        // this event.
        File file = new File(task.getFilePath());
        long currentSize = file.length();
        task.setCurrentSize(currentSize);

        updateProgress(currentSize);
        if(listener != null){
            listener.onNext(task);
            listener.onUpdate(task);
        }
        EventBus.getDefault().post(task);
    }

    @Override
    public void onComplete() {
        Log.d(TAG, "onComplete");
        if(task != null){
            task.setState(DownloadTask2.STATE_OVER);
            task.setSavePath(FileUtils.downloadDir);
            updateProgress(task.getTotalSize());
            if(listener != null){
                listener.onComplete(task);
                listener.onUpdate(task);
            }
            EventBus.getDefault().post(task);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError->" + e.toString());
        if(task != null){
            // A URL that is still registered means the failure did not come from cancel, so the
            // entry is cleared and the state becomes ERROR. cancel removes the URL first, which
            // leads to PAUSE instead.
            if(DownloadManager2.getInstance().isDownloading(task.getUrl())){
                //用户没有手动设置暂停，那么视为下载失败
                DownloadManager2.getInstance().cancelTask(task.getUrl());
                task.setState(DownloadTask2.STATE_ERROR);
            }else{
                //设为暂停
                task.setState(DownloadTask2.STATE_PAUSE);
            }
            if(listener != null){
                listener.onError(task);
                listener.onUpdate(task);
            }
            EventBus.getDefault().post(task);
        }
    }

}
