/*
 * Immutable event carrying an integer type, a sender id and a group id.
 */
package com.im.imsdk.event

class CurrentlySpeakingEvent(
   val type: Int,
   val fromId: String,
   val groupId: String,
) : IMEvent() {

}
