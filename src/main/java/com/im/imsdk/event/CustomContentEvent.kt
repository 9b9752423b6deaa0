/*
 * Carries a MessageBean together with its type, group id, sender id and tenant id.
 */
package com.im.imsdk.event

import com.im.imsdk.entitys.MessageBean

class CustomContentEvent(
   val messageBean: MessageBean,
   val type: Int,
   val groupId: String,
   val fromId: String,
   val myTenantId: Int,
) : IMEvent() {
}
