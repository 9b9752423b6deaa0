/*
 * Holds only a mutable client id for a web login request.
 */
package com.android.steadywork.data.model.bean.req

data class WebRQLoginReq(
    var clientId: String
)
