/*
 * Sending form of the mixed message: the parts are message elements, and sorted gives their order.
 * The lists have getters only, so callers fill them by adding to the returned lists.
 */
package com.im.imsdk.bean.message;

import com.im.imsdk.message.FileElement;
import com.im.imsdk.message.ImageElement;
import com.im.imsdk.message.VideoElement;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送中的图文混排消息，各部分为消息元素
 */
public class SendAttachmentTextBean {
    private List<String> texts = new ArrayList<>();
    private List<ImageElement> images = new ArrayList<>();
    private List<VideoElement> videos = new ArrayList<>();
    private List<FileElement> files = new ArrayList<>();
    private List<Integer> sorted = new ArrayList<>();
    /**
     * Unlike the lists above, users starts null and is only set here, never read.
     */
    private List<String> users;

    public List<String> getTexts() {
        return texts;
    }

    public List<ImageElement> getImages() {
        return images;
    }

    public List<VideoElement> getVideos() {
        return videos;
    }

    public List<FileElement> getFiles() {
        return files;
    }

    public List<Integer> getSorted() {
        return sorted;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }
}
