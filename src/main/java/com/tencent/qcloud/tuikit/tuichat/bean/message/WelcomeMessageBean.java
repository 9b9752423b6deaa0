/*
 * Parses the welcome element's content into a title and a text, and sets the title as the extra.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.WelcomeElement;
import com.im.imsdk.v1.V2TIMMessage;

/**
 * The welcome card: the fields of the WelcomeElement JSON, its title shown as the display text.
 */
public class WelcomeMessageBean extends BaseNotificationMessageBean {
    private Content content;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        Content parsed = parseElementContent(v2TIMMessage, WelcomeElement.class, Content.class);
        // When parsing gives null, content and the extra keep their old values, so a new bean
        // returns null from both getters.
        if (parsed != null) {
            content = parsed;
            setExtra(parsed.title);
        }
    }

    public String getTitle() {
        return content == null ? null : content.title;
    }

    @Override
    public String getContent() {
        return content == null ? null : content.content;
    }

    /**
     * Holds the parsed title and body text.
     */
    private static class Content {
        String title;
        String content;
    }
}
