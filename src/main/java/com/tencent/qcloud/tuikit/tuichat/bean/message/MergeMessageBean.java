package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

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
    private List<String> abstractList = new ArrayList<>();
    private boolean layersOverLimit;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        for (MessageBaseElement element : v2TIMMessage.getMessage().getMessageBaseElements()) {
            if (element instanceof MergerElement) {
                MergerElement merger = (MergerElement) element;
                title = merger.getTitle();
                if (merger.getMsgList() != null) {
                    msgList = merger.getMsgList();
                }
                abstractList = merger.getAbstractList();
                // A merge nested past the limit has its list and keys emptied (TUIChatUtils.handlerMergeMessage).
                layersOverLimit = msgList.isEmpty() && TextUtils.isEmpty(merger.getJsonMsgKey())
                        && TextUtils.isEmpty(merger.getLocalJsonMsgKey());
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

    /** One line per merged message: its sender and its text. */
    public List<String> getAbstractList() {
        return abstractList;
    }

    /** Whether the merge lies deeper than the nesting limit, so that it holds nothing to show. */
    public boolean isLayersOverLimit() {
        return layersOverLimit;
    }

    /** The messages merged, as far as the message carries them. */
    public List<Message> getMsgList() {
        return msgList;
    }
}
