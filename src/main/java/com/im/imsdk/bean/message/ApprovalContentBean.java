/*
 * Holds the content of an approval message: signing and review flags, reviewer user IDs, key and
 * value data entries, and per-language variants of those entries.
 */
package com.im.imsdk.bean.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApprovalContentBean {
    /**
     * 消息中返回显示的最大条目数
     */
    public static final int MESSAGE_SHOW_MAX_SIZE = 5;

    /**
     * 签收状态
     */
    public boolean isSigning;

    /**
     * 是否需要审核
     */
    public boolean examineChecked;

    /**
     * 审核人uid
     */
    public String auditUserIds;

    /**
     * 审批按钮名称数据JSON
     */
    public List<ApprovalDataBean> datas;

    /**
     * Public field, so it can be null when left unset or assigned directly; getLanguageContents
     * hides that.
     */
    public List<LanguageContent> languageContents;

    /**
     * 多语言消息体 添加 语言对应的审批提醒文案
     */
    public static class LanguageContent implements Serializable {
        public String languageCode;
        public String templateName;
        public List<ApprovalDataBean> datas;

        /**
         * A null list reads as a new empty list that is not stored, so adding to the returned list
         * leaves this object unchanged.
         */
        public List<ApprovalDataBean> getDatas() {
            return datas != null ? datas : new ArrayList<>();
        }

        public String getLanguageCode() {
            return languageCode;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setDatas(List<ApprovalDataBean> datas) {
            // Null is replaced with a fresh empty list, so the field is not null right after this
            // setter.
            this.datas = datas == null ? new ArrayList<>() : datas;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

    }

    /**
     * One key and value pair, used by both the top-level datas list and each LanguageContent.
     */
    public static class ApprovalDataBean implements Serializable {
        public String key;
        public String value;
    }


    /**
     * A null field reads as a new unstored empty list, so callers can iterate without a null
     * check.
     */
    public List<LanguageContent> getLanguageContents() {
        return languageContents != null ? languageContents : new ArrayList<>();
    }

    public void setLanguageContents(List<LanguageContent> languageContents) {
        this.languageContents = languageContents == null ? new ArrayList<>() : languageContents;
    }
}
