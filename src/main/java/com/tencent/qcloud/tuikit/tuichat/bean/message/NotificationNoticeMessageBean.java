/*
 * Turns a notice message into its card. parseElementContent fills the base class's record id and
 * receivers and parses the element JSON into Content, and the title becomes the display text.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.NotificationNoticeElement;
import com.im.imsdk.v1.V2TIMMessage;

/**
 * The notice card: the fields of the NotificationNoticeElement JSON, its title shown as the display text.
 */
public class NotificationNoticeMessageBean extends BaseNotificationMessageBean {
    private Content content;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        Content parsed = parseElementContent(v2TIMMessage, NotificationNoticeElement.class, Content.class);
        if (parsed != null) {
            content = parsed;
            setExtra(parsed.title);
        }
    }

    public String getTitle() {
        return content == null ? null : content.title;
    }

    /**
     * Returns false both when the notice has no link and when nothing was parsed.
     */
    public boolean getHasLink() {
        return content == null ? false : content.hasLink;
    }

    private static class Content {
        String title;
        boolean hasLink;
    }
}
