/*
 * Turns a punch rule change notification into a card. The card keeps the rule's content before the
 * change and its new content, with the title as the extra.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.PunchRuleElement;
import com.im.imsdk.v1.V2TIMMessage;

/**
 * The punch rule change card: the fields of the PunchRuleElement JSON, its title shown as the display text.
 */
public class PunchRuleMessageBean extends BaseNotificationMessageBean {
    private Content content;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        Content parsed = parseElementContent(v2TIMMessage, PunchRuleElement.class, Content.class);
        if (parsed != null) {
            content = parsed;
            setExtra(parsed.title);
        }
    }

    public String getTitle() {
        return content == null ? null : content.title;
    }

    /**
     * Returns the card's old rule text, not the extra that the base getContent would give, and
     * null before a parse.
     */
    @Override
    public String getContent() {
        return content == null ? null : content.content;
    }

    /**
     * The rule after the change; compare it with getContent for the old one.
     */
    public String getNewContent() {
        return content == null ? null : content.newContent;
    }

    private static class Content {
        String title;
        String content;
        String newContent;
    }
}
