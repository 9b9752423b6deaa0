/*
 * Wraps one command frame for Gson: a command number, a typed payload, and optionally the sender's
 * user id in extendValue, which stays null unless set. @Expose marks the fields that a Gson built
 * with excludeFieldsWithoutExposeAnnotation will write.
 */
package com.im.imsdk.message;

import com.google.gson.annotations.Expose;

/**
 * WebSocket 指令帧：cmd 为指令类型，data 为内容，extendValue 带发送者的 IM 用户
 */
public class CMDMessageBean<T> {
    @Expose
    private final int cmd;
    @Expose
    private final T data;
    @Expose
    private ExtendValue extendValue;

    public CMDMessageBean(int cmd, T data) {
        this.cmd = cmd;
        this.data = data;
    }

    public void setExtendValue(ExtendValue extendValue) {
        this.extendValue = extendValue;
    }

    public static class ExtendValue {
        @Expose
        private final String userid;

        public ExtendValue(String userid) {
            this.userid = userid;
        }
    }
}
