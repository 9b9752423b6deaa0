/*
 * Models one configuration payload as nested data classes. ConfigResponse holds service URLs,
 * feature flags and size limits, and nests beans for maintenance state, resources, a handbook
 * file, custom settings and email servers. Defaults let most fields be left out when building an
 * instance, but maintenance and both domain lists have none and must be passed. EmailServiceConfig
 * points to an EmailTargetServer, which holds one EmailProtocolServer for IMAP and one for SMTP.
 */
package com.android.steadywork.data.model.bean

/**
 * emailFileMaxSize defaults to 300 * 1024 * 1024 = 314,572,800 and fileChunkSize to 5 * 1024 *
 * 1024 = 5,242,880, which fits in an Int. The var fields, isUpdate, updateContent, callMemberLimit
 * and the domain lists, can be reassigned after construction.
 */
data class ConfigResponse(
    val appDownloadUrl: String = "",
    val appWebDownloadUrl: String = "",
    var isUpdate: Int = 0,
    var updateContent: String = "",
    val newAppVersion: String? = "",
    val resourceDownloadUrl: String = "",
    val apiUrl: String = "",
    val uploadUrl: String? = "",
    val supportEmail: String = "",
    val imageUrl: String = "",
    val fileUrl: String = "",
    val moodStatusUrl: String = "",
    val avatarUrl: String = "",
    val h5Url: String = "",
    val cloudH5Url: String? = "", val cloudDriveUrl: String?="",  val performanceUrl: String?="",
    val steadyPolicyUrl: String = "",
    val resources: List<ResourcesBean> = emptyList(),
    val maintenance: MaintenanceBean?,
    val imBaseUrl: String = "",
    val imAppId: String = "",
    val imAppKey: String = "",
    val apiVersion: String? =null,
    val steadyShareUrl: String = "",
    val webSiteUrl: String = "",
    val tvMsgTime: String = "",
    val imApiVersion:String? = null,
    val handbookFile: HandBookFileBean? = null,
    val fileSizeLimit: String? = null,
    val customConfig: CustomConfig? = null,
    val emailH5Url: String? = "",
    val cloudDriveUploadUrl: String? = "",
    val emailUploadUrl: String? = "",
    val emailDownloadUrl: String? = "",
    val email: EmailServiceConfig? = null,
    val emailFileMaxSize: Long = 300 * 1024 * 1024L,
    val emailImageMaxSize: Long = 500 * 1024 * 1024L,
    val fileChunkSize: Int = 5 * 1024 * 1024,
    val meetingBaseUrl: String? = "",
    val meetingH5Url: String? = "",
    val meetingVideoSetting: String? = "",
    val enableVideoCall: Boolean? = true,
    var callMemberLimit : Int? = 0,
    var internalShareDomains: MutableList<String>?,
    var internalMeetingDomains: MutableList<String>?,
) {

    // Like MaintenanceBean, it implements java.io.Serializable and has no defaults, so all fields
    // must be given.
    data class HandBookFileBean(var fileName: String, var fileUrl: String, var fileSize: Long):java.io.Serializable

    // Every field has a default, so FileSizeLimitBean() yields 104,857,600 for both file limits
    // and 3,145,728 for both image limits.
    data class FileSizeLimitBean(
        var fileSize: Long = 100 * 1024 * 1024L,
        var imageSize: Long = 3 * 1024 * 1024L,
        var postFileSize: Long  = 100 * 1024 * 1024L,
        var postImageSize:Long = 3 * 1024 * 1024L,
        var uploadUrl: String? = null
    )

    data class MaintenanceBean(var isMaintenance: Boolean, var maintenanceEndDate: String):java.io.Serializable
    data class ResourcesBean(val resourceName: String,val resourceUrl: String,val resourceHash: String)
    // requestTimeout defaults to 10, while paySlipDomain and both domain lists have no defaults
    // and must be passed, even as null.
    data class CustomConfig(
        val emailDomain: EmailServiceConfig? = null,
        val requestTimeout: Int = 10,
        val isApproveLocal: Boolean = false,
        val isNetworkSwitch: Boolean? = true,
        val paySlipDomain: String?,
        val internalShareDomains: MutableList<String>?,
        val internalMeetingDomains: MutableList<String>?,
        val consultLink: String? = null,
    )

    data class EmailServiceConfig(
        val apiUrl: String? = null,
        val mailSignalRUrl: String? = null,
        val masterApiUrl: String? = null,
        val businessApiUrl: String? = null,
        val targetServer: EmailTargetServer? = null,
        val mailAssistant: MutableList<String>? = null,
    )

    data class EmailTargetServer(
        val imap: EmailProtocolServer? = null,
        val smtp: EmailProtocolServer? = null
    )

    // When no values are supplied, port is 0 and useSsl is false.
    data class EmailProtocolServer(
        val host: String? = null,
        val port: Int = 0,
        val useSsl: Boolean = false
    )

}
