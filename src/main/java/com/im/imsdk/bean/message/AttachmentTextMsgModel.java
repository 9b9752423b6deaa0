/*
 * One piece of a mixed text and attachment message; the type code says whether content holds text
 * or a file path, and nothing here checks the code.
 */
package com.im.imsdk.bean.message;

/**
 * 图文混排的一部分：type 0 文字，1 图片，2 文件，4 视频；content 为文字或文件路径
 */
public class AttachmentTextMsgModel {
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
