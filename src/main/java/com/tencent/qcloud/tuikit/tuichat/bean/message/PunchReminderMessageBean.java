/*
 * Turns a punch reminder notification into a card. The parsed holder keeps the title, content and
 * prompt, and the title becomes the extra. The getters give null until a parse succeeds.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.PunchReminderElement;
import com.im.imsdk.v1.V2TIMMessage;

/**
 * The punch reminder card: the fields of the PunchReminderElement JSON, its title shown as the display text.
 */
public class PunchReminderMessageBean extends BaseNotificationMessageBean {
    private Content content;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        Content parsed = parseElementContent(v2TIMMessage, PunchReminderElement.class, Content.class);
        if (parsed != null) {
            content = parsed;
            setExtra(parsed.title);
        }
    }

    public String getTitle() {
        return content == null ? null : content.title;
    }

    /**
     * Gives the card's content field, not the extra that the base class would return, so it
     * differs from the title shown in lists.
     */
    @Override
    public String getContent() {
        return content == null ? null : content.content;
    }

    /**
     * Null both before a parse and when the card has no prompt.
     */
    public String getPrompt() {
        return content == null ? null : content.prompt;
    }

    private static class Content {
        String title;
        String content;
        String prompt;
    }
}
