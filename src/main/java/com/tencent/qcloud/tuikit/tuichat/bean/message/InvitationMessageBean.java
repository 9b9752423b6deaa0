/*
 * Turns an invitation message into its card. parseElementContent stores the record id and
 * receivers in the base class and the element JSON in Content, and the title becomes the display
 * text. Until a parse succeeds, each getter, including the two overrides, returns null.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.InvitationElement;
import com.im.imsdk.v1.V2TIMMessage;

/**
 * The invitation card: the fields of the InvitationElement JSON, its title shown as the display text.
 */
public class InvitationMessageBean extends BaseNotificationMessageBean {
    private Content content;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        Content parsed = parseElementContent(v2TIMMessage, InvitationElement.class, Content.class);
        if (parsed != null) {
            content = parsed;
            setExtra(parsed.title);
        }
    }

    public String getTitle() {
        return content == null ? null : content.title;
    }

    /**
     * Replaces the base class's content with the card's own content field.
     */
    @Override
    public String getContent() {
        return content == null ? null : content.content;
    }

    public String getAvatar() {
        return content == null ? null : content.avatar;
    }

    public String getImUserId() {
        return content == null ? null : content.imUserId;
    }

    /**
     * Returns the card JSON's nickName in place of the base class's value, paired with the card's
     * imUserId and avatar.
     */
    @Override
    public String getNickName() {
        return content == null ? null : content.nickName;
    }

    public String getImage() {
        return content == null ? null : content.image;
    }

    private static class Content {
        String title;
        String content;
        String avatar;
        String imUserId;
        String nickName;
        String image;
    }
}
