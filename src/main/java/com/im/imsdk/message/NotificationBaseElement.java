/*
 * Base for notification message elements that carry a receiver list and a record id.
 * getOriginalMessage serializes the whole object through GsonUtil, and each subclass supplies
 * setOriginalMessage to read its content string back.
 */
package com.im.imsdk.message;

import com.im.imsdk.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class NotificationBaseElement extends MessageBaseElement {
    public List<String>receiverList;
   public String originalMessage;
   public String recordId;

   @Override
   public  String getOriginalMessage(){

       return GsonUtil.toJsonString(this);
   }

    /**
     * Returns a new empty list when unset, so adding to that list does not change the element.
     */
    public List<String> getReceiverList() {
        if (receiverList==null){
           return new ArrayList<>();
        }else {
           return receiverList;
        }
    }

    public String getRecordId() {
        return recordId;
    }

    public void setReceiverList(List<String> receiverList) {
        this.receiverList = receiverList;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public abstract void setOriginalMessage(String content);
}
