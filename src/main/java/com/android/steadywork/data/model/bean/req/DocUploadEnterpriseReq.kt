/*
 * Request body holding a tenant ID, a license image string and a mutable list of document paths,
 * each with a default.
 */
package com.android.steadywork.data.model.bean.req

data class DocUploadEnterpriseReq(
        var tenantId: Int = 0,
        var businessLicenseImge: String = "",
        var docPath: MutableList<String> = arrayListOf()

)
