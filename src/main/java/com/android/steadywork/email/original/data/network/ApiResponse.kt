package com.android.steadywork.email.original.data.network

/**
 * 统一响应模型
 *
 * 服务端返回体统一包装为：
 * @code 业务状态码（1 表示成功）
 * @message 文案提示
 * @timeStamp 服务端时间戳
 * @data 业务数据，类型由具体接口决定（可为 null）
 */
data class ApiResponse<T>(
    val code: Int = 0,
    val message: String? = null,
    val timeStamp: Long = 0,
    val data: T? = null,
) {
    /** 是否成功（code == 1） */
    fun isSuccess(): Boolean = code == CODE_SUCCESS

    /**
     * Defaults set code to 0, so a body missing its code counts as failure.
     */
    companion object {
        const val CODE_SUCCESS: Int = 1 // 1 表示成功，其他均为失败
    }
}
