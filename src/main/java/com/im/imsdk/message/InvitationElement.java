/*
 * Carries a single invitation text. It has no resource address of its own, so the base expiry test
 * returns false for it.
 */
package com.im.imsdk.message;

/**
 * 邀请消息元素
 */
public class InvitationElement extends MessageBaseElement {
    private String invitationMessage;

    public String getInvitationMessage() {
        return invitationMessage;
    }

    public void setInvitationMessage(String invitationMessage) {
        this.invitationMessage = invitationMessage;
    }
}
