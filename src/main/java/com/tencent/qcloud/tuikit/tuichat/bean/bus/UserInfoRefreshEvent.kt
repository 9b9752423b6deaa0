/*
 * Wraps one required, mutable isRefresh flag with generated equals and copy.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.bus

data class UserInfoRefreshEvent(var isRefresh: Boolean)
