/*
 * Works out which display language the app should use from the current enterprise's language pack
 * and the user's saved choice or follow-system setting, then applies it to push, the default
 * Locale and LanguageUtils. ensureLanguageForEnterprise makes the decision and
 * needsLanguageAdjustForEnterprise repeats it without side effects. After an enterprise refresh, a
 * changed enterprise is switched at once, while an unchanged one gets a dialog on the top
 * activity. When no activity can host that dialog, the same request is retried on the main looper
 * a bounded number of times. The prompt reference, pending enterprise and retry count are shared
 * state, and clearPendingPrompt resets the last two.
 */
package com.android.steadywork.app.util

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.push.PushUtil
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.language.LanguageBean
import com.android.steadywork.data.model.enums.UserRoleType
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.activity.SplashActivity
import com.android.steadywork.ui.activity.UserMainActivity
import com.blankj.utilcode.util.LanguageUtils
import java.lang.ref.WeakReference
import java.util.Locale

object EnterpriseLanguageHelper {

    /**
     * With these values, after the first failed attempt at most three more attempts run, 300 ms
     * apart, before the request is dropped.
     */
    private const val PROMPT_RETRY_DELAY_MS = 300L
    private const val PROMPT_RETRY_MAX = 3

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Held weakly so a dialog's activity is not kept alive; while it is live and not finishing,
     * new prompts are suppressed.
     */
    private var promptActivityRef: WeakReference<FragmentActivity>? = null
    private var pendingPromptEnterprise: EnterpriseInfo? = null
    private var promptRetryCount = 0

    /**
     * One shared instance, so removeCallbacks can cancel whatever retry is already queued.
     */
    private val promptRetryRunnable = Runnable { onPromptRetry() }

    /**
     * Returns null when LanguageUtils has no applied language or throws; otherwise "zh-Hans",
     * "zh-Hant" or a bare language such as "en".
     */
    fun appliedDisplayLanguageCode(): String? {
        val appliedLocale = try {
            LanguageUtils.getAppliedLanguage()
        } catch (_: Exception) {
            null
        } ?: return null
        return systemLanguageTag(appliedLocale)
    }

    /**
     * Does not persist anything; callers that must save the choice go through applyLanguageCode.
     * With recreate false only the application context language is updated via
     * updateAppContextLanguage.
     */
    private fun applyDisplayLanguage(code: String, recreate: Boolean) {
        if (code.isBlank()) return
        val normalized = normalizeLanguageCode(code)
        PushUtil.setLanguage(normalized)
        val locale = toLocale(normalized)
        Locale.setDefault(locale)
        LanguageUtil.updateLanguage(App.instance, locale)
        if (recreate) {
            LanguageUtils.applyLanguage(locale)
        } else {
            LanguageUtils.updateAppContextLanguage(locale, null)
        }
    }

    /**
     * Returns true only when a language was applied. In follow-system mode the saved preference is
     * left untouched; otherwise the fallback is saved through applyLanguageCode. Example: pack
     * ["en", "zh-Hans"] with saved "ja" applies and saves the primary code, or "en" if none
     * matches.
     */
    fun ensureLanguageForEnterprise(enterpriseInfo: EnterpriseInfo?, recreate: Boolean = false): Boolean {
        val languageBean = enterpriseInfo?.languages ?: return false
        val supportedCodes = safeLanguageCodes(languageBean)
        if (supportedCodes.isEmpty()) return false

        if (CacheUtil.isFollowSystemLanguage()) {
            val resolved = resolveFollowSystemDisplayCode(languageBean, supportedCodes) ?: return false
            if (isSameAppliedLanguage(resolved)) return false
            applyDisplayLanguage(resolved, recreate)
            return true
        }

        val savedCode = CacheUtil.getLanguage()
        // Pack codes are normalized before the case-insensitive match, so pack "zh" satisfies
        // saved "zh-Hans".
        if (supportedCodes.any { normalizeLanguageCode(it).equals(savedCode, true) }) {
            return false
        }
        val fallback = resolvePrimaryLanguageCode(languageBean) ?: return false
        applyLanguageCode(fallback, recreate)
        return true
    }

    /**
     * A new enterprise switches language immediately with recreation; the same enterprise only
     * asks the user first.
     */
    fun handleLanguageAfterEnterpriseRefresh(
        enterpriseInfo: EnterpriseInfo?,
        enterpriseChanged: Boolean
    ) {
        // Uses the same decision as ensureLanguageForEnterprise, so no dialog appears when nothing
        // would change.
        if (!needsLanguageAdjustForEnterprise(enterpriseInfo)) return
        val info = enterpriseInfo ?: return
        if (enterpriseChanged) {
            ensureLanguageForEnterprise(info, recreate = true)
        } else {
            promptLanguageChangedOnTop(info)
        }
    }

