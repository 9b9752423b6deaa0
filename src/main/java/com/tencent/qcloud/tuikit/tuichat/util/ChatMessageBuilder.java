package com.tencent.qcloud.tuikit.tuichat.util;

import android.net.Uri;

import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.message.SyncMessageBean;
import com.im.imsdk.v1.V2TIMManager;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;

/**
 * Builds the message beans that the user sends, on the engine's messages, and the sync messages
 * that tell the user's other devices about a change.
 */
public class ChatMessageBuilder {

    /**
     * A sync message of syncType for imUserId's other devices, carrying syncContent. Its serial
     * number is "1_" + device id + "_" + server time, as the engine numbers its own sync messages.
     */
    public static SyncMessageBean buildSyncMessageBean(int syncType, String imUserId, String syncContent) {
        String serialNumber = "1_" + BaseManager.myDeviceId + "_" + BaseManager.getInstance().getServerTime();
        return new SyncMessageBean(syncType, imUserId, syncContent, serialNumber);
    }

    public static TUIMessageBean buildTextMessage(String message) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(message);
        TextMessageBean bean = new TextMessageBean();
        return build(bean, v2TIMMessage);
    }

    /** An image message of the file at uri; isOriginSend sends it uncompressed. */
    public static TUIMessageBean buildImageMessage(Uri uri, boolean isOriginSend) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(uri.getPath(), isOriginSend);
        ImageMessageBean bean = new ImageMessageBean();
        return build(bean, v2TIMMessage);
    }

    private static TUIMessageBean build(TUIMessageBean bean, V2TIMMessage v2TIMMessage) {
        bean.setCommonAttribute(v2TIMMessage);
        bean.onProcessMessage(v2TIMMessage);
        bean.setSelf(true);
        return bean;
    }
}
