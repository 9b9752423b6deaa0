package com.tencent.qcloud.tuikit.tuichat.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean;
import com.android.steadywork.data.model.enums.WorkStatusEnum;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.enums.SGIMQuickOprType;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageCenter;
import com.im.imsdk.message.MessageKey;
import com.im.imsdk.v1.V2TIMManager;
import com.im.imsdk.v1.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.RevokeQuickReplyBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.QuickReplyEmojiMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.interfaces.GroupChatEventListener;
import com.tencent.qcloud.tuikit.tuichat.interfaces.LoadingHost;
import com.tencent.qcloud.tuikit.tuichat.interfaces.OnSubscribeListener;
import com.tencent.qcloud.tuikit.tuichat.interfaces.SetNoDisturbListener;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chat of a group or of two users: besides the messages it keeps the user's role in the
 * group, the pinned messages and the quick emoji replies, and it follows the group's events.
 */
public class GroupChatPresenter extends ChatPresenter {

    /** The members of the group on screen, by IM user id; the group's screens fill it. */
    public static final Map<String, SGroupUserInfoBean> sCurrentGroupMembers = new ConcurrentHashMap<>();

    /** Told, with the other user's name, that a message can't reach someone who left the company. */
    public interface LeaveOfficeView {
        void onLeaveOffice(String name);
    }

    public final List<TUIMessageBean> pinnedMessageInfoList = new ArrayList<>();
    /** The quick emoji replies per message id: per emoji index, the replies by user. */
    public Map<String, Map<Integer, Map<String, MessageBean>>> mEmojiMsgMap = new HashMap<>();
    /** Each user's last quick emoji reply per message, by IM user id plus message id. */
    public final Map<String, RevokeQuickReplyBean> revokeQuickReplyBeanMap = new HashMap<>();
    /** The time of the first message that came while the user was offline; 0 when none. */
    public long firstOfflineMessageTime;
    private LoadingHost loadingHost;
    private LeaveOfficeView leaveOfficeView;
    private Runnable recordingInterrupter;
    private SetNoDisturbListener setNoDisturbListener;
    private OnSubscribeListener onSubscribeListener;
    private GroupChatEventListener groupChatEventListener;
    private int myMemberType;
    private boolean deleteByFriend;
    private String faceUrl;

    public void setGroupInfo(GroupInfo groupInfo) {
        setChatInfo(groupInfo);
    }

    /**
     * The loaded quick emoji replies, in the order they came, go onto the messages they quote
     * (a user's later reply replaces his earlier one, a revoke takes it back); the list hides them.
     */
    @Override
    protected void refreshAdapter() {
        mEmojiMsgMap.clear();
        revokeQuickReplyBeanMap.clear();
        for (TUIMessageBean message : loadedMessageInfoList) {
            MessageBean reply = message instanceof QuickReplyEmojiMessageBean ? MessageMapping.getSMessage(message.getV2TIMMessage().getMessage()) : null;
            if (reply == null) continue;
            message.getV2TIMMessage().getMessage().setNoShowMsg(true);
            try {
                reply.setMessage(message.getContent());
                JSONObject json = new JSONObject(reply.getMessage());
                String quoteMsgId = json.getString("quoteMsgId");
                String key = reply.getFromId() + quoteMsgId;
                int opr = json.optInt("isRevokeQuickReply");
                Map<Integer, Map<String, MessageBean>> emojis = mEmojiMsgMap.computeIfAbsent(quoteMsgId, id -> new HashMap<>());
                emojis.values().forEach(users -> users.remove(key));
                emojis.values().removeIf(Map::isEmpty);
                revokeQuickReplyBeanMap.put(key, new RevokeQuickReplyBean(json.getInt("exprIndex"), opr));
                if (opr != SGIMQuickOprType.SGIMQuickOprTypeRevoke.ordinal()) {
                    emojis.computeIfAbsent(json.getInt("exprIndex"), index -> new HashMap<>()).put(key, reply);
                }
            } catch (JSONException e) {
                TUIChatLog.e(TAG, "quick reply: " + e);
            }
        }
        super.refreshAdapter();
    }

