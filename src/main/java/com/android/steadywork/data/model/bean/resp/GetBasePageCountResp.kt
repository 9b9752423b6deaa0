/*
 * Carries two integer counts, one for own reviews and one for raters.
 */
package com.android.steadywork.data.model.bean.resp

data class GetBasePageCountResp(
    val myReviewCount: Int,
    val raterCount: Int,
)
