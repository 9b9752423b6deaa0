/*
 * Maps a customer-service contact from external JSON, where the same value can arrive under
 * several field names. Each display method returns the first non-blank field in a fixed order. The
 * enterprise tag and its color first look up shared tenant info on appViewModel by tenantId, so
 * their results depend on app state at call time. The source and consultGroupId fields carry no
 * SerializedName, so Gson matches them by their own names.
 */
package com.android.steadywork.data.model.bean.customerservice

import com.android.steadywork.app.appViewModel
import com.google.gson.annotations.SerializedName

//外部资源转化后user
data class CustomerServiceExternalBean(
    @SerializedName("id")
    val id:String? = "",

    @SerializedName("customerServiceId")
    val customerServiceId:String? = "",

    @SerializedName("name")
    val name:String? = "",

    @SerializedName("customerServiceName")
    val customerServiceName:String? = "",

    @SerializedName("avatarUrl")
    val avatarUrl:String? = "",

    @SerializedName("avatar")
    val avatar:String? = "",

    @SerializedName("headUrl")
    val headUrl:String? = "",

    @SerializedName("enterpriseName")
    val enterpriseName:String? = "",

    @SerializedName("shortName")
    val shortName:String? = "",

    @SerializedName("tenantName")
    val tenantName:String? = "",

    @SerializedName("tenantId")
    val tenantId:Int = 0,

    @SerializedName("groupId")
    val groupId:String = "",
    @SerializedName("imUserId")
    val imUserId:String = "",

    @SerializedName("consultLink")
    val consultLink:String = "",

    // Where the consultation starts from (1003: a group chat), and the consult group it joins.
    val source: Int = 0,
    val consultGroupId: String? = null,

){
    fun displayAvatar(): String {
        // Order is avatarUrl, then avatar, then headUrl; for example, avatarUrl null, avatar "  "
        // and headUrl "x" give "x".
        return avatarUrl.orEmpty().ifBlank {
            avatar.orEmpty().ifBlank { headUrl.orEmpty() }
        }
    }

    fun displayEnterpriseTag(): String {
        //优先取企业有状态标签
        val tenantEnterpriseInfo = appViewModel.getTenantEnterpriseInfo(tenantId)
        // A non-blank tenant label from shared state wins and is returned without the "@" prefix.
        val tenantEnterpriseBeta = tenantEnterpriseInfo?.showName
        if (!tenantEnterpriseBeta.isNullOrBlank()) {
            return tenantEnterpriseBeta
        }

        //其次取企业简称 企业简称回显前加@
        val tenantName = enterpriseName.orEmpty().ifBlank {
            shortName.orEmpty().ifBlank {
                tenantName.orEmpty()
            }
        }
        // With no name anywhere, the tag is empty rather than a lone "@".
        if (tenantName.isBlank()) {
            return ""
        }
        // "Acme" becomes "@Acme", while "@Acme" is left as it is, so the prefix is never doubled.
        return if (tenantName.startsWith("@")) {
            tenantName
        } else {
            "@$tenantName"
        }
    }

    fun displayEnterpriseTagColor(): String {
        //优先取企业有状态标签
        val tenantEnterpriseInfo = appViewModel.getTenantEnterpriseInfo(tenantId)
        val defaultColorStr = "#999999"
        val tenantEnterpriseBetaColor = tenantEnterpriseInfo?.color
        // Only a null or empty tenant color falls back to the grey default.
        if (!tenantEnterpriseBetaColor.isNullOrEmpty()) {
            return tenantEnterpriseBetaColor
        }
        return defaultColorStr
    }

    fun displayId(): String {
        // A blank id, such as "", falls back to customerServiceId.
        return id.orEmpty().ifBlank {
            customerServiceId.orEmpty()
        }
    }

    fun displayName(): String {
        return name.orEmpty().ifBlank {
            customerServiceName.orEmpty()
        }
    }
}
