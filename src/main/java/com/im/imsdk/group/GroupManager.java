/*
 * Keeps the signed-in user's group records in an in-memory map that is mirrored to the database,
 * and turns server group data into conversations. A single lookup tries memory first, then the
 * database, then HTTP. Concurrent HTTP fetches for the same group and user are merged, so one
 * request answers every waiting callback. The batch path fetches many groups in one POST, filters
 * them through the notification, channel and 90-day visibility rules, stores them, and hands back
 * conversations split by status. Create, join and owner-transfer requests go over HTTP, and on
 * success creating or joining can also set up a local conversation. Group events reach the app's
 * listener on the main thread through an internal relay listener.
 */
package com.im.imsdk.group;

import android.text.TextUtils;

import com.im.imsdk.appExt.NotificationApplicationManager;
import com.im.imsdk.bean.message.UnReadBean;
import com.im.imsdk.bean.resp.CreateGroupResp;
import com.im.imsdk.bean.resp.GroupMemberBean;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.common.IMContext;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.common.MyUserInfo;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.entitys.GroupInfoBean;
import com.im.imsdk.entitys.GroupsBean;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.greendao.GroupsDbController;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.interfaces.AddLocalConversationListener;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.GroupMemberInfoMapping;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.message.GroupTipsElement;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.MessageCenter;
import com.im.imsdk.v1.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.im.imsdk.utils.UrlUtil;

public class GroupManager {
    /**
     * Relay listener that receives group events and re-posts each one to mGroupListener on the
     * main thread; initGroupListener builds it only once.
     */
    private GroupListener mGroupInternalListener;
    /**
     * The app's listener, set by setGroupListener. Each relayed event reads it only when its
     * main-thread task runs, so it may be null at that moment and is checked every time.
     */
    private GroupListener mGroupListener;
    /**
     * The callbacks waiting on an HTTP group fetch, keyed by groupId + "_" + imUserId: present
     * while a request runs, removed and answered on both success and error.
     */
    private final Map<String, List<V2TIMValueCallback<GroupsBean>>> isGettingGroupInfo = new HashMap<>();
    /**
     * Keyed by group id only: the signed-in user's view of each group (BaseManager.logout clears it).
     */
    private final ConcurrentHashMap<String, GroupsBean> groupBeanMap = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, ArrayList<Integer>> groupIdTenantIdMap = new ConcurrentHashMap<>();

    public static class GroupManagerHolder {
        /**
         * The JVM initializes this holder class on first use of getInstance, so the single
         * GroupManager is created lazily and exactly once without explicit locking.
         */
        private static final GroupManager groupManager = new GroupManager();

        private GroupManagerHolder() {
        }

        public static GroupManager getGroupManager() {
            return groupManager;
        }
    }

    public static GroupManager getInstance() {
        return GroupManagerHolder.getGroupManager();
    }

    /**
     * Must run before group events can be relayed. Calling it again reuses the relay that already
     * exists.
     */
    public void init() {
        initGroupListener();
    }

    //通知群禁用检查，只有APPLICATION在通知管理中才允许在此客户端显示
    private boolean isNotificationGroupDisabled(GroupsBean groupsBean) {
        // Every group type other than 8 returns false, so this check can only hide type 8 groups.
        // Callers return or skip before they build any conversation for a hidden group.
        return groupsBean.getGroupType() == 8 && !NotificationApplicationManager.getApplicationGroupIdList().contains(groupsBean.getGroupId());
    }

    /**
     * True only when the first element is a GroupTipsElement with tips type 1, a non-empty
     * receiver and isLeaderOrManager false. A null message, an empty element list or any other
     * first element gives false. The channel (type 7) rules use it to hide plain member-join tips
     * from users who are not the owner.
     */
    private boolean isOrdinaryMemberJoinChannel(Message message) {
        if (message == null || message.getMessageBaseElements().isEmpty()) {
            return false;
        }
        List<MessageBaseElement> messageBaseElementList = message.getMessageBaseElements();
        MessageBaseElement messageBaseElement = messageBaseElementList.get(0);
        if (!(messageBaseElement instanceof GroupTipsElement)) {
            return false;
        }
        GroupTipsElement groupTipsElement = (GroupTipsElement) messageBaseElement;
        return groupTipsElement.getGroupTipsType() == 1
                && !TextUtils.isEmpty(groupTipsElement.getReceiver())
                && !groupTipsElement.isLeaderOrManager();
    }

