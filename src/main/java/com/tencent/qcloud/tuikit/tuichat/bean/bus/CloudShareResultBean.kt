/*
 * Holds a status that defaults to "cancel" and integer ids that default to a fresh empty list.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.bus

data class CloudShareResultBean(var status:String = "cancel", var ids:MutableList<Int> = mutableListOf())
