/*
 * Carries a report's uploaded file results, target ids, source and type codes, and text.
 */
package com.android.steadywork.data.model.bean.req

import com.android.steadywork.data.model.bean.resp.UploadFileResp

data class ReportReq(
    var files: List<UploadFileResp>,
    var targetId: String,
    var targetTenantId: Int,
    var reportSource: Int,
    var reportType: Int,
    var reportContent: String,
)
