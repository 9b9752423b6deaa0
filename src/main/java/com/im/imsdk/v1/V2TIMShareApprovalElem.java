/*
 * Read-only accessors over a shared approval message element. Each getter fetches the element from
 * the base class and returns an empty value when there is none. Otherwise it casts the element to
 * ShareApprovalElement and returns the matching field.
 */
package com.im.imsdk.v1;

import androidx.annotation.NonNull;

import com.im.imsdk.message.ShareApprovalElement;

import java.util.ArrayList;
import java.util.List;

public class V2TIMShareApprovalElem extends V2TIMElem
{
    /**
     * 审批内容
     */
    public String getContent() {
        if (getElement() == null) {
            return "";
        }

        // The cast assumes the element held is a ShareApprovalElement; an element of any other
        // type makes this throw ClassCastException.
        return ((ShareApprovalElement) getElement()).getContent();
    }

    /**
     * 创建人
     */
    public String getCreateUserName() {
        if (getElement() == null) {
            return "";
        }

        return ((ShareApprovalElement) getElement()).getCreateUserName();
    }

    /**
     * 多语言审批内容
     */
    public List<ShareApprovalElement.LanguageContent> getLanguageContents(){
        if (getElement() == null) {
            // With no element set, a new empty list is returned on each call, so callers can
            // iterate without a null check.
            return new ArrayList<>();
        }

        return ((ShareApprovalElement) getElement()).getLanguageContents();
    }

    /**
     * 审批类型Id
     */
    public String getRecordId(){
        if (getElement() == null) {
            return "";
        }

        return ((ShareApprovalElement) getElement()).getRecordId();
    }

    /**
     * 撤销审批请求标识id
     */
    public String getRevokeId(){
        if (getElement() == null) {
            return "";
        }

        ShareApprovalElement shareApprovalElement = (ShareApprovalElement) getElement();

        // Unlike the other getters, this one also turns a null revoke id on the element into an
        // empty string.
        if(shareApprovalElement.getRevokeId() != null){
            return shareApprovalElement.getRevokeId();

        }

        return "";
    }

    /**
     * 审批标题
     */
    public String getTitle(){
        if (getElement() == null) {
            return "";
        }

        return ((ShareApprovalElement) getElement()).getTitle();
    }

    @NonNull
    @Override
    public String toString() {
        // Only a fixed label is returned; none of the element's field values appear in it.
        return "V2TIMShareApprovalElem--->content:";
    }
}
