/*
 * Holds the signed-in IM session as one eagerly built instance, plus static fields the SDK reads:
 * domains, limits, device id and the database prefix. initSDK must run first so the device id is
 * set. login posts the credentials; on success it caches the response and applies it through
 * handlerLoginBean. It then marks the user logged in, connects the socket, starts the timer, and
 * runs the callback and any pending LoginListener. Credentials are kept so the no-argument login
 * can replay them, and logout clears the token, user id and group map and tears the socket down.
 */
package com.im.imsdk.manger;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.im.imsdk.common.Api;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMContext;
import com.im.imsdk.common.MyUserInfo;
import com.im.imsdk.conversation.ConversationListener;
import com.im.imsdk.entitys.LoginBean;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.group.GroupKey;
import com.im.imsdk.group.GroupManager;
import com.im.imsdk.message.ApproveListener;
import com.im.imsdk.message.GroupAnnouncementListener;
import com.im.imsdk.message.MessageCenter;
import com.im.imsdk.message.MessageListener;
import com.im.imsdk.message.OfflineMessageListener;
import com.im.imsdk.message.PCOnlineMessageListener;
import com.im.imsdk.message.SyncMessageListener;
import com.im.imsdk.socket.ConnectListener;
import com.im.imsdk.socket.IMWebSocketClient;
import com.im.imsdk.utils.CacheUtil;
import com.im.imsdk.v1.V2TIMCallback;
import com.im.imsdk.v1.V2TIMSDKListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * IM 的登录状态、服务端下发的域名与限制、各类监听，以及 WebSocket 的启动和关闭
 */
public class BaseManager {
    /**
     * 当前登录用户的数据库名前缀 im_{appUserId}
     */
    public static String dbName = "";
    /**
     * fileDomain, connectorDomain, uploadDomain and the size, extension, merge-limit and
     * encryption fields below are rewritten by handlerLoginBean on each applied login. Until then
     * they hold these initial values: empty strings, 0, false or an empty list.
     */
    public static String fileDomain = "";
    public static String connectorDomain = "";
    public static String uploadDomain = "";
    /**
     * Stays empty until initSDK runs. login and setNotification both send it as deviceId, so
     * initSDK must come first.
     */
    public static String myDeviceId = "";
    /**
     * countryCode and imAppId are overwritten by every login call, and imAppId also by initSDK.
     */
    public static String countryCode = "";
    public static String imAppId = "";
    public static String messageEncryptPublicKey = "";
    public static boolean isMessageEncrypt;
    public static long fileMaxSize;
    public static long imageMaxSize;
    /**
     * Replaced only when a login response carries a non-null list, so an older list survives a
     * response without one.
     */
    public static List<String> notSupportExt = new ArrayList<>();
    public static int mergerMessageLayerOverLimit;
    /**
     * 超过 90 天没有消息且无未读的会话不再建立
     */
    public static final long millisecond_90days = 90L * 24 * 60 * 60 * 1000;
    /**
     * 服务端时间与本地时间之差
     */
    public static long SERVER_TIME_DIFF;
    public static boolean othersPlatformOnline;
    /**
     * 当前正在查看的会话
     */
    public static GroupKey activeGroupKey;

    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final BaseManager instance = new BaseManager();

    /**
     * Set by login and handlerLoginBean, and cleared by logout. The no-argument login does nothing
     * while it is empty.
     */
    public String appUserId = "";
    /**
     * 0 未登录，1 已登录
     */
    public int loginStatus;
    public MessageListener messageListener;
    public ConversationListener conversationListener;
    /**
     * All registries are copy-on-write lists, so listeners can be added or removed while another
     * thread iterates them. The cost is a copy of the list on each change.
     */
    public final List<PCOnlineMessageListener> pCOnlineMessageListenerList = new CopyOnWriteArrayList<>();
    private final List<OfflineMessageListener> offlineMessageListenerList = new CopyOnWriteArrayList<>();
    private final List<GroupAnnouncementListener> groupAnnouncementListenerList = new CopyOnWriteArrayList<>();
    private final List<ConnectListener> connectListenerList = new CopyOnWriteArrayList<>();
    private final List<ApproveListener> approveListenerList = new CopyOnWriteArrayList<>();
    private SyncMessageListener syncMessageListener;
    private V2TIMSDKListener sdkListener;
    /**
     * Works one-shot: a successful login clears it before calling it.
     */
    private LoginListener loginListener;
    private boolean inited;
    /**
     * secretKey, pushId and pushType keep the last login's arguments so the no-argument login can
     * reuse them.
     */
    private String secretKey = "";
    private String pushId = "";
    private int pushType;

