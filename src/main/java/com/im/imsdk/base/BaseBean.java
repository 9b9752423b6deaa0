/*
 * A reply envelope with only getters, so callers can only read it; an unset code stays 0 and
 * success stays false.
 */
package com.im.imsdk.base;

/**
 * 服务端接口返回的外层结构：code、msg、timeStamp，data 由调用方单独解析
 */
public class BaseBean {
    private int code;
    private String msg;
    private boolean success;
    private long timeStamp;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
