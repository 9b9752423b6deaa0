/*
 * Video message element with two separate sets of file data. One set describes the video itself:
 * id, local path, size, duration and download address. The other describes its cover snapshot: id,
 * path, size, width, height and download address. Every field is a plain accessor with no
 * validation. The base class's resource URL hook resolves to the video's download address, not the
 * snapshot's.
 */
package com.im.imsdk.message;

/**
 * 视频消息元素：视频与封面
 */
public class VideoElement extends MessageBaseElement {
    private String videoUUID;
    private String videoFilePath;
    /**
     * Size and duration are ints that read 0 until set; this class does not define their units.
     */
    private int videoFileSize;
    private int videoDuration;
    private String videoDownloadUrl;
    /**
     * The cover image fields start here; they are set independently of the video fields above and
     * are not derived from them.
     */
    private String snapshotUUID;
    private String snapshotFilePath;
    private int snapshotFileSize;
    /**
     * Width and height are ints that stay 0 until set, so a snapshot without them reports zero
     * dimensions.
     */
    private int snapshotWidth;
    private int snapshotHeight;
    private String snapshotDownloadUrl;

    public String getVideoUUID() {
        return videoUUID;
    }

    public void setVideoUUID(String videoUUID) {
        this.videoUUID = videoUUID;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    public int getVideoFileSize() {
        return videoFileSize;
    }

    public void setVideoFileSize(int videoFileSize) {
        this.videoFileSize = videoFileSize;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoDownloadUrl() {
        return videoDownloadUrl;
    }

    public void setVideoDownloadUrl(String videoDownloadUrl) {
        this.videoDownloadUrl = videoDownloadUrl;
    }

    public String getSnapshotUUID() {
        return snapshotUUID;
    }

    public void setSnapshotUUID(String snapshotUUID) {
        this.snapshotUUID = snapshotUUID;
    }

    public String getSnapshotFilePath() {
        return snapshotFilePath;
    }

    public void setSnapshotFilePath(String snapshotFilePath) {
        this.snapshotFilePath = snapshotFilePath;
    }

    public int getSnapshotFileSize() {
        return snapshotFileSize;
    }

    public void setSnapshotFileSize(int snapshotFileSize) {
        this.snapshotFileSize = snapshotFileSize;
    }

    public int getSnapshotWidth() {
        return snapshotWidth;
    }

    public void setSnapshotWidth(int snapshotWidth) {
        this.snapshotWidth = snapshotWidth;
    }

    public int getSnapshotHeight() {
        return snapshotHeight;
    }

    public void setSnapshotHeight(int snapshotHeight) {
        this.snapshotHeight = snapshotHeight;
    }

    public String getSnapshotDownloadUrl() {
        return snapshotDownloadUrl;
    }

    public void setSnapshotDownloadUrl(String snapshotDownloadUrl) {
        this.snapshotDownloadUrl = snapshotDownloadUrl;
    }

    @Override
    protected String getResourceUrl() {
        return getVideoDownloadUrl();
    }
}
