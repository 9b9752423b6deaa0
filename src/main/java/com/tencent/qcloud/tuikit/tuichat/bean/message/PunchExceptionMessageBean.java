package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.PunchExceptionElement;
import com.im.imsdk.v1.V2TIMMessage;

/**
 * The punch exception card: the fields of the PunchExceptionElement JSON, its title shown as the display text.
 */
public class PunchExceptionMessageBean extends BaseNotificationMessageBean {
    private Content content;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        Content parsed = parseElementContent(v2TIMMessage, PunchExceptionElement.class, Content.class);
        if (parsed != null) {
            content = parsed;
            setExtra(parsed.title);
        }
    }

    public String getTitle() {
        return content == null ? null : content.title;
    }

    public String getDate() {
        return content == null ? null : content.date;
    }

    private static class Content {
        String title;
        String date;
    }
}
