/*
 * Voice message element that holds the audio's id, local path, size, duration and download address
 * through plain accessors. The download address also serves as the resource URL the base class
 * asks for.
 */
package com.im.imsdk.message;

/**
 * 语音消息元素
 */
public class SoundElement extends MessageBaseElement {
    private String soundUUID;
    private String soundFilePath;
    /**
     * Size and duration are ints that read 0 until set; this class does not fix their units.
     */
    private int soundFileSize;
    private int soundDuration;
    private String soundDownloadUrl;

    public String getSoundUUID() {
        return soundUUID;
    }

    public void setSoundUUID(String soundUUID) {
        this.soundUUID = soundUUID;
    }

    public String getSoundFilePath() {
        return soundFilePath;
    }

    public void setSoundFilePath(String soundFilePath) {
        this.soundFilePath = soundFilePath;
    }

    public int getSoundFileSize() {
        return soundFileSize;
    }

    public void setSoundFileSize(int soundFileSize) {
        this.soundFileSize = soundFileSize;
    }

    public int getSoundDuration() {
        return soundDuration;
    }

    public void setSoundDuration(int soundDuration) {
        this.soundDuration = soundDuration;
    }

    public String getSoundDownloadUrl() {
        return soundDownloadUrl;
    }

    public void setSoundDownloadUrl(String soundDownloadUrl) {
        this.soundDownloadUrl = soundDownloadUrl;
    }

    @Override
    protected String getResourceUrl() {
        return getSoundDownloadUrl();
    }
}
