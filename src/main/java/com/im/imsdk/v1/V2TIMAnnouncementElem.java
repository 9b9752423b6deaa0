/*
 * Reads announcement fields by casting the base class's held element to AnnouncementElement and
 * delegating to it. When no element is held, each getter returns a neutral default instead: an
 * empty string, a new empty list or Boolean.FALSE.
 */
package com.im.imsdk.v1;

import androidx.annotation.NonNull;

import com.im.imsdk.message.AnnouncementElement;

import java.util.ArrayList;
import java.util.List;

public class V2TIMAnnouncementElem extends V2TIMElem {

    public String getTitle() {
        return getElement() == null ? "" : ((AnnouncementElement) getElement()).getTitle();
    }

    public String getContent() {
        return getElement() == null ? "" : ((AnnouncementElement) getElement()).getContent();
    }

    /**
     * A fresh list is built on each call when no element is held, so adding to it changes nothing
     * stored.
     */
    public List<String> getReceiverList() {
        return getElement() == null ? new ArrayList<String>() : ((AnnouncementElement) getElement()).getReceiverList();
    }

    public String getSummary() {
        return getElement() == null ? "" : ((AnnouncementElement) getElement()).getSummary();
    }

    public List<AnnouncementElement.LanguageContent> getLanguageContents() {
        return getElement() == null ? new ArrayList<AnnouncementElement.LanguageContent>() : ((AnnouncementElement) getElement()).getLanguageContents();
    }

    public String getSender() {
        return getElement() == null ? "" : ((AnnouncementElement) getElement()).getSender();
    }

    public Boolean getHasAttachment() {
        return getElement() == null ? Boolean.FALSE : ((AnnouncementElement) getElement()).getHasAttachment();
    }

    public String getRecordId() {
        return getElement() == null ? "" : ((AnnouncementElement) getElement()).getRecordId();
    }

    @Override
    @NonNull
    public String toString() {
        // Shows only the content, which is empty when no element is held.
        return "V2TIMAnnouncementElem--->content:" + getContent();
    }
}
