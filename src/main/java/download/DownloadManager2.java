/*
 * Downloads a URL into a file in FileUtils.downloadDir and reports progress to a Listener, a
 * ProgressObserver and EventBus. The RxJava chain first reserves the URL in activeTasks, so only
 * one download per URL runs at a time. It then asks the server for the content length, drops tasks
 * with no positive size, and chooses a free file name and resume offset. Finally DownloadEmitter
 * streams a ranged response to disk and emits the same task after every chunk. The work runs on
 * the io scheduler and observer callbacks arrive on the Android main thread. activeTasks is shared
 * with cancelTask, isDownloading and ProgressObserver.onError, and every access locks the map
 * itself.
 */
package download;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class DownloadManager2 {
    public static final String TAG = "DownloadManager";
    /**
     * Holds the lazily created singleton, set once through compareAndSet in getInstance.
     */
    public static final AtomicReference<DownloadManager2> INSTANCE = new AtomicReference<>();

    /**
     * Maps URL to its running Call. A key with a null value means the URL is reserved but its
     * request is not yet created. Every read and write is inside synchronized (activeTasks)
     * because io threads and the main thread both use it.
     */
    public HashMap<String, Call> activeTasks = new HashMap<>();

    /**
     * One shared client. createDefaultClient passes timeout -1, so OkHttp's builder defaults
     * apply.
     */
    public final OkHttpClient client = OkHttpFactory.createDefaultClient();

    /**
     * Removes the whole download directory, directory included; prepareTask recreates it on the
     * next download.
     */
    public static void clearAllDownloads(){
        FileUtils.clearDownloads();
    }

    public static DownloadManager2 getInstance() {
        // If two threads race, both may build an instance, but only the compareAndSet winner is
        // published; the loser loops and returns the winner's instance on its next get.
        for (; ; ) {
            DownloadManager2 instance = INSTANCE.get();
            if (instance != null) {
                return instance;
            }
            instance = new DownloadManager2();
            if (INSTANCE.compareAndSet(null, instance)) {
                return instance;
            }
        }
    }

    public static void setDownloadDir(String dir){
        FileUtils.setDownloadDir(dir);
    }

    /**
     * With a null listener, progress is still visible through the EventBus posts made by
     * ProgressObserver.
     */
    public void download(String url) {
        downloadWithListener(url, null);
    }

    /**
     * Aborts the running call, marks the task cancelled, posts it and deletes its file. Because
     * cancelTask removes the URL first, a later failure of the aborted read reaches
     * ProgressObserver.onError with the URL no longer registered.
     */
    public void cancel(DownloadTask2 task){
        String url = task.getUrl();
        cancelTask(url);
        task.setDownloadedSize(0);
        task.setState(DownloadTask2.STATE_CANCEL);
        EventBus.getDefault().post(task);
        FileUtils.deleteDownloadFile(task.getFileName());
    }

    public void downloadWithListener(String url, final Listener listener) {
        // The whole chain is subscribed on Schedulers.io(), so the network calls below block an io
        // thread. Only the final observer runs on the main thread.
        Observable.just(url).filter(new Predicate<String>() {
            @Override
            public boolean test(String urlString) throws Exception {
                // Check and insert happen under one lock, so a second call for a URL that is still
                // active is dropped silently and its listener gets no callback.
                synchronized (activeTasks) {
                    if (activeTasks.containsKey(urlString)) {
                        return false;
                    }
                    // Reserved with no call until the emitter registers one.
                    activeTasks.put(urlString, null);
                    return true;
                }
            }
        }).map(new Function<String, DownloadTask2>() {
            @Override
            public DownloadTask2 apply(String url) throws Exception {
                // Blocks on a network request to learn the size.
                return createTask(url);
            }
        }).filter(new Predicate<DownloadTask2>() {
            @Override
            public boolean test(DownloadTask2 task) throws Exception {
                long totalSize = task.getTotalSize();
                // getContentLength returns -1 for an unknown length, a zero length, a non-2xx
                // response or an I/O failure. Only a known positive size goes on, which
                // prepareTask's loop relies on.
                if(totalSize > 0){
                    return true;
                }else {
                    synchronized (activeTasks) {
                        // Frees the reservation so the same URL can be tried again.
                        activeTasks.remove(task.getUrl());
                    }
                    if(listener != null){
                        // Called on the io thread, since observeOn comes later in the chain.
                        listener.onError(task);
                    }
                    return false;
                }
            }
        }).map(new Function<DownloadTask2, DownloadTask2>() {
            @Override
            public DownloadTask2 apply(DownloadTask2 task) throws Exception {
                return prepareTask(task);
            }
        }).flatMap(new Function<DownloadTask2, ObservableSource<DownloadTask2>>() {
            @Override
            public ObservableSource<DownloadTask2> apply(DownloadTask2 task) throws Exception {
                return Observable.create(new DownloadEmitter(task));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ProgressObserver(listener));

    }

    /**
     * Chooses the file to write and where writing resumes. With "a.zip" and totalSize 100: if
     * a.zip holds 40 bytes, the loop is skipped and downloadedSize becomes 40. If it holds 100
     * bytes, "a(1).zip" is tried next; a missing file has length 0, so that name is used from
     * offset 0. totalSize must be positive, or a length of 0 would satisfy the loop forever.
     */
    public final DownloadTask2 prepareTask(DownloadTask2 task) {
        String fileName = task.getFileName();
        long totalSize = task.getTotalSize();
        int snum = 1;
        File dir = new File(FileUtils.downloadDir);
        if (!dir.exists()) {
            // mkdir creates only the last path level, not missing parents.
            dir.mkdir();
        }
        File file = new File(FileUtils.downloadDir, fileName);
        boolean fileExit = file.exists();
        long fileSize = fileExit ? file.length() : 0;
        // Pick a numbered name until the file on disk is smaller than the full download
        while (fileSize >= totalSize) {
            // The candidate is always built from the original fileName, so numbers do not stack:
            // the second try is "a(2).zip", not "a(1)(2).zip".
            int lastPointIndex = fileName.lastIndexOf(".");
            String suffix;
            if (lastPointIndex == -1) {
                suffix = fileName + "(" + snum + ")";
            } else {
                suffix = fileName.substring(0, lastPointIndex) + "(" + snum + ")" + fileName.substring(lastPointIndex);
            }
            file = new File(FileUtils.downloadDir, suffix);
            fileSize = file.length();
            snum++;
        }
        task.setDownloadedSize(fileSize);
        task.setFileName(file.getName());
        return task;
    }

    /**
     * Sends a full GET, not HEAD, and closes the response through try-with-resources without
     * reading the body.
     */
    public final long getContentLength(String downloadUrl) {
        Log.d(TAG, "getContentLength:  " + downloadUrl);
        Request request = new Request.Builder()
                .url(downloadUrl).build();
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                if (contentLength == 0) {
                    contentLength = -1;
                }
                return contentLength;
            } else {
                Log.e(TAG, "getContentLength responseCode:" + response.code());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return -1;
    }

    public final DownloadTask2 createTask(String url) {
        DownloadTask2 task = new DownloadTask2(url);
        task.setTotalSize(getContentLength(url));
        task.setFileName(url.substring(url.lastIndexOf("/")));
        return task;
    }

    /**
     * Produces the stream for one task. subscribe runs on the io thread and blocks for the whole
     * transfer.
     */
    public class DownloadEmitter implements ObservableOnSubscribe<DownloadTask2> {

        public final DownloadTask2 task;

        public DownloadEmitter(DownloadTask2 task) {
            this.task = task;
        }

        @Override
        public void subscribe(ObservableEmitter<DownloadTask2> emitter) throws Exception {
            String url = task.getUrl();
            long start = task.getDownloadedSize();
            long end = task.getTotalSize();

            // Emit the initial progress before the request starts
            emitter.onNext(task);

            // Asks for bytes from the resume offset up to totalSize, for example "bytes=40-100"
            // when 40 of 100 bytes are on disk.
            Request request = new Request.Builder()
                    .addHeader("RANGE", "bytes=" + start + "-" + end)
                    .url(url).build();

            Call call = client.newCall(request);
            synchronized (activeTasks) {
                // Replaces the null reservation with the real call so that cancelTask can abort
                // it.
                activeTasks.put(url, call);
            }

            // Any non-2xx response becomes an IOException, which Observable.create turns into
            // onError.
            Response response = call.execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected response code " + response.code());
            }
            // A server that ignores the range sends the whole body: it replaces the part on disk.
            if (response.code() != 206) {
                start = 0;
            }
            File file = new File(FileUtils.downloadDir, task.getFileName());
            FileOutputStream out = null;
            InputStream is = null;
            try {
                //获取返回数据
                is = response.body().byteStream();
                // Appends only when resuming. A 206 with start 40 extends the 40-byte file, while
                // start 0 truncates it.
                out = new FileOutputStream(file, start > 0);
                byte[] buff = new byte[1024 * 16];
                int len;
                while ((len = is.read(buff)) != -1) {
                    out.write(buff, 0, len);
                    // start becomes the running count of bytes on disk, stored in the task before
                    // each emission.
                    start = start + len;

                    //这里不要忘记设置已下载的大小
                    task.setDownloadedSize(start);
                    //这里也是一样的，不然进度没法更新
                    emitter.onNext(task);
                }
                out.flush();
                // The entry is removed only after a full read. After a failure it stays, and
                // ProgressObserver.onError uses that to tell a failure from a user cancel.
                synchronized (activeTasks) {
                    activeTasks.remove(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrown so that the stream ends with onError instead of onComplete.
                throw e;
            } finally {
                // Runs on both success and failure.
                IoUtils.closeQuietly(is, out);
            }
            emitter.onComplete();
        }
    }

    /**
     * Also true while the URL is only reserved and its call does not exist yet.
     */
    public boolean isDownloading(String url) {
        synchronized (activeTasks) {
            return activeTasks.containsKey(url);
        }
    }

    /**
     * Cancels the call if one is registered and always removes the key. For an unknown URL the
     * call does nothing.
     */
    public void cancelTask(String url) {
        synchronized (activeTasks) {
            Call task = activeTasks.get(url);
            if (task != null) {
                task.cancel();
            }
            activeTasks.remove(url);
        }
    }

    /**
     * ProgressObserver calls these on the main thread. onError can also come from the size check
     * in downloadWithListener, which runs on the io thread.
     */
    public interface Listener {
        void onComplete(DownloadTask2 task);

        void onProgress(float progress);

        void onNext(DownloadTask2 task);

        void onUpdate(DownloadTask2 task);

        void onError(DownloadTask2 task);
    }

}