    /**
     * Decides whether a batch-built conversation is visible, with the checks applied in order.
     * First, in a type 7 group whose stored userId differs from the unread record's user, an
     * ordinary-member join tip hides it. Next, a conversation that has unread messages, or whose
     * last message is newer than 90 days of server time, is shown. An idle conversation is shown
     * only in type 7 groups, never for group names Wages or Payslip, always for the matching user,
     * and otherwise unless its message is a create-channel tip.
     */
    private boolean shouldShowConversation(GroupsBean groupsBean, UnReadBean unReadBean, Message message) {
        if (groupsBean.getGroupType() == 7 && !groupsBean.getUserId().equals(unReadBean.getUserId())) {
            if (isOrdinaryMemberJoinChannel(message)) {
                return false;
            }
        }
        // Example: with 0 unread and a last message 100 days old this condition is true, so a type
        // 1 group returns false at once. Once past the first check, 3 unread messages take the
        // else branch and return true for any group type.
        if (unReadBean.getUnReadNum() <= 0 && (unReadBean.getMessage() == null || BaseManager.getInstance().getServerTime() - unReadBean.getMessage().getTimeStamp() >= BaseManager.millisecond_90days)) {
            if (groupsBean.getGroupType() != 7) {
                return false;
            }
            if (groupsBean.getGroupName().equals("Wages") || groupsBean.getGroupName().equals("Payslip")) {
                return false;
            }

            if (groupsBean.getUserId().equals(unReadBean.getUserId())) {
                return true;
            }

        } else {
            return true;
        }
        // Reached only for an idle type 7 conversation belonging to a user other than the group's
        // stored userId; it is hidden only when its last message is the create-channel tip.
        return !isCreateChannelMessage(message);
    }

    /**
     * All three conditions must hold: element type 9, a GroupTipsElement, and tips type 8. A null
     * message or an empty element list gives false.
     */
    private boolean isCreateChannelMessage(Message message) {
        if (message == null) {
            return false;
        }
        List<MessageBaseElement> messageBaseElementList = message.getMessageBaseElements();
        if (messageBaseElementList.isEmpty()) {
            return false;
        }
        MessageBaseElement messageBaseElement = messageBaseElementList.get(0);
        if (messageBaseElement.getElementType() != 9) {
            return false;
        }

        if (!(messageBaseElement instanceof GroupTipsElement)) {
            return false;
        }
        return ((GroupTipsElement) messageBaseElement).getGroupTipsType() == 8;
    }

    /**
     * Fills the memory map from every stored row. Rows without a userId are dropped first, so
     * neither the map nor later cache lookups see them.
     */
    public void initGroups() {
        List<GroupsBean> groupsBeans = GroupsDbController.getInstance().searchAll();
        if (!groupsBeans.isEmpty()) {
            for (int i = 0; i < groupsBeans.size(); i++) {
                if (groupsBeans.get(i).getUserId() == null) {
                    // Removing shifts the next row into index i, so i-- makes the loop check that
                    // row too. For rows [A, null, null, B], both null rows are removed and A and B
                    // remain.
                    groupsBeans.remove(i);
                    i--;
                }
            }
            for (GroupsBean groupsBean : groupsBeans) {
                // The map is keyed by group id alone, so if two rows share an id, the later row
                // wins.
                groupBeanMap.put(groupsBean.getGroupId(), groupsBean);
            }
        }
    }

    /**
     * Removes the group from both the map and the database, so the next getGroupInfo for it has to
     * go to the server.
     */
    public void deleteGroup(String groupId) {
        groupBeanMap.remove(groupId);
        GroupsDbController.getInstance().remove(groupId);
    }

