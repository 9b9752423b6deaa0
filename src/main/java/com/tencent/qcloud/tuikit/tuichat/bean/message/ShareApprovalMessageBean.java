/*
 * Holds a shared-approval chat message. onProcessMessage copies title, content, record id, revoke
 * id, creator name and per-language contents from the approval element. It then sets the extra to
 * a bracketed localized approve label followed by the resolved display title, and
 * onGetDisplayString returns that extra. Title and data rows pass through ShareApprovalI18nUtil
 * together with the language contents. Replies quote this message through
 * ShareApprovalReplyQuoteBean.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.android.steadywork.app.util.ShareApprovalI18nUtil;
import com.im.imsdk.bean.message.ApprovalContentBean;
import com.im.imsdk.message.ShareApprovalElement;
import com.im.imsdk.v1.V2TIMMessage;
import com.im.imsdk.v1.V2TIMShareApprovalElem;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.ShareApprovalReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import java.util.ArrayList;
import java.util.List;

public class ShareApprovalMessageBean extends TUIMessageBean {
    private String title;
    private String content;
    private String recordId;
    private String revokeId;
    private String createUserName;
    private List<ShareApprovalElement.LanguageContent> languageContents;

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage.getShareApprovalElem() != null) {
            V2TIMShareApprovalElem approvalElem = v2TIMMessage.getShareApprovalElem();
            title = approvalElem.getTitle();
            content = approvalElem.getContent();
            recordId = approvalElem.getRecordId();
            revokeId = approvalElem.getRevokeId();
            createUserName = approvalElem.getCreateUserName();
            languageContents = approvalElem.getLanguageContents();
        }
        // Runs even when the message has no approval element, so the resolver then sees whatever
        // values the setters left, possibly all null.
        setExtra("[" + App.instance.getString(R.string.approve) + "]" + getDisplayTitle());
    }

    /**
     * Returns the resolved display title, not the raw value passed to setTitle.
     */
    public String getTitle() {
        return getDisplayTitle();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRevokeId() {
        return revokeId;
    }

    public void setRevokeId(String revokeId) {
        this.revokeId = revokeId;
    }

    public List<ShareApprovalElement.LanguageContent> getLanguageContents() {
        // A null list is replaced by a fresh empty list that is not stored, so adding to the
        // returned list does not change the bean.
        return languageContents != null ? languageContents : new ArrayList<>();
    }

    public void setLanguageContents(List<ShareApprovalElement.LanguageContent> languageContents) {
        this.languageContents = languageContents;
    }

    public String getCreateUserName() {
        // Null reads as "" here, but getDisplayTitle passes the raw, possibly null, field to the
        // resolver.
        return createUserName != null ? createUserName : "";
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * Resolves the title from the raw title, revoke id, creator name and language contents. The
     * rules for combining them live in ShareApprovalI18nUtil.
     */
    public String getDisplayTitle() {
        return ShareApprovalI18nUtil.INSTANCE.resolveTitle(title, revokeId, createUserName, languageContents);
    }

    /**
     * Builds the displayed data rows from the raw content string and the language contents via
     * ShareApprovalI18nUtil.
     */
    public List<ApprovalContentBean.ApprovalDataBean> getDisplayDatas() {
        return ShareApprovalI18nUtil.INSTANCE.resolveDatas(content, languageContents);
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return ShareApprovalReplyQuoteBean.class;
    }
}