    /** Follows the group's events: new messages show, cleared or left chats empty. */
    public void initListener() {
        groupChatEventListener = new GroupChatEventListener() {
            private boolean isThisChat(String groupId) {
                return chatInfo != null && TextUtils.equals(groupId, chatInfo.getGroupId());
            }

            @Override
            public void onReceiveNewMessage(TUIMessageBean message) {
                if (message != null && isThisChat(message.getGroupId())) {
                    loadedMessageInfoList.add(message);
                    refreshToEnd();
                    onMessagesShown();
                }
            }

            @Override
            public void onReceiveMessageRead(String groupId, String myImUserId, Map<Integer, List<Long>> map) {
                if (!isThisChat(groupId)) return;
                // The counts (read number -> message ids) go onto the messages on screen.
                for (TUIMessageBean bean : loadedMessageInfoList) {
                    for (Map.Entry<Integer, List<Long>> entry : map.entrySet()) {
                        for (Long id : entry.getValue()) {
                            if (bean.getV2TIMMessage() != null && String.valueOf(id).equals(bean.getId())) {
                                bean.getV2TIMMessage().getMessage().setReadNum(entry.getKey());
                            }
                        }
                    }
                }
                refreshAdapter();
            }

            @Override
            public void onReceiveMessageModified(TUIMessageBean messageBean) {
                updateMessageInfo(messageBean);
            }

            @Override
            public void onReceiveMessageEdited(TUIMessageBean message) {
                updateMessageInfo(message);
            }

            @Override
            public void onReceiveMessageSelfDestructStart(String groupId, String myImUserId, long sendTime, long destructTime) {
                if (isThisChat(groupId)) refreshAdapter();
            }

            @Override
            public void onReceiveMessageCleaned(MessageKey key) {
                if (key != null && isThisChat(key.getGroupID())) clearGroupMessage(key.getGroupID());
            }

            @Override
            public void onReceiveMessageSelfDestructEnd(String groupId, String myImUserId, long seq) {
                if (isThisChat(groupId)) refreshAdapter();
            }

            @Override
            public void clearGroupMessage(String groupId) {
                if (isThisChat(groupId)) {
                    loadedMessageInfoList.clear();
                    refreshAdapter();
                }
            }

            @Override
            public void onGroupChatMessageRefresh(String groupId) {
                if (isThisChat(groupId)) refreshAdapter();
            }

            @Override
            public void handleRevoke(List<String> groupIds, List<String> msgIds) {
                List<String> recalled = new ArrayList<>();
                for (int i = 0; i < msgIds.size(); i++) {
                    if (isThisChat(groupIds.get(i))) recalled.add(msgIds.get(i));
                }
                markRevoked(recalled);
            }

            @Override
            public void handleDelete(List<String> groupIds, List<String> msgIds, String deleteImUserId) {
                removeMessages(msgIds);
            }

            @Override
            public void onGroupNameChanged(String groupId, String newName) {
                if (isThisChat(groupId)) chatInfo.setChatName(newName);
            }

            @Override
            public void onGroupAnnouncementChanged(String groupId, String myImUserId, int value) {
            }

            @Override
            public void exitGroupChat(String groupId) {
                clearGroupMessage(groupId);
            }

            @Override
            public void onGroupForceExit(String groupId) {
                clearGroupMessage(groupId);
            }

            @Override
            public void onApplied(String groupId, int status) {
            }
        };
        TUIChatService.getInstance().addGroupChatEventListener(groupChatEventListener);
    }

    public void removeGroupChatEventListener() {
        if (groupChatEventListener != null) {
            TUIChatService.getInstance().removeGroupChatEventListener(groupChatEventListener);
        }
    }

    private void removeMessages(List<String> msgIds) {
        if (msgIds != null && loadedMessageInfoList.removeIf(message -> msgIds.contains(message.getId()))) {
            refreshAdapter();
        }
    }

    /** Deletes the messages that another user deleted for everyone, as the server told. */
    public void deleteCloudMessage(List<String> msgIds, boolean deleteAll, String fromId) {
        removeMessages(msgIds);
    }

    /** Empties this chat on this device. */
    public void clearLocalMessage() {
        if (chatInfo == null) {
            return;
        }
        loadedMessageInfoList.clear();
        refreshAdapter();
        MessageCenter.getInstance().clearGroupHistoryMessage(chatInfo.getGroupId(), chatInfo.getMyImUserId(), false, null,
                new IMCallback<Object>(uiCallback(null)) {
                });
    }

    /**
     * A message to a user who has left the company is not sent: the view is told with the user's
     * name instead.
     */
    @Override
    public void sendMessage(Context context, TUIMessageBean message, boolean onlineUserOnly, Runnable onSent) {
        if (chatInfo != null && chatInfo.getGroupType() == 0 && chatInfo.getWorkStatus() == WorkStatusEnum.LeaveOffice.getType()) {
            if (leaveOfficeView != null) {
                leaveOfficeView.onLeaveOffice(chatInfo.getChatName());
            }
            return;
        }
        super.sendMessage(context, message, onlineUserOnly, onSent);
    }