    /**
     * 重新登录成功后继续执行的请求
     */
    public interface LoginListener {
        void onLogin();
    }

    public static BaseManager getInstance() {
        return instance;
    }

    /**
     * Initialises IMContext with the given context first, then stores the app id and listener and
     * reads the device id. inited becomes true only after all of these steps.
     */
    public void initSDK(Context context, String appId, V2TIMSDKListener listener) {
        IMContext.getInstance().init(context);
        imAppId = appId;
        sdkListener = listener;
        // The app's device id (App.getDeviceInfo gives the same one, from another thread, before or after this).
        myDeviceId = DeviceUtils.getUniqueDeviceId();
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    public long getServerTime() {
        // For example, a local clock of 1,000,000 ms and a SERVER_TIME_DIFF of 250 give 1,000,250.
        // While the difference is still 0, this is just the local time.
        return System.currentTimeMillis() + SERVER_TIME_DIFF;
    }

    /**
     * 登录 IM 服务端，成功后保存登录信息并连接 WebSocket
     */
    public void login(String userId, String countryCode, String appId, String secretKey, String pushId, int pushType, V2TIMCallback callback) {
        // The arguments are stored before the request goes out, so the no-argument login keeps
        // them even when this request fails.
        this.appUserId = userId;
        BaseManager.countryCode = countryCode;
        imAppId = appId;
        this.secretKey = secretKey;
        this.pushId = pushId;
        this.pushType = pushType;
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("appId", appId);
        map.put("secretKey", secretKey);
        map.put("deviceId", myDeviceId);
        map.put("pushId", pushId);
        map.put("pushType", pushType);
        HttpClientUtils.post(Api.SDK_LOGIN, map, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int code, String msg) {
                // A null callback is allowed, and the no-argument login passes one; errors are
                // then dropped.
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(String resp) {
                LoginBean loginBean = GsonUtil.jsonToBean(resp, LoginBean.class);
                // An unparseable or empty body becomes error -1 through the same onError, so the
                // callback hears of it and no login state is changed.
                if (loginBean == null) {
                    onError(-1, "login response empty");
                    return;
                }
                // The caller's user id is put on the bean before it is cached and applied, so
                // handlerLoginBean sets appUserId and dbName from it; for example, u1 gives im_u1.
                // The bean's own userId goes to MyUserInfo separately.
                loginBean.appUserId = userId;
                CacheUtil.setUserInfo(userId, loginBean);
                handlerLoginBean(loginBean);
                // The token and domains are set above, before the status turns 1 and before the
                // connect and callback below. Anything reached from those steps therefore sees
                // this login's values.
                loginStatus = 1;
                MessageCenter.getInstance();
                IMWebSocketClient client = IMWebSocketClient.getInstance(0);
                // A null client skips the connect, but the timer still starts and the callback
                // still reports success.
                if (client != null) {
                    client.connectService(MessageCenter.getInstance());
                }
                startTimerService();
                if (callback != null) {
                    callback.onSuccess();
                }
                if (loginListener != null) {
                    // The field is copied and cleared before onLogin runs. Each registration
                    // therefore runs at most once, and a listener set again inside onLogin is kept
                    // for the next login.
                    LoginListener listener = loginListener;
                    loginListener = null;
                    listener.onLogin();
                }
            }
        });
    }

    /**
     * token 过期时用上次的登录信息重新登录
     */
    public void login() {
        if (TextUtils.isEmpty(appUserId)) {
            return;
        }
        // Replays the stored values with no callback, so the result shows only through a pending
        // LoginListener.
        login(appUserId, countryCode, imAppId, secretKey, pushId, pushType, null);
    }

    /**
     * 把登录返回（或缓存）的信息设置到 SDK
     */
    public static void handlerLoginBean(LoginBean loginBean) {
        // Static, and writes the singleton's appUserId itself, so it can be applied without going
        // through login.
        MyUserInfo.getInstance().setToken(loginBean.token);
        MyUserInfo.getInstance().setUserId(loginBean.userId);
        // An empty appUserId leaves appUserId and dbName as they were, so the previous database
        // prefix stays in place.
        if (!TextUtils.isEmpty(loginBean.appUserId)) {
            instance.appUserId = loginBean.appUserId;
            dbName = "im_" + loginBean.appUserId;
        }
        // Null domains and a null key become empty strings, so readers never see null. Sizes and
        // flags are copied as they are.
        fileDomain = loginBean.fileDomain == null ? "" : loginBean.fileDomain;
        connectorDomain = loginBean.connectorDomain == null ? "" : loginBean.connectorDomain;
        uploadDomain = loginBean.uploadDomain == null ? "" : loginBean.uploadDomain;
        fileMaxSize = loginBean.fileMaxSize;
        imageMaxSize = loginBean.imageMaxSize;
        if (loginBean.notSupportExt != null) {
            notSupportExt = loginBean.notSupportExt;
        }
        mergerMessageLayerOverLimit = loginBean.mergerMessageLayerOverLimit;
        isMessageEncrypt = loginBean.isMessageEncrypt;
        messageEncryptPublicKey = loginBean.messageEncryptPublicKey == null ? "" : loginBean.messageEncryptPublicKey;
    }

