package com.android.steadywork.app.config

import com.android.steadywork.app.App
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.ConfigResponse
import com.im.imsdk.common.Api
import com.yz.fastimage.FastImageView

/**
 * App settings: the config server's address, the ids of the outside services and the values that
 * the config response (api/config) hands in.
 *
 * The config addresses are settings, so that a run points them at a server of its own: the system
 * properties steadywork.configUrl and steadywork.configUrlCn, else a server on this machine.
 */
class AppConfig {

    enum class ENVIRONMENT { TEST, SIT, UAT, PRD }

    companion object {
        val environment = ENVIRONMENT.UAT

        /** Main config line. */
        val CONFIG_URL: String
            get() = System.getProperty("steadywork.configUrl") ?: "http://localhost:8080/"

        /** The CN config line; the main line when no other is set. */
        val CONFIG_URL_CN: String
            get() = System.getProperty("steadywork.configUrlCn") ?: CONFIG_URL

        /** Config address of requests that name no line. */
        val defaultConfigUrl: String
            get() = CONFIG_URL
        @JvmName("defaultConfigUrlOf")
        fun getDefaultConfigUrl(): String = defaultConfigUrl

        const val defaultCountryCode = "SG"

        const val APPLICATION_ID_STEADY = "com.android.steady"

        /** Signs the config request (UrlConfig.getConfigHeader). */
        val STEADY_APP_CODE: String
            get() = System.getProperty("steadywork.appCode") ?: "steadywork"
        val STEADY_APP_KEY: String
            get() = System.getProperty("steadywork.appKey") ?: "steadywork-app-00"

        /** The RTC engine's app id (calls and meetings), a setting like the config request's keys. */
        val AGORA_APP_ID: String
            get() = System.getProperty("steadywork.agoraAppId") ?: "steadywork-rtc"
        const val BUGLY_APP_ID = ""
        const val ONESIGNAL_APP_ID = ""

        /** Set from the config response. */
        var IM_APP_ID = ""
        var IM_SECRET_KEY = ""
        var apiVersion = "1.0"
        var callMemberLimit = 0
        @JvmField
        var enableVideoCall = true
        var supportCollectMessage = true

        const val SHOW_UNKNOWN_ERROR = true

        /** Where the downloaded H5 and data resources are unzipped. */
        val UNZIP_PATH: String
            get() = App.instance.filesDir.absolutePath + "/resource"
        val imgPathDir: String
            get() = App.instance.filesDir.absolutePath + "/image/"
        val svgaPathDir: String
            get() = "$UNZIP_PATH/svga/"

        val fileBaseUrl: String
            get() = UrlConfig.fileUrl
        val privacypolicyUrl: String
            get() = UrlConfig.steadyPolicyUrl + "privacy-policy"
        val termsofserviceUrl: String
            get() = UrlConfig.steadyPolicyUrl + "terms-of-service"

        /** Restores the last config response that was saved. */
        fun initConfig() {
            CacheUtil.getConfigResponse("1.0.7")?.let { saveConfigResponse("1.0.7", it) }
        }

        /** Keeps a config response and points the app's addresses and service ids at it. */
        fun saveConfigResponse(version: String, config: ConfigResponse) {
            CacheUtil.setConfigResponse(version, config)
            UrlConfig.apiUrl = config.apiUrl.ifEmpty { UrlConfig.apiUrl }
            UrlConfig.uploadUrl = config.uploadUrl ?: ""
            UrlConfig.supportEmail = config.supportEmail
            UrlConfig.imageUrl = config.imageUrl
            UrlConfig.fileUrl = config.fileUrl
            UrlConfig.moodStatusUrl = config.moodStatusUrl
            UrlConfig.avatarUrl = config.avatarUrl
            // Avatars and logos load under this base; the splash and login pages read it back from the cache.
            CacheUtil.setAvatarBaseUrl(config.avatarUrl)
            FastImageView.setSteadyImageHeaderUrl(config.avatarUrl)
            UrlConfig.shareUrl = config.steadyShareUrl
            UrlConfig.steadyPolicyUrl = config.steadyPolicyUrl
            UrlConfig.webSiteUrl = config.webSiteUrl
            UrlConfig.cloudDriveUrl = config.cloudDriveUrl ?: ""
            UrlConfig.cloudDriveUploadUrl = config.cloudDriveUploadUrl ?: ""
            UrlConfig.emailUploadUrl = config.emailUploadUrl ?: ""
            UrlConfig.emailDownloadUrl = config.emailDownloadUrl ?: ""
            UrlConfig.email = config.email
            config.meetingBaseUrl?.takeIf { it.isNotEmpty() }?.let { UrlConfig.meetingBaseUrl = it }
            UrlConfig.meetingH5Url = config.meetingH5Url ?: ""
            UrlConfig.setH5Url(config.h5Url)
            UrlConfig.setCloudH5Url(config.cloudH5Url)
            UrlConfig.setEmailH5Url(config.emailH5Url)
            UrlConfig.setPerformanceH5Url(config.performanceUrl)
            config.customConfig?.let {
                UrlConfig.isApproveLocal = it.isApproveLocal
                UrlConfig.setPaySlipH5Url(it.paySlipDomain)
                UrlConfig.platformConsultLink = it.consultLink ?: ""
            }
            (config.internalShareDomains ?: config.customConfig?.internalShareDomains)?.let {
                UrlConfig.setInternalShareDomains(it)
            }
            (config.internalMeetingDomains ?: config.customConfig?.internalMeetingDomains)?.let {
                UrlConfig.setInternalMeetingDomains(it)
            }
            CacheUtil.setFileSizeLimit(config.fileSizeLimit)
            CacheUtil.setHandBookFile(config.handbookFile)
            CacheUtil.setTimeOutServerTime(config.customConfig)
            IM_APP_ID = config.imAppId
            IM_SECRET_KEY = config.imAppKey
            // The IM engine reaches its HTTP API and WebSocket through the server the config names.
            Api.setIMServerUrl(config.imBaseUrl, config.imApiVersion)
            config.apiVersion?.let { apiVersion = it }
            callMemberLimit = config.callMemberLimit ?: 0
            enableVideoCall = config.enableVideoCall ?: true
        }
    }
}
