package com.tencent.qcloud.tuikit.tuicontact.util;

import android.os.Handler;
import android.os.Looper;

import com.android.steadywork.app.callback.IContactCallback;
import com.android.steadywork.data.model.bean.contact.ContactUserBean;
import com.im.imsdk.common.Api;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.entitys.GroupInfoBean;
import com.im.imsdk.gson.GsonUtil;

/**
 * The contact screens' calls into the IM server.
 */
public class ContactUtils {

    /** Told the chat of two users, or that it could not be had. */
    public interface OnSingleChatListener {
        void onSingleChatListener(GroupInfoBean groupInfoBean);

        void onError();
    }

    /**
     * Gets the other user's contact profile from the IM server; answers on the main thread, with
     * null when the answer can't be read.
     */
    public static void getSingleChat(String otherImUserId, String myImUserId, IContactCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        HttpClientUtils.get(Api.GET_CONTACT.replace("$", otherImUserId), new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                ContactUserBean bean = GsonUtil.jsonToBean(result, ContactUserBean.class);
                main.post(() -> callback.onSuccess(bean));
            }

            @Override
            public void onError(int code, String msg) {
                main.post(callback::onFail);
            }
        });
    }

    /** Gets (or has the server make) the chat between the user and the other user; answers on the main thread. */
    public static void getSingleChat(String otherImUserId, String myImUserId, OnSingleChatListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        HttpClientUtils.get(Api.GET_SINGLE_CHAT.replace("$1", myImUserId).replace("$2", otherImUserId), new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                GroupInfoBean bean = GsonUtil.jsonToBean(result, GroupInfoBean.class);
                main.post(() -> listener.onSingleChatListener(bean));
            }

            @Override
            public void onError(int code, String msg) {
                main.post(listener::onError);
            }
        });
    }
}
