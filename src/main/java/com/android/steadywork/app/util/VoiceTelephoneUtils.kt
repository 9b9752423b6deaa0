/*
 * Classifies a chat message by a businessID nested in custom-content JSON. The content is parsed
 * once to read its customContent string, which is parsed again to read businessID. Another element
 * type, empty content or JSON missing either key all give false.
 */
package com.android.steadywork.app.util

import android.text.TextUtils
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomContentMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import org.json.JSONException
import org.json.JSONObject

object VoiceTelephoneUtils {


    /**
     * True for either of the two call identifiers; each is matched exactly.
     */
    fun isVoiceCallMessage(msg: TUIMessageBean): Boolean {
        //自定义消息类型
        if (msg.v2TIMMessage.elemType == 99) {
            try {
                if (!TextUtils.isEmpty((msg as CustomContentMessageBean).content)) {
                    // customContent is itself a JSON string, hence the second parse on the next
                    // line.
                    val customContent = JSONObject((msg as CustomContentMessageBean).content).getString("customContent")
                    val businessID = JSONObject(customContent).getString("businessID")
                    return businessID == "steady_message_voicecall" || businessID == "message_videocall"
                } else {
                    return false
                }
            } catch (e: JSONException) {
                // A parse failure or a missing key falls through to the false return below.
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * focus businessID is steady_message_emoji
     */
    fun isEmojiMessage(msg: TUIMessageBean): Boolean {
        //自定义消息类型
        if (msg.v2TIMMessage.elemType == 99) {
            try {
                if (!TextUtils.isEmpty((msg as CustomContentMessageBean).content)) {
                    val customContent = JSONObject((msg as CustomContentMessageBean).content).getString("customContent")
                    val businessID = JSONObject(customContent).getString("businessID")
                    return businessID == "steady_message_emoji"
                } else {
                    return false
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return false
    }
}
