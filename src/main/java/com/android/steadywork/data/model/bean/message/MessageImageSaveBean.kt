package com.android.steadywork.data.model.bean.message

/**
 * An image of a chat message that the user saved to the phone: which group, message, enterprise and image.
 * Stored by greenDAO (MessageImageSaveBeanDao).
 */
class MessageImageSaveBean() {
    var id: Long? = null
    var groupId: String = ""
    var messageId: String = ""
    var tenantId: Int = 0
    var url: String = ""
    constructor(groupId: String, messageId: String, tenantId: Int, url: String) : this() {
        this.groupId = groupId
        this.messageId = messageId
        this.tenantId = tenantId
        this.url = url
    }
}