    /**
     * Must stay in step with ensureLanguageForEnterprise, since it predicts whether that call
     * would apply a language.
     */
    private fun needsLanguageAdjustForEnterprise(enterpriseInfo: EnterpriseInfo?): Boolean {
        val languageBean = enterpriseInfo?.languages ?: return false
        val supportedCodes = safeLanguageCodes(languageBean)
        if (supportedCodes.isEmpty()) return false
        return if (CacheUtil.isFollowSystemLanguage()) {
            val resolved = resolveFollowSystemDisplayCode(languageBean, supportedCodes) ?: return false
            !isSameAppliedLanguage(resolved)
        } else {
            val savedCode = CacheUtil.getLanguage()
            supportedCodes.none { normalizeLanguageCode(it).equals(savedCode, true) }
        }
    }

    /**
     * The system language wins only when the pack contains it; otherwise the pack's primary or
     * first code is used.
     */
    private fun resolveFollowSystemDisplayCode(
        languageBean: LanguageBean,
        supportedCodes: List<String>
    ): String? =
        matchPackLanguage(supportedCodes)
            ?: resolvePrimaryLanguageCode(languageBean)

    /**
     * Compares canonical keys, so an applied zh-CN locale equals "zh-Hans". Because toLocale maps
     * every non-Chinese code to English, "fr" compares equal to an applied English locale.
     */
    private fun isSameAppliedLanguage(code: String): Boolean {
        val appliedLocale = try {
            LanguageUtils.getAppliedLanguage()
        } catch (_: Exception) {
            null
        } ?: return false
        if (code.isBlank()) return false
        return canonicalLanguageKey(systemLanguageTag(appliedLocale)) ==
            canonicalLanguageKey(systemLanguageTag(toLocale(code)))
    }

    private fun promptLanguageChangedOnTop(enterpriseInfo: EnterpriseInfo) {
        // A prompt is already on screen
        val shown = promptActivityRef?.get()
        // A dialog is still showing, so any queued retry is dropped instead of stacking a second
        // dialog.
        if (shown != null && !shown.isFinishing && !shown.isDestroyed) {
            clearPendingPrompt()
            return
        }

        val topActivity = topFragmentActivity()
        // Nothing suitable is on screen yet, for example only SplashActivity, so the attempt is
        // deferred.
        if (topActivity == null) {
            schedulePromptRetry(enterpriseInfo)
            return
        }

        // Cancels a queued retry so it cannot open a second dialog after this one.
        clearPendingPrompt()

        promptActivityRef = WeakReference(topActivity)

        // During a call the text differs, and confirming will not change the language.
        val isCalling = CallManager.checkIsCalling(false)
        val message = if (isCalling) {
            topActivity.getString(R.string.enterprise_language_changed_content_in_call)
        } else {
            topActivity.getString(R.string.enterprise_language_changed_content)
        }

        topActivity.showCommonAlertDialog(
            topActivity.getString(R.string.enterprise_language_changed_title),
            message,
            false
        ) {
            onLanguageChangeConfirmed(enterpriseInfo)
        }
    }

    /**
     * Call state is checked again at confirmation time, so a call started while the dialog was
     * open still blocks the switch.
     */
    private fun onLanguageChangeConfirmed(enterpriseInfo: EnterpriseInfo) {
        promptActivityRef = null

        val isCalling = CallManager.checkIsCalling(false)
        if (!isCalling) {
            ensureLanguageForEnterprise(enterpriseInfo, recreate = true)
        }
    }

    /**
     * The count grows on each schedule and is reset only by clearPendingPrompt. A newer enterprise
     * replaces the pending one, and removing before posting keeps at most one retry queued.
     */
    private fun schedulePromptRetry(enterpriseInfo: EnterpriseInfo) {
        if (promptRetryCount >= PROMPT_RETRY_MAX) {
            clearPendingPrompt()
            return
        }
        pendingPromptEnterprise = enterpriseInfo
        promptRetryCount++
        mainHandler.removeCallbacks(promptRetryRunnable)
        mainHandler.postDelayed(promptRetryRunnable, PROMPT_RETRY_DELAY_MS)
    }

