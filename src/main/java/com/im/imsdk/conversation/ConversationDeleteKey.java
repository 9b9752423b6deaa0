/*
 * Adds a mutable realDelete flag to ConversationKey. Each constructor passes the group id and the
 * owner identity, given either as a tenant id or as an IM user id, to the matching superclass
 * constructor and then stores the flag.
 */
package com.im.imsdk.conversation;

public class ConversationDeleteKey extends ConversationKey {
    private boolean realDelete;

    public ConversationDeleteKey(String groupId, int myTenantId, boolean realDelete) {
        super(groupId, myTenantId);
        this.realDelete = realDelete;
    }

    public boolean isRealDelete() {
        return realDelete;
    }

    public void setRealDelete(boolean realDelete) {
        this.realDelete = realDelete;
    }

    public ConversationDeleteKey(String groupId, String myImUserId, boolean realDelete) {
        super(groupId, myImUserId);
        this.realDelete = realDelete;
    }
}
