/*
 * Fetches the conversation list page by page from the conversation manager of V2TIMManager and
 * keeps the paging position between calls. Deleting, pinning, marking as read and counting unread
 * are single pass-through calls. loadConversation requests a page from a given sequence and, on
 * success, stores whether the list is finished and the sequence of the next page.
 * loadMoreConversation reads that stored state to continue, so paging must go through the same
 * provider instance. SDK results are converted or forwarded to an IUIKitCallback through
 * TUIConversationUtils.
 */
package com.tencent.qcloud.tuikit.tuiconversation.model;

import com.im.imsdk.v1.V2TIMCallback;
import com.im.imsdk.v1.V2TIMConversationResult;
import com.im.imsdk.v1.V2TIMManager;
import com.im.imsdk.v1.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.util.ConversationUtils;
import com.tencent.qcloud.tuikit.tuiconversation.util.TUIConversationLog;
import com.tencent.qcloud.tuikit.tuiconversation.util.TUIConversationUtils;

import java.util.List;

/*
 * 会话列表相关数据处理
 * Handle data related to the conversation list
 */
public class ConversationProvider {

    /**
     * Used as the log tag and also passed to callbackOnError.
     */
    private static final String TAG = ConversationProvider.class.getSimpleName();

    /**
     * Taken from the last successful page; it stays false until a page reports that the list is
     * finished.
     */
    private boolean isFinished = false;

    /**
     * Sequence to pass for the next page. It is 0 before any page loads, so calling
     * loadMoreConversation before any load requests from seq 0.
     */
    private long nextLoadSeq = 0;


    /**
     * 加载会话数据
     * Load conversation list data
     *
     * @param callBack 加载结果回调
     *                 Load result callback
     */
    public void loadConversation(long seq, int count, final IUIKitCallback<List<ConversationInfo>> callBack) {
        // The state is cleared as soon as a request starts. Until that request succeeds,
        // isLoadFinished returns false and nextLoadSeq is 0, and after an error it stays that way.
        isFinished = false;
        nextLoadSeq = 0;
        V2TIMManager.getConversationManager().getConversationList(seq, count, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onError(int code, String desc) {
                TUIConversationLog.v(TAG, "loadConversation getConversationList error, code = " + code + ", desc = " + desc);
                TUIConversationUtils.callbackOnError(callBack, TAG, code, desc);

            }

            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                // The page is converted and the paging state is updated before the callback runs,
                // so a callback that calls isLoadFinished or loadMoreConversation sees the new
                // page's state.
                List<ConversationInfo> dataSource = ConversationUtils.convertV2TIMConversationList(v2TIMConversationResult.getConversationList());
                isFinished = v2TIMConversationResult.isFinished();
                nextLoadSeq = v2TIMConversationResult.getNextSeq();
                TUIConversationUtils.callbackOnSuccess(callBack, dataSource);
            }
        });
    }

    /**
     * 加载更多会话数据
     * Loading more conversation list data
     *
     * @param callBack 加载结果回调
     *                 Load result callback
     */
    public void loadMoreConversation(int count, IUIKitCallback<List<ConversationInfo>> callBack) {
        // Once all pages are loaded this returns without ever calling callBack, so callers should
        // check isLoadFinished instead of waiting for a result.
        if (isFinished) {
            return;
        }
        // nextLoadSeq is read as the argument before loadConversation resets the field to 0, so
        // the stored position is the one requested.
        loadConversation(nextLoadSeq, count, callBack);
    }

    /**
     * 获取是否已加载全部会话数据
     * Gets whether all session data has been loaded
     *
     * @return 返回结果
     * return results
     */
    public boolean isLoadFinished() {
        return isFinished;
    }

    /**
     * 删除会话
     * Delete the specified session
     *
     * @param callBack 删除结果回调
     *                 Delete result callback
     */
    public void deleteConversation(String conversationID, int agentId, Boolean clearCloudMessage, final IUIKitCallback<Void> callBack) {
        V2TIMManager.getConversationManager().deleteConversation(conversationID, agentId, clearCloudMessage, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                TUIChatLog.i(TAG, "deleteConversation success");
                // The SDK success carries no data, so the Void callback receives null.
                TUIConversationUtils.callbackOnSuccess(callBack, null);
            }

            @Override
            public void onError(int code, String desc) {
                TUIChatLog.e(TAG, "deleteConversation error:" + code + ", desc:" + desc);
                TUIConversationUtils.callbackOnError(callBack, TAG, code, desc);
            }
        });
    }

    /**
     * 获取未读会话计数
     * Get unread message count
     *
     * @param callBack 获取结果回调
     *                 Obtain the result callback
     */
    public void getTotalUnreadMessageCount(IUIKitCallback<Long> callBack) {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                TUIConversationUtils.callbackOnSuccess(callBack, aLong);
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * 设置会话已读
     * Mark the session as read
     *
     * @param callBack 设置结果回调
     *                 Set result callback
     */
    public void setConversationRead(String conversationID, int agentId, IUIKitCallback<Void> callBack) {
        V2TIMManager.getConversationManager().readConversation(conversationID, agentId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // As with delete, success forwards null as the Void result.
                TUIConversationUtils.callbackOnSuccess(callBack, null);
            }

            @Override
            public void onError(int code, String desc) {
                TUIConversationUtils.callbackOnError(callBack, TAG, code, desc);
            }
        });
    }

    /**
     * 设置会话上置
     * Pins or unpins the specified session
     *
     * @param callBack 设置结果回调
     *                 Set result callback
     */
    public void setConversationTop(String conversationID, int agentId, boolean isTop, final IUIKitCallback<Void> callBack) {
        // isTop true pins the conversation and false unpins it; both outcomes come back through
        // the same callback path.
        V2TIMManager.getConversationManager().pinConversation(conversationID, agentId, isTop, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                TUIConversationUtils.callbackOnSuccess(callBack, null);
            }

            @Override
            public void onError(int code, String desc) {
                TUIConversationUtils.callbackOnError(callBack, TAG, code, desc);
            }
        });
    }


}
