/*
 * Adapts the shared email home screen to this app's hosts. It supplies the session gateway, the
 * provider config, avatars, the UI locale and theme colours, and it decides who draws the white
 * navigation-bar background. The requested background and secondary-page states are kept in fields
 * and pushed to the host only while the fragment is resumed. So onResume re-applies both and
 * onStop clears them. Under MainActivity the screen reserves 80dp bottom padding, hides its back
 * button and closes through MainFragment; other hosts hide nothing and finish the activity
 * instead.
 */
package com.android.steadywork.email

import android.graphics.Color
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.ext.showSingleButtonDialog
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.email.api.EmailAccountAvatarProvider
import com.android.steadywork.email.api.EmailHomeSessionGateway
import com.android.steadywork.email.api.EmailProviderConfigSource
import com.android.steadywork.email.api.EmailThemeColors
import com.android.steadywork.email.presentation.mailbox.EmailHomeFragment
import com.android.steadywork.ui.activity.BaseContainerActivity
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.fragment.MainFragment
import com.base.baselib.theme.ThemeColor
import app.theme.ThemeManager
import java.io.File
import java.util.Locale

class WorkImEmailHomeFragment : EmailHomeFragment() {
    override val sessionGateway: EmailHomeSessionGateway = WorkImEmailHomeGateway

    override val providerConfigSource: EmailProviderConfigSource = WorkImEmailProviderConfigSource

    override val accountAvatarProvider: EmailAccountAvatarProvider = WorkImEmailAccountAvatarProvider

    /**
     * Reads the cached language tag on every call, so a language change takes effect the next time
     * the locale is requested.
     */
    override val languageLocaleProvider: () -> Locale = {
        Locale.forLanguageTag(CacheUtil.getLanguage())
    }

    /**
     * Window look saved before the first white tint on hosts that are neither
     * BaseContainerActivity nor MainActivity; null means nothing is saved.
     */
    private var previousNavigationBarColor: Int? = null
    private var previousLightNavigationBars: Boolean? = null
    /**
     * Last value requested by the shared screen; the bar is shown white only while this is true
     * and the fragment is resumed.
     */
    private var whiteNavigationBarBackgroundVisible = false
    /**
     * Kept so onResume can report it again after onStop has forced MainFragment's copy to false.
     */
    private var secondaryPageVisible = false

    private fun updateWhiteNavigationBarBackground() {
        val activity = activity ?: return
        val window = activity.window ?: return
        // For example, a true request arriving while paused yields false here, and the next
        // onResume recomputes it as true.
        val visible = whiteNavigationBarBackgroundVisible && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        val mainFragment = parentFragment as? MainFragment
        mainFragment?.setEmailWhiteNavigationBarBackgroundVisible(visible)
        (this.activity as? BaseContainerActivity)?.setEmailWhiteNavigationBarBackgroundVisible(visible)
        // MainFragment and BaseContainerActivity are told on every call; a BaseContainerActivity
        // host needs nothing more, so the method stops after notifying it.
        if (this.activity is BaseContainerActivity) return
        if (this.activity is MainActivity) {
            (this.activity as MainActivity).updateEmailWhiteNavigationBarBackground(visible)
            return
        }

        // Other hosts: tint the navigation bar directly and restore the saved look afterwards
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        if (visible) {
            // Saves only on the first white tint, so repeated true calls don't overwrite the saved
            // look with white.
            if (previousNavigationBarColor == null) {
                previousNavigationBarColor = window.navigationBarColor
                previousLightNavigationBars = windowInsetsController.isAppearanceLightNavigationBars
            }
            window.navigationBarColor = Color.WHITE
            windowInsetsController.isAppearanceLightNavigationBars = true
        } else {
            // Restores only what was saved, then clears both fields; with nothing saved the window
            // is left unchanged.
            previousNavigationBarColor?.let(window::setNavigationBarColor)
            previousLightNavigationBars?.let(windowInsetsController::setAppearanceLightNavigationBars)
            previousNavigationBarColor = null
            previousLightNavigationBars = null
        }
    }

    override val bottomContentPaddingDp: Int
        get() = if (activity is MainActivity) 80 else 0

    override val showHomeBackButton: Boolean
        get() = activity !is MainActivity

    /**
     * Inside MainActivity the email screen is a tab, so closing it means closing the tab; if the
     * fragment is detached, neither branch does anything.
     */
    override fun closeEmail() {
        if (activity is MainActivity) {
            (parentFragment as? MainFragment)?.closeEmailTab()
        } else {
            activity?.finish()
        }
    }

    override fun showMailboxDisabledNotice(title: String, content: String, confirm: String) {
        // Shown only while attached; the confirm action is a no-op, so the dialog just closes.
        activity?.let { currentActivity ->
            currentActivity.showSingleButtonDialog(title, content, confirm) { }
        }
    }

    /**
     * Sends the current theme at once, then later theme changes while owner is started. If
     * themeLiveData already holds a value, LiveData delivers it too, so onChanged can run twice at
     * the start. The returned lambda removes the observer early; otherwise LiveData drops it when
     * owner is destroyed.
     */
    override fun observeThemeColors(owner: LifecycleOwner, onChanged: (EmailThemeColors) -> Unit): () -> Unit {
        val themeManager = ThemeManager.instance
        val observer = Observer<ThemeColor> { themeColor ->
            onChanged(themeColor.toEmailThemeColors())
        }
        onChanged(themeManager.getCurrentTheme().toEmailThemeColors())
        themeManager.themeLiveData.observe(owner, observer)
        return { themeManager.themeLiveData.removeObserver(observer) }
    }

    override fun onWhiteNavigationBarBackgroundChanged(visible: Boolean) {
        whiteNavigationBarBackgroundVisible = visible
        updateWhiteNavigationBarBackground()
    }

    override fun onResume() {
        super.onResume()
        updateWhiteNavigationBarBackground()
        // Posted to the main looper, so the notification refresh runs after this callback returns.
        WorkImEmailNotifications.refresh()
        (parentFragment as? MainFragment)?.setEmailSecondaryPageVisible(secondaryPageVisible)
    }

    override fun onSecondaryPageChanged(visible: Boolean) {
        secondaryPageVisible = visible
        // Only forwarded while resumed; otherwise the stored value is sent by the next onResume.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            (parentFragment as? MainFragment)?.setEmailSecondaryPageVisible(visible)
        }
    }

    override fun onStop() {
        super.onStop()
        // The lifecycle is no longer resumed here, so visible comes out false and any saved bar
        // look is restored.
        updateWhiteNavigationBarBackground()
        (parentFragment as? MainFragment)?.setEmailSecondaryPageVisible(false)
    }

    override val downloadedImageDirectory: File
        get() = File(AppConfig.imgPathDir)

    /**
     * True only in the TEST and SIT environments.
     */
    override val preferLocalImageResources: Boolean
        get() = AppConfig.environment == AppConfig.ENVIRONMENT.TEST ||
            AppConfig.environment == AppConfig.ENVIRONMENT.SIT
}
