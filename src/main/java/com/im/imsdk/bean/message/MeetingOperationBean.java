/*
 * Adds one user id field to the inherited operation type.
 */
package com.im.imsdk.bean.message;

/**
 * 会议通知的操作响应(type MeetingNotificationResponse)
 */
public class MeetingOperationBean extends CustomOperationBean {
    public String steadyWorkUserId;
}