    private fun onPromptRetry() {
        // The pending request may have been cleared between posting and running, and then nothing
        // happens.
        val enterpriseInfo = pendingPromptEnterprise ?: return
        promptLanguageChangedOnTop(enterpriseInfo)
    }

    private fun clearPendingPrompt() {
        pendingPromptEnterprise = null
        promptRetryCount = 0
        mainHandler.removeCallbacks(promptRetryRunnable)
    }

    /**
     * Trims each code and drops empty or failing entries; if reading the list itself throws, the
     * result is empty, so callers treat the pack as having no languages. Order and duplicates are
     * kept.
     */
    private fun safeLanguageCodes(languageBean: LanguageBean?): List<String> {
        if (languageBean == null) return emptyList()
        return try {
            languageBean.languages
                .mapNotNull { lang ->
                    try {
                        lang.languageCode.trim().takeIf { it.isNotEmpty() }
                    } catch (_: Exception) {
                        null
                    }
                }
        } catch (_: Exception) {
            emptyList()
        }
    }

    private fun topFragmentActivity(): FragmentActivity? {
        if (!App.isInstanceInitialized) return null
        val activities = App.instance.activityList
        // Walks activityList from its end, treating later entries as nearer the top, and skips
        // SplashActivity and finishing or destroyed activities.
        for (i in activities.indices.reversed()) {
            val activity = activities[i]
            if (activity is FragmentActivity &&
                activity !is SplashActivity &&
                !activity.isFinishing &&
                !activity.isDestroyed
            ) {
                return activity
            }
        }
        return null
    }

    fun isSystemLanguageInPack(languageCodes: List<String>): Boolean {
        // An empty list means no pack restricts the language, so it counts as a match.
        if (languageCodes.isEmpty()) return true
        return matchPackLanguage(languageCodes) != null
    }

    /**
     * Returns the pack's own spelling: a system locale zh_TW gives key "zh-hant", which matches
     * pack code "zh-TW", so "zh-TW" is returned.
     */
    private fun matchPackLanguage(languageCodes: List<String>): String? {
        if (languageCodes.isEmpty()) return null
        val systemCode = currentSystemLanguageKey()
        return languageCodes.firstOrNull {
            canonicalLanguageKey(it) == systemCode
        }
    }

    private fun currentSystemLanguageKey(): String =
        try {
            // If the system locale cannot be read, the key falls back to "en".
            canonicalLanguageKey(systemLanguageTag(LanguageUtils.getSystemLanguage()))
        } catch (e: Exception) {
            "en"
        }

    /**
     * Chinese splits by script or region: zh_HK gives "zh-Hant", zh_CN gives "zh-Hans"; any other
     * locale gives its bare language, such as "fr".
     */
    private fun systemLanguageTag(locale: Locale): String {
        return if (locale.language.equals("zh", true)) {
            if (locale.script.equals("Hant", true) ||
                locale.country.equals("TW", true) ||
                locale.country.equals("HK", true) ||
                locale.country.equals("MO", true)
            ) {
                "zh-Hant"
            } else {
                "zh-Hans"
            }
        } else {
            locale.language
        }
    }

    // Reduces a language tag to "zh-hans", "zh-hant" or its bare lowercase language part
    private fun canonicalLanguageKey(code: String): String {
        // Underscores become hyphens, so "zh_TW" becomes "zh-tw" and then "zh-hant", while "en-US"
        // reduces to "en".
        val trimmed = code.trim().lowercase(Locale.ROOT).replace('_', '-')
        return when {
            trimmed == "zh" || trimmed == "zh-cn" || trimmed == "zh-sg" ||
                trimmed == "zh-hans" || trimmed.startsWith("zh-hans-") -> "zh-hans"
            trimmed == "zh-tw" || trimmed == "zh-hk" || trimmed == "zh-mo" ||
                trimmed == "zh-hant" || trimmed.startsWith("zh-hant-") -> "zh-hant"
            else -> trimmed.substringBefore('-')
        }
    }

    /**
     * Only "system", the simplified Chinese spellings and "en" are rewritten; "zh-Hant" or "ZH-TW"
     * pass through unchanged, case included.
     */
    fun normalizeLanguageCode(code: String): String {
        if (code.equals("system", true)) {
            return "system"
        }
        return when {
            code.equals("zh-Hans", true) ||
            code.equals("zh-hans", true) ||
            code.equals("zh", true) -> "zh-Hans"
            code.equals("en", true) -> "en"
            else -> code
        }
    }

