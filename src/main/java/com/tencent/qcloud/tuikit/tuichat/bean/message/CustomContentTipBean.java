/*
 * Builds the display text for a custom-content tip from nested JSON. The content's "customContent"
 * string is parsed again and its "businessID" picks a localized label, or the raw content for
 * unknown IDs. That label is stored with setExtra and returned by onGetDisplayString. Unlike the
 * message variant, it uses getString, keeps no businessID field, and shows a single generic label
 * for every emoji.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.android.steadywork.R;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomContentTipBean extends TUIMessageBean {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return TextReplyQuoteBean.class;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage.getCustomContentElem() != null) {
            content = v2TIMMessage.getCustomContentElem().getContent();
        }
        // JSON errors are only printed, so the extra text stays as it was while content keeps the
        // new value.
        try {
            JSONObject object = new JSONObject(content);
            // getString throws when the key is missing, so a tip without customContent never
            // reaches the default case and gets no new display text.
            String customContent = object.getString("customContent");
            object = new JSONObject(customContent);
            // A missing businessID likewise throws here instead of falling back to showing the raw
            // content.
            String businessID = object.getString("businessID");
            switch (businessID) {
                case "steady_message_friend_list_changed":
                    setExtra(TUIChatService.getAppContext().getString(R.string.already_a_friend));
                    break;
                case "steady_message_voicecall":
                    setExtra(TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.custom_single_voice));
                    break;
                case "message_videocall":
                    setExtra(TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.custom_single_video));
                    break;
                case "steady_message_emoji":
                    // The emoji index is not read, so every emoji tip shows the same text.
                    setExtra(TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.custom_emoji));
                    break;
                default:
                    setExtra(content);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
