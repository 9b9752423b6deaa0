/*
 * One tenant signature record; every field has a default, so one built without arguments holds 0,
 * null and false, and only signatureName and signatureContent may be null.
 */
package com.android.steadywork.email.original.data.business.accountsettings

data class TenantSignatureItemModel(
    /**
     * 签名 ID
     */
    val id: Long = 0,

    /**
     * 签名所属租户 ID
     */
    val tenantId: Int = 0,

    /**
     * 签名名称
     */
    val signatureName: String? = null,

    /**
     * 签名内容
     */
    val signatureContent: String? = null,

    /**
     * 是否为默认签名
     */
    val isDefault: Boolean = false
)
