/*
 * Mutable record for one download: URL, file name, save directory, state string and three sizes.
 * DownloadManager2 and ProgressObserver update one shared instance as bytes arrive and post it on
 * EventBus.
 */
package download;

public class DownloadTask2 {

    public static final String STATE_WAIT = "wait";
    public static final String STATE_DOWNLOAD = "download";
    public static final String STATE_OVER = "over";
    public static final String STATE_ERROR = "error";
    public static final String STATE_PAUSE = "pause";
    public static final String STATE_CANCEL = "cancel";
    /**
     * Matches the -1 that getContentLength returns when no usable length is known.
     */
    public static final long UNKNOWN_LENGTH = -1;

    public String url;
    public String fileName;
    public String savePath;
    public String state;
    /**
     * Bytes the emitter has written, starting at the resume offset chosen by prepareTask.
     */
    public long downloadedSize;
    /**
     * File length on disk, read by ProgressObserver on each event.
     */
    public long currentSize;
    public long totalSize;

    /**
     * Joins the two parts without a separator, so savePath must end with one, as the default
     * "/dFuseDownload/" does.
     */
    public String getFilePath() {
        return savePath + fileName;
    }

    public String getState() {
        return state;
    }

    public String getFileName() { return fileName; }

    public long getDownloadedSize() { return downloadedSize; }

    public long getCurrentSize() { return currentSize; }

    public long getTotalSize() { return totalSize; }

    public String getUrl() {
        return url;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setState(String state) {
        this.state = state;
    }

    public DownloadTask2(String url) {
        this.url = url;
    }

    public void setFileName(String name) {
        fileName = name;
    }

    public void setDownloadedSize(long downloadedSize){
        this.downloadedSize = downloadedSize;
    }

    public void setCurrentSize(long currentSize){
        this.currentSize = currentSize;
    }

    public void setTotalSize(long totalSize){
        this.totalSize = totalSize;
    }

    public DownloadTask2(String url, String state) {
        this.url = url;
        this.state = state;
    }
}
