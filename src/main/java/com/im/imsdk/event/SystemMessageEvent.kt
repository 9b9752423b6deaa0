/*
 * Bundles a MessageBean, a SystemMessageBean, a group id and a tenant id for observers.
 */
package com.im.imsdk.event

import com.im.imsdk.bean.message.SystemMessageBean
import com.im.imsdk.entitys.MessageBean

class SystemMessageEvent(
    val messageBean: MessageBean,
    val systemMessageBean: SystemMessageBean,
    val groupId: String,
    val myTenantId: Int) : IMEvent(){
}
