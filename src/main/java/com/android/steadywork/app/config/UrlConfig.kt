/*
 * Holds mutable, process-wide endpoint settings that callers assign, and turns them into usable
 * URLs. H5 base addresses are stored bare, and most getters append the /#/ hash-route suffix only
 * when a value is set. replaceInternalDomains rewrites text so that internal meeting and share
 * domains point at the meeting H5 page and the cloud H5 page. It uses two domain lists, and their
 * getters lazily add the current base URL to them. getConfigHeader builds fresh request headers on
 * every call. The fields are plain vars with no locking; only email is @Volatile.
 */
package com.android.steadywork.app.config

import com.android.steadywork.app.App
import com.android.steadywork.data.model.bean.ConfigResponse
import com.blankj.utilcode.util.LogUtils
import com.im.imsdk.utils.AESUtil
import java.io.File
import java.util.HashMap
import java.util.UUID

/**
 *  地址相关配置文件
 */
object UrlConfig {

    /**
     * When true, getH5Url prefers the approval site unpacked under the app's files directory over
     * the remote h5Url.
     */
    var isApproveLocal: Boolean = false

    @Volatile
    var email: ConfigResponse.EmailServiceConfig? = null

    /**
     * Caches only a positive file check: once the local index.html has been seen it is not checked
     * again, but while it is absent every getH5Url call checks the disk.
     */
    private var isApproveSiteExist = false

   var apiUrl = "https://test-web-api.workspace.example/"

    /** 文件上传地址 */
    var uploadUrl: String = ""

    var supportEmail = ""

    var imageUrl = ""

    var fileUrl = ""

    var cloudDriveUploadUrl = ""

    var emailDownloadUrl = ""

    var emailUploadUrl = ""

    var moodStatusUrl = ""

    var avatarUrl = ""

    var shareUrl = ""

    /**
     *  ================= H5 =================
     */
    private var h5Url = ""
    private var performanceUrl = ""
    private var cloudH5Url = ""
    private var emailH5Url = ""
    private var paySlipH5Url = "https://flow.workspace.example/PaySlip"

    var cloudDriveUrl: String = ""

    var steadyPolicyUrl: String = ""

    var webSiteUrl: String = ""

    var meetingBaseUrl: String = "https://test-meeting-api.workspace.example/"

    var meetingH5Url: String = ""

    /**
     * The setters can replace both lists wholesale, and their getters append to them. Share
     * entries are kept in the /#/ form.
     */
    private var internalShareDomains: MutableList<String> = mutableListOf()
    private var internalMeetingDomains: MutableList<String> = mutableListOf()

    var platformConsultLink: String = ""

    /**
     * Uses cloudDriveUrl only when it already contains /#/, and otherwise the cloud H5 base.
     * Example: with both values empty, the result is an empty string, so replaceDomainsInText
     * leaves the text unchanged.
     */
    private fun getShareReplacementUrl(): String {
        return normalizeH5BaseUrl(
            cloudDriveUrl.takeIf { it.isNotBlank() && it.contains("/#/") } ?: getCloudH5Url()
        )
    }

    /**
     * An empty input falls back to getCloudH5Url, which is itself empty when no cloud base is set.
     * A value without /#/ gets it appended, so base becomes base/#/.
     */
    private fun normalizeH5BaseUrl(url: String): String {
        val value = url.trim()
        if (value.isEmpty()) {
            return getCloudH5Url()
        }
        if (value.contains("/#/")) {
            return value
        }
        return "$value/#/"
    }

    private fun normalizeMeetingBaseUrl(url: String): String {
        val value = url.trim()
        if (value.isEmpty()) {
            return value
        }
        return if (value.endsWith("/")) value else "$value/"
    }

    /**
     * Longer domains are replaced first, so a domain that contains a shorter one is rewritten
     * whole before the shorter one can match inside it. Entries equal to the replacement, ignoring
     * case, are skipped so the target is never rewritten into itself. Matching ignores case, and
     * Regex.escape makes dots and other metacharacters literal.
     */
    private fun replaceDomainsInText(text: String, domains: List<String>, replacementUrl: String): String {
        if (text.isEmpty() || replacementUrl.isBlank()) {
            return text
        }
        val normalizedReplacement = replacementUrl.trim()
        var result = text
        domains
            .asSequence()
            .map { it.trim() }
            .filter { it.isNotBlank() && !it.equals(normalizedReplacement, ignoreCase = true) }
            .sortedByDescending { it.length }
            .forEach { domain ->
                if (!result.contains(domain, ignoreCase = true)) {
                    // The contains check avoids building a Regex for a domain that is absent from
                    // the current text.
                    return@forEach
                }
                result = Regex(Regex.escape(domain), RegexOption.IGNORE_CASE).replace(result, normalizedReplacement)
            }
        return result
    }

    /**
     * An unset value stays empty instead of becoming a bare /#/, so callers can test isEmpty. The
     * email, pay slip and performance getters follow the same pattern.
     */
    fun getCloudH5Url(): String {
        return if (cloudH5Url.isEmpty()) cloudH5Url else "${cloudH5Url}/#/"
    }

