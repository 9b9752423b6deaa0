/*
 * Holds a shared notice as a message element: title, record id, tenant id, sender, publish date,
 * attachment flag, content and a list of per-language versions. getOriginalMessage turns the
 * element into a string through GsonUtil.toJsonString. setOriginalMessage parses such a string
 * with GsonUtil.jsonToBean into a temporary ShareNoticeElement and copies its fields onto this one
 * through the setters.
 */
package com.im.imsdk.message;

import com.google.gson.annotations.SerializedName;
import com.im.imsdk.gson.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareNoticeElement extends MessageBaseElement {
	private String title;
	private String recordId;

	private int tenantId;
	private String sender;

	private String publishDate;

	private boolean hasAttachment;

	private String content;

	public String getContent() {
		return content;
	}

	private List<LanguageContent> languageContents;

	/**
	 * Returns a fresh empty list while the field is still null, without storing it, so items added
	 * to that returned list are not kept by the element.
	 */
	public List<LanguageContent> getLanguageContents() {
		if (languageContents != null) {
			return languageContents;
		}
		return new ArrayList<>();
	}

	@Override
	public String getOriginalMessage() {
		return GsonUtil.toJsonString(this);
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getRecordId() {
		return recordId;
	}

	public String getSender() {
		return sender;
	}

	public int getTenantId() {
		return tenantId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isHasAttachment() {
		return hasAttachment;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHasAttachment(boolean hasAttachment) {
		this.hasAttachment = hasAttachment;
	}

	public void setLanguageContents(List<LanguageContent> languageContents) {
		// A null argument is replaced with a new empty list, so after any call the field is
		// non-null.
		this.languageContents = languageContents != null ? languageContents : new ArrayList<>();
	}

	@Override
	public void setOriginalMessage(String originalMessage) {
		ShareNoticeElement element = GsonUtil.jsonToBean(originalMessage,ShareNoticeElement.class);
		// When parsing yields null, only the language list is reset to empty; every other field
		// keeps its previous value.
		if (element == null) {
			setLanguageContents(new ArrayList<>());
			return;
		}

		setTitle(element.title);
		setRecordId(element.recordId);
		setSender(element.sender);
		setContent(element.content);
		setHasAttachment(element.hasAttachment);
		setPublishDate(element.publishDate);
		setTenantId(element.tenantId);
		// Goes through the setter rather than assigning directly, so a notice whose JSON has no
		// language list still ends up with an empty one.
		setLanguageContents(element.languageContents);

	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setTenantId(int tenantId) {
		this.tenantId = tenantId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public static class LanguageContent implements Serializable{

		/**
		 * 摘要
		 */
		@SerializedName("abstract")
		private String abstractText;
		private String author;
		private String content;
		private String languageCode;
		private String title;

		public String getAbstractText() {
			return abstractText;
		}

		public String getAuthor() {
			return author;
		}

		public String getContent() {
			return content;
		}

		public String getLanguageCode() {
			return languageCode;
		}

		public String getTitle() {
			return title;
		}

		public void setAbstractText(String abstractText) {
			this.abstractText = abstractText;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setLanguageCode(String languageCode) {
			this.languageCode = languageCode;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

}
