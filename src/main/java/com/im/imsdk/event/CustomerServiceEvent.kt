/*
 * Carries a customer service element with its group, tenant and message ids. Unlike the other
 * fields, obj can be changed and defaults to null.
 */
package com.im.imsdk.event

import com.im.imsdk.message.CustomerServiceMsgElement

class CustomerServiceEvent(
   val groupId: String,
   val myTenantId: Int,
   val element: CustomerServiceMsgElement,
   val msgId: Long,
   var obj: Any? = null,
) : IMEvent() {
}
