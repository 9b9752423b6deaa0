/*
 * Keeps one process-wide WebSocket connection to the IM connector and turns each incoming JSON
 * frame into events, listener calls, database writes and conversation updates. Static fields hold
 * the singleton and the connection flags that callers share. getInstance builds the client with
 * auth headers, and connectService or onReconnect start a connection. onOpen, onClose and onError
 * update the flags only when they come from the current singleton. onMessage switches on the
 * frame's "cmd": chat messages are filtered, then either held per group-and-user key or passed
 * through analysisMessage to analysisMessageFinal, which updates the conversation, listeners and
 * database. Read counts are batched in mReadNumMap and flushed by a timer on the main thread.
 */
package com.im.imsdk.socket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.java_websocket.handshake.ServerHandshake;

import com.im.imsdk.common.IMContext;
import com.im.imsdk.bean.message.CustomOperationBean;
import com.im.imsdk.bean.message.MeetingOperationBean;
import com.im.imsdk.bean.message.PerformanceOperationBean;
import com.im.imsdk.bean.message.ReadNumBean;
import com.im.imsdk.bean.message.SystemBean;
import com.im.imsdk.bean.message.SystemCustomizeBean;
import com.im.imsdk.bean.message.SystemCustomizeContentBean;
import com.im.imsdk.bean.message.SystemMessageBean;
import com.im.imsdk.bean.message.TelephoneMessage;
import com.im.imsdk.bean.message.UserChangeBean;
import com.im.imsdk.common.Constants;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.common.MyUserInfo;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.db.GroupMessageDbController;
import com.im.imsdk.entitys.EditMessageBean;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.entitys.RevokeMessageBean;
import com.im.imsdk.enums.SGIMQuickOprType;
import com.im.imsdk.event.CurrentlySpeakingEvent;
import com.im.imsdk.event.CustomContentEvent;
import com.im.imsdk.event.CustomNotificationEvent;
import com.im.imsdk.event.CustomOperationEvent;
import com.im.imsdk.event.CustomerServiceEvent;
import com.im.imsdk.event.ExternalCommunicationPermissionChangeEvent;
import com.im.imsdk.event.GroupCallEndEvent;
import com.im.imsdk.event.GroupCallInEvent;
import com.im.imsdk.event.IMEventManager;
import com.im.imsdk.event.MeetingCallEndEvent;
import com.im.imsdk.event.MeetingCallInEvent;
import com.im.imsdk.event.ReceivedMessageEvent;
import com.im.imsdk.event.SVGAEmojiEvent;
import com.im.imsdk.event.ScheduleChangedEvent;
import com.im.imsdk.event.SystemMessageEvent;
import com.im.imsdk.event.SystemNotificationEvent;
import com.im.imsdk.event.TelephoneC2CCallInEvent;
import com.im.imsdk.event.UserChangeEvent;
import com.im.imsdk.event.WaterMarkEvent;
import com.im.imsdk.greendao.PinnedMessageDbController;
import com.im.imsdk.group.GroupManager;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.mapping.MessageStatusMapping;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.message.ApproveListener;
import com.im.imsdk.message.ApproveNodeMapValueBean;
import com.im.imsdk.message.CustomerServiceMsgElement;
import com.im.imsdk.message.GroupAnnouncementListener;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageCenter;
import com.im.imsdk.message.MessageEditManager;
import com.im.imsdk.message.MessageKey;
import com.im.imsdk.message.MessageRevokeManager;
import com.im.imsdk.message.NotificationBaseElement;
import com.im.imsdk.message.PCOnlineMessageListener;
import com.im.imsdk.message.PinnedMessageBean;
import com.im.imsdk.message.SyncMessageBean;
import com.im.imsdk.service.TimerUtils;
import com.im.imsdk.v1.V2TIMValueCallback;
import com.tencent.bugly.crashreport.BuglyLog;

import java.net.URI;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.FileLogger;

import org.java_websocket.enums.ReadyState;

/**
 * Every listener and callback it calls is reached through the BaseManager singleton, so
 * BaseManager must be set up before frames arrive.
 */
public class IMWebSocketClient extends SSLWebSocketClient {

    /**
     * Messages held back for each "groupId_imUserId" key while that key is in mGroupList. The
     * constructor's listener replays them in arrival order when the key is released. The map is a
     * plain HashMap with no lock.
     */
    private final Map<String, List<MessageBean>> mMessageList = new HashMap<>();
    /**
     * The last message id received for each held key. Each put replaces the earlier id for the
     * key, so one ack per key is sent on release, carrying the newest id.
     */
    private final Map<String, String> ackMap = new HashMap<>();
    /**
     * Keys ("groupId_imUserId") whose messages are being held. The listener adds a key only if it
     * is missing, so it holds no duplicates.
     */
    private final List<String> mGroupList = new ArrayList<>();
    /**
     * Volatile, so the unlocked first check in getInstance sees a fully built client.
     * isCurrentActiveClient also compares against it to drop callbacks from replaced or destroyed
     * clients.
     */
    private static volatile IMWebSocketClient socketClient = null;
    private ConnectCallback mConnectCallback;
    private static final String TAG = "IMWebSocketClient";
    /**
     * The three flags are static, so every instance shares them. isConnecting stops connectService
     * and onReconnect from starting a second attempt. isAvailable is set only in onOpen and is
     * required by sendMsg. isReconnect is set to true only by onReconnect.
     */
    public static boolean isConnecting = false;
    public static boolean isAvailable = false;
    public static boolean isReconnect = false;
    /**
     * The time the singleton was last created. It is used only in log lines.
     */
    private static long time;
    /**
     * The data of the previous cmd 1 frame. It is overwritten by every cmd 1 frame.
     */
    private String lastPong = "";
    /**
     * Maps a read-num key to (read count → message ids). After analysisReadNumMessage, each
     * message id sits under at most one count for its key.
     */
    private final Map<String, Map<Integer, List<Long>>> mReadNumMap = new HashMap<>();
    /**
     * The timer and task are replaced on every startReadNumTask call, which first cancels the old
     * ones.
     */
    private Timer readNumTimer;
    private TimerTask readNumTimerTask;
    /**
     * The flush task posts its work here, so database updates and onReceiveMessageRead run on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Records the message id to ack when the key is released, and replaces any id already stored
     * for the same key. Does nothing when no client exists.
     */
    public static void addAckList(String groupId, String imUserId, String messageID) {
        if (socketClient != null) {
            socketClient.ackMap.put(groupId + "_" + imUserId, messageID);
        }
    }

    /**
     * MessageCenter calls this with del=false to start holding a group's messages and with
     * del=true to release them.
     */
    public interface OnGetOfflineGroupListChangeListener {
        void onChanged(String groupID, String imUserId, boolean del);
    }

    /**
     * Only this constructor registers the hold-and-release listener with MessageCenter. The
     * URI-only constructor below does not, so on such an instance held keys are never released by
     * this class.
     */
    public IMWebSocketClient(URI serverUri, Map<String, String> headers) {
        super(serverUri, headers);

        // With isDel false, the key is added once and later messages for it are held. With isDel
        // true, the key is dropped, every held message is replayed in order, and then the stored
        // id is acked. For example, m1 then m2 held under "g1_u1" are analysed in that order, then
        // ackMessage is called with m2's id.
        OnGetOfflineGroupListChangeListener onGetOfflineGroupListChangeListener = (groupID, imUserId, isDel) -> {
            String key = groupID + "_" + imUserId;
            if (!isDel) {
                if (!mGroupList.contains(key)) {
                    mGroupList.add(key);
                }
            } else {
                mGroupList.remove(key);
                if (mMessageList.containsKey(key)) {
                    List<MessageBean> list = mMessageList.get(key);
                    if (list != null && !list.isEmpty()) {
                        for (MessageBean item : list) {
                            analysisMessage(item);
                        }
                    }
                    mMessageList.remove(key);
                }

                // The ack runs after the replay, so the acked id belongs to a message that has
                // already been processed. The entry is removed so that a later release does not
                // ack it twice.
                if (ackMap.containsKey(key)) {
                    MessageCenter.getInstance().ackMessage(ackMap.get(key), groupID, imUserId, true);
                    ackMap.remove(key);
                }
            }
        };
        MessageCenter.getInstance().setOnGetOfflineGroupListChangeListener(onGetOfflineGroupListChangeListener);
    }

