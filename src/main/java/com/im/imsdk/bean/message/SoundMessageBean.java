/*
 * Serializable bean holding a parsed voice message: data size, duration, remote URL, local file
 * path and an expiry date string.
 */
package com.im.imsdk.bean.message;

import java.io.Serializable;

/**
 * 语音消息解析得到的实体类
 */
public class SoundMessageBean implements Serializable{
    /**
     * 语音数据大小
     */
    private int dataSize;

    /**
     * 语音时间长度(单位:秒)
     */
    private int duration;

    /**
     * URL地址
     */
    private String url;

    /**
     * 本地文件路径
     */
    private String path;

    /**
     * 语音时间截止线
     */
    private String expiryDate;

    /**
     * Leaves dataSize and duration at 0 and every string null, for filling through the setters.
     */
    public SoundMessageBean() {
    }

    public int getDataSize() {
        return dataSize;
    }

    public int getDuration() {
        return duration;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * The local path and the remote url are separate fields, so either can be null while the other
     * is set.
     */
    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets size, duration, URL and local path; expiryDate stays null and can be filled only
     * through setExpiryDate.
     */
    public SoundMessageBean(int dataSize, int duration, String url, String path) {
        this.dataSize = dataSize;
        this.duration = duration;
        this.url = url;
        this.path = path;
    }
}
