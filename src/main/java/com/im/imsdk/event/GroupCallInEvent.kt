/*
 * Pairs a SystemMessageBean with the tenant id for GroupCallInEvent handlers.
 */
package com.im.imsdk.event

import com.im.imsdk.bean.message.SystemMessageBean

class GroupCallInEvent(val message: SystemMessageBean,val myTenantId: Int) : IMEvent()
