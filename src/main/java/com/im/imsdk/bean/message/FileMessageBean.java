/*
 * Serializable bean describing a file message: size, file name, download URL and an expiry date
 * kept as a string.
 */
package com.im.imsdk.bean.message;

import java.io.Serializable;

public class FileMessageBean implements Serializable {
    private long fileSize;
    private String fileName;
    private String url;
    private String expiryDate;

    /**
     * Leaves fileSize at 0 and every string null, for filling through the setters.
     */
    public FileMessageBean() {
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getUrl() {
        return url;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Arguments come as size, URL, name, which differs from the field order; expiryDate stays
     * null.
     */
    public FileMessageBean(long fileSize, String url, String filename) {
        this.fileSize = fileSize;
        this.fileName = filename;
        this.url = url;
    }

    /**
     * Same as the three-argument form plus the expiry date, stored as an unparsed string.
     */
    public FileMessageBean(long fileSize, String url, String filename, String expiryDate) {
        this.fileSize = fileSize;
        this.fileName = filename;
        this.url = url;
        this.expiryDate = expiryDate;
    }
}
