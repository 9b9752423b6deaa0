/*
 * Content of a mixed message: the texts, images, videos and files sit in separate lists, and
 * sorted holds the kind codes that give their order. All lists start empty rather than null, and
 * the getters return the live lists, so adding to a returned list changes the bean.
 */
package com.im.imsdk.bean.message;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文混排消息内容：sorted 给出各部分的顺序（0 文字，1 图片，2 文件，4 视频）
 */
public class BaseSendAttachmentTextBean {
    private String msg;
    /**
     * The setters replace a list outright, so passing null leaves null where there was an empty
     * list.
     */
    private List<String> texts = new ArrayList<>();
    private List<ImageMessageBean> images = new ArrayList<>();
    private List<VideoMessageBean> videos = new ArrayList<>();
    private List<FileMessageBean> files = new ArrayList<>();
    /**
     * One kind code per part: 0, 1, 2 or 4 for text, image, file or video.
     */
    private List<Integer> sorted = new ArrayList<>();
    /**
     * Can only be written here: there is a setter but no getter.
     */
    private List<String> users = new ArrayList<>();
    private ReplyMessage replyMessage;
    /**
     * Can only be read here: there is a getter but no setter.
     */
    private String expiryDate;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<String> getTexts() {
        return texts;
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
    }

    public List<ImageMessageBean> getImages() {
        return images;
    }

    public void setImages(List<ImageMessageBean> images) {
        this.images = images;
    }

    public List<VideoMessageBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoMessageBean> videos) {
        this.videos = videos;
    }

    public List<FileMessageBean> getFiles() {
        return files;
    }

    public void setFiles(List<FileMessageBean> files) {
        this.files = files;
    }

    public List<Integer> getSorted() {
        return sorted;
    }

    public void setSorted(List<Integer> sorted) {
        this.sorted = sorted;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }

    public ReplyMessage getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(ReplyMessage replyMessage) {
        this.replyMessage = replyMessage;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
