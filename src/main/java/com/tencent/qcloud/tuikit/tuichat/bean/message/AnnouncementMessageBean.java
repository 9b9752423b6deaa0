/*
 * Turns the announcement element of a V2TIMMessage into a chat bean whose display string is the
 * sender and the title joined by a colon. onProcessMessage copies the raw fields and the receiver
 * and record data, then stores that display text as extra, which onGetDisplayString returns. The
 * raw values stay in the fields. The content, sender, summary and title getters pass their value
 * through AnnouncementI18nUtil together with languageContents on each call. So a later
 * setLanguageContents changes what the getters return but not the extra already stored.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.android.steadywork.app.util.AnnouncementI18nUtil;
import com.im.imsdk.message.AnnouncementElement;
import com.im.imsdk.v1.V2TIMAnnouncementElem;
import com.im.imsdk.v1.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告消息体 AnnouncementElement Bean
 */
public class AnnouncementMessageBean extends BaseNotificationMessageBean {
    private String content;
    private Boolean hasAttachment;
    /**
     * Per-language variants passed to every resolve call. This stays null until set from the
     * element or through the setter.
     */
    private List<AnnouncementElement.LanguageContent> languageContents;
    private String sender;
    private String summary;
    private String title;

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage.getAnnouncementElem() != null) {
            V2TIMAnnouncementElem announcementElem = v2TIMMessage.getAnnouncementElem();
            content = announcementElem.getContent();
            title = announcementElem.getTitle();
            sender = announcementElem.getSender();
            summary = announcementElem.getSummary();
            hasAttachment = announcementElem.getHasAttachment();
            languageContents = announcementElem.getLanguageContents();

            setReceiverList(announcementElem.getReceiverList());
            setRecordId(announcementElem.getRecordId());
        }
        // This runs even when the message has no announcement element, so extra is then built from
        // whatever the fields already hold.
        setExtra(buildDisplayExtra());
    }

        /**
     * 构建展示用的extra字符串
     */
    private String buildDisplayExtra() {
        AnnouncementI18nUtil announcementI18nUtil = AnnouncementI18nUtil.INSTANCE;
        // Both parts go through the same resolvers as getSender and getTitle. A resolved sender
        // "A" and title "B" give extra "A:B", with no space.
        return announcementI18nUtil.resolveSender(sender, languageContents) + ":" + announcementI18nUtil.resolveTitle(title, languageContents);
    }

        /**
     * 根据当前语言获取内容
     */
    @Override
    public String getContent() {
        return AnnouncementI18nUtil.INSTANCE.resolveContent(content, languageContents);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getHasAttachment() {
        return hasAttachment;
    }

    public void setHasAttachment(Boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public List<AnnouncementElement.LanguageContent> getLanguageContents() {
        // A null field yields a new empty list on each call, so items added to that returned list
        // are not kept.
        return languageContents != null ? languageContents : new ArrayList<>();
    }

    public void setLanguageContents(List<AnnouncementElement.LanguageContent> languageContents) {
        this.languageContents = languageContents;
    }

    /**
     * 根据当前语言获取发布人
     */
    @Override
    public String getSender() {
        return AnnouncementI18nUtil.INSTANCE.resolveSender(sender, languageContents);
    }

    @Override
    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     * 根据当前语言获取摘要
     */
    public String getSummary() {
        return AnnouncementI18nUtil.INSTANCE.resolveSummary(summary, languageContents);
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * 根据当前语言获取标题
     */
    public String getTitle() {
        return AnnouncementI18nUtil.INSTANCE.resolveTitle(title, languageContents);
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
