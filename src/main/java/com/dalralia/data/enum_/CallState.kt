package com.dalralia.data.enum_

/**
 * 系统电话状态：DEF 空闲，CALL 通话中。
 */
enum class CallState { DEF, CALL }
