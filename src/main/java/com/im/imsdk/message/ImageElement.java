/*
 * Holds the three renditions of an image message (origin, thumbnail and source), each with an
 * identifier, a download address and an optional pixel size, plus the origin file's local path and
 * size. All members except the last are unchecked accessors, so any reference field stays null
 * until it is set. The one override feeds the origin address into the base class's expiry test. As
 * a result, only the origin file decides whether the image counts as expired and missing.
 */
package com.im.imsdk.message;

/**
 * 图片消息元素：原图与缩略图
 */
public class ImageElement extends MessageBaseElement {
    private String originImageUUID;
    private String originImageUrl;
    private String originImageFilePath;
    /**
     * This field is a primitive, so it reads 0 rather than null when it was never set. The width
     * and height fields are boxed and stay null until they are assigned.
     */
    private int originImageFileSize;
    private Integer originImageWidth;
    private Integer originImageHeight;
    /**
     * The thumbnail fields are independent of the origin fields. Setting one set never fills or
     * clears the other.
     */
    private String thumbImageUUID;
    private String thumbImageUrl;
    private Integer thumbImageWidth;
    private Integer thumbImageHeight;
    private String sourceImageUUID;
    private String sourceImageUrl;
    private Integer sourceImageWidth;
    private Integer sourceImageHeight;

    public String getOriginImageUUID() {
        return originImageUUID;
    }

    public void setOriginImageUUID(String originImageUUID) {
        this.originImageUUID = originImageUUID;
    }

    public String getOriginImageUrl() {
        return originImageUrl;
    }

    public void setOriginImageUrl(String originImageUrl) {
        this.originImageUrl = originImageUrl;
    }

    public String getOriginImageFilePath() {
        return originImageFilePath;
    }

    public void setOriginImageFilePath(String originImageFilePath) {
        this.originImageFilePath = originImageFilePath;
    }

    public int getOriginImageFileSize() {
        return originImageFileSize;
    }

    public void setOriginImageFileSize(int originImageFileSize) {
        this.originImageFileSize = originImageFileSize;
    }

    public Integer getOriginImageWidth() {
        return originImageWidth;
    }

    public void setOriginImageWidth(Integer originImageWidth) {
        this.originImageWidth = originImageWidth;
    }

    public Integer getOriginImageHeight() {
        return originImageHeight;
    }

    public void setOriginImageHeight(Integer originImageHeight) {
        this.originImageHeight = originImageHeight;
    }

    public String getThumbImageUUID() {
        return thumbImageUUID;
    }

    public void setThumbImageUUID(String thumbImageUUID) {
        this.thumbImageUUID = thumbImageUUID;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public Integer getThumbImageWidth() {
        return thumbImageWidth;
    }

    public void setThumbImageWidth(Integer thumbImageWidth) {
        this.thumbImageWidth = thumbImageWidth;
    }

    public Integer getThumbImageHeight() {
        return thumbImageHeight;
    }

    public void setThumbImageHeight(Integer thumbImageHeight) {
        this.thumbImageHeight = thumbImageHeight;
    }

    public String getSourceImageUUID() {
        return sourceImageUUID;
    }

    public void setSourceImageUUID(String sourceImageUUID) {
        this.sourceImageUUID = sourceImageUUID;
    }

    public String getSourceImageUrl() {
        return sourceImageUrl;
    }

    public void setSourceImageUrl(String sourceImageUrl) {
        this.sourceImageUrl = sourceImageUrl;
    }

    public Integer getSourceImageWidth() {
        return sourceImageWidth;
    }

    public void setSourceImageWidth(Integer sourceImageWidth) {
        this.sourceImageWidth = sourceImageWidth;
    }

    public Integer getSourceImageHeight() {
        return sourceImageHeight;
    }

    public void setSourceImageHeight(Integer sourceImageHeight) {
        this.sourceImageHeight = sourceImageHeight;
    }

    /**
     * MessageBaseElement.isExpiryAndResourceNotExist looks up this address in the message's
     * urlCacheMap. A cached thumbnail or source file therefore does not count as the image being
     * present. A null origin URL makes that test return false.
     */
    @Override
    protected String getResourceUrl() {
        return getOriginImageUrl();
    }
}
