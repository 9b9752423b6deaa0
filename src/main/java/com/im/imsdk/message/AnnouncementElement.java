/*
 * Models an announcement notification with a title, sender, body, summary, attachment flag and a
 * list of per-language entries. Each entry holds a language code, title, content, author and
 * abstract. setOriginalMessage parses a JSON string with Gson into a temporary instance and copies
 * its fields onto this one, including the inherited receiver list and record id. The setter and
 * getter for the per-language list together make sure callers never see null.
 */
package com.im.imsdk.message;

import com.google.gson.annotations.SerializedName;
import com.im.imsdk.gson.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公告消息
 *
 */
public class AnnouncementElement extends NotificationBaseElement {
    public String summary;

    /**
     * 公告推送信息
     */
    public static class LanguageContent implements Serializable {
        /**
         * languageCode
         */
        private String languageCode;
        /**
         * title
         */
        private String title;
        /**
         * content
         */
        private String content;
        /**
         * author
         */
        private String author;

        /**
         * Maps the JSON key "abstract". That word is reserved in Java and cannot be a field name.
         */
        @SerializedName("abstract")
        private String abstractText;

        public String getAbstractText() {
            return abstractText;
        }

        public void setAbstractText(String abstractText) {
            this.abstractText = abstractText;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLanguageCode() {
            return languageCode;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * 公告标题
     */
    private String title;

    /**
     * 发送者
     */
    private String sender;

    /**
     * 多语言内容公告
     */

    private List<LanguageContent> languageContents;

    /**
     * 正文
     */
    private String content;

    /**
     * 公告是否有附件
     */
    private Boolean hasAttachment;

    public AnnouncementElement() {
        super();
        // Every element built by this constructor carries type code 15.
        setElementType(15);
    }

    /**
     * 获取公告content
     */
    public String getContent() {
        return this.content;
    }

    /**
     * 是否有附件
     */
    public Boolean getHasAttachment() {
        return this.hasAttachment;
    }

    /**
     * 多语言内容公告
     */
    public List<LanguageContent> getLanguageContents() {
        // When no list is set, this returns a new empty list, so anything added to it is not
        // stored in this element.
        return languageContents != null ? languageContents : new ArrayList<>();
    }

    /**
     * 获取公告发送者
     *
     */
    public String getSender() {
        return this.sender;
    }

    /**
     * 消息摘要
     */
    public String getSummary() {
        return summary;
    }

    /**
     * 获取公告标题
     */
    public String getTitle() {
        return this.title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHasAttachment(Boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public void setLanguageContents(List<LanguageContent> languageContents) {
        // A null argument is replaced with an empty list, so the field is never null after this
        // call.
        this.languageContents = languageContents != null ? languageContents : new ArrayList<>();
    }

    @Override
    public void setOriginalMessage(String originalMessage) {
        AnnouncementElement annElement = GsonUtil.jsonToBean(originalMessage, AnnouncementElement.class);
        // When parsing yields no object, only the language list is reset to empty. Title, sender
        // and the other fields keep their earlier values, and originalMessage is not updated.
        if (annElement == null) {
            setLanguageContents(new ArrayList<>());
            return;
        }
        this.setTitle(annElement.title);
        this.setSender(annElement.sender);
        this.setReceiverList(annElement.receiverList);
        this.setContent(annElement.content);
        this.setSummary(annElement.summary);
        this.setHasAttachment(annElement.hasAttachment);
        this.setRecordId(annElement.recordId);
        this.setLanguageContents(annElement.languageContents);
        // The raw JSON is stored last, after every field has been copied from a successful parse.
        this.originalMessage = originalMessage;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
