/*
 * Reads a custom notification's type, content and receivers from the held
 * CustomNotificationElement, giving 0, an empty string or a new empty list when none is held.
 */
package com.im.imsdk.v1;

import com.im.imsdk.message.CustomNotificationElement;

import java.util.ArrayList;
import java.util.List;

public class V2TIMCustomNotificationElem extends V2TIMElem{

    public int getType() {
        return getElement() == null ? 0 : ((CustomNotificationElement) getElement()).getType();
    }

    public String getContent() {
        return getElement() == null ? "" : ((CustomNotificationElement) getElement()).getContent();
    }

    public List<String> getReceiverList() {
        return getElement() == null ? new ArrayList<String>() : ((CustomNotificationElement) getElement()).getReceiverList();
    }

}
