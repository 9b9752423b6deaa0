/*
 * Carries a to-do id, its tenant id and a completion flag.
 */
package com.android.steadywork.data.model.bean.subscription

data class CompleteTodoReq(
    val toDoId: Int,//待办Id
    val todoTenantId: Int,//待办所属租户Id
    val complete: Boolean //完成状态，true：完成，false：没完成
)