    /**
     * Each call yields a new UUID nonce and a millisecond timestamp. license is AESUtil.encrypt
     * over nonce + timestamp + app code, concatenated in that order, with STEADY_APP_KEY. The
     * plain nonce, timeStamp and appCode headers carry the same values that went into it.
     */
    fun getConfigHeader(): Map<String, String> {
        val map = HashMap<String, String>()
        val timeStamp = System.currentTimeMillis()
        val nonce = UUID.randomUUID().toString()
        var license = ""
        try {
            license =
                AESUtil.encrypt(nonce + timeStamp + AppConfig.STEADY_APP_CODE, AppConfig.STEADY_APP_KEY)
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
        map["appCode"] = AppConfig.STEADY_APP_CODE
        map["nonce"] = nonce
        map["timeStamp"] = timeStamp.toString()
        map["license"] = license

        return map
    }

    fun getEmailH5Url(): String {
        return if (emailH5Url.isEmpty()) emailH5Url else "${emailH5Url}/#/"
    }

    fun getH5Url(): String {
        if (isApproveLocal) {
            if (!isApproveSiteExist) {
                isApproveSiteExist = File(
                    App.instance.filesDir,
                    "assetfiles/approvesite/index.html",
                ).exists()
            }
            if (isApproveSiteExist) {
                return "https://appassets.androidplatform.net/files/assetfiles/approvesite/index.html#/"
            }
        }
        // The remote path appends /#/ even when h5Url is empty.
        return "${h5Url}/#/"
    }

    /**
     * Gives h5Url without the /#/ suffix and ignores isApproveLocal.
     */
    fun getRemoteH5BaseUrl(): String {
        return h5Url
    }

    /**
     * Adds the current meetingBaseUrl on the first call after each change, so the returned list
     * always includes it. This mutates whatever list setInternalMeetingDomains stored.
     */
    fun getInternalMeetingDomains(): List<String> {
        if (!internalMeetingDomains.contains(meetingBaseUrl)) {
            internalMeetingDomains.add(meetingBaseUrl)
        }
        return internalMeetingDomains
    }

    /**
     * Applies the same lazy append to the cloud H5 URL in its /#/ form. When no cloud base is set,
     * an empty string is added, which replaceDomainsInText later drops as blank.
     */
    fun getInternalShareDomains(): List<String> {
        if (!internalShareDomains.contains(getCloudH5Url())) {
            internalShareDomains.add(getCloudH5Url())
        }
        return internalShareDomains
    }

    fun getPaySlipH5Url(): String {
        return if (paySlipH5Url.isEmpty()) paySlipH5Url else "${paySlipH5Url}/#/"
    }

    fun getPerformanceH5Url(): String {
        return if (performanceUrl.isEmpty()) performanceUrl else "${performanceUrl}/#/"
    }

    /**
     * 判断url内是否包含域名集合中的某个域名
     * @param url    String
     * @param domains List<String>?
     * @return String? 返回url中匹配到的域名, 否则为null
     */
    fun isUrlContainsAnyDomain(url: String, domains: List<String>?): String? {
        // Plain case-sensitive substring search in list order that returns the first hit. A null
        // list gives null.
        return try {
            domains?.forEach {
                if (url.contains(it)) {
                    return it
                }
            }
            null
        } catch (ex: Exception) {
            null
        }
    }

    fun setCloudH5Url(url: String?) {
        cloudH5Url = url ?: ""
    }

    @Suppress("unused")
    fun setEmailH5Url(url: String?) {
        emailH5Url = url ?: ""
    }

    @Suppress("unused")
    fun setH5Url(url: String) {
        h5Url = url
    }

    /**
     * An empty list is ignored and the previous domains are kept. A non-empty list is stored as
     * is, so the caller and this object share the same list.
     */
    fun setInternalMeetingDomains(internalMeetingDomains: MutableList<String>) {
        if (internalMeetingDomains.isEmpty()) {
            return
        }
        this.internalMeetingDomains = internalMeetingDomains
    }

    /**
     * Builds a fresh list and adds /#/ to entries that lack it, so host becomes host/#/ and
     * matches getCloudH5Url's form. An empty input keeps the old list.
     */
    fun setInternalShareDomains(internalShareDomains: List<String>) {
        if (internalShareDomains.isEmpty()) {
            return
        }
        val urls: MutableList<String> = mutableListOf()
        internalShareDomains.forEach {
            if (it.contains("/#/")) {
                urls.add(it)
            } else {
                urls.add("$it/#/")
            }
        }
        this.internalShareDomains = urls
    }

    @Suppress("unused")
    fun setPaySlipH5Url(url: String?) {
        paySlipH5Url = url ?: ""
    }

    @Suppress("unused")
    fun setPerformanceH5Url(url: String?) {
        performanceUrl = url ?: ""
    }

    @JvmStatic
    fun replaceInternalDomains(text: String): String {
        if (text.isEmpty()) {
            return text
        }
        var result = text
        result = replaceDomainsInText(result, getInternalMeetingDomains(), meetingH5Url)
        result = replaceDomainsInText(result, getInternalShareDomains(), getShareReplacementUrl())
        return result
    }


    // The forms in which Kotlin callers name the members above.
    val performanceH5Url: String
        /**
         * These JVM names avoid clashing with the getPerformanceH5Url and getConfigHeader methods
         * above, which already take the plain getter signatures.
         */
        @JvmName("performanceH5UrlValue") get() = getPerformanceH5Url()
    val configHeader: Map<String, String>
        @JvmName("configHeaderValue") get() = getConfigHeader()
    /**
     * Each var's generated getter already takes the getX JVM signature, so these explicit
     * functions need distinct JVM names.
     */
    @JvmName("apiUrlOf") fun getApiUrl(): String = apiUrl
    @JvmName("imageUrlOf") fun getImageUrl(): String = imageUrl
    @JvmName("fileUrlOf") fun getFileUrl(): String = fileUrl
    @JvmName("avatarUrlOf") fun getAvatarUrl(): String = avatarUrl
    @JvmName("platformConsultLinkOf") fun getPlatformConsultLink(): String = platformConsultLink

}
