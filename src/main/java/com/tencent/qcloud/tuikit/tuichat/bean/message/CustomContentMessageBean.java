/*
 * Builds display text for a custom-content message whose JSON carries a second JSON document as a
 * string. onProcessMessage takes the content from the element, parses the outer object, then
 * parses its "customContent" string and reads "businessID". That ID picks a localized label, an
 * emoji name looked up by index, or the raw content, which is stored with setExtra for
 * onGetDisplayString. The businessID stays in a field for getBusinessID, and replies quote this
 * message with TextReplyQuoteBean.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.android.steadywork.R;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomContentMessageBean extends TUIMessageBean {
    private String content;
    private String businessID;

    public String getBusinessID() {
        return businessID;
    }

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
        // A parse failure anywhere below is caught, so content is already updated while businessID
        // and the extra text keep their earlier values.
        try {
            JSONObject object = new JSONObject(content);
            // optString returns an empty string when the key is absent, and parsing that empty
            // string throws, which ends in the catch block.
            String customContent = object.optString("customContent");
            object = new JSONObject(customContent);
            // A missing businessID becomes an empty string, which falls through to the default
            // case and shows the raw content.
            businessID = object.optString("businessID");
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
                    // optInt gives 0 when "index" is missing or not a number, so such a message
                    // shows the emoji name for index 0.
                    int emojiIndex = object.optInt("index");
                    setExtra(TUIChatUtils.getFaceEmojiName(emojiIndex));
                    break;
                default:
                    // Unknown IDs show the whole outer JSON text, not the inner customContent
                    // object.
                    setExtra(content);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
