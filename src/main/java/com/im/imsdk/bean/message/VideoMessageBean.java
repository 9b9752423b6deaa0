/*
 * Holds one video message's details: where the video and its preview image are, their sizes, the
 * play length and an expiry string. Dimensions come from two field pairs, and each getter reports
 * the larger value of its pair.
 */
package com.im.imsdk.bean.message;

import java.io.Serializable;

public class VideoMessageBean implements Serializable {
    private String videoUrl;

    private String snapshotUrl;

    /**
     * width and height are never assigned in this class; they only raise the reported size, e.g.
     * width 1280 with videoWidth 0 makes getVideoWidth return 1280.
     */
    private int width;
    private int height;
    private int videoWidth;
    private int videoHeight;

    private int videoSize;

    private int snapshotSize;

    private int duration;
    private String expiryDate;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    /**
     * Takes the maximum of the two fields, so a zero in one is covered by the other, and
     * setVideoWidth alone cannot bring the result below width.
     */
    public int getVideoWidth() {
        return Math.max(this.videoWidth, this.width);
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return Math.max(this.videoHeight, this.height);
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public int getSnapshotSize() {
        return snapshotSize;
    }

    public void setSnapshotSize(int snapshotSize) {
        this.snapshotSize = snapshotSize;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Leaves expiryDate null; the eight-argument form below does the same and also sets
     * expiryDate.
     */
    public VideoMessageBean(String videoUrl, String snapshotUrl, int videoWidth, int videoHeight, int videoSize, int snapshotSize, int duration) {
        this.videoUrl = videoUrl;
        this.snapshotUrl = snapshotUrl;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoSize = videoSize;
        this.snapshotSize = snapshotSize;
        this.duration = duration;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public VideoMessageBean(String videoUrl, String snapshotUrl, int videoWidth, int videoHeight, int videoSize, int snapshotSize, int duration, String expiryDate) {
        this.videoUrl = videoUrl;
        this.snapshotUrl = snapshotUrl;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoSize = videoSize;
        this.snapshotSize = snapshotSize;
        this.duration = duration;
        this.expiryDate = expiryDate;
    }

    /**
     * Leaves all strings null and all numbers 0, to be filled in through the setters.
     */
    public VideoMessageBean() {

    }
}
