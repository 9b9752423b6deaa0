/*
 * Request body carrying one nullable email address, which defaults to an empty string.
 */
package com.android.steadywork.data.model.bean.req

data class EmailAccountOutLoginReq(

        var email: String? = ""

)
