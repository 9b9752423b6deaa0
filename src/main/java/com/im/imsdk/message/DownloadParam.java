/*
 * Groups what a download needs: the URL, a password, the path to save to, and a uuid with its
 * type. Every field is a settable holder with no validation. Strings are null and uuidType is 0
 * until set.
 */
package com.im.imsdk.message;

/**
 * 下载参数：下载地址、解密密码与保存路径
 */
public class DownloadParam {
    private String downloadUrl;
    private String password;
    private String fileSavePath;
    private int uuidType;
    private String uuid;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public int getUuidType() {
        return uuidType;
    }

    public void setUuidType(int uuidType) {
        this.uuidType = uuidType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
