/*
 * Describes a customer-service module read through Gson, plus a mutable selected flag that can
 * change after creation.
 */
package com.android.steadywork.data.model.bean.customerservice

import com.google.gson.annotations.SerializedName

data class CustomerServiceModuleBean(
    @SerializedName("moduleId")
    val moduleId: Int = 0,
    @SerializedName("name")
    val moduleName: String? = null,
    @SerializedName("description")
    val description: String? = null,

    @SerializedName("isCurrent")
    val isCurrent: Boolean = false,
    var selected: Boolean = false
) {
    /**
     * A null name shows as an empty string, never null.
     */
    fun displayName(): String = moduleName ?: ""

    fun displayDescription(): String = description ?: ""
}
