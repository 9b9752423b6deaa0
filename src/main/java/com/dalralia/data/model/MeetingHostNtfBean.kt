/*
 * Holds an in-meeting host notice as a type and value string, both empty by default; typeOperation
 * lists the known type strings.
 */
package com.dalralia.data.model

/**
 * 会中操作通知
 */
data class MeetingHostNtfBean(
    //操作类型
    val type: String = "",
    //值
    val value: String = ""
) {

    enum class typeOperation(val value: String) {
        //拒绝麦克风请求
        refuse_mic("refuse_mic"),
        //拒绝摄像头请求
        refuse_camera("refuse_camera")
    }
}
