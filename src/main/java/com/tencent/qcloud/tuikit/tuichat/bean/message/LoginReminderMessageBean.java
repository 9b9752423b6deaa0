/*
 * Turns a login reminder message into its card. parseElementContent stores the record id and
 * receivers in the base class and parses the element JSON into Content, and the title becomes the
 * display text. Each getter returns null until that parse succeeds, or when the message has no
 * such element.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.LoginReminderElement;
import com.im.imsdk.v1.V2TIMMessage;

/**
 * The login reminder card: the fields of the LoginReminderElement JSON, its title shown as the display text.
 */
public class LoginReminderMessageBean extends BaseNotificationMessageBean {
    private Content content;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        Content parsed = parseElementContent(v2TIMMessage, LoginReminderElement.class, Content.class);
        if (parsed != null) {
            content = parsed;
            setExtra(parsed.title);
        }
    }

    public String getTitle() {
        return content == null ? null : content.title;
    }

    public String getEnterpriseName() {
        return content == null ? null : content.enterpriseName;
    }

    public String getLoginDevice() {
        return content == null ? null : content.loginDevice;
    }

    /**
     * loginTime is kept as the string from the JSON, and nothing here parses it into a time.
     */
    public String getLoginTime() {
        return content == null ? null : content.loginTime;
    }

    public String getLoginTypeStr() {
        return content == null ? null : content.loginTypeStr;
    }

    private static class Content {
        String title;
        String enterpriseName;
        String loginDevice;
        String loginTime;
        String loginTypeStr;
    }
}
