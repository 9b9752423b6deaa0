/*
 * Exposes a shared notice by casting getElement() to ShareNoticeElement on every call and
 * forwarding to the matching getter. An element of another type throws ClassCastException.
 */
package com.im.imsdk.v1;

import com.im.imsdk.message.ShareNoticeElement;
import java.util.List;

/**
 * 分享公告消息元素，读取所包装的 ShareNoticeElement
 */
public class V2TIMShareNoticeElem extends V2TIMElem {

    public String getTitle() {
        return ((ShareNoticeElement) getElement()).getTitle();
    }

    public String getRecordId() {
        return ((ShareNoticeElement) getElement()).getRecordId();
    }

    public String getContent() {
        return ((ShareNoticeElement) getElement()).getContent();
    }

    /**
     * Forwards the element's isHasAttachment flag unchanged.
     */
    public boolean isHasAttachment() {
        return ((ShareNoticeElement) getElement()).isHasAttachment();
    }

    public String getPublishDate() {
        return ((ShareNoticeElement) getElement()).getPublishDate();
    }

    public int getTenantId() {
        return ((ShareNoticeElement) getElement()).getTenantId();
    }

    /**
     * The per-language entries are passed through from the wrapped element without a copy.
     */
    public List<ShareNoticeElement.LanguageContent> getLanguageContents() {
        return ((ShareNoticeElement) getElement()).getLanguageContents();
    }
}
