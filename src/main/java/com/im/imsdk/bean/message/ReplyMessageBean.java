/*
 * Reply payload: the typed text, the message replied to and the @-mentioned users. users can be
 * set but not read back here, and every field is null until it is set.
 */
package com.im.imsdk.bean.message;

import java.util.List;

/**
 * 回复消息的内容：文字、被回复的消息和@的用户
 */
public class ReplyMessageBean {
    private String msg;
    private ReplyMessage replyMessage;
    private List<String> users;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReplyMessage(ReplyMessage replyMessage) {
        this.replyMessage = replyMessage;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }

    public String getMsg() {
        return msg;
    }

    public ReplyMessage getReplyMessage() {
        return replyMessage;
    }
}
