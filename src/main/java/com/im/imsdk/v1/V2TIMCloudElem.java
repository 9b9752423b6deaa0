/*
 * Reads the fields of a cloud drive element by casting the wrapped element to CloudElement on
 * every call, and V2TIMMessage.getCloudElem sets the element only when the message's first element
 * is a CloudElement.
 */
package com.im.imsdk.v1;

import com.im.imsdk.message.CloudElement;
import java.util.List;

/**
 * 云盘操作消息元素，读取所包装的 CloudElement
 */
public class V2TIMCloudElem extends V2TIMElem {

    /**
     * Any other stored element type makes these getters throw ClassCastException, and with no
     * element set they throw NullPointerException.
     */
    public int getTenantId() {
        return ((CloudElement) getElement()).getTenantId();
    }

    public List<CloudElement.ContentMessage> getContentMessages() {
        return ((CloudElement) getElement()).getContentMessages();
    }

    public int getCloudDriveOperationType() {
        return ((CloudElement) getElement()).getCloudDriveOperationType();
    }

    public String getDestName() {
        return ((CloudElement) getElement()).getDestName();
    }

    public CloudElement.StatsData getStatsData() {
        return ((CloudElement) getElement()).getStatsData();
    }

    public List<String> getReceiverList() {
        return ((CloudElement) getElement()).getReceiverList();
    }
}
