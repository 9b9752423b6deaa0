/*
 * A customer-service message element with element type 62, filled from a JSON string.
 * setCustomerServiceMessage parses that string with Gson into a temporary instance and copies
 * across the notice type, the content text and the nested extend bean. getScore reads a numeric
 * score out of the content text, which is itself JSON.
 */
package com.im.imsdk.message;

import com.google.gson.annotations.SerializedName;
import com.im.imsdk.gson.GsonUtil;

import org.json.JSONObject;

public class CustomerServiceMsgElement extends MessageBaseElement {
    private int noticeType;
    private String messageContent;
    /**
     * Gson reads and writes this field under the JSON key "extendValue", so a payload such as
     * {"extendValue":{...}} fills the nested ExtendValueBean.
     */
    @SerializedName("extendValue")
    private ExtendValueBean extendValueBean;

    public CustomerServiceMsgElement() {
        setElementType(62);
    }

    public ExtendValueBean getExtendValueBean() {
        return extendValueBean;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public int getNoticeType() {
        return noticeType;
    }

    /**
     * Only notice type 7 is parsed, so every other type returns 0. For example, content
     * {"score":4.5} gives 4.5. If the key is missing or not numeric, org.json optDouble returns
     * NaN. Content that is null or is not a JSON object throws, and the catch turns that into 0.
     */
    public double getScore() {
        double score = 0;
        if (getNoticeType() == 7) {
            try {
                JSONObject jsonObject = new JSONObject(getMessageContent());
                score = jsonObject.optDouble("score");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return score;
    }

    public void setCustomerServiceMessage(String customerServiceMessage) {
        // If the JSON cannot be parsed the result is null, and the current fields are kept. On
        // success all three fields are overwritten, including with nulls or zeros that the payload
        // leaves out.
        CustomerServiceMsgElement temp = GsonUtil.jsonToBean(customerServiceMessage, CustomerServiceMsgElement.class);
        if (temp == null) {
            return;
        }
        setNoticeType(temp.getNoticeType());
        setMessageContent(temp.getMessageContent());
        setExtendValueBean(temp.getExtendValueBean());
    }

    public void setExtendValueBean(ExtendValueBean extendValueBean) {
        this.extendValueBean = extendValueBean;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    /**
     * The nested type that Gson fills from the "extendValue" object. It is separate from the
     * ExtendValueBean the message DAO stores.
     */
    public static class ExtendValueBean {
        private String consultGroupId;
        private String currentModuleName;
        private int customerServiceId;
        private String moduleName;
        private String tenantId;
        private int customerServiceEndSource;

        public String getConsultGroupId() {
            return consultGroupId;
        }

        public String getCurrentModuleName() {
            return currentModuleName;
        }

        public int getCustomerServiceEndSource() {
            return customerServiceEndSource;
        }

        public int getCustomerServiceId() {
            return customerServiceId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setConsultGroupId(String consultGroupId) {
            this.consultGroupId = consultGroupId;
        }

        public void setCurrentModuleName(String currentModuleName) {
            this.currentModuleName = currentModuleName;
        }

        public void setCustomerServiceEndSource(int customerServiceEndSource) {
            this.customerServiceEndSource = customerServiceEndSource;
        }

        public void setCustomerServiceId(int customerServiceId) {
            this.customerServiceId = customerServiceId;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
    }
}