    public IMWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    /**
     * A system message (type 6) whose local custom number is 0, has notice type 2, lists message
     * ids and names the receiver in its user infos first has its attached messages fetched. All
     * other messages go straight to analysisMessageFinal.
     */
    private void analysisMessage(MessageBean bean) {
        if (bean.getMessageType() == 6 && bean.getLocalCustomNumber() == 0) {
            SystemMessageBean systemMessageBean = bean.parseSystemMessageBean();
            if (systemMessageBean != null && systemMessageBean.noticeType == 2 && systemMessageBean.getMessageIds().length > 0 && systemMessageBean.getUserInfos().stream().anyMatch(it -> it.userId.equals(bean.getReceiver()))) {
                // On error, only the system message is dispatched. On success, the conversation is
                // looked up once. If none exists yet, the system message goes first and the
                // attached messages follow. If one exists, the attached messages go first and the
                // system message last. Either way the system message is dispatched exactly once.
                MessageCenter.getInstance().getSystemMessageAttachedMessages(bean, new V2TIMValueCallback<List<MessageBean>>() {

                    @Override
                    public void onError(int i, String s) {
                        IMWebSocketClient.dispatchMessage(IMWebSocketClient.this, bean);
                    }

                    @Override
                    public void onSuccess(List<MessageBean> messageBeans) {
                        Conversation conversation = ConversationManager.getInstance().getConversation(bean.getGroupId(), TenantImUserIdMapping.getTenantIdByImUserId(bean.getReceiver()));
                        if (conversation == null) {
                            IMWebSocketClient.dispatchMessage(IMWebSocketClient.this, bean);
                        }
                        for (int i = 0; i < messageBeans.size(); i++) {
                            IMWebSocketClient.dispatchMessage(IMWebSocketClient.this, messageBeans.get(i));
                        }
                        if (conversation != null) {
                            IMWebSocketClient.dispatchMessage(IMWebSocketClient.this, bean);
                        }
                    }
                });
            } else {
                analysisMessageFinal(bean);
            }
        } else {
            analysisMessageFinal(bean);
        }

    }

    /**
     * The conversation is found by group id and by the tenant mapped from the receiver's IM user
     * id. A null result makes the overload fetch group info to create the conversation.
     */
    private void analysisMessageFinal(MessageBean bean) {
        if (bean == null) {
            return;
        }
        Conversation conversation = ConversationManager.getInstance().getConversation(bean.getGroupId(), TenantImUserIdMapping.getTenantIdByImUserId(bean.getReceiver()));
        analysisMessageFinal(conversation, bean);
    }

    /**
     * Closes and clears the singleton under the class lock. Later onClose or onError calls from
     * that client fail isCurrentActiveClient, so they notify no one. The argument is only logged.
     */
    public static void destroyClient(int cc) {
        synchronized (IMWebSocketClient.class) {
            if (socketClient != null) {
                socketClient.onCloseWebSocket();
            }
            IMLog.i(TAG, " cc  =========  " + cc);
            socketClient = null;
            isAvailable = false;
            isConnecting = false;
        }
    }

    /**
     * Returns without calling the callback when an attempt is already running. Otherwise it stores
     * the callback, which onOpen, onClose and onError call later. A socket that is open or closing
     * is reported as a success at once, without connecting.
     */
    public void connectService(ConnectCallback connectCallback) {
        if (isConnecting) {
            IMLog.e(TAG, " connectService 登录用户后，连接websocket，异常");
            return;
        }

        isReconnect = false;
        isConnecting = true;
        this.mConnectCallback = connectCallback;
        IMLog.e(TAG, " getInstance   connectService  3   " + time);

        // The library's connect() starts its own thread and returns, so the result arrives later
        // through onOpen, onError or onClose. A second connect() on the same instance throws,
        // which the catch turns into onSocketConnectFail.
        if (!isOpen() && !isClosing()) {// 发起连接
            IMLog.e(TAG, "--------------------->>>>>   发起连接");
            try {
                BuglyLog.i(TAG, "connectService");
                connect();
            } catch (Exception e) {
                isConnecting = false;
                IMLog.e(TAG, "connectService:" + e.getMessage());
                connectCallback.onSocketConnectFail();
            }
        } else {
            isConnecting = false;
            connectCallback.onSocketConnectSuccess();
        }
    }

