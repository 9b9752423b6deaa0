/*
 * Entry point that forwards init, login, logout and the current user to BaseManager and
 * MyUserInfo, and hands out the message and conversation manager singletons. A successful login
 * also loads groups through GroupManager before the caller hears of it.
 */
package com.im.imsdk.v1;

import android.content.Context;

import com.im.imsdk.common.MyUserInfo;
import com.im.imsdk.group.GroupManager;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.message.MessageCenter;

/**
 * SDK 入口：初始化、登录登出，以及消息与会话管理器
 */
public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.getInstance();
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.getInstance();
    }

    /**
     * 初始化 SDK 并挂上消息中心与群事件的监听
     */
    public void initSDK(Context context, String sdkAppId, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        // BaseManager receives the context, app id and listener first; after that, MessageCenter
        // and GroupManager are started in that order.
        BaseManager.getInstance().initSDK(context, sdkAppId, listener);
        MessageCenter.getInstance().init();
        GroupManager.getInstance().init();
    }

    public void login(String userId, String countryCode, String appId, String secretKey, String pushId, int pushType, V2TIMCallback callback) {
        BaseManager.getInstance().login(userId, countryCode, appId, secretKey, pushId, pushType, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Groups are loaded before the caller's success runs. A null callback is allowed
                // here, while logout passes its callback through unchanged.
                GroupManager.getInstance().initGroups();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    public void logout(V2TIMCallback callback) {
        BaseManager.getInstance().logout(callback);
    }

    /**
     * 当前登录的 IM 用户
     */
    public String getLoginUser() {
        return MyUserInfo.getInstance().getUserId();
    }
}
