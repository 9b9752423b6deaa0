/*
 * Request body that carries a single required integer operation code.
 */
package com.dalralia.data.model

data class RefuseMicReq(
    val operation: Int,
) {
    /**
     * Codes 1 and 2 are declared here, but the operation field is a plain Int and is not checked
     * against them.
     */
    enum class RefuseMicOperation(val value: Int) {
        AdminInvitation(1),
        AdminApprovedApplication(2),
    }
}
