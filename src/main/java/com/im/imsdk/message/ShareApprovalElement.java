/*
 * Carries a shared approval message: title, content, creator name, record and revoke ids, and
 * per-language template contents. getOriginalMessage serializes the element through GsonUtil.
 * setOriginalMessage parses a string into a new ShareApprovalElement and copies its fields over
 * through the setters, whose null handling keeps createUserName and the language list non-null.
 */
package com.im.imsdk.message;

import com.im.imsdk.bean.message.ApprovalContentBean;
import com.im.imsdk.gson.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareApprovalElement extends MessageBaseElement {
	private String content;
	private String createUserName;
	private List<LanguageContent> languageContents;
	private String recordId;
	private String revokeId;
	private String title;

	public String getContent() {
		return content;
	}

	public String getCreateUserName() {
		// Fields filled by parsing can still be null, so the getter guards as well as the setter.
		return createUserName != null ? createUserName : "";
	}

	public List<LanguageContent> getLanguageContents() {
		// The fallback list is new on every call and is not stored, so adding to it does not
		// change the element.
		return languageContents != null ? languageContents : new ArrayList<>();
	}

	@Override
	public String getOriginalMessage() {
		return GsonUtil.toJsonString(this);
	}

	public String getRecordId() {
		return recordId;
	}

	public String getRevokeId() {
		return revokeId;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName == null ? "" : createUserName;
	}

	public void setLanguageContents(List<LanguageContent> languageContents) {
		this.languageContents = languageContents == null ? new ArrayList<>() : languageContents;
	}

	@Override
	public void setOriginalMessage(String content) {
		ShareApprovalElement element = GsonUtil.jsonToBean(content,ShareApprovalElement.class);
		// When parsing yields null, only the creator name and language list are reset; title,
		// content and the ids keep their prior values.
		if (element == null){
			setCreateUserName("");
			setLanguageContents(new ArrayList<>());
		}else {
			setTitle(element.title);
			setRecordId(element.recordId);
			setRevokeId(element.revokeId);
			setContent(element.content);
			// Going through the setters turns a null creator name into "" and null language
			// contents into an empty list.
			setCreateUserName(element.createUserName);
			setLanguageContents(element.languageContents);
		}
		
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setRevokeId(String revokeId) {
		this.revokeId = revokeId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public static class LanguageContent implements Serializable{
		private List<ApprovalContentBean.ApprovalDataBean> datas;
		private String languageCode;
		private String templateName;

		public LanguageContent() {
		}

		public List<ApprovalContentBean.ApprovalDataBean> getDatas() {
			// Same fallback as the outer getters: a fresh list that is not kept.
			return datas != null ? datas : new ArrayList<>();
		}

		public String getLanguageCode() {
			return languageCode;
		}

		public String getTemplateName() {
			return templateName;
		}

		public void setDatas(List<ApprovalContentBean.ApprovalDataBean> datas) {
			this.datas = datas == null ? new ArrayList<>() : datas;
		}

		public void setLanguageCode(String languageCode) {
			this.languageCode = languageCode;
		}

		public void setTemplateName(String templateName) {
			this.templateName = templateName;
		}


	}
}
