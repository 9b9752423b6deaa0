/*
 * Holds an immutable pair of a result value and a message id, both fixed at construction.
 */
package com.im.imsdk.message;

/**
 * 审批节点上的一次处理：taged 为处理结果，messageId 为对应的审批消息
 */
public class ApproveNodeMapValueBean {
    public final int taged;
    public final long messageId;

    public ApproveNodeMapValueBean(int taged, long messageId) {
        this.taged = taged;
        this.messageId = messageId;
    }
}