    /** Fills in the chat's group and the user as sender of a message built elsewhere; null if none. */
    public TUIMessageBean preProcessMessage(TUIMessageBean message) {
        if (message == null || message.getV2TIMMessage() == null || chatInfo == null) {
            return null;
        }
        Message engineMessage = message.getV2TIMMessage().getMessage();
        engineMessage.setGroupID(chatInfo.getGroupId());
        engineMessage.setSenderUserID(chatInfo.getMyImUserId());
        engineMessage.setReceiverUserID(chatInfo.getMyImUserId());
        message.setSelf(true);
        return message;
    }

    /** Builds messages for this chat. */
    public GroupChatPresenter getMessageDataSource() {
        return this;
    }

    /** Reports the messages up to the given one as read. */
    public void groupReadReport(String groupId, String receiver, String messageId, boolean isContent) {
        V2TIMManager.getMessageManager().markGroupMessageAsRead(groupId, messageId, receiver, isContent, uiCallback(null));
    }

    /** The user has seen the chat's messages: they are reported read up to the newest from the server, under its own identity (an application's chat shows those of every enterprise). */
    @Override
    protected void onMessagesShown() {
        for (int i = loadedMessageInfoList.size() - 1; i >= 0 && chatInfo != null; i--) {
            TUIMessageBean message = loadedMessageInfoList.get(i);
            if (message.getStatus() == TUIMessageBean.MSG_STATUS_SEND_SUCCESS) {
                groupReadReport(chatInfo.getGroupId(), message.getReceiver(), message.getId(), false);
                return;
            }
        }
    }

    public void loadPinnedMessageList(String groupId, String myImUserId, IUIKitCallback<List<TUIMessageBean>> callback) {
        MessageCenter.getInstance().getPinnedMessageList(groupId, myImUserId, new IMCallback<List<Message>>(new V2TIMValueCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                List<TUIMessageBean> beans = ChatMessageParser.parseMessageList(wrap(messages));
                mainHandler.post(() -> {
                    pinnedMessageInfoList.clear();
                    pinnedMessageInfoList.addAll(beans);
                    callback.onSuccess(beans);
                });
            }

            @Override
            public void onError(int code, String desc) {
                mainHandler.post(() -> callback.onError(TAG, code, desc));
            }
        }) {
        });
    }

    public List<TUIMessageBean> getPinMessageList() {
        return pinnedMessageInfoList;
    }

    /** Follows a pin or unpin of a loaded message in the pinned list. */
    public void updateMessagePinChanged(String messageId, boolean isPinned) {
        pinnedMessageInfoList.removeIf(message -> TextUtils.equals(message.getId(), messageId));
        if (isPinned) {
            for (TUIMessageBean message : loadedMessageInfoList) {
                if (TextUtils.equals(message.getId(), messageId)) {
                    pinnedMessageInfoList.add(0, message);
                    break;
                }
            }
        }
        refreshAdapter();
    }

    /** Stops a voice recording in progress, because the user started something else. */
    public void interruptRecordingForOtherAction() {
        if (recordingInterrupter != null) {
            recordingInterrupter.run();
        }
    }

    public void setRecordingInterrupter(Runnable recordingInterrupter) {
        this.recordingInterrupter = recordingInterrupter;
    }

    /** The user's role in the group: 0 a member, 1 the owner, 2 an admin. */
    public int getMyMemberType() {
        return myMemberType;
    }

    public void setMyMemberType(int myMemberType) {
        this.myMemberType = myMemberType;
    }

    public boolean isDeleteByFriend() {
        return deleteByFriend;
    }

    public void setDeleteByFriend(boolean deleteByFriend) {
        this.deleteByFriend = deleteByFriend;
    }

    /** The other user's avatar in a chat of two. */
    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public LoadingHost getLoadingHost() {
        return loadingHost;
    }

    public void setLoadingHost(LoadingHost loadingHost) {
        this.loadingHost = loadingHost;
    }

    public void setIView(LeaveOfficeView leaveOfficeView) {
        this.leaveOfficeView = leaveOfficeView;
    }

    public void addSetNoDisturbListener(SetNoDisturbListener listener) {
        this.setNoDisturbListener = listener;
    }

    public SetNoDisturbListener getSetNoDisturbListener() {
        return setNoDisturbListener;
    }

    public void setOnSubscribeListener(OnSubscribeListener listener) {
        this.onSubscribeListener = listener;
    }

    public OnSubscribeListener getOnSubscribeListener() {
        return onSubscribeListener;
    }
}
