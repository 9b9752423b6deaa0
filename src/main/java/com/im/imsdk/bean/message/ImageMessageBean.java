/*
 * Image message payload: display, thumbnail and original URLs, plus dimensions, size and expiry,
 * each with a getter and a setter.
 */
package com.im.imsdk.bean.message;

import java.io.Serializable;

/**
 * 图片消息内容
 */
public class ImageMessageBean implements Serializable {
    private String url;
    private String thumbUrl;
    private String originalUrl;
    /**
     * Boxed, so width and height stay null when unknown, while the primitive size defaults to 0.
     */
    private Integer width;
    private Integer height;
    private int size;
    private String expiryDate;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
}
