/*
 * Reads an approval reminder card from its element's JSON into a Content and uses the title as the
 * text shown for it. Every getter falls back to null, 0 or false until a parse succeeds.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.ApprovalReminderElement;
import com.im.imsdk.v1.V2TIMMessage;

/**
 * The approval reminder card: the fields of the ApprovalReminderElement JSON, its title shown as the display text.
 */
public class ApprovalReminderMessageBean extends BaseNotificationMessageBean {
    private Content content;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        Content parsed = parseElementContent(v2TIMMessage, ApprovalReminderElement.class, Content.class);
        // When parsing yields null, the earlier content and extra text stay as they were.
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

    public int getApproveNum() {
        return content == null ? 0 : content.approveNum;
    }

    public boolean isShowMessage() {
        return content == null ? false : content.showMessage;
    }

    private static class Content {
        String title;
        String content;
        int approveNum;
        boolean showMessage;
    }
}
