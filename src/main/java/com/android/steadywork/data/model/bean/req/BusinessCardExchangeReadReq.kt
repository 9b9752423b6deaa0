package com.android.steadywork.data.model.bean.req

/**
 * The business card exchanges to mark as read, by id.
 */
data class BusinessCardExchangeReadReq(val ids: List<Long>)
