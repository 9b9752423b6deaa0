/*
 * Has the same fields as MeetingCallEndEvent. Dispatch matches the exact event class, so the two
 * types reach separate handlers.
 */
package com.im.imsdk.event

import com.im.imsdk.bean.message.SystemMessageBean

class MeetingCallInEvent(val message: SystemMessageBean,val myTenantId: Int) : IMEvent() {
}
