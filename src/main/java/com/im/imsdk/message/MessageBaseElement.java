/*
 * Base for message content parts: a type code, a raw JSON string and a file expiry date.
 * Subclasses that carry a file override getResourceUrl. isExpiryAndResourceNotExist combines that
 * address, the FileExpiryUtil date check and the message's URL cache.
 */
package com.im.imsdk.message;

import com.im.imsdk.utils.FileExpiryUtil;
import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * 消息元素基类：elementType 为元素类型，带文件的元素用 expiryDate 表示文件过期时间
 */
public class MessageBaseElement implements Serializable {
    private int elementType;
    private String expiryDate;
    private String originalJson;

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
        return originalJson;
    }

    public void setOriginalMessage(String originalMessage) {
        this.originalJson = originalMessage;
    }

    /**
     * 带文件的元素：文件已过期，且本机没有它（urlCacheMap 中该地址的缓存文件不存在）。
     * 不带文件的元素为 false。groupId 与 receiver 为所在的会话
     */
    public boolean isExpiryAndResourceNotExist(String groupId, String receiver, Map<String, String> urlCacheMap) {
        // Take an expired image whose URL maps to a path that exists: the result is false. With no
        // cache entry, or a deleted file, it is true. Elements with no URL skip the date check
        // entirely.
        String url = getResourceUrl();
        if (url == null || !isExpiry()) {
            return false;
        }
        String path = urlCacheMap == null ? null : urlCacheMap.get(url);
        return path == null || !new File(path).exists();
    }

    /**
     * 元素所带文件的下载地址，不带文件时为 null
     */
    protected String getResourceUrl() {
        return null;
    }
}
