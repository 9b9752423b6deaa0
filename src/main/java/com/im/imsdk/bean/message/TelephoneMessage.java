/*
 * Call signalling message with public routing fields; the call details travel as JSON text and are
 * parsed on demand.
 */
package com.im.imsdk.bean.message;

import android.text.TextUtils;

import com.im.imsdk.gson.GsonUtil;

import java.io.Serializable;

/**
 * 单聊语音/视频通话信令消息，customContent 为通话内容的 JSON
 */
public class TelephoneMessage implements Serializable {
    public String fromId;
    public String receiver;
    public String groupId;
    public String customContent;

    public CustomContentBean getCustomContentBean() {
        // Null or empty content returns null without parsing.
        if (TextUtils.isEmpty(customContent)) {
            return null;
        }
        // Parses again on each call, so every call returns a separate object, and changes to it do
        // not reach customContent.
        return GsonUtil.jsonToBean(customContent, CustomContentBean.class);
    }

    public static class CustomContentBean implements Serializable {
        public int type;
        public String businessID;
        public String channelName;
        public int channelType;
        public String friendUserId;
    }
}
