/*
 * Renders the email home screen in Compose inside a Fragment that a host subclass completes,
 * backed by a lazily created EmailHomeViewModel. onCreateView builds a ComposeView that gathers
 * connection state, cached accounts, window layout info, host theme colors and parsed provider
 * configs, passes host options down as composition locals, and hands everything to EmailHomeRoute.
 * onResume asks the model to connect and refresh mail config. onViewCreated collects mailbox
 * status and change events while resumed, forwards them to the model, and shows the host's notice
 * when the model returns a message.
 */
package com.android.steadywork.email.presentation.mailbox

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.LocalIndication
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import com.android.steadywork.email.api.EmailAccountAvatarProvider
import com.android.steadywork.email.api.EmailHomeSessionGateway
import com.android.steadywork.email.api.EmailProviderConfigSource
import com.android.steadywork.email.api.EmailReceiveNotifications
import com.android.steadywork.email.api.EmailThemeColors
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.presentation.EmailNoIndication
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.util.Locale

abstract class EmailHomeFragment : Fragment() {
    /**
     * The ViewModel is scoped to this fragment, so the factory runs only when no stored instance
     * exists, and sessionGateway is read at that moment. The first access happens in composition
     * or onResume, after attachment, so requireContext does not throw there. The application
     * context is passed so the model never holds this fragment's context.
     */
    private val homeModel: EmailHomeViewModel by lazy {
        val appContext = requireContext().applicationContext
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The factory ignores modelClass and always builds EmailHomeViewModel; the cast
                // holds because that is the only class requested below.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    EmailHomeViewModel(appContext, sessionGateway) as T
            },
        )[EmailHomeViewModel::class.java]
    }

    /**
     * Besides feeding the ViewModel, its currentIdentity() is called again on every recomposition
     * of the route.
     */
    abstract val sessionGateway: EmailHomeSessionGateway
    /**
     * Forwarded unchanged to EmailHomeRoute as allowAiAccountSwitch.
     */
    open val showHomeBackButton: Boolean = true
    open val preferLocalImageResources: Boolean = false
    open val accountAvatarProvider: EmailAccountAvatarProvider? = null
    open val providerConfigSource: EmailProviderConfigSource? = null
    open val downloadedImageDirectory: File? = null
    /**
     * Copied into LanguageManager.hostLocaleProvider on every onCreateView; a null value is copied
     * too.
     */
    open val languageLocaleProvider: (() -> Locale)? = null
    /**
     * Forwarded unchanged to EmailHomeRoute as refreshToken.
     */
    open val bottomContentPaddingDp: Int = 0

    /**
     * Must return a function that undoes the registration; the default registers nothing and
     * returns a no-op.
     */
    open fun observeThemeColors(owner: LifecycleOwner, onChanged: (EmailThemeColors) -> Unit): () -> Unit = {}

    open fun onSecondaryPageChanged(isSecondaryPage: Boolean) = Unit

    open fun onWhiteNavigationBarBackgroundChanged(isEnabled: Boolean) = Unit

    abstract fun closeEmail()

    /**
     * Receives strings already localized through LanguageManager, with the model's message already
     * substituted into the text.
     */
    abstract fun showMailboxDisabledNotice(title: String, message: String, buttonTitle: String)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        LanguageManager.hostLocaleProvider = languageLocaleProvider
        // Ties disposal to the fragment's view lifecycle, so the composition is released when the
        // view is destroyed even though the fragment itself survives on the back stack.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        val windowLayoutInfoFlow = WindowInfoTracker.getOrCreate(composeView.context).windowLayoutInfo(requireActivity())
        composeView.setContent {
            // Stays null until the host's observer reports colors for the first time.
            var themeColors by remember { mutableStateOf<EmailThemeColors?>(null) }
            val lifecycleOwner = LocalLifecycleOwner.current
            DisposableEffect(lifecycleOwner) {
                // Keyed on the lifecycle owner, so a new owner unregisters the old observer
                // through onDispose before registering again.
                val removeObserver = observeThemeColors(lifecycleOwner) { themeColors = it }
                onDispose { removeObserver() }
            }
            val connection by homeModel.connection.collectAsStateWithLifecycle()
            val cachedCorporateAccounts by homeModel.cachedHomeAccounts.collectAsStateWithLifecycle()
            // An empty feature list stands in until the tracker emits its first real layout.
            val windowLayoutInfo by windowLayoutInfoFlow.collectAsStateWithLifecycle(
                initialValue = WindowLayoutInfo(emptyList()),
            )
            // Starts as an empty list and loads once on Dispatchers.IO; the load reruns only if
            // providerConfigSource changes.
            val providerConfigs by produceState(initialValue = emptyList<EmailProviderConfig>(), providerConfigSource) {
                value = withContext(Dispatchers.IO) {
                    runCatching {
                        // Falls back to the bundled provider list when the host supplies none.
                        providerConfigSource?.readConfig(composeView.context)
                            ?: composeView.context.assets.open("images/res_common_a/common/mail.json").bufferedReader().use { it.readText() }
                    }.mapCatching {
                        // mapCatching lets parse errors fall into the same handler as read errors,
                        // so any failure is logged and the screen still renders with an empty
                        // config list.
                        parseEmailProviderConfigs(it)
                    }.getOrElse { error ->
                        Log.w("EmailProviderConfig", "Unable to load mail.json", error)
                        emptyList()
                    }
                }
            }
            // Replaces the default click indication for everything inside the route, and exposes
            // the host's image, avatar and provider settings to nested composables without passing
            // them as parameters.
            CompositionLocalProvider(
                LocalIndication provides EmailNoIndication,
                LocalEmailDownloadedImageDirectory provides downloadedImageDirectory,
                LocalEmailPreferLocalImageResources provides preferLocalImageResources,
                LocalEmailAccountAvatarProvider provides accountAvatarProvider,
                LocalEmailProviderConfigs provides providerConfigs,
                LocalEmailProviderConfigSource provides providerConfigSource,
            ) {
                // Each member reference is wrapped in remember so the same function instance
                // survives recompositions; homeModel never changes after creation, so those keys
                // stay stable.
                EmailHomeRoute(
                    connection = connection,
                    layout = windowLayoutInfo,
                    retry = remember(homeModel) { homeModel::connect },
                    close = remember { ::closeEmail },
                    refreshToken = bottomContentPaddingDp,
                    themeColors = themeColors,
                    onEdgeSwipeToggle = remember { ::onSecondaryPageChanged },
                    onSwipeBackAvailability = remember { ::onWhiteNavigationBarBackgroundChanged },
                    onPendingEmailBack = remember(homeModel) { homeModel::updateMailboxPassword },
                    onAiRequestStart = remember(homeModel) { homeModel::submitMailboxPassword },
                    onBackFromSettings = remember(homeModel) { homeModel::leaveMailboxPassword },
                    hostIdentity = sessionGateway.currentIdentity(),
                    allowAiAccountSwitch = showHomeBackButton,
                    openMailboxSession = remember(homeModel) { homeModel::resolveDraftAccount },
                    cachedAccounts = cachedCorporateAccounts,
                    onNotificationBadgeCountChanged = remember(homeModel) { homeModel::selectCachedCorporateAccount },
                )
            }
        }
        return composeView
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, before the mail-config refresh.
        homeModel.ensureConnected()
        homeModel.refreshMailConfigOnEntry()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched on the view lifecycle and restarted by repeatOnLifecycle at each resume, so
        // collection is cancelled on pause and ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                EmailReceiveNotifications.mailboxStatusEvents.collect { notice ->
                    val message = homeModel.onMailboxStatusChanged(notice) ?: return@collect
                    showMailboxDisabledNotice(
                        LanguageManager.text("settings.account.disabled_title"),
                        LanguageManager.text("settings.account.disabled_notice").replace("%@", message),
                        LanguageManager.text("common.ok"),
                    )
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Runs in its own coroutine so this stream is collected independently of the
                // status events; every event goes to the model with no filtering here.
                EmailReceiveNotifications.mailboxChangedEvents.collect { event ->
                    homeModel.onMailboxChanged(event)
                }
            }
        }
    }
}
