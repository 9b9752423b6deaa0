/*
 * Pairs the bytes done with the bytes in total; for example, 512 of 2048 is a quarter. Nothing
 * checks that current stays at or below total. A total of 0 must be handled before dividing.
 */
package com.im.imsdk.message;

/**
 * 下载进度：已下载与总字节数
 */
public class DownloadProgressInfo {
    private long currentSize;
    private long totalSize;

    public DownloadProgressInfo(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
