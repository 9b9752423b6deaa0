/*
 * Carries a record id. messageType stays 0 unless the caller that posts the event sets it.
 */
package com.im.imsdk.event

class ScheduleChangedEvent(val recordId: String,val messageType: Int = 0) : IMEvent()
