/*
 * Carries a group id, a tenant id and an integer index to observers.
 */
package com.im.imsdk.event

class SVGAEmojiEvent(val groupId: String,val myTenantId: Int,val index: Int) : IMEvent() {
}
