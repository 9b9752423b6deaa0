/*
 * Result of a file upload: stored paths, name and size. The thumbnail and medium paths can only be
 * read, and size can only be written.
 */
package com.im.imsdk.bean.message;

/**
 * 文件上传结果：服务端保存路径与缩略图路径
 */
public class UploadFileBean {
    private String sourcePath;
    private String thumbnailPath;
    private String mediumPath;
    private String fileName;
    private int size;

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getMediumPath() {
        return mediumPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
