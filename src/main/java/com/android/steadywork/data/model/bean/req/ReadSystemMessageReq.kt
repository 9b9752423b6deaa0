/*
 * Immutable request body that names one system message by its Long id.
 */
package com.android.steadywork.data.model.bean.req

data class ReadSystemMessageReq(val systemMessageId: Long)
