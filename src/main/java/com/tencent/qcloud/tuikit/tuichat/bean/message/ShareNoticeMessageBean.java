/*
 * Holds a shared notice message. onProcessMessage copies the notice fields out of the SDK
 * message's share-notice element, then builds the summary text stored as extra, which
 * onGetDisplayString returns. Titles are never shown raw: getTitle and the summary both go through
 * getDisplayTitle, which passes the stored title and the per-language contents to
 * ShareNoticeTitleUtil.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.android.steadywork.app.util.ShareNoticeTitleUtil;
import com.im.imsdk.message.ShareNoticeElement;
import com.im.imsdk.v1.V2TIMMessage;
import com.im.imsdk.v1.V2TIMShareNoticeElem;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.ShareNoticeReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import java.util.List;

public class ShareNoticeMessageBean extends TUIMessageBean {
    private String content;
    private boolean hasAttachment;
    /**
     * Per-language variants passed with the title to ShareNoticeTitleUtil; there is no setter, so
     * they are null until onProcessMessage copies them from the element.
     */
    private List<ShareNoticeElement.LanguageContent> languageContents;
    private String publishDate;
    private String recordId;
    private int tenantId;
    /**
     * 公告标题
     */
    private String title;

    /**
     * 公告内容
     */
    @Override
    public String getContent() {
        return content;
    }

    /**
     * 是否有附件
     */
    public boolean isHasAttachment() {
        return hasAttachment;
    }

    /**
     * Resolved title used for display and for the summary; it is recomputed on every call from
     * title and languageContents.
     */
    public String getDisplayTitle() {
        return ShareNoticeTitleUtil.INSTANCE.resolve(title, languageContents);
    }

    /**
     * 发布日期
     */
    public String getPublishDate() {
        return publishDate;
    }

    /**
     * 记录ID
     */
    public String getRecordId() {
        return recordId;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return ShareNoticeReplyQuoteBean.class;
    }

    /**
     * 公司ID
     */
    public int getTenantId() {
        return tenantId;
    }

    /**
     * 公告标题
     */
    public String getTitle() {
        // Returns the resolved title, not the raw field written by setTitle.
        return getDisplayTitle();
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Without a share-notice element the fields keep their previous values, but the summary
        // below is still rebuilt.
        if (v2TIMMessage.getShareNoticeElem() != null) {
            V2TIMShareNoticeElem elem = v2TIMMessage.getShareNoticeElem();
            this.title = elem.getTitle();
            this.recordId = elem.getRecordId();
            this.content = elem.getContent();
            this.hasAttachment = elem.isHasAttachment();
            this.publishDate = elem.getPublishDate();
            this.tenantId = elem.getTenantId();
            this.languageContents = elem.getLanguageContents();
        }

        // The summary is the localized notice label in square brackets followed by the resolved
        // title, e.g. label Notice and title Holiday give [Notice]Holiday; if the resolved title
        // is null, string concatenation appends the text null.
        setExtra("[" + App.instance.getString(R.string.notice) + "]" + getDisplayTitle());
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
