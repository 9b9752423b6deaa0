/*
 * Describes a file attachment: uuid, name, size, local path and download URL. getResourceUrl
 * points the base class's resource lookup at the download URL.
 */
package com.im.imsdk.message;

/**
 * 文件消息元素
 */
public class FileElement extends MessageBaseElement {
    private String fileUUID;
    private String fileName;
    /**
     * Held as an int, so sizes above 2,147,483,647 cannot be stored.
     */
    private int fileSize;
    private String filePath;
    private String fileDownloadUrl;

    public String getFileUUID() {
        return fileUUID;
    }

    public void setFileUUID(String fileUUID) {
        this.fileUUID = fileUUID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    /**
     * Returns fileDownloadUrl, which is null until it is set.
     */
    @Override
    protected String getResourceUrl() {
        return getFileDownloadUrl();
    }
}
