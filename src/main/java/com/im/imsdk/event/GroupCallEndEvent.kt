/*
 * Pairs a SystemMessageBean with the tenant id for GroupCallEndEvent handlers.
 */
package com.im.imsdk.event

import com.im.imsdk.bean.message.SystemMessageBean

class GroupCallEndEvent(val message: SystemMessageBean,val myTenantId: Int) : IMEvent()
