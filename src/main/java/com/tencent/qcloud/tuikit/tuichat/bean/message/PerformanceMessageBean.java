/*
 * Turns a performance notification into a card bean. onProcessMessage parses the
 * PerformanceElement into a private holder and sets the title as the extra; the getters read from
 * that holder. Before a successful parse they fall back to null, 0 or false.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.PerformanceElement;
import com.im.imsdk.v1.V2TIMMessage;

/**
 * The performance card: the fields of the PerformanceElement JSON, its title shown as the display text.
 */
public class PerformanceMessageBean extends BaseNotificationMessageBean {
    private Content content;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        Content parsed = parseElementContent(v2TIMMessage, PerformanceElement.class, Content.class);
        if (parsed != null) {
            content = parsed;
            setExtra(parsed.title);
        }
    }

    public String getTitle() {
        return content == null ? null : content.title;
    }

    /**
     * Overrides the base getContent, which would return the extra (the title). It returns the
     * card's own content field instead, and null rather than the title when nothing was parsed.
     */
    @Override
    public String getContent() {
        return content == null ? null : content.content;
    }

    public String getAppRoute() {
        return content == null ? null : content.appRoute;
    }

    public int getType() {
        return content == null ? 0 : content.type;
    }

    public boolean isSelfEval() {
        // Gives false both when no card was parsed and when the card says false.
        return content == null ? false : content.selfEval;
    }

    /**
     * Hands out the nested bean itself; changes made by a caller show in later calls.
     */
    public ContentNewBean getContentNewBean() {
        return content == null ? null : content.contentNew;
    }

    private static class Content {
        String title;
        String content;
        String appRoute;
        int type;
        boolean selfEval;
        ContentNewBean contentNew;
    }

    /** Who the evaluation is for: its type and the reader's role in it. */
    public static class ContentNewBean {
        public int type;
        public int role;
    }
}
