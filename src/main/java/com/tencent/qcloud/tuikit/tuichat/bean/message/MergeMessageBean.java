package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.MergerElement;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.ArrayList;
import java.util.List;

/**
 * A merged forward: its title and the messages it holds, downloaded when opened.
 */
public class MergeMessageBean extends TUIMessageBean {
    private String title;
    private List<Message> msgList = new ArrayList<>();

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        for (MessageBaseElement element : v2TIMMessage.getMessage().getMessageBaseElements()) {
            if (element instanceof MergerElement) {
                MergerElement merger = (MergerElement) element;
                title = merger.getTitle();
                if (merger.getMsgList() != null) {
                    msgList = merger.getMsgList();
                }
                break;
            }
        }
        setExtra(TUIChatService.getAppContext().getString(R.string.forward_extra));
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    public String getTitle() {
        return title;
    }

    /** The messages merged, as far as the message carries them. */
    public List<Message> getMsgList() {
        return msgList;
    }
}
