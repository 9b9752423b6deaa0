/*
 * Records one cloud file download as a mutable object that the DAO persists and a multi-type list
 * displays. Progress is downloadSize measured against fileSize. status holds one of the five
 * STATUS_ constants and alone decides getItemType.
 */
package com.android.steadywork.data.model.bean.cloud;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CloudDownloadBean implements MultiItemEntity {
    /**
     * Values stored in the STATUS column; of these, only STATUS_FINISH changes the item type.
     */
    public static final int STATUS_DEFAULT      = 0;
    public static final int STATUS_PAUSE        = 1;
    public static final int STATUS_DOWNLOADING  = 2;
    public static final int STATUS_FINISH       = 3;
    public static final int STATUS_ERROR        = 4;

    /**
     * Boxed, so null means the row is not yet inserted; the DAO fills it with the row id after an
     * insert.
     */
    public Long id;

    public String  fileName;
    public String  fileUrl;
    /**
     * The table has a unique index on FILE_PATH, so no two rows can hold the same non-null path.
     */
    public String  filePath;
    public long    fileSize;
    public long    downloadSize;
    public String  password;
    public int     status;
    public long    timeStamp;

    /**
     * Not mapped to any column, so every entity read back from the database starts unselected.
     */
    public boolean isSelected = false;

    public long getDownloadSize() {
        return this.downloadSize;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public Long getId() {
        return this.id;
    }

    @Override
    public int getItemType() {
        // Status 3 gives type 2. Every other value, including 2 (downloading) or an unknown one,
        // gives type 1.
        int itemType = (this.status == STATUS_FINISH) ? 2 : 1;
        return itemType;
    }

    public String getPassword() {
        return this.password;
    }

    public int getStatus() {
        return this.status;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Leaves id null and every number zero, so status starts as STATUS_DEFAULT.
     */
    public CloudDownloadBean() { }

    /**
     * Leaves id null and timeStamp 0, for a download that has not been saved yet.
     */
    public CloudDownloadBean(String fileName, String fileUrl, String filePath, long fileSize, long downloadSize, String password, int status) {
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.downloadSize = downloadSize;
        this.password = password;
        this.status = status;
    }

    /**
     * Takes all nine mapped fields in column order; the DAO uses it to build an entity from a row.
     */
    public CloudDownloadBean(Long id, String fileName, String fileUrl, String filePath, long fileSize, long downloadSize, String password, int status, long timeStamp) {
        this.id = id;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.downloadSize = downloadSize;
        this.password = password;
        this.status = status;
        this.timeStamp = timeStamp;
    }
}
