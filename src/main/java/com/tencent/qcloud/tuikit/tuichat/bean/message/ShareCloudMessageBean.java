/*
 * Turns a cloud drive share into a card. onProcessMessage copies the shared files and the sharer's
 * details from the first ShareCloudElement. The extra is a fixed file label whatever was shared,
 * and that label is also the display string.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.ShareCloudElement;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.ShareCloudReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Files of the cloud drive shared in a chat: the files and who shared them, in which tenant.
 */
public class ShareCloudMessageBean extends TUIMessageBean {
    /**
     * Starts empty and is replaced only by a non-null list from the element, so getShareList never
     * returns null.
     */
    private List<ShareCloudElement.ShareCloudBean> shareList = new ArrayList<>();
    private String nickName;
    private String avatar;
    private long shareTimestamp;
    private int tenantId;
    private long userId;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        for (MessageBaseElement element : v2TIMMessage.getMessage().getMessageBaseElements()) {
            if (element instanceof ShareCloudElement) {
                ShareCloudElement cloud = (ShareCloudElement) element;
                // Leaves the empty list in place when the element carries no list.
                if (cloud.getShareList() != null) {
                    shareList = cloud.getShareList();
                }
                // The sharer's fields are copied as they are and may be null or 0.
                nickName = cloud.getNickName();
                avatar = cloud.getAvatar();
                shareTimestamp = cloud.getShareTimestamp();
                tenantId = cloud.getTenantId();
                userId = cloud.getUserId();
                break;
            }
        }
        // Uses the same label for one file or many; the file names do not appear in the extra.
        setExtra(TUIChatService.getAppContext().getString(R.string.file_extra));
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    /**
     * Returns the held list itself, so changes a caller makes show in later calls.
     */
    public List<ShareCloudElement.ShareCloudBean> getShareList() {
        return shareList;
    }

    public String getNikeName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getShareTimestamp() {
        return shareTimestamp;
    }

    /**
     * Which tenant the share was made in, 0 when missing.
     */
    public int getTenantId() {
        return tenantId;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        // A reply to this message quotes it with the cloud share quote type.
        return ShareCloudReplyQuoteBean.class;
    }
}