    public void logout(V2TIMCallback callback) {
        loginStatus = 0;
        stopTimerService(0);
        closeWebSocket();
        MyUserInfo.getInstance().setToken("");
        // Signed out: a 401 that comes after this doesn't sign in again with the last user.
        appUserId = "";
        // The groups as this user sees them (a 1:1 chat is named after the other member) go with him.
        GroupManager.getInstance().getGroupMap().clear();
        // No server request is made, so there is no error path; onSuccess follows once the local
        // steps finish.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Works fire-and-forget: both callbacks are empty, so a failed registration goes unnoticed.
     * deviceId is empty if initSDK has not run.
     */
    public void setNotification(String oneSignalId, String hmsToken, String fcmToken, String jpushId, String xgToken, String other) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", myDeviceId);
        map.put("oneSignalId", oneSignalId);
        map.put("hmsToken", hmsToken);
        map.put("fcmToken", fcmToken);
        map.put("jpushId", jpushId);
        map.put("xgToken", xgToken);
        map.put("other", other);
        HttpClientUtils.post(Api.PUSH_SET_NOTIFICATION, map, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(String resp) {
            }
        });
    }

    public void startTimerService() {
        IMWebSocketClient.startTimerService();
    }

    /**
     * @param from 调用来源，仅用于区分日志
     */
    public void stopTimerService(int from) {
        IMWebSocketClient.stopTimerService();
    }

    public void closeWebSocket() {
        // Destroys the client at index 0, the same index that login connects.
        IMWebSocketClient.destroyClient(0);
    }

    /**
     * Replaces any pending listener, so only the latest one runs after the next successful login.
     */
    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public V2TIMSDKListener getSDKListener() {
        return sdkListener;
    }

    public MessageListener getMessageListener() {
        return messageListener;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public ConversationListener getConversationListener() {
        return conversationListener;
    }

    public void setConversationListener(ConversationListener conversationListener) {
        this.conversationListener = conversationListener;
    }

    public SyncMessageListener getSyncMessageListener() {
        return syncMessageListener;
    }

    public void setSyncMessageListener(SyncMessageListener syncMessageListener) {
        this.syncMessageListener = syncMessageListener;
    }

    /**
     * These getters return the live lists, so changes made through them change the registry
     * itself.
     */
    public List<OfflineMessageListener> getOfflineMessageListenerList() {
        return offlineMessageListenerList;
    }

    public List<GroupAnnouncementListener> getGroupAnnouncementListenerList() {
        return groupAnnouncementListenerList;
    }

    public void addGroupAnnouncementListener(GroupAnnouncementListener listener) {
        // contains uses equals, so the same listener is never added twice, and removing one that
        // was never added does nothing.
        if (!groupAnnouncementListenerList.contains(listener)) {
            groupAnnouncementListenerList.add(listener);
        }
    }

    public void removeGroupAnnouncementListener(GroupAnnouncementListener listener) {
        groupAnnouncementListenerList.remove(listener);
    }

    public List<PCOnlineMessageListener> getPCOnlineMessageListenerList() {
        return pCOnlineMessageListenerList;
    }

    public void registerPCOnlineMessageListener(PCOnlineMessageListener listener) {
        if (!pCOnlineMessageListenerList.contains(listener)) {
            pCOnlineMessageListenerList.add(listener);
        }
    }

    public void unRegisterPCOnlineMessageListener(PCOnlineMessageListener listener) {
        pCOnlineMessageListenerList.remove(listener);
    }

    public List<ConnectListener> getConnectListenerList() {
        return connectListenerList;
    }

    public void addConnectListener(ConnectListener listener) {
        if (!connectListenerList.contains(listener)) {
            connectListenerList.add(listener);
        }
    }

    public List<ApproveListener> getApproveListenerList() {
        return approveListenerList;
    }

    public void addApproveListener(ApproveListener listener) {
        if (!approveListenerList.contains(listener)) {
            approveListenerList.add(listener);
        }
    }

    public void removeApproveListener(ApproveListener listener) {
        approveListenerList.remove(listener);
    }
}
