/*
 * Pairs a SystemMessageBean with the tenant id for MeetingCallEndEvent handlers.
 */
package com.im.imsdk.event

import com.im.imsdk.bean.message.SystemMessageBean

class MeetingCallEndEvent(val message: SystemMessageBean,val myTenantId: Int) : IMEvent() {
}
