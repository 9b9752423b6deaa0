package com.im.imsdk.message;

import com.im.imsdk.utils.FileExpiryUtil;
import java.io.Serializable;

/**
 * 消息元素基类：elementType 为元素类型，带文件的元素用 expiryDate 表示文件过期时间
 */
public class MessageBaseElement implements Serializable {
    private int elementType;
    private String expiryDate;
    private String originalMessage;

    public int getElementType() {
        return elementType;
    }

    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public static final int UUID_TYPE_VIDEO = 2;

    public boolean isExpiry() {
        return FileExpiryUtil.isExpiry(expiryDate);
    }

    /**
     * 元素内容的原始 JSON，子类可改为由自身字段生成
     */
    public String getOriginalMessage() {
        return originalMessage;
    }

    public void setOriginalMessage(String originalMessage) {
        this.originalMessage = originalMessage;
    }
}
