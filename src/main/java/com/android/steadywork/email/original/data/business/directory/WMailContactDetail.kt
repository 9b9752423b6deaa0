/*
 * Holds one contact's details as Gson reads them from JSON under the annotated keys. Every
 * parameter has a default, so Kotlin generates a no-argument constructor and absent keys keep
 * these defaults. The creation and update dates stay raw strings and are not parsed here.
 */
package com.android.steadywork.email.original.data.business.directory

import com.google.gson.annotations.SerializedName

data class WMailContactDetail(
    @SerializedName("id")
    val id: Long = 0L,
    @SerializedName("userId")
    val userId: Long = 0L,
    @SerializedName("tenantId")
    val tenantId: Int = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("namePinyinInitials")
    val namePinyinInitials: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("remark")
    val remark: String? = null,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("creationDate")
    val creationDate: String? = null,
    @SerializedName("createdBy")
    val createdBy: String? = null,
    @SerializedName("updatedDate")
    val updatedDate: String? = null,
    @SerializedName("updatedBy")
    val updatedBy: String? = null,
)
