package com.im.imsdk.message;

/**
 * 审批消息监听
 */
public interface ApproveListener {
    /**
     * 审批数量变化
     */
    default void onApproveCountChanged() {
    }

    /**
     * 审批单 recordId 已处理，messageId 为对应消息
     */
    default void onApprove(String recordId, long messageId) {
    }
}
