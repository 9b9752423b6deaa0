/*
 * Carries a fixed notice type with changeable group, sender and tenant identifiers.
 */
package com.android.steadywork.data.model.bean

data class GroupSetSystemMsgBean(val noticeType: Int, var groupId: String, var fromId: String, var myTenantId: Int)