    /**
     * The relay is built only on the first call, but it is passed to nativeSetGroupListener on
     * every call.
     */
    private void initGroupListener() {
        if (mGroupInternalListener == null) {
            mGroupInternalListener = new GroupListener() {
                @Override
                public void onApplicationProcessed(final String groupID, final GroupMemberInfo opUser, final boolean isAgreeJoin, final String opReason) {
                    // Each event posts to the main thread and reads mGroupListener only when the
                    // post runs. A listener set or cleared in between therefore decides who
                    // receives the event, and every event below repeats this pattern.
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mGroupListener != null) {
                                mGroupListener.onApplicationProcessed(groupID, opUser, isAgreeJoin, opReason);
                            }
                        }
                    });
                }

                @Override
                public void onGrantAdministrator(final String groupID, final GroupMemberInfo opUser, final List<GroupMemberInfo> memberList) {
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mGroupListener != null) {
                                mGroupListener.onGrantAdministrator(groupID, opUser, memberList);
                            }
                        }
                    });
                }

                @Override
                public void onGroupAttributeChanged(final String groupID, final Map<String, String> groupAttributeMap) {
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mGroupListener != null) {
                                mGroupListener.onGroupAttributeChanged(groupID, groupAttributeMap);
                            }
                        }
                    });
                }

                @Override
                public void onGroupCreated(final String groupID) {
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mGroupListener != null) {
                                mGroupListener.onGroupCreated(groupID);
                            }
                        }
                    });
                }

                @Override
                public void onGroupDismissed(final String groupID, final GroupMemberInfo opUser) {
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                        if (mGroupListener != null) {
                            mGroupListener.onGroupDismissed(groupID, opUser);
                        }
                        }
                    });
                }

                @Override
                public void onGroupInfoChanged(final String groupID, final List<GroupInfoChangeItem> changeInfos) {
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mGroupListener != null) {
                                mGroupListener.onGroupInfoChanged(groupID, changeInfos);
                            }
                        }
                    });
                }

                @Override
                public void onGroupRecycled(final String groupID, final GroupMemberInfo opUser) {
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mGroupListener != null) {
                                mGroupListener.onGroupRecycled(groupID, opUser);
                            }
                        }
                    });
                }

                @Override
                public void onMemberEnter(final String groupID, final List<GroupMemberInfo> memberList) {
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mGroupListener != null) {
                                mGroupListener.onMemberEnter(groupID, memberList);
                            }
                        }
                    });
                }

                @Override
                public void onMemberInfoChanged(final String groupID, final List<GroupMemberInfoChangeItem> v2TIMGroupMemberChangeInfoList) {
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mGroupListener != null) {
                                mGroupListener.onMemberInfoChanged(groupID, v2TIMGroupMemberChangeInfoList);
                            }
                        }
                    });
                }

                @Override
                public void onMemberInvited(final String groupID, final GroupMemberInfo opUser, final List<GroupMemberInfo> memberList) {
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mGroupListener != null) {
                                mGroupListener.onMemberInvited(groupID, opUser, memberList);
                            }
                        }
                    });
                }

                @Override
                public void onMemberKicked(final String groupID, final GroupMemberInfo opUser, final List<GroupMemberInfo> memberList) {
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mGroupListener != null) {
                                mGroupListener.onMemberKicked(groupID, opUser, memberList);
                            }
                        }
                    });
                }

                @Override
                public void onMemberLeave(final String groupID, final GroupMemberInfo member) {
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mGroupListener != null) {
                                mGroupListener.onMemberLeave(groupID, member);
                            }
                        }
                    });
                }

                @Override
                public void onQuitFromGroup(final String groupID) {
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mGroupListener != null) {
                                mGroupListener.onQuitFromGroup(groupID);
                            }
                        }
                    });
                }

                @Override
                public void onReceiveJoinApplication(final String groupID, final GroupMemberInfo member, final String opReason) {
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mGroupListener != null) {
                                mGroupListener.onReceiveJoinApplication(groupID, member, opReason);
                            }
                        }
                    });
                }

                @Override
                public void onReceiveRESTCustomData(final String groupID, final byte[] customData) {
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mGroupListener != null) {
                                mGroupListener.onReceiveRESTCustomData(groupID, customData);
                            }
                        }
                    });
                }

                @Override
                public void onRevokeAdministrator(final String groupID, final GroupMemberInfo opUser, final List<GroupMemberInfo> memberList) {
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mGroupListener != null) {
                                mGroupListener.onRevokeAdministrator(groupID, opUser, memberList);
                            }
                        }
                    });
                }
            };
        }
        nativeSetGroupListener(mGroupInternalListener);
    }

    /**
     * Records with a null userId are ignored: they are neither cached nor stored. An empty userId
     * passes, which is what the records built in nativeCreateGroup carry.
     */
    public void insertOrReplaceGroup(GroupsBean groupsBean) {
        if (groupsBean.getUserId() == null) {
            return;
        }
        // The new entry replaces any earlier record for this group id in the map.
        groupBeanMap.put(groupsBean.getGroupId(), groupsBean);
        GroupsDbController.getInstance().insertOrReplace(groupsBean);
    }

    /**
     * Changes the caller's list: rows without a userId are removed from it in place, so the list
     * must be modifiable. The cleaned list is then cached and passed whole to insertOrReplaceInTx.
     */
    public void insertOrReplaceInTxGroup(List<GroupsBean> groupsBeans) {
        for (int i = 0; i < groupsBeans.size(); i++) {
            if (groupsBeans.get(i).getUserId() == null) {
                groupsBeans.remove(i);
                i--;
            }
        }
        for (GroupsBean groupsBean : groupsBeans) {
            groupBeanMap.put(groupsBean.getGroupId(), groupsBean);
        }
        GroupsDbController.getInstance().insertOrReplaceInTx(groupsBeans);
    }

    /**
     * Lookup order is memory cache, then database (async), then HTTP. A cache hit calls back at
     * once on the caller's thread; the other paths call back on the database future's thread or
     * the HTTP callback thread. While a fetch for the same groupId and imUserId is pending, a
     * second call waits for it and is answered with its result.
     */
    public void getGroupInfo(final String groupId, final String imUserId, final V2TIMValueCallback<GroupsBean> callback) {
        // The pending-fetch key includes the user, so fetching the same group for two imUserIds
        // makes two requests. The memory cache, by contrast, is keyed by group id only and ignores
        // the user.
        final String key = groupId + "_" + imUserId;
        // A cache hit answers on the caller's thread before any database access.
        if (groupBeanMap.get(groupId) != null) {
            callback.onSuccess(groupBeanMap.get(groupId));
            return;
        }
        //从数据库中拉取该群聊信息如果有，更新数据，无，联网获取
        GroupsDbController.getInstance().searchByGroupIdAsync(groupId).thenAccept(groupsBean -> {
            // A stored row without a userId counts as a miss and falls through to HTTP.
            if (groupsBean != null && groupsBean.getUserId() != null) {
                groupBeanMap.put(groupsBean.getGroupId(), groupsBean);
                callback.onSuccess(groupsBean);
            } else {
                // Checking and registering under one lock means only one caller per key starts the
                // request. Later callers only join the list and return.
                synchronized (isGettingGroupInfo) {
                    if (isGettingGroupInfo.containsKey(key)) {
                        isGettingGroupInfo.get(key).add(callback);
                        return;
                    }
                    // A mutable ArrayList is needed because later callers for the same key add
                    // themselves to it.
                    isGettingGroupInfo.put(key, new ArrayList<>(Collections.singletonList(callback)));
                }

                HttpClientUtils.get("$1/group/$2".replace("$1", imUserId).replace("$2", groupId), new HttpClientUtils.OnRequestCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        // waitingFor removes the key before anyone is answered, so a call arriving
                        // after this point starts a fresh request instead of joining a finished
                        // one.
                        for (V2TIMValueCallback<GroupsBean> waiting : waitingFor(key)) {
                            waiting.onError(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(String resp) {
                        List<V2TIMValueCallback<GroupsBean>> waitingList = waitingFor(key);
                        GroupInfoBean groupInfoBean = GsonUtil.jsonToBean(resp, GroupInfoBean.class);
                        // Type 4 groups are left out here as in the batch path: nothing is cached
                        // or stored for them.
                        if (groupInfoBean.getGroupType() == 4) {
                            return;
                        }
                        GroupsBean groupsBean = groupInfoBean.getGroupsBean();
                        // The group is cached and stored before the waiters run, so a lookup made
                        // from inside one of their callbacks hits the memory map.
                        insertOrReplaceGroup(groupsBean);
                        for (V2TIMValueCallback<GroupsBean> waiting : waitingList) {
                            waiting.onSuccess(groupsBean);
                        }
                    }
                });
            }
        });
    }

    /** Ends the fetch for key: the callbacks that waited on it. */
    private List<V2TIMValueCallback<GroupsBean>> waitingFor(String key) {
        // Uses the same lock as registration. An unknown key yields an empty list, so callers can
        // loop without a null check.
        synchronized (isGettingGroupInfo) {
            List<V2TIMValueCallback<GroupsBean>> waiting = isGettingGroupInfo.remove(key);
            return waiting == null ? new ArrayList<>() : waiting;
        }
    }

    /**
     * Fetches several groups in one POST and builds conversations from the matching unread
     * records. The response and key are matched by position: entry i pairs with key.get(i), which
     * selects its UnReadBean. With 3 response entries and 2 keys, only the first 2 entries are
     * used. Conversations with status 0 go to callback in a map keyed by uuid; all others go to
     * unreadConversionSet as a list.
     */
    public void getGroupListInfo(List<String> groupIds, String imUserId, Map<String, UnReadBean> unReadBeanNotConversionMap, List<String> key, V2TIMValueCallback<Map<String, Conversation>> callback, V2TIMValueCallback<List<Conversation>> unreadConversionSet) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupIds", groupIds);
        HttpClientUtils.post("$1/group/batch".replace("$1", imUserId), map, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int code, String msg) {
                // A failed request is reported only through callback; unreadConversionSet hears
                // nothing.
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(String resp) {
                // Parsing and conversation building run on a fresh single-thread executor, off the
                // HTTP callback thread. Calling shutdown right after execute lets that thread end
                // once the task finishes, and both result callbacks run on it.
                final ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(() -> {
                    List<GroupInfoBean> groupInfoBeanList = GsonUtil.jsonToList(resp, GroupInfoBean.class);
                    final Map<String, Conversation> conversationMap = new HashMap<>();
                    final List<GroupsBean> groupsBeanList = new ArrayList<>();
                    final List<Conversation> conversationList = new ArrayList<>();
                    int size = Math.min(groupInfoBeanList.size(), key.size());
                    for (int i = 0; i < size; i++) {
                        GroupInfoBean groupInfoBean = groupInfoBeanList.get(i);
                        String uuid = key.get(i);
                        // Type 4 groups are skipped completely: they are not stored and get no
                        // conversation.
                        if (groupInfoBean.getGroupType() == 4) {
                            continue;
                        }
                        GroupsBean groupsBean = groupInfoBean.getGroupsBean();
                        // The group is stored even when the notification rule hides it or it has
                        // no unread record; only the conversation step is skipped.
                        groupsBeanList.add(groupsBean);
                        if (isNotificationGroupDisabled(groupsBean)) {
                            continue;
                        }
                        UnReadBean unReadBean = unReadBeanNotConversionMap.get(uuid);
                        if (unReadBean == null) {
                            continue;
                        }
                        int tenantId = TenantImUserIdMapping.getTenantIdByImUserId(unReadBean.getUserId());
                        // A conversation is built only for type 11 groups or for users mapped to a
                        // positive tenant id. For every other type, a tenant of 0 or below is
                        // skipped.
                        if (groupInfoBean.getGroupType() == 11 || tenantId > 0) {
                            Message message = MessageMapping.getTMessage(unReadBean.getMessage());
                            boolean shouldShowConversation = shouldShowConversation(groupsBean, unReadBean, message);

                            GroupKey groupKey = new GroupKey(groupsBean.getGroupId(), unReadBean.getUserId(), tenantId);
                            Conversation conversation = ConversationManager.getInstance().createConversationFromUnread(unReadBean, groupKey, groupsBean.getGroupName(), groupsBean.getGroupAvatar() == null ? "" : UrlUtil.toFullUrl(groupsBean.getGroupAvatar()), groupsBean.getGroupType(), groupsBean.getUserId(), false, shouldShowConversation, message);
                            if (conversation.getStatus() == 0) {
                                conversationMap.put(uuid, conversation);
                            } else {
                                conversationList.add(conversation);
                            }
                        }
                    }
                    // Stores the groups after the loop in one batch and before the callbacks run,
                    // so the callbacks can already read them through getGroupMap.
                    insertOrReplaceInTxGroup(groupsBeanList);
                    if (callback != null) {
                        callback.onSuccess(conversationMap);
                    }
                    if (unreadConversionSet != null) {
                        unreadConversionSet.onSuccess(conversationList);
                    }
                });
                executor.shutdown();
            }
        });
    }

    /**
     * Returns the live cache rather than a copy, so any write by a caller changes what
     * getGroupInfo serves.
     */
    public Map<String, GroupsBean> getGroupMap() {
        return groupBeanMap;
    }

    /**
     * 拉取群成员列表
     */
    public void getGroupMemberList(final String groupId, int filter, long nextSeq, final IMCallback<GroupMemberInfoResult> callback) {
        // Same guard as in createGroup, transferGroupOwner and joinGroup: before SDK init, the
        // callback gets 6013 "sdk not init" and no request is sent.
        if (!BaseManager.getInstance().isInited()) {
            if (callback != null) {
                callback.fail(6013, "sdk not init");
            }
            return;
        }
        nativeGetGroupMemberList(groupId, filter, nextSeq, callback);
    }

    /**
     * 获取指定的群信息
     */
    public void getGroupInfo(String groupId, String myImUserId, Message message, boolean isNeedCreateConversation, AddLocalConversationListener addLocalConversation) {
        // A single-element array lets the anonymous callback overwrite the flag, because captured
        // locals must be effectively final.
        final boolean[] tempIsNeedCreateConversation = {isNeedCreateConversation};
        getGroupInfo(groupId, myImUserId, new V2TIMValueCallback<GroupsBean>() {
            // On error nothing happens: no conversation is created.
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(GroupsBean groupsBean) {
                if (isNotificationGroupDisabled(groupsBean)) {
                    return;
                }
                String leaderId = groupsBean.getUserId();
                // The same test as isCreateChannelMessage, written inline; a null message or an
                // empty element list gives false.
                boolean isCreateChannelTipsMessage = message != null
                        && !message.getMessageBaseElements().isEmpty()
                        && message.getMessageBaseElements().get(0).getElementType() == 9
                        && message.getMessageBaseElements().get(0) instanceof GroupTipsElement
                        && ((GroupTipsElement) message.getMessageBaseElements().get(0)).getGroupTipsType() == 8;

                // In a channel, the owner's conversation is always shown. For other users, a
                // create-channel tip or an ordinary join tip hides it, and any other message keeps
                // the caller's flag.
                if (groupsBean.getGroupType() == 7) {
                    //假如是Channel类型，只有群主创建的Conversation才显示
                    if (leaderId.equals(myImUserId)) {
                        tempIsNeedCreateConversation[0] = true;
                    } else {
                        //创建Channel的提示消息或普通成员加入Channel的消息，不显示
                        if (isCreateChannelTipsMessage || isOrdinaryMemberJoinChannel(message)) {
                            tempIsNeedCreateConversation[0] = false;
                        }
                    }
                }
                // A user without a tenant mapping (tenant below 0) gets no conversation. The key
                // then looks up the tenant again with the same input.
                int tenantId = TenantImUserIdMapping.getTenantIdByImUserId(myImUserId);
                if (tenantId < 0) {
                    return;
                }
                GroupKey groupKey = new GroupKey(groupsBean.getGroupId(), myImUserId, TenantImUserIdMapping.getTenantIdByImUserId(myImUserId));
                ConversationManager.getInstance().createConversation(null, groupKey, groupsBean.getGroupName(), groupsBean.getGroupAvatar() == null ? "" : UrlUtil.toFullUrl(groupsBean.getGroupAvatar()), groupsBean.getGroupType(), groupsBean.getUserId(), false, tempIsNeedCreateConversation[0], message, addLocalConversation);
            }
        });
    }

    /**
     * 获取指定的群信息
     */
    public void getGroupInfo(UnReadBean unReadBean, AddLocalConversationListener addLocalConversation) {
        // The conversation is shown when there are unread messages or the last message is less
        // than 90 days old by server time. Because && binds tighter than ||, 0 unread with a
        // message 10 days old gives true, and 0 unread with no message gives false.
        boolean[] isNeedCreateConversation = {unReadBean.getUnReadNum() > 0 || unReadBean.getMessage() != null && BaseManager.getInstance().getServerTime() - unReadBean.getMessage().getTimeStamp() < BaseManager.millisecond_90days};
        // Converted once here and shared by the channel checks and createConversation.
        Message message = MessageMapping.getTMessage(unReadBean.getMessage());
        getGroupInfo(unReadBean.getGroupId(), unReadBean.getUserId(), new V2TIMValueCallback<GroupsBean>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(GroupsBean groupsBean) {
                if (isNotificationGroupDisabled(groupsBean)) {
                    return;
                }
                // Unlike the overload above, the channel rules apply only while the flag is still
                // false. A channel with unread or recent messages is therefore shown whatever its
                // last message is, and inside this branch only the owner case changes anything,
                // setting the flag to true.
                if (!isNeedCreateConversation[0] && groupsBean.getGroupType() == 7) {
                    String leaderId = groupsBean.getUserId();
                    boolean isCreateChannelTipsMessage = message != null
                            && !message.getMessageBaseElements().isEmpty()
                            && (message.getMessageBaseElements().get(0).getElementType() == 9
                            && message.getMessageBaseElements().get(0) instanceof GroupTipsElement
                            && ((GroupTipsElement) message.getMessageBaseElements().get(0)).getGroupTipsType() == 8);

                    //假如是Channel类型，只有群主创建的Conversation才显示,其他没有未读的消息的Conversation不显示，并且不是消息本身为第一个创建Channel的人
                    if (leaderId.equals(unReadBean.getUserId())) {
                        isNeedCreateConversation[0] = true;
                    } else {
                        //创建Channel的提示消息或普通成员加入Channel的消息，不显示
                        if (isCreateChannelTipsMessage || isOrdinaryMemberJoinChannel(message)) {
                            isNeedCreateConversation[0] = false;
                        }
                    }
                }
                // A user without a tenant mapping gets no conversation.
                if (TenantImUserIdMapping.getTenantIdByImUserId(unReadBean.getUserId()) < 0) {
                    return;
                }
                GroupKey key = new GroupKey(groupsBean.getGroupId(), unReadBean.getUserId(), TenantImUserIdMapping.getTenantIdByImUserId(unReadBean.getUserId()));
                ConversationManager.getInstance().createConversation(unReadBean, key, groupsBean.getGroupName(), groupsBean.getGroupAvatar() == null ? "" : UrlUtil.toFullUrl(groupsBean.getGroupAvatar()), groupsBean.getGroupType(), groupsBean.getUserId(), false, isNeedCreateConversation[0], message, addLocalConversation);
            }
        });
    }

    /**
     * 创建群聊
     */
    public void createGroup(int groupType, String groupId, String groupName, final IMCallback<String> callback) {
        if (!BaseManager.getInstance().isInited()) {
            if (callback != null) {
                callback.fail(6013, "sdk not init");
            }
            return;
        }
        // No member list is passed on, so the request lists only the signed-in user as a member.
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setGroupID(groupId);
        groupInfo.setGroupType(groupType);
        groupInfo.setGroupName(groupName);
        nativeCreateGroup(groupInfo, null, callback);
    }

    /**
     * 创建群聊
     */
    public void createGroup(GroupInfo groupInfo, List<GroupMemberInfo> memberInfoList, final IMCallback<String> callback) {
        if (!BaseManager.getInstance().isInited()) {
            if (callback != null) {
                callback.fail(6013, "sdk not init");
            }
            return;
        }
        nativeCreateGroup(groupInfo, memberInfoList, callback);
    }

    /**
     * 转让群组第一管理者
     */
    public void transferGroupOwner(String groupId, String newOwnerId, final IMCallback callback) {
        if (!BaseManager.getInstance().isInited()) {
            if (callback != null) {
                callback.fail(6013, "sdk not init");
            }
            return;
        }
        // Success is reported with a null value.
        nativeSetGroupOwner(groupId, newOwnerId, callback);
    }

    /**
     * 加入群
     */
    public void joinGroup(String groupId, String msg, final IMCallback callback) {
        if (!BaseManager.getInstance().isInited()) {
            if (callback != null) {
                callback.fail(6013, "sdk not init");
            }
            return;
        }
        nativeJoinGroup(groupId, msg, callback);
    }

    /**
     * Replaces any previous listener; setting null stops relayed events from reaching the app.
     */
    public void setGroupListener(GroupListener listener) {
        mGroupListener = listener;
    }

    public void nativeSetGroupOwner(String groupId, String newOwnerId, final IMCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("userId", newOwnerId);
        HttpClientUtils.post("$1/group/setgroupchatlead", map, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.fail(code, msg);
                }
            }

            @Override
            public void onSuccess(String resp) {
                if (callback != null) {
                    callback.success(null);
                }
            }
        });
    }

    public void nativeCreateGroup(GroupInfo groupInfo, List<GroupMemberInfo> memberInfoList, final IMCallback<String> callback) {
        IMLog.i("nativeCreateGroup", GsonUtil.toJsonString(groupInfo));
        IMLog.i("nativeCreateGroup", GsonUtil.toJsonString(memberInfoList));
        // The signed-in user is always the first member id; entries with an empty user id are left
        // out.
        final List<String> memberIds = new ArrayList<>();
        memberIds.add(MyUserInfo.getInstance().getUserId());
        if (memberInfoList != null) {
            for (GroupMemberInfo memberInfo : memberInfoList) {
                if (!TextUtils.isEmpty(memberInfo.getUserID())) {
                    memberIds.add(memberInfo.getUserID());
                }
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("groupName", groupInfo.getGroupName());
        map.put("remark", groupInfo.getRemark());
        map.put("maxUserNumber", groupInfo.getMaxUserNumber());
        map.put("allowAutoJoin", groupInfo.isAllowAutoJoin());
        map.put("hasOfflineMsg", groupInfo.isHasOfflineMsg());
        map.put("hasHistoryMsg", groupInfo.isHasHistoryMsg());
        map.put("hasACKMsg", groupInfo.isHasACKMsg());
        map.put("memberIds", memberIds);
        //只有一个成员时，该成员作为群主
        final String finalLeadId = memberInfoList != null && memberInfoList.size() == 1 ? memberInfoList.get(0).getUserID() : "";
        HttpClientUtils.post("$1/group", map, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.fail(code, msg);
                }
            }

            @Override
            public void onSuccess(String resp) {
                // Everything after the request, including local caching and conversation creation,
                // runs only when a callback was given.
                if (callback != null) {
                    CreateGroupResp createGroupResp = GsonUtil.jsonToBean(resp, CreateGroupResp.class);
                    // The caller gets the new group id before the local group record and
                    // conversation exist.
                    callback.success(createGroupResp.getGroupId());
                    GroupsBean groupsBean = new GroupsBean();
                    groupsBean.setGroupId(createGroupResp.getGroupId());
                    groupsBean.setGroupName(createGroupResp.getGroupName());
                    groupsBean.setGroupAvatar(createGroupResp.getGroupAvatar());
                    groupsBean.setGroupType(createGroupResp.getGroupType());
                    // An empty userId, rather than null, is what lets insertOrReplaceGroup accept
                    // this record.
                    groupsBean.setUserId("");
                    GroupManager.getInstance().insertOrReplaceGroup(groupsBean);
                    // A local message built from the GroupInfo's tenant user and the member ids
                    // becomes the new conversation's message.
                    MessageBean messageBean = MessageCenter.getInstance().createNotMessage(createGroupResp.getGroupId(), TenantImUserIdMapping.getImUserIdByTenantId(groupInfo.getTenantId()), memberIds);
                    // This key always uses tenant 0, whatever the GroupInfo's tenant is.
                    GroupKey groupKey = new GroupKey(createGroupResp.getGroupId(), MyUserInfo.getInstance().getUserId(), 0);
                    ConversationManager.getInstance().createConversation(groupKey, createGroupResp.getGroupName(), createGroupResp.getGroupAvatar(), createGroupResp.getGroupType(), finalLeadId, false, MessageMapping.getTMessage(messageBean), null);
                }
            }
        });
    }

    public void nativeJoinGroup(final String groupID, String message, final IMCallback callback) {
        Map<String, Object> map = new HashMap<>();
        List<String> memberIds = new ArrayList<>();
        memberIds.add(MyUserInfo.getInstance().getUserId());
        map.put("groupId", groupID);
        map.put("memberIds", memberIds);
        HttpClientUtils.post("$1/group/joingroup", map, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int code, String msg) {
                callback.fail(code, msg);
            }

            @Override
            public void onSuccess(String resp) {
                callback.success(null);
                // Called after the caller has been answered. It fetches the group and creates its
                // conversation with the flag forced to true; with a null message, the channel
                // rules cannot turn the flag off.
                getGroupInfo(groupID, MyUserInfo.getInstance().getUserId(), null, true, null);
            }
        });
    }

    public void nativeSetGroupListener(GroupListener listener) {
    }

    public void nativeGetGroupMemberList(final String groupID, int filter, long nextSeq, final IMCallback callback) {
        HttpClientUtils.get("$1/group/$2/member".replace("$2", groupID), new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String resp) {
                // Every member in the response is mapped to a GroupMemberInfo for groupID and
                // returned together in one result.
                List<GroupMemberBean> groupMemberBeans = GsonUtil.jsonToList(resp, GroupMemberBean.class);
                GroupMemberInfoResult result = new GroupMemberInfoResult();
                List<GroupMemberInfo> memberInfoList = new ArrayList<>();
                for (GroupMemberBean groupMemberBean : groupMemberBeans) {
                    memberInfoList.add(GroupMemberInfoMapping.getTGroupMemberInfo(groupID, groupMemberBean));
                }
                result.setGroupMemberInfoList(memberInfoList);
                if (callback != null) {
                    callback.success(result);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.fail(code, msg);
                }
            }
        });
    }
}
