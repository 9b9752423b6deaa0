/*
 * Holds web configuration values in an immutable data class, with a default for every field so a
 * partly filled response still builds an object.
 */
package com.android.steadywork.data.model.bean

/**
 * Nullable strings default to "" rather than null, so null appears only when it is passed in
 * explicitly.
 */
data class WebConfigResponse(
    val apiUrl: String = "",
    val avatarUrl: String = "",
    val cloudDriveUploadUrl: String? = "",
    val cloudDriveUrl: String? = "",
    val customConfig: CustomConfig? = null,
    val emailDownloadUrl: String? = "",
    val emailFileMaxSize: Long = 314572800L,
    val emailImageMaxSize: Long = 10485760L,
    val emailUploadUrl: String? = "",
    val fileChunkSize: Int = 2097152,
    val fileMaxSize: Long = 838860800L,
    val fileUrl: String = "",
    val flowFileUrl: String = "",
    val flowImageUrl: String = "",
    val imAppId: String = "",
    val imageUrl: String = "",
    val meetingBaseUrl: String? = "",
    val meetingVideoSetting: String? = "",
    val performanceDownloadUrl: String = "",
    val policyUrl: String = "",
    val supportEmail: String = "",
    val supportPhone: String = "",
    val uploadUrl: String? = ""
) {
    /**
     * Both domains default to null, unlike the outer class's strings, which default to "".
     */
    data class CustomConfig(
        val paySlipAPIDomain: String? = null,
        val paySlipDomain: String? = null
    )
}
