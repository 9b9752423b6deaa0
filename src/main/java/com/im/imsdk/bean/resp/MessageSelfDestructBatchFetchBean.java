/*
 * Three public long fields per message, read and written directly with no accessors or checks.
 */
package com.im.imsdk.bean.resp;

/**
 * 自毁消息的已读时间与自毁时长
 */
public class MessageSelfDestructBatchFetchBean {
    public long messageId;
    public long readTime;
    public long messageSelfDestruct;
}