    /**
     * Returns the live list, not a copy, so callers see and change the held keys. With no client,
     * it returns a new empty list, and changes to it are lost.
     */
    public static List<String> getGroupIdList() {
        if (socketClient != null) {
            return socketClient.mGroupList;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Double-checked creation under the class lock. Returns null when connectorDomain is empty or
     * when building the URI or client throws, because the exception is only printed. The token,
     * device id and client type are read once, at creation. New values take effect only after
     * destroyClient and a new getInstance.
     */
    public static IMWebSocketClient getInstance(int from) {
        if (socketClient == null) {
            synchronized (IMWebSocketClient.class) {
                if (socketClient == null) {
                    if (TextUtils.isEmpty(BaseManager.connectorDomain)) {
                        IMLog.e(TAG, "BaseManager.connectorDomain is empty, cannot create WebSocket!");
                        return null;
                    }
                    try {
                        Map<String, String> header = new HashMap<>();
                        header.put("Authorization", "Bearer " + MyUserInfo.getInstance().getToken());
                        header.put("DeviceId", BaseManager.myDeviceId);
                        header.put("ClientType", Constants.CLIENT_TYPE);
                        URI serverUri = new URI(BaseManager.connectorDomain);
                        socketClient = new IMWebSocketClient(serverUri, header);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Set even when creation failed, because it sits outside the try.
                    time = System.currentTimeMillis();
                    IMLog.e(TAG, " getInstance  1    " + time + "    connectorDomain   ");
                }
            }
        }
        return socketClient;
    }

    public static boolean getIsOpen() {
        return socketClient != null && socketClient.isOpen();
    }

    /**
     * An identity check against the singleton. A client that was destroyed or replaced fails it,
     * so its late callbacks change no shared flags.
     */
    private boolean isCurrentActiveClient() {
        return this == socketClient;
    }

    /**
     * Clears both flags. Code 4000 also logs out and calls onLoginAnother on the main thread. Then
     * the stored callback and every registered ConnectListener get onSocketConnectFail. The
     * callback is not cleared, so it is notified again on a later close.
     */
    @Override
    public void onClose(int code, String reason, boolean remote) {
        BuglyLog.i(TAG, "onClose code:" + code + " reason:" + reason + " remote:" + remote);
        if (!isCurrentActiveClient()) {
            IMLog.w(TAG, "onClose() ignored: callback from stale client");
            return;
        }
        IMLog.e(TAG, "onClose()   " + code + "    " + reason + "    " + remote + "______" + time + "   isAvailable:" + isAvailable);
        isConnecting = false;
        isAvailable = false;
        if (code == 4000) {
            IMLog.e(TAG, " getInstance   onClose  2   " + time);
            IMLog.e(TAG, "请重新登录");
            FileLogger.logDebug(TAG, "onLoginAnother: socket: code 4000;  remote:" + remote + ";  reason:" + reason);
            // Logout runs before the listener is told, so the listener runs after the logout call
            // has returned.
            BaseManager.getInstance().logout(null);
            if (BaseManager.getInstance().getSDKListener() != null) {
                IMContext.getInstance().runOnMainThread(() -> BaseManager.getInstance().getSDKListener().onLoginAnother());
            }
        }
        if (mConnectCallback != null) {
            mConnectCallback.onSocketConnectFail();
        }
        for (ConnectListener connectListener : BaseManager.getInstance().getConnectListenerList()) {
            connectListener.onSocketConnectFail();
        }
    }

    /**
     * Exceptions from close() are printed and swallowed, so destroyClient always goes on to clear
     * the singleton and flags.
     */
    private void onCloseWebSocket() {
        try {
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears only isConnecting; isAvailable keeps its value. Only the stored callback is notified,
     * not the registered ConnectListeners.
     */
    @Override
    public void onError(Exception e) {
        BuglyLog.i(TAG, "onError e:" + e.getMessage());
        if (!isCurrentActiveClient()) {
            IMLog.w(TAG, "onError() ignored: callback from stale client");
            return;
        }
        IMLog.e(TAG, "onError:" + e.getMessage());
        e.printStackTrace();
        isConnecting = false;
        if (mConnectCallback != null) {
            mConnectCallback.onSocketConnectFail();
        }
    }

    /**
     * Frames are JSON objects with a "cmd" code, a "data" payload and, for most codes,
     * "extendValue.userid". A cmd that is not an integer string makes Integer.parseInt throw
     * NumberFormatException, which this method does not catch.
     */
    @Override
    public void onMessage(String message) {
        if (!isCurrentActiveClient()) {
            IMLog.w(TAG, "onMessage() ignored: callback from stale client");
            return;
        }
        IMLog.i(TAG, "onMessage()  " + message);
        String imUserId = "";
        int tenantId = 0;
        //监听消息(监听接收)
        int cmd = Integer.parseInt(GsonUtil.getNoteJsonString(message, "cmd"));
        // For every cmd except 4, the local IM user id comes from extendValue.userid, and the
        // tenant id is mapped from it. A frame without that text keeps "" and 0. A parse failure
        // is only logged and keeps the defaults.
        if (cmd != 4) {
            try {
                if (message.contains("extendValue")) {
                    JSONObject obj = new JSONObject(message);
                    JSONObject extendValue = obj.getJSONObject("extendValue");
                    imUserId = extendValue.getString("userid");
                    tenantId = TenantImUserIdMapping.getTenantIdByImUserId(imUserId);
                }
            } catch (Exception e) {
                IMLog.e(TAG, "onMessage:" + e.getMessage());
            }
        }

        // Chat frames are ignored when no message listener is set. They are also skipped when the
        // tenant lookup gives -1.
        if (cmd == 0 && BaseManager.getInstance().getMessageListener() != null) {
            if (tenantId != -1) {
                String data = GsonUtil.getNoteJsonString(message, "data");
                List<MessageBean> messageBeanList = GsonUtil.jsonToList(data, MessageBean.class);
                for (int i = 0; i < messageBeanList.size(); i++) {
                    MessageBean bean = messageBeanList.get(i);
                    if (bean == null) continue;

                    String key = bean.getGroupId() + "_" + imUserId;

                    // The status is converted through MessageStatusMapping before any later check
                    // reads it.
                    bean.setMessageStatus(MessageStatusMapping.getTMessageStatus(bean.getMessageStatus()));
                    if (bean.getExtendValue() != null) {
                        bean.getExtendValue().setReceiver(imUserId);
                    }

                    // 过滤本设备自己发出的消息
                    if (!bean.notFilterFromIdIsSelf() && bean.getFromId().equals(imUserId) && bean.getExtendValue() != null && Objects.equals(bean.getExtendValue().getDeviceid(), BaseManager.myDeviceId)) {
                        // All four conditions must hold for a message to be skipped. For example,
                        // with fromId "u1", frame user "u1" and the extend value's device id equal
                        // to BaseManager.myDeviceId, it is skipped. The same message from another
                        // device is processed.
                        continue;
                    }

                    if (bean.isNotNotificationMessageToMe()) continue;

                    // A copy of the frame's user id, used for the database look-ups in the
                    // system-message branch.
                    String tempImUserId = imUserId;

                    if (bean.getMessageType() == 5) {//正在讲话类型的消息
                        try {
                            JSONObject jsonObject = new JSONObject(bean.getMessage());
                            int messageType = jsonObject.getInt("messageType");
                            String user = bean.getFromId();
                            String groupId = bean.getGroupId();
                            IMEventManager.post(new CurrentlySpeakingEvent(messageType, user, groupId));
                        } catch (JSONException e) {
                            IMLog.e(TAG, "onMessage:" + e.getMessage());
                        }
                    }

                    // Only the two listed operation types post a CustomOperationEvent and skip the
                    // bean. Any other type falls through to normal handling.
                    if (bean.getMessageType() == 47) {
                        CustomOperationBean operationBean = GsonUtil.jsonToBean(bean.getMessage(), CustomOperationBean.class);
                        switch (operationBean.type) {
                            case "MeetingNotificationResponse":
                                MeetingOperationBean meetingOperationBean = GsonUtil.jsonToBean(bean.getMessage(), MeetingOperationBean.class);
                                IMEventManager.post(new CustomOperationEvent(meetingOperationBean));
                                continue;
                            case "perftodocountupdate":
                                PerformanceOperationBean performanceOperationBean = GsonUtil.jsonToBean(bean.getMessage(), PerformanceOperationBean.class);
                                IMEventManager.post(new CustomOperationEvent(performanceOperationBean));
                                continue;
                        }
                    }

                    // Posts the customer-service event and does not skip, so the bean is also
                    // stored and dispatched like other messages.
                    if (bean.getMessageType() == 46) {
                        CustomerServiceMsgElement customerServiceMsgElement = GsonUtil.jsonToBean(bean.getMessage(), CustomerServiceMsgElement.class);
                        IMEventManager.post(new CustomerServiceEvent(bean.groupId, tenantId, customerServiceMsgElement, bean.getMessageId(), null));
                    }
                    //处理审批数
                    if (bean.getMessageType() == 17 || bean.getMessageType() == 42 || bean.getMessageType() == 44) {
                        // Types 17, 42 and 44 tell every ApproveListener that the count changed.
                        // Type 17 then goes on to normal handling.
                        for (ApproveListener item : BaseManager.getInstance().getApproveListenerList()) {
                            item.onApproveCountChanged();
                        }
                    }
                    // Types 42 and 44 are written to the database here and always end at the
                    // `continue`, even after a JSON error. They never reach conversation updates
                    // or onReceiveNewMessage.
                    if (bean.getMessageType() == 42 || bean.getMessageType() == 44) {
                        try {
                            GroupMessageDbController.getInstance().insertOrReplace(bean);

                            String messageJson = bean.getMessage();
                            JSONObject jsonObject = new JSONObject(messageJson);

                            if (bean.getMessageType() == 42) {
                                String recordId = jsonObject.getString("recordId");
                                int recordType = jsonObject.getInt("recordType");
                                if (!TextUtils.isEmpty(recordId)) {
                                    // approveOverMap keeps one record type per record id, so a
                                    // later type 42 for the same record replaces the earlier
                                    // value.
                                    MessageCenter.approveOverMap.put(recordId, recordType);
                                    for (ApproveListener item : BaseManager.getInstance().getApproveListenerList()) {
                                        item.onApprove(recordId, bean.getMessageId());
                                    }
                                }
                            } else if (bean.getMessageType() == 44) {
                                String recordId = jsonObject.getString("recordId");
                                String activityNodeId = jsonObject.getString("activityNodeId");

                                int taged = jsonObject.getInt("taged");
                                if (!TextUtils.isEmpty(recordId)) {
                                    // Entries are appended under "recordId_activityNodeId" with no
                                    // duplicate check. For example, two type 44 messages for
                                    // record "r1" and node "n1" leave a list of two entries.
                                    if (MessageCenter.approveNodeMap.containsKey(recordId + "_" + activityNodeId)) {
                                        MessageCenter.approveNodeMap.get(recordId + "_" + activityNodeId).add(new ApproveNodeMapValueBean(taged, bean.getMessageId()));
                                    } else {
                                        List<ApproveNodeMapValueBean> list = new ArrayList<>();
                                        list.add(new ApproveNodeMapValueBean(taged, bean.getMessageId()));
                                        MessageCenter.approveNodeMap.put(recordId + "_" + activityNodeId, list);
                                    }
                                    for (ApproveListener item : BaseManager.getInstance().getApproveListenerList()) {
                                        item.onApprove(recordId, bean.getMessageId());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            IMLog.e(TAG, "onMessage:" + e.getMessage());
                        }
                        continue;
                    }
                    // Types 19, 34, 33 and 40 post a ScheduleChangedEvent and then go on to normal
                    // handling.
                    if (bean.getMessageType() == 19 || bean.getMessageType() == 34 || bean.getMessageType() == 33 || bean.getMessageType() == 40) {
                        try {
                            String current = bean.getMessage();
                            JSONObject jsonObject = new JSONObject(current);
                            String recordId = jsonObject.getString("recordId");
                            int messageType = bean.getMessageType();
                            IMEventManager.post(new ScheduleChangedEvent(recordId, messageType));
                        } catch (JSONException e) {
                            IMLog.e(TAG, "onMessage:" + e.getMessage());
                        }
                    }
                    if (bean.getMessageType() == 99) {
                        try {
                            JSONObject jsonObject = new JSONObject(bean.getMessage());
                            // customContent is a JSON string nested inside the message JSON, so it
                            // is parsed a second time to read businessID.
                            String customContent = jsonObject.getString("customContent");
                            JSONObject customContentObj = new JSONObject(customContent);
                            String businessID = customContentObj.getString("businessID");
                            switch (businessID) {
                                case "steady_message_emoji":
                                    if (bean.getSelfDestruct() == 0) {//自毁消息不做处理
                                        int index = customContentObj.getInt("index");
                                        String groupID = bean.getGroupId();
                                        IMEventManager.post(new SVGAEmojiEvent(groupID, tenantId, index));
                                    }
                                    break;
                                case "steady_message_voicecall":
                                case "message_videocall":
                                    // optInt gives 0 when "type" is missing, so a missing type
                                    // counts as below 100. Types below 100 post the call event and
                                    // `return` from onMessage, which also skips any beans after
                                    // this one in the frame. For example, type 3 posts and
                                    // returns. Type 104 posts and is handled normally. Type 101
                                    // posts nothing and is handled normally.
                                    int type = customContentObj.optInt("type");
                                    if (type < 100 || type == 104) {
                                        TelephoneMessage telephoneMessage = GsonUtil.jsonToBean(bean.getMessage(), TelephoneMessage.class);
                                        telephoneMessage.fromId = bean.getFromId();
                                        telephoneMessage.receiver = bean.getReceiver();
                                        telephoneMessage.groupId = bean.getGroupId();
                                        IMEventManager.post(new TelephoneC2CCallInEvent(telephoneMessage, tenantId));
                                        if (type < 100) return;
                                    }
                                    break;
                                case "steady_message_friend_list_changed":
                                    // getInt throws when "type" is missing. The catch logs the
                                    // error and the bean is handled normally. Any type other than
                                    // 2 posts the event and then returns from onMessage.
                                    type = customContentObj.getInt("type");
                                    String groupId = bean.getGroupId();
                                    String fromId = bean.getFromId();
                                    IMEventManager.post(new CustomContentEvent(bean, type, groupId, fromId, tenantId));
                                    if (type != 2) return;
                                    break;
                            }
                        } catch (JSONException e) {
                            IMLog.e(TAG, "onMessage:" + e.getMessage());
                        }
                    }
                    if (bean.getMessageType() != 5) {
                        if (bean.getMessageType() == 6) {
                            // A parse result of null ends onMessage. Before the event is posted,
                            // the tenant, time stamp, group id and sender are copied onto the
                            // parsed bean, so subscribers see them.
                            SystemMessageBean messageB = bean.parseSystemMessageBean();
                            if (messageB == null) return;
                            messageB.myTenantId = tenantId;
                            messageB.timeStamp = bean.getTimeStamp();
                            messageB.groupId = bean.getGroupId();
                            messageB.fromId = bean.getFromId();
                            String groupID = bean.getGroupId();
                            IMEventManager.post(new SystemMessageEvent(bean, messageB, groupID, tenantId));

                            // For notice types 3, 19, 20 and 33, an empty user-info list returns.
                            // A list that names the receiver also returns, and type 33 returns
                            // whenever the list is not empty. For example, type 3 with users [u2]
                            // and receiver u1 goes on; with [u1] it returns.
                            if ((messageB.noticeType == 3 || messageB.noticeType == 19 || messageB.noticeType == 20 || messageB.noticeType == 33)) {
                                if (messageB.getUserInfos().isEmpty()) return;

                                boolean toMe = false;
                                for (SystemMessageBean.UserInfoBean item : messageB.getUserInfos()) {
                                    if (item.userId.equals(bean.getReceiver()) || messageB.noticeType == 33) {
                                        toMe = true;
                                        break;
                                    }
                                }
                                if (toMe) return;
                            }

                            // The revoked original is set to status 6 unless its status is 4. A
                            // pinned copy is unpinned and listeners get onMessagePinned(…, false).
                            // The revoke message itself then goes on to dispatch.
                            if (messageB.isRevokeSysMsg(bean.getReceiver())) {//撤回
                                PinnedMessageBean pinnedMessageBean;
                                MessageBean messageBean = GroupMessageDbController.getInstance().searchMessageById(bean.getGroupId(), tempImUserId, messageB.getMessageId());
                                if (messageBean != null && messageBean.getMessageStatus() != 4) {
                                    messageBean.setMessageStatus(6);
                                    GroupMessageDbController.getInstance().insertOrReplace(messageBean);
                                }
                                pinnedMessageBean = PinnedMessageDbController.getInstance().search(messageB.groupId, messageB.getMessageId().toString());
                                if (pinnedMessageBean != null) {
                                    MessageCenter.removePinnedMessageBean(pinnedMessageBean.getGroupId(), pinnedMessageBean.getMessageId());
                                    for (GroupAnnouncementListener groupAnnouncementListener : BaseManager.getInstance().getGroupAnnouncementListenerList()) {
                                        groupAnnouncementListener.onMessagePinned(pinnedMessageBean, false);
                                    }
                                }
                            }

                            if (messageB.noticeType == 32) {
                                // The message is found by the edit id and written back unless its
                                // status is 4. Pinned lookup uses the notice's message id, and a
                                // hit asks listeners to refresh that group's pinned list.
                                MessageBean messageBean = GroupMessageDbController.getInstance().searchMessageById(bean.getGroupId(), tempImUserId, messageB.getEditMsgId());
                                if (messageBean != null && messageBean.getMessageStatus() != 4) {
                                    GroupMessageDbController.getInstance().insertOrReplace(messageBean);
                                }

                                PinnedMessageBean pinnedMessageBean;
                                pinnedMessageBean = PinnedMessageDbController.getInstance().search(messageB.groupId, messageB.getMessageId().toString());
                                if (pinnedMessageBean != null) {
                                    for (GroupAnnouncementListener groupAnnouncementListener : BaseManager.getInstance().getGroupAnnouncementListenerList()) {
                                        groupAnnouncementListener.onMessagePinnedRefresh(pinnedMessageBean.getGroupId());
                                    }
                                }
                            }

                            PinnedMessageBean pinnedMessageBean;
                            // Unpins each listed message that is still pinned, but only when the
                            // receiver is named in the notice's user infos.
                            if (messageB.noticeType == 21) {
                                if (messageB.isUserInfoContains(bean.getReceiver())) {
                                    for (long pinMessageId : messageB.getMessageIds()) {
                                        pinnedMessageBean = PinnedMessageDbController.getInstance().search(messageB.groupId, String.valueOf(pinMessageId));
                                        if (pinnedMessageBean != null) {
                                            MessageCenter.removePinnedMessageBean(pinnedMessageBean.getGroupId(), pinnedMessageBean.getMessageId());
                                            for (GroupAnnouncementListener groupAnnouncementListener : BaseManager.getInstance().getGroupAnnouncementListenerList()) {
                                                groupAnnouncementListener.onMessagePinned(pinnedMessageBean, false);
                                            }
                                        }
                                    }
                                }
                            }
                            // Types 13 and 15 post GroupCallInEvent only for a named receiver, and
                            // type 15 then returns without storing. Type 14 posts
                            // GroupCallEndEvent unless the receiver sent it, and then goes on.
                            switch (messageB.noticeType) {
                                case 13:
                                case 15: {
                                    if (messageB.isUserInfoContains(bean.getReceiver())) {
                                        IMEventManager.post(new GroupCallInEvent(messageB, tenantId));
                                    }
                                    if (messageB.noticeType == 15) {
                                        return;
                                    }
                                    break;
                                }
                                case 14:
                                    messageB.groupId = bean.getGroupId();
                                    if (!Objects.equals(bean.getFromId(), bean.getReceiver())) {
                                        IMEventManager.post(new GroupCallEndEvent(messageB, tenantId));
                                    }
                                    break;
                            }
                            // Types 34, 35 and 36 always return after their optional meeting
                            // event, so they are never stored or dispatched.
                            switch (messageB.noticeType) {
                                case 34:
                                case 36: {
                                    if (messageB.isUserInfoContains(bean.getReceiver())) {
                                        IMEventManager.post(new MeetingCallInEvent(messageB, tenantId));
                                    }
                                    return;
                                }
                                case 35:
                                    messageB.groupId = bean.getGroupId();
                                    if (!Objects.equals(bean.getFromId(), bean.getReceiver())) {
                                        IMEventManager.post(new MeetingCallEndEvent(messageB, tenantId));
                                    }
                                    return;
                            }
                            switch (messageB.noticeType) {
                                // Each listed id is pinned with the current time as ISO-8601 text
                                // at a fixed +08:00 offset. The notice bean is written once per
                                // id, and listeners are told after each one.
                                case 37: {
                                    for (Long id : messageB.getMessageIds()) {
                                        PinnedMessageBean messageBean = new PinnedMessageBean();
                                        messageBean.setGroupId(bean.getGroupId());
                                        messageBean.setMessageId(id);
                                        String date = Instant.ofEpochMilli(System.currentTimeMillis()).atOffset(ZoneOffset.ofHours(8)).toString();
                                        Log.e("TAG", "onMessage pinnedDate: " + date);
                                        messageBean.setPinnedDate(date);
                                        MessageCenter.addPinnedMessageBean(messageBean, tempImUserId);
                                        GroupMessageDbController.getInstance().insertOrReplace(bean);
                                        for (GroupAnnouncementListener groupAnnouncementListener : BaseManager.getInstance().getGroupAnnouncementListenerList()) {
                                            groupAnnouncementListener.onMessagePinned(messageBean, true);
                                        }
                                    }
                                }
                                break;
                                // Each listed id is unpinned. The pinned date is set only on the
                                // object passed to listeners.
                                case 38: {
                                    for (Long id : messageB.getMessageIds()) {
                                        PinnedMessageBean messageBean = new PinnedMessageBean();
                                        messageBean.setGroupId(bean.getGroupId());
                                        messageBean.setMessageId(id);
                                        messageBean.setPinnedDate(Instant.ofEpochMilli(System.currentTimeMillis()).atOffset(ZoneOffset.ofHours(8)).toString());
                                        MessageCenter.removePinnedMessageBean(messageBean.getGroupId(), messageBean.getMessageId());
                                        for (GroupAnnouncementListener groupAnnouncementListener : BaseManager.getInstance().getGroupAnnouncementListenerList()) {
                                            groupAnnouncementListener.onMessagePinned(messageBean, false);
                                        }
                                    }
                                }
                                break;
                                case 41:
                                    SystemMessageBean.SystemMessageContentBean systemMessageContentBean = messageB.getSystemMessageContentBean();
                                    if (systemMessageContentBean != null) {
                                        String myImUserId = TenantImUserIdMapping.getImUserIdByTenantId(messageB.myTenantId);
                                        // The self-destruct deadline is readTime +
                                        // messageSelfDestruct × 1000. The 1000L keeps the product
                                        // in long arithmetic. For example, readTime 1,000,000 and
                                        // 30 give 1,030,000.
                                        GroupMessageDbController.getInstance().updateMessageCustomLong2(messageB.groupId, myImUserId, systemMessageContentBean.messageId, systemMessageContentBean.readTime + systemMessageContentBean.messageSelfDestruct * 1000L);
                                        BaseManager.getInstance().getMessageListener().onReceiveMessageSelfDestructStart(messageB.groupId, myImUserId, systemMessageContentBean.messageId, systemMessageContentBean.readTime + systemMessageContentBean.messageSelfDestruct * 1000L);
                                    }
                                    break;
                            }
                        }
                        // While the group and receiver are held, the bean is queued and its id is
                        // kept for the ack. Otherwise it is analysed at once. Only beans that are
                        // not type 5 reach this point.
                        if (mGroupList.contains(bean.getGroupId() + "_" + bean.getReceiver())) {

                            List<MessageBean> list = mMessageList.computeIfAbsent(key, k -> new ArrayList<>());
                            list.add(bean);
                            ackMap.put(key, bean.getMessageId() + "");
                        } else {
                            analysisMessage(bean);
                        }
                    }
                }
            }
        } else if (cmd == 2) {
            // 计算消息读取数的消息
            if (BaseManager.getInstance().getMessageListener() != null && tenantId != 0) {
                // Needs a message listener and a non-zero tenant id, which in practice means a
                // frame whose extendValue.userid maps to a tenant. The bean gets the frame's user
                // id before batching.
                ReadNumBean readNumBean = GsonUtil.jsonToBean(GsonUtil.getNoteJsonString(message, "data"), ReadNumBean.class);
                readNumBean.setMyImUserId(imUserId);
                analysisReadNumMessage(readNumBean);
            }
        } else if (cmd == 3) {//系统通知消息
            SystemBean systemBean = GsonUtil.jsonToBean(GsonUtil.getNoteJsonString(message, "data"), SystemBean.class);
            IMEventManager.post(new SystemNotificationEvent(systemBean));
            if (systemBean.getMessageType() == 0) {//异地登录通知
                //表示其他平台登录
                if (TextUtils.isEmpty(systemBean.getContent()) || systemBean.getContent().toLowerCase().contains(BaseManager.myDeviceId.toLowerCase())) {
                    // Types 0 and 5 act only when the content is empty or contains this device id,
                    // compared case-insensitively. Both log out first. Type 0 then calls
                    // onLoginAnother and type 5 calls onKickedOffline, each on the main thread.
                    BaseManager.getInstance().logout(null);
                    if (BaseManager.getInstance().getSDKListener() != null) {
                        FileLogger.logDebug(TAG, "onLoginAnother:" + GsonUtil.toJsonString(message));
                        IMContext.getInstance().runOnMainThread(() -> BaseManager.getInstance().getSDKListener().onLoginAnother());
                    }
                }
            } else if (systemBean.getMessageType() == 5) {
                if (TextUtils.isEmpty(systemBean.getContent()) || systemBean.getContent().toLowerCase().contains(BaseManager.myDeviceId.toLowerCase())) {
                    FileLogger.logDebug(TAG, "onKickedOffline:" + GsonUtil.toJsonString(message));
                    BaseManager.getInstance().logout(null);
                    if (BaseManager.getInstance().getSDKListener() != null) {
                        IMContext.getInstance().runOnMainThread(() -> BaseManager.getInstance().getSDKListener().onKickedOffline());
                    }
                }
            } else if (systemBean.getMessageType() == 1) {// 用户信息变更通知
                // For type 1, the notice content is itself JSON and is parsed into the bean for
                // UserChangeEvent.
                UserChangeBean userChangeBean = GsonUtil.jsonToBean(systemBean.getContent(), UserChangeBean.class);
                IMEventManager.post(new UserChangeEvent(userChangeBean));
            } else if (systemBean.getMessageType() == 4) {
                SystemCustomizeBean systemCustomizeBean = GsonUtil.jsonToBean(systemBean.getContent(), SystemCustomizeBean.class);
                if (systemCustomizeBean != null) {
                    // Only customize types 3, 4, 6, 7, 8 and 10 post events. Other types, and a
                    // content that parses to null, are ignored.
                    if (systemCustomizeBean.getType() == 3) {
                        IMEventManager.post(new WaterMarkEvent());
                    } else if (systemCustomizeBean.getType() == 4) {
                        IMEventManager.post(new ExternalCommunicationPermissionChangeEvent());
                    } else if (systemCustomizeBean.getType() == 6 || systemCustomizeBean.getType() == 7 || systemCustomizeBean.getType() == 8) {
                        SystemCustomizeContentBean systemCustomizeContentBean = GsonUtil.jsonToBean(systemCustomizeBean.getContent(), SystemCustomizeContentBean.class);
                        int type = systemCustomizeBean.getType();
                        IMEventManager.post(new CustomNotificationEvent(type, systemCustomizeContentBean));
                    } else if (systemCustomizeBean.getType() == 10) {
                        SystemCustomizeContentBean systemCustomizeContentBean = GsonUtil.jsonToBean(systemCustomizeBean.getContent(), SystemCustomizeContentBean.class);
                        int type = systemCustomizeBean.getType();
                        IMEventManager.post(new CustomNotificationEvent(type, systemCustomizeContentBean));
                    }
                }
            }
        } else if (cmd == 4) {   //同步消息
            // A sync message is forwarded only when it parses, when MessageCenter does not report
            // it as an answer it was waiting for, and when its serial number does not contain this
            // device id.
            if (BaseManager.getInstance().getSyncMessageListener() != null) {
                String data = GsonUtil.getNoteJsonString(message, "data");
                SyncMessageBean syncMessageBean = GsonUtil.jsonToBeanExcludeFieldsWithoutExposeAnnotation(data, SyncMessageBean.class);
                if (syncMessageBean != null && !MessageCenter.getInstance().isAnswerSyncMessageAndRemove(syncMessageBean) && !syncMessageBean.getSerialNumber().contains(BaseManager.myDeviceId)) {
                    BaseManager.getInstance().getSyncMessageListener().onSyncMessageReceived(syncMessageBean);
                }
            }
        } else if (cmd == 1) {
            String data = GsonUtil.getNoteJsonString(message, "data");
            // othersPlatformOnline is true exactly when the data text contains the substring "02".
            // lastPong is replaced on every cmd 1 frame.
            BaseManager.othersPlatformOnline = data.contains("02");
            boolean change = false;
            if (data.contains("02")) {
                change = !data.equals(lastPong);
            }
            lastPong = data;
        } else if (cmd == 5) {// 在线PC端上限通知消息
            if (!BaseManager.getInstance().getPCOnlineMessageListenerList().isEmpty()) {
                try {
                    String data = GsonUtil.getNoteJsonString(message, "data");
                    // Each key of the data object is mapped to its int value, and the same map
                    // goes to every listener. For example, {"a":2} becomes {a=2}. A value that is
                    // not an int throws JSONException, which is logged, and no listener is called.
                    Map<String, Integer> onlineMap = new HashMap<>();
                    JSONObject jsonObject = new JSONObject(data);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        onlineMap.put(key, jsonObject.getInt(key));
                    }
                    for (PCOnlineMessageListener listener : BaseManager.getInstance().getPCOnlineMessageListenerList()) {
                        listener.onPCOnlineMessageReceived(onlineMap);
                    }
                } catch (JSONException e) {
                    IMLog.e(TAG, "onMessage:" + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        // The base class handles the handshake before the stale-client check.
        super.onOpen(serverHandshake);
        BuglyLog.i(TAG, "onOpen");
        if (!isCurrentActiveClient()) {
            IMLog.e(TAG, "onOpen() ignored: socketClient destroyed or replaced");
            return;
        }
        IMLog.i(TAG, "onOpen()  服务器连接成功" + "   6   " + time + "  getHttpStatus:" + serverHandshake.getHttpStatus());
        // Sets isAvailable, clears isConnecting and starts the TimerUtils timer, then notifies the
        // stored callback and every ConnectListener.
        isAvailable = true;
        isConnecting = false;
        startTimerService();
        if (mConnectCallback != null) {
            mConnectCallback.onSocketConnectSuccess();
        }
        for (ConnectListener connectListener : BaseManager.getInstance().getConnectListenerList()) {
            connectListener.onSocketConnectSuccess();
        }
    }

    /**
     * Returns the live map as a raw type. Code that reads or changes it should hold the
     * IMWebSocketClient class lock, as analysisReadNumMessage and the flush task do.
     */
    public static Map getReadNumMap(IMWebSocketClient webSocketClient) {
        return webSocketClient.mReadNumMap;
    }

    /**
     * Under the class lock, does nothing while a connection is available or being made. With a
     * client, it sets both flags, clears them and returns if the socket is already open or the
     * domain is empty, and otherwise connects on a new thread. With no client, it creates one and
     * calls itself once more. The lock is reentrant, so that call does not block.
     */
    public static void onReconnect(int in) {
        synchronized (IMWebSocketClient.class) {
            if (isAvailable || isConnecting) {
                return;
            }
            if (socketClient != null) {
                isReconnect = true;
                isConnecting = true;
                IMLog.i(TAG, "TAG onReconnect==================   " + in);
                if (socketClient.isOpen()) {
                    isReconnect = false;
                    isConnecting = false;
                    return;
                }
                IMLog.i(TAG, "TAG  onReconnect   " + socketClient.getReadyState());
                if (TextUtils.isEmpty(BaseManager.connectorDomain)) {
                    isReconnect = false;
                    isConnecting = false;
                    return;
                }
                // The thread runs after the lock is released and reads the singleton again on
                // every call, so it acts on whichever client is current by then. If the state is
                // OPEN at that point, nothing happens and the flags stay set until a callback
                // clears them.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (IMWebSocketClient.getSocketClient() != null) {
                            // A client that has never connected uses connect(). A closing or
                            // closed one uses the library's reconnect(), because connect() cannot
                            // be called twice on the same instance. Both reuse the headers built
                            // when the client was created.
                            if (IMWebSocketClient.getSocketClient().getReadyState().equals(ReadyState.NOT_YET_CONNECTED)) {
                                try {
                                    IMWebSocketClient.getSocketClient().connect();
                                } catch (Exception e) {
                                    isReconnect = false;
                                    isConnecting = false;
                                    e.printStackTrace();
                                    IMLog.e(TAG, e.getMessage());
                                }
                            } else if (IMWebSocketClient.getSocketClient().getReadyState().equals(ReadyState.CLOSING) || IMWebSocketClient.getSocketClient().getReadyState().equals(ReadyState.CLOSED)) {
                                try {
                                    IMWebSocketClient.getSocketClient().reconnect();
                                } catch (Exception e) {
                                    isReconnect = false;
                                    isConnecting = false;
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }).start();
            } else {
                if (getInstance(in) != null) {
                    onReconnect(3);
                }
            }
        }
    }

    /**
     * Accessors the flush task uses to reach this instance's timer, task, handler and map.
     */
    public static Timer getReadNumTimer(IMWebSocketClient webSocketClient) {
        return webSocketClient.readNumTimer;
    }

    public static TimerTask getReadNumTimerTask(IMWebSocketClient webSocketClient) {
        return webSocketClient.readNumTimerTask;
    }

    public static Handler getMainHandler(IMWebSocketClient webSocketClient) {
        return webSocketClient.mainHandler;
    }

    /**
     * After this call, open, close and error no longer reach the old callback. Registered
     * ConnectListeners are still notified.
     */
    public static void removeConnectCallback() {
        if (socketClient != null) {
            socketClient.mConnectCallback = null;
        }
    }

    /**
     * Goes straight to analysisMessageFinal, skipping the attached-message fetch in
     * analysisMessage. The anonymous callbacks there use it.
     */
    public static void dispatchMessage(IMWebSocketClient socketClient, MessageBean message) {
        socketClient.analysisMessageFinal(message);
    }

    /**
     * A message is dropped silently unless a client exists, isAvailable is set and the socket is
     * open. Send failures are only logged, and nothing is queued for resending.
     */
    public static void sendMsg(String message) {
        if (socketClient != null && isAvailable && socketClient.isOpen()) {
            try {
                IMLog.i(TAG, "发送消息：" + message);
                socketClient.send(message);
            } catch (Exception e) {
                IMLog.e(TAG, "发送消息失败！" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the new unread total for the conversation. Exit-group messages give 0. Own messages
     * outside group type 8, and no-show messages, leave the count unchanged. Otherwise the count
     * rises by 1, minus 1 for type 6, minus 1 for a type 0 message in group type 6 whose consult
     * user is not the receiver.
     */
    private long setUnReadCount(Conversation conversation, MessageBean bean, Message message) {
        if (bean.isExitGroupMessage()) {
            return 0;
        }
        // 自己发送的消息不算在未读数
        if (((conversation.getGroupType() != 8) && (bean.isSelf())) || bean.isNoShowMsg(conversation.getGroupType())) {
            return conversation.getUnreadMessageCount();
        }
        // For example, with 4 unread, an incoming type 0 gives 5 and a type 6 system message gives
        // 4. A group type 6 text with consult user "x" and receiver "y" also gives 4.
        long unReadCount = conversation.getUnreadMessageCount() + 1;
        if (bean.getMessageType() == 6) {
            unReadCount = unReadCount - 1;
        }
        if ((conversation.getGroupType() == 6) && (bean.messageType == 0 && bean.getExtendValue() != null && bean.getExtendValue().getConsultIMUserId() != null && !bean.getExtendValue().getConsultIMUserId().equals(bean.getReceiver()))) {
            unReadCount = unReadCount - 1;
        }
        return unReadCount;
    }

    /**
     * The revoke and edit notices first update their target messages. Then the message is mapped,
     * the reply count and invite id are worked out, and the conversation is updated or created.
     * After that the new-message and revoke listeners are called, the message is written to the
     * database, and a ReceivedMessageEvent is posted. The conversation may be null.
     */
    private void analysisMessageFinal(Conversation conversation, MessageBean messageBean) {
        List<MessageKey> revokedMessageKeyList = new ArrayList<>();
        List<Message> list = new ArrayList<>();
        if (messageBean.isRevokeSysMsg()) {//撤回
            MessageBean revokedMessageBean = GroupMessageDbController.getInstance().searchMessageById(messageBean.getGroupId(), messageBean.getReceiver(), messageBean.getRevokeMsgId());
            // With no conversation and a target that is missing or has status 4, the revoke is
            // dropped with no database write or listener call.
            if (conversation == null && (revokedMessageBean == null || revokedMessageBean.getMessageStatus() == 4)) {
                return;
            }
            if (revokedMessageBean != null) {
                Message messageTemp = MessageMapping.getTMessage(revokedMessageBean);
                // When the target's first element is a notification with a non-empty receiver list
                // that does not contain this receiver, only the revoke message is stored and
                // processing stops.
                if (!messageTemp.getMessageBaseElements().isEmpty() && messageTemp.getMessageBaseElements().get(0) instanceof NotificationBaseElement) {
                    NotificationBaseElement notificationBaseElement = (NotificationBaseElement) messageTemp.getMessageBaseElements().get(0);
                    List<String> receiverList = notificationBaseElement.receiverList;
                    if (!receiverList.isEmpty() && !receiverList.contains(messageBean.getReceiver())) {
                        GroupMessageDbController.getInstance().insertOrReplace(messageBean);
                        return;
                    }
                }
            }
            // Builds the key given to onReceiveMessageRevoked from the sender's nickname and face
            // URL in the notice's extend value.
            SystemMessageBean systemMessageBean = messageBean.parseSystemMessageBean();
            if (systemMessageBean != null) {
                MessageKey messageKey = new MessageKey();
                messageKey.setGroupID(messageBean.getGroupId());
                messageKey.setReceiverUserID(messageBean.getReceiver());
                messageKey.setNikeName(systemMessageBean.extendValue.nikeName);
                messageKey.setFaceUrl(systemMessageBean.extendValue.faceUrl);
                String msgID = systemMessageBean.getMessageId().toString();
                messageKey.setMessageID(msgID);
                messageKey.setServerTime(messageBean.getTimeStamp());
                revokedMessageKeyList.add(messageKey);
            }
        }
        if (messageBean.isEditSysMsg()) {
            MessageBean editedMessageBean = GroupMessageDbController.getInstance().searchMessageById(messageBean.getGroupId(), messageBean.getReceiver(), messageBean.getEditMsgId());
            // Uses the same early exits as the revoke branch, but for the edited target.
            if (conversation == null && (editedMessageBean == null || editedMessageBean.getMessageStatus() == 4)) {
                return;
            }
            if (editedMessageBean != null) {
                Message messageTemp = MessageMapping.getTMessage(editedMessageBean);
                if (!messageTemp.getMessageBaseElements().isEmpty() && messageTemp.getMessageBaseElements().get(0) instanceof NotificationBaseElement) {
                    NotificationBaseElement notificationBaseElement = (NotificationBaseElement) messageTemp.getMessageBaseElements().get(0);
                    List<String> receiverList = notificationBaseElement.receiverList;
                    if (!receiverList.isEmpty() && !receiverList.contains(messageBean.getReceiver())) {
                        GroupMessageDbController.getInstance().insertOrReplace(messageBean);
                        return;
                    }
                }
            }
            // The edit is recorded in MessageEditManager. With new content, the target takes the
            // new type and text, the edit's id and status 2. With no content, it is blanked with
            // status 4. Either way it is saved and sent to onReceiveMessageEdited, and the edit
            // notice then goes on as a new message.
            EditMessageBean systemMessageBean = messageBean.toEditMessageBean();
            MessageEditManager.getInstance().setEditMessageBean(systemMessageBean);
            if (editedMessageBean != null) {
                if (systemMessageBean.getMessageContentBean() != null) {
                    editedMessageBean.setMessageType(systemMessageBean.getMessageContentBean().getMessageType());
                    editedMessageBean.setMessage(systemMessageBean.getMessageContentBean().getMessage());
                    editedMessageBean.setEditActMessageId(systemMessageBean.getMessageId());
                    editedMessageBean.setMessageStatus(2);
                    GroupMessageDbController.getInstance().insertOrReplace(editedMessageBean);
                    Message messageTemp = MessageMapping.getTMessage(editedMessageBean);
                    if (messageTemp != null) {
                        List<Message> messageList = new ArrayList<>();
                        messageList.add(messageTemp);
                        BaseManager.getInstance().getMessageListener().onReceiveMessageEdited(messageList);
                    }
                } else {
                    editedMessageBean.setMessage("");
                    editedMessageBean.setMessageStatus(4);
                    GroupMessageDbController.getInstance().insertOrReplace(editedMessageBean);
                    Message messageTemp = MessageMapping.getTMessage(editedMessageBean);
                    if (messageTemp != null) {
                        List<Message> messageList = new ArrayList<>();
                        messageList.add(messageTemp);
                        BaseManager.getInstance().getMessageListener().onReceiveMessageEdited(messageList);
                    }
                }
            }
        }
        // The list holds exactly this one message, so list.get(list.size() - 1) below is always
        // it.
        Message message = MessageMapping.getTMessage(messageBean);
        list.add(message);
        long unReadCount = 0;
        int count = 0;
        long inviteJoinMessageId = 0;
        // With no conversation, the reply count and invite id start at 0.
        if (conversation != null) {
            count = conversation.getExpressionReplyCount();
            inviteJoinMessageId = conversation.getInviteJoinMessageId();
        }

        // Returns before any listener or database write when the notice does not parse. It also
        // returns for notice types 1 and 3 that the receiver sent. Notice type 23 to a leader or
        // manager records this message's id as the invite id.
        if (messageBean.getMessageType() == 6) { // 系统消息
            SystemMessageBean systemMessageBean = messageBean.parseSystemMessageBean();
            if (systemMessageBean == null) return;
            if ((systemMessageBean.noticeType == 1 || systemMessageBean.noticeType == 3) && messageBean.getReceiver().equals(messageBean.getFromId())) {
                return;
            }
            if (systemMessageBean.noticeType == 23 && systemMessageBean.isLeaderOrManager(messageBean.getReceiver())) {
                inviteJoinMessageId = messageBean.getMessageId();
            }
        }

        // Adjusts the reply count only when someone else replies to a message the receiver sent.
        // Revoke lowers it but never below 0, None adds 1, and Replace sets 0 to 1. For example,
        // from 2 these give 1, 3 and 2. The server's integer is compared with enum ordinals, so
        // the enum order must match. Other values, and JSON errors, leave it unchanged.
        if (messageBean.getMessageType() == 9 && (!Objects.equals(messageBean.getFromId(), messageBean.getReceiver()))) { // 表情评论消息，快捷表情回复数量
            try {
                JSONObject quickReplyJson = new JSONObject(messageBean.getMessage());
                String transponder = quickReplyJson.getString("quoteMsgSender");
                int quickOprType = quickReplyJson.getInt("isRevokeQuickReply");
                if (transponder.equals(messageBean.getReceiver())) {
                    if (quickOprType == SGIMQuickOprType.SGIMQuickOprTypeRevoke.ordinal()) {
                        if (count > 0) count--;
                    } else if (quickOprType == SGIMQuickOprType.SGIMQuickOprTypeNone.ordinal()) {
                        count++;
                    } else if (quickOprType == SGIMQuickOprType.SGIMQuickOprTypeReplace.ordinal()) {
                        if (count == 0) count = 1;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (conversation == null) {
            AtomicLong al = new AtomicLong(unReadCount);
            int finalCount = count;
            long finalInviteJoinMessageId = inviteJoinMessageId;
            // Lambdas need effectively final values, so the count and invite id are copied and the
            // unread total is held in an AtomicLong that the callback fills.
            GroupManager.getInstance().getGroupInfo(message.getGroupID(), messageBean.getReceiver(), message, true, c -> {
                // A new conversation starts with unread 1 if the message counts, otherwise 0; a
                // message that came while its info was fetched has counted already. The count is
                // read and written under the conversation's lock, as a later message's is.
                synchronized (c) {
                    al.set(c.getUnreadMessageCount());
                    if (!((c.getGroupType() != 8) && (messageBean.isSelf())) && !messageBean.isNoShowMsg(c.getGroupType())) {
                        al.incrementAndGet();
                    }
                    updateConversation(c, list.get(list.size() - 1), finalCount, finalInviteJoinMessageId, messageBean, al.get());
                }
            });
        } else {
            // The first message's listener may count on the main thread meanwhile: read and write
            // the count as one step.
            synchronized (conversation) {
                // setUnReadCount reads the current count inside the same lock in which
                // updateConversation writes the new one.
                updateConversation(conversation, list.get(list.size() - 1), count, inviteJoinMessageId, messageBean, setUnReadCount(conversation, messageBean, message));
            }
        }
        BaseManager.getInstance().getMessageListener().onReceiveNewMessage(list);

        // The list has at most one key, added by the revoke branch. Each key becomes a
        // RevokeMessageBean for MessageRevokeManager before the listener is told.
        if (!revokedMessageKeyList.isEmpty()) {
            List<RevokeMessageBean> revokeMessageBeanList = new ArrayList<>();
            for (MessageKey messageKey : revokedMessageKeyList) {
                RevokeMessageBean revokeMessageBean = new RevokeMessageBean();
                revokeMessageBean.setGroupId(messageKey.getGroupID());
                revokeMessageBean.setMessageId(messageKey.getMessageID());
                revokeMessageBean.setRevokeTime(messageKey.getTimeStamp());
                revokeMessageBeanList.add(revokeMessageBean);
            }
            if (!revokeMessageBeanList.isEmpty()) {
                MessageRevokeManager.getInstance().setRevokeMessageBeanList(revokeMessageBeanList);
            }
            BaseManager.getInstance().getMessageListener().onReceiveMessageRevoked(revokedMessageKeyList);
        }

        // 写入db数据
        GroupMessageDbController.getInstance().insertOrReplace(messageBean);
        // Posted last, after the database write, so subscribers can read the stored message.
        IMEventManager.post(new ReceivedMessageEvent(messageBean));
    }

    /**
     * Adjusts the unread total for system messages before handing everything to
     * ConversationManager. Notice type 0 that the receiver sent sets it to 0. Type 23 to a
     * non-leader subtracts 1 when positive, for example 3 becomes 2. Type 20 in group type 7
     * leaves the conversation untouched. Type 32 that edits the last message rewrites that
     * message's text and type.
     */
    private void updateConversation(Conversation conversation, Message message, int expressionReplyCount, long inviteJoinMessageId, MessageBean messageBean, long unReadCount) {
        if ((messageBean.getMessageType() == 6)) {
            SystemMessageBean systemMessageBean = messageBean.parseSystemMessageBean();
            if (systemMessageBean == null) return;
            if (systemMessageBean.noticeType == 0 && messageBean.getReceiver().equals(messageBean.getFromId())) {
                unReadCount = 0;
            }
            if (systemMessageBean.noticeType == 23) {
                if (!systemMessageBean.isLeaderOrManager(messageBean.getReceiver()) && unReadCount > 0) {
                    unReadCount = unReadCount - 1;
                }
            }
            if (systemMessageBean.noticeType == 20 && conversation.getGroupType() == 7) {
                return;
            }
            if (systemMessageBean.noticeType == 32) {
                if (conversation != null && conversation.getLastMessage() != null) {
                    try {
                        EditMessageBean editMessageBean = GsonUtil.jsonToBean(messageBean.getMessage(), EditMessageBean.class);
                        // The edit's message id is compared as text with the last message's id.
                        // Any parse or mapping error is logged, and the conversation is still
                        // updated below.
                        if (String.valueOf(editMessageBean.getMessageId()).equals(conversation.getLastMessage().getMsgID())) {
                            MessageBean lastMessageBean = MessageMapping.getSMessage(conversation.getLastMessage());
                            if (lastMessageBean != null) {
                                lastMessageBean.setMessage(editMessageBean.getMessageContentBean().getMessage());
                                lastMessageBean.setMessageType(editMessageBean.getMessageContentBean().getMessageType());
                                conversation.setLastMessage(MessageMapping.getTMessage(lastMessageBean));
                            }
                        }
                    } catch (Exception e) {
                        IMLog.e(TAG, "updateConversation:" + e.getMessage());
                    }
                }
            }
        }

        ConversationManager.getInstance().updateLocalConversation(conversation, message, unReadCount, expressionReplyCount, inviteJoinMessageId);
    }

    /**
     * Both methods delegate to the TimerUtils singleton. onOpen calls start, and stop is not
     * called in this class.
     */
    public static void startTimerService() {
        TimerUtils.getInstance().startTimer();
    }

    public static void stopTimerService() {
        TimerUtils.getInstance().stopTimer();
    }

    /**
     * Groups whose command 2 is to be sent again after a reconnect, with their receiver ids.
     */
    private static final Map<String, List<String>> noticeTypeMap = new ConcurrentHashMap<>();

    /**
     * Returns the live concurrent map, so changes made by any caller are seen by all others.
     */
    public static Map<String, List<String>> getNoticeTypeMap() {
        return noticeTypeMap;
    }

    /**
     * Unlike getInstance, never creates a client and may return null.
     */
    public static IMWebSocketClient getSocketClient() {
        return socketClient;
    }

    /**
     * Under the class lock, moves the message id into its new read-count bucket for its key and
     * drops buckets that become empty. Only the first entry into an empty map starts the flush
     * timer. For example, {2:[10,11]} with id 10 at count 3 becomes {2:[11],3:[10]}, and then id
     * 11 at count 3 gives {3:[10,11]}.
     */
    public void analysisReadNumMessage(ReadNumBean readNumBean) {
        synchronized (IMWebSocketClient.class) {
            if (mReadNumMap.isEmpty()) {
                Map<Integer, List<Long>> readNumLongListMap = new HashMap<>();
                List<Long> messageIdList = new ArrayList<>();
                messageIdList.add(readNumBean.getMessageId());
                readNumLongListMap.put(readNumBean.getReadNum(), messageIdList);
                mReadNumMap.put(readNumBean.getReadNumKey(), readNumLongListMap);
                startReadNumTask();
            } else {
                if (mReadNumMap.containsKey(readNumBean.getReadNumKey())) {
                    for (Map.Entry<Integer, List<Long>> entry : mReadNumMap.get(readNumBean.getReadNumKey()).entrySet()) {
                        if (entry.getValue().contains(readNumBean.getMessageId())) {
                            Integer readNum = entry.getKey();
                            entry.getValue().remove(readNumBean.getMessageId());
                            if (entry.getValue().isEmpty()) {
                                mReadNumMap.get(readNumBean.getReadNumKey()).remove(readNum);
                            }
                            // An id sits in at most one bucket. Breaking right after the removal
                            // also ends the loop over entrySet before the map is iterated again
                            // after being changed.
                            break;
                        }
                    }
                    // Creates the bucket for the new count if it is missing, then appends the id.
                    mReadNumMap.get(readNumBean.getReadNumKey()).computeIfAbsent(readNumBean.getReadNum(), k -> new ArrayList<>());
                    mReadNumMap.get(readNumBean.getReadNumKey()).get(readNumBean.getReadNum()).add(readNumBean.getMessageId());
                } else {
                    Map<Integer, List<Long>> readNumLongListMap = new HashMap<>();
                    List<Long> messageIdList = new ArrayList<>();
                    messageIdList.add(readNumBean.getMessageId());
                    readNumLongListMap.put(readNumBean.getReadNum(), messageIdList);
                    mReadNumMap.put(readNumBean.getReadNumKey(), readNumLongListMap);
                }
            }
        }
    }

    /**
     * Cancels any earlier timer and task, then schedules a fresh pair. The first run is 500 ms
     * after scheduling, then every 1000 ms on the timer's thread, and each run posts its work to
     * the main thread.
     */
    private void startReadNumTask() {
        if (readNumTimerTask != null) {
            readNumTimerTask.cancel();
        }
        if (readNumTimer != null) {
            readNumTimer.cancel();
        }

        readNumTimer = new Timer();
        readNumTimerTask = new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(() -> {
                    synchronized (IMWebSocketClient.class) {
                    // An empty map cancels the task and timer. The next read count that arrives
                    // into the empty map starts them again through analysisReadNumMessage.
                    if (mReadNumMap.isEmpty()) {
                        if (getReadNumTimerTask(IMWebSocketClient.this) != null) {
                            getReadNumTimerTask(IMWebSocketClient.this).cancel();
                        }
                        if (getReadNumTimer(IMWebSocketClient.this) != null) {
                            getReadNumTimer(IMWebSocketClient.this).cancel();
                        }
                    } else {
                        synchronized (IMWebSocketClient.class) {
                            Iterator<String> iterator = getReadNumMap(IMWebSocketClient.this).keySet().iterator();
                            // Each tick flushes only one key, the first in HashMap iteration
                            // order. For example, three pending keys are flushed over three ticks,
                            // and the fourth tick finds the map empty and stops.
                            if (iterator.hasNext()) {
                                String key = iterator.next();

                                // Takes the text before the first underscore as the group id and
                                // the text after it, up to any next underscore, as the IM user id.
                                String entryGroupId = key.split("_")[0];
                                String entryImUserId = key.split("_")[1];
                                Map<Integer, List<Long>> readNumList = (Map<Integer, List<Long>>) getReadNumMap(IMWebSocketClient.this).get(key);

                                // The database is updated before the listener is told. The entry
                                // is removed only after both calls return.
                                GroupMessageDbController.getInstance().updateReadNum(entryGroupId, entryImUserId, readNumList);
                                BaseManager.getInstance().getMessageListener().onReceiveMessageRead(entryGroupId, entryImUserId, readNumList);
                                iterator.remove();
                            }
                        }
                    }
                    }
                });
            }
        };

        readNumTimer.schedule(readNumTimerTask, 500, 1000);
    }
}