    /**
     * For "system", the preference is saved even when false is returned. False means the pack is
     * non-empty but lacks the system language, and then the display language is left as it is.
     */
    fun applyLanguagePreference(code: String, recreate: Boolean = false): Boolean {
        val normalized = normalizeLanguageCode(code)
        if (normalized.equals("system", true)) {
            CacheUtil.setLanguage("system")
            val packLanguages = currentEnterpriseLanguageCodes()
            val matched = matchPackLanguage(packLanguages)
            if (packLanguages.isNotEmpty() && matched == null) {
                return false
            }
            val resolved = matched?.let { normalizeLanguageCode(it) }
                ?: resolveSystemLanguageCode()
            applyDisplayLanguage(resolved, recreate)
            return true
        }
        applyLanguageCode(normalized, recreate)
        return true
    }

    /**
     * "system" is handed to applyLanguagePreference, whose result is discarded; any other code is
     * saved before being applied.
     */
    fun applyLanguageCode(code: String, recreate: Boolean = false) {
        val normalized = normalizeLanguageCode(code)
        if (normalized.equals("system", true)) {
            applyLanguagePreference(normalized, recreate)
            return
        }
        CacheUtil.setLanguage(normalized)
        applyDisplayLanguage(normalized, recreate)
    }

    /**
     * Tenant comes from the view model, then the cached enterprise, then 0. Languages come from
     * that tenant's info, falling back to the cached enterprise; any exception gives an empty
     * list.
     */
    fun currentEnterpriseLanguageCodes(): List<String> =
        try {
            val currentEnterprise = CacheUtil.getCurrentEnterprise()
            val languageBean = if (App.isAppViewModelInitialized) {
                val tenantId = appViewModel.currentTenantId.value
                    ?: currentEnterprise?.tenantId ?: 0
                appViewModel.getTenantEnterpriseInfo(tenantId)?.languages
                    ?: currentEnterprise?.languages
            } else {
                currentEnterprise?.languages
            }
            safeLanguageCodes(languageBean)
        } catch (_: Exception) {
            emptyList()
        }

    /**
     * Returns only "zh-Hans" or "en".
     */
    fun resolveSystemLanguageCode(): String {
        val systemLocale = LanguageUtils.getSystemLanguage()
        val locale = if (systemLocale.language == "zh") {
            if (systemLocale.country in listOf("HK", "MO", "TW")) {
                Locale.TRADITIONAL_CHINESE
            } else {
                Locale.SIMPLIFIED_CHINESE
            }
        } else {
            Locale.ENGLISH
        }
        return when (locale) {
            Locale.SIMPLIFIED_CHINESE -> "zh-Hans"
            else -> "en"
        }
    }

    /**
     * Always yields one of three locales; "system" is resolved first, and any code whose key is
     * not Chinese becomes Locale.ENGLISH.
     */
    fun toLocale(code: String): Locale {
        val normalized = normalizeLanguageCode(code)
        if (normalized.equals("system", true)) {
            return toLocale(resolveSystemLanguageCode())
        }
        return when (canonicalLanguageKey(normalized)) {
            "zh-hans" -> Locale.SIMPLIFIED_CHINESE
            "zh-hant" -> Locale.TRADITIONAL_CHINESE
            else -> Locale.ENGLISH
        }
    }

    /**
     * The primary code is matched case-insensitively against the trimmed codes and returned in the
     * pack's spelling; otherwise the first code. Null only when the pack has no usable codes.
     */
    fun resolvePrimaryLanguageCode(languageBean: LanguageBean): String? {
        val codes = safeLanguageCodes(languageBean)
        if (codes.isEmpty()) return null
        val primary = languageBean.primaryLanguageCode
        return codes.firstOrNull { it.equals(primary, true) }
            ?: codes.first()
    }

    /**
     * Does nothing for a null context. The role comes from the view model, falling back to the
     * cache. Personal users get UserMainActivity and all others get MainActivity, started with its
     * parent stack.
     */
    fun recreateMainStack(context: Context?) {
        if (context == null) return
        val role = appViewModel.userRole.value ?: CacheUtil.getUserRole()
        val targetActivityClass = if (role == UserRoleType.Personal.type) {
            UserMainActivity::class.java
        } else {
            MainActivity::class.java
        }
        val targetIntent = Intent(context, targetActivityClass)
        TaskStackBuilder.create(context).run {
            addNextIntentWithParentStack(targetIntent)
            startActivities()
        }
    }
}
