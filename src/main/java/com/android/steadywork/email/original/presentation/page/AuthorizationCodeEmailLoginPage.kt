/*
 * Renders a login form for mail accounts that sign in with an email address plus an authorization
 * code or password, and connects it to two view models. The stateless page composable draws a top
 * bar, a title, the account and credential fields and a submit button, taking every value and
 * callback from its caller. AuthorizationCodeEmailLoginRoute serves app-password providers through
 * MailAccountViewModel, and ConfiguredEmailLoginRoute serves a provider configuration through
 * CustomMailLoginViewModel. Each route keeps the typed account and credential in saveable state
 * and appends a default domain to a bare account name on submit. Each also cancels any pending
 * login before leaving. The label keys and the default domain for each provider come from
 * authorizationCodeLoginUiModel, or from a fallback built from the configuration.
 */
package com.android.steadywork.email.original.presentation.page

import android.util.Patterns
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import com.android.steadywork.email.original.domain.model.EmailAuthenticationMode
import com.android.steadywork.email.original.domain.model.EmailProvider
import com.android.steadywork.email.original.presentation.adaptive.rememberAdaptiveLayoutState
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.page.common.paletteErrorColor
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryPlusColor
import com.android.steadywork.email.original.presentation.page.common.paletteTitleBarColor
import com.android.steadywork.email.original.presentation.viewmodel.CustomMailLoginRequest
import com.android.steadywork.email.original.presentation.viewmodel.CustomMailLoginViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailAccountDestination
import com.android.steadywork.email.original.presentation.viewmodel.MailAccountViewModel
import com.android.steadywork.email.presentation.mailbox.EmailProviderConfig
import com.android.steadywork.email.util.EmailToast

/**
 * One labelled single-line field: the label sits on the left, the text with an overlaid
 * placeholder fills the middle, and password keyboards add an eye icon that toggles masking. The
 * caller owns the value, and the field only reports edits through onValueChange.
 */
@Composable
private fun AuthorizationCodeEmailLoginInput(
    label: String,
    value: String,
    placeholder: String,
    keyboardType: KeyboardType,
    enabled: Boolean,
    onValueChange: (String) -> Unit,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    readOnly: Boolean = false
) {
    // Saved per field instance across configuration changes and process recreation. It is read
    // only when the keyboard type is Password, so other fields ignore it.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    // Password handling depends on the keyboard type, not on the transformation parameter, so a
    // caller must pass KeyboardType.Password to get the toggle icon.
    val isPassword = keyboardType == KeyboardType.Password
    // When the eye toggle is on, masking is dropped whatever transformation was passed in.
    // Otherwise the passed transformation applies, and its default is none.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 40.dp),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = TextStyle(
            color = paletteTextPrimaryColor(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp
        ),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true,
        visualTransformation = if (isPassword && passwordVisible) VisualTransformation.None else visualTransformation,
        decorationBox = { inner ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // widthIn(min = 60.dp) gives short labels a common minimum width, so the text
                // columns of stacked fields line up; longer labels push the text to the right.
                Text(
                    text = label,
                    modifier = Modifier
                        .widthIn(min = 60.dp)
                        .padding(end = 8.dp),
                    color = paletteTextPrimaryColor(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 24.sp
                )
                // weight(1f) gives the text all the width left between the label and the optional
                // icon. The placeholder and the inner field share this Box, so the placeholder
                // starts where typed text starts.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    // The placeholder shows only for an empty value, so a value made only of
                    // spaces hides it.
                    if (value.isEmpty()) {
                        Text(
                            text = placeholder,
                            color = paletteTextSecondaryPlusColor(),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 20.sp
                        )
                    }
                    inner()
                }
                if (isPassword) {
                    // clickable sits between size and padding, so the whole 40dp square takes taps
                    // while the icon draws in the inner 24dp. With enabled false, as during
                    // loading, the mask cannot be toggled.
                    AssetImage(
                        imageName = if (passwordVisible) "wmail_input_eye.png" else "wmail_input_eye_off.png",
                        contentDescription = LanguageManager.text(
                            if (passwordVisible) "settings.corporate.password_hide" else "settings.corporate.password_show"
                        ),
                        modifier = Modifier
                            .size(40.dp)
                            .clickable(enabled = enabled) {
                                passwordVisible = !passwordVisible
                            }
                            .padding(8.dp)
                    )
                }
            }
        }
    )
}

/**
 * A fixed 60dp bar with a back arrow at the start and the title centred across the full bar width,
 * not across the space after the arrow.
 */
@Composable
private fun AuthorizationCodeEmailLoginTopBar(
    title: String,
    onBack: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(paletteTitleBarColor())
            .padding(start = 0.dp)
    ) {
        // The 60dp box is the tap target because clickable comes before the 16dp padding, which
        // leaves a 28dp drawn icon. The icon has no content description.
        AssetImage(
            imageName = "wmail_navi_back.png",
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .size(60.dp)
                .clickable(onClick = onBack)
                .padding(16.dp),
            contentScale = ContentScale.Fit
        )
        // maxLines = 1 keeps the title to a single line.
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = paletteTextPrimaryColor(),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 26.sp,
            maxLines = 1
        )
    }
}

@Composable
fun AuthorizationCodeEmailLoginPage(
    uiModel: AuthorizationCodeEmailLoginUiModel,
    account: String,
    credential: String,
    loading: Boolean,
    onAccountChange: (String) -> Unit,
    onCredentialChange: (String) -> Unit,
    onBack: () -> Unit,
    onLogin: () -> Unit,
    title: String = LanguageManager.text(uiModel.titleKey),
    accountHintKey: String = uiModel.accountHintKey,
    accountHint: String = LanguageManager.text(accountHintKey),
    submitLabel: String = "login.submit",
    accountReadOnly: Boolean = false,
    loginEnabled: Boolean = Patterns.EMAIL_ADDRESS.matcher(account.trim()).matches() && credential.isNotBlank(),
    errorMessage: String? = null,
    subtitle: String? = null,
    topBarTitle: String = title
) {
    val adaptiveState = rememberAdaptiveLayoutState()
    val density = LocalDensity.current
    // The window position of this page's root, updated after each layout. Hinge bounds are in
    // window coordinates, so this origin is subtracted to get the hinge offset relative to the
    // page. It is Zero until the first layout pass, so the first frame measures against the window
    // origin.
    var rootOrigin by remember { mutableStateOf(Offset.Zero) }
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(paletteBackgroundColor())
            .onGloballyPositioned { coordinates -> rootOrigin = coordinates.positionInWindow() }
    ) {
        // On a device with a separating hinge, keep the content on the first side of it.
        val hinge = adaptiveState.separatingHinge
        // Only a vertical hinge counts as book posture, which pins the column to the left edge
        // instead of centring it.
        val isBookPosture = hinge?.isVertical == true
        val availableWidth = if (hinge != null && hinge.isVertical) {
            // Example: a hinge left edge at 1100px with the root at x = 0 and density 2.75 gives
            // 400dp, so with a maxWidth of 800dp the column is 400dp wide. A result of zero or
            // less, or of at least maxWidth, means the hinge is not inside this page, and the full
            // width is kept.
            val leftWidth = with(density) { (hinge.bounds.left - rootOrigin.x).toDp() }
            if (leftWidth > 0.dp && leftWidth < maxWidth) leftWidth else maxWidth
        } else {
            maxWidth
        }
        // A horizontal hinge limits the height instead, to the part above the hinge. The same
        // fall-back to maxHeight applies when the offset is out of range.
        val availableHeight = if (hinge != null && !hinge.isVertical) {
            val topHeight = with(density) { (hinge.bounds.top - rootOrigin.y).toDp() }
            if (topHeight > 0.dp && topHeight < maxHeight) topHeight else maxHeight
        } else {
            maxHeight
        }
        Column(
            modifier = Modifier
                .align(if (isBookPosture) Alignment.TopStart else Alignment.TopCenter)
                .width(availableWidth)
                .height(availableHeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The bar sits outside the scrolling column, so it stays fixed while the form scrolls.
            AuthorizationCodeEmailLoginTopBar(
                title = topBarTitle,
                onBack = onBack
            )
            // weight(1f) gives this column the height left under the bar. imePadding and
            // navigationBarsPadding come before verticalScroll, so the keyboard and navigation bar
            // shrink the scroll viewport and the fields can be scrolled above the keyboard.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .imePadding()
                    .navigationBarsPadding()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(68.dp))
                Text(
                    text = title,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = paletteTextPrimaryColor(),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    lineHeight = 34.sp
                )
                // The subtitle and its 12dp gap appear only when a subtitle is passed; neither
                // route in this file passes one.
                if (subtitle != null) {
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = paletteTextSecondaryPlusColor(),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp
                    )
                }
                Spacer(Modifier.height(24.dp))
                // widthIn(max = 560.dp) before fillMaxWidth caps the card on wide screens. The
                // first 16dp padding is a margin outside the background and border, and the last
                // 16dp is spacing inside the card.
                Column(
                    modifier = Modifier
                        .widthIn(max = 560.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .background(
                            color = paletteTitleBarColor(),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .border(
                            width = 1.dp,
                            color = colorResource(id = R.color.email_home_ffffff),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The account field is disabled while loading. It can also be made read-only,
                    // so its value shows but cannot be edited.
                    AuthorizationCodeEmailLoginInput(
                        label = LanguageManager.text("provider.login.account_label"),
                        value = account,
                        placeholder = accountHint,
                        keyboardType = KeyboardType.Email,
                        enabled = !loading,
                        onValueChange = onAccountChange,
                        readOnly = accountReadOnly
                    )
                    Spacer(Modifier.height(12.dp))
                    HorizontalDivider(color = paletteSeparatorColor())
                    Spacer(Modifier.height(12.dp))
                    // The label and hint come from the ui model keys. Passing
                    // KeyboardType.Password is what enables the masking toggle.
                    AuthorizationCodeEmailLoginInput(
                        label = LanguageManager.text(uiModel.credentialLabelKey),
                        value = credential,
                        placeholder = LanguageManager.text(uiModel.credentialHintKey),
                        keyboardType = KeyboardType.Password,
                        enabled = !loading,
                        onValueChange = onCredentialChange,
                        visualTransformation = PasswordVisualTransformation()
                    )
                }
                Spacer(Modifier.height(24.dp))
                Column(
                    modifier = Modifier
                        .widthIn(max = 560.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The error text appears above the button only when it is non-null; neither
                    // route in this file passes it.
                    if (errorMessage != null) {
                        Text(
                            text = errorMessage,
                            modifier = Modifier.padding(bottom = 12.dp),
                            color = paletteErrorColor(),
                            fontSize = 14.sp
                        )
                    }
                    // The button is enabled only when loading is false and loginEnabled is true.
                    // While loading it shows a spinner and the submitting text in place of
                    // submitLabel.
                    Button(
                        onClick = onLogin,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp),
                        enabled = !loading && loginEnabled,
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = paletteAccentColor(),
                            contentColor = colorResource(id = R.color.email_home_ffffff),
                            disabledContainerColor = paletteTextSecondaryPlusColor().copy(alpha = 0.3f),
                            disabledContentColor = colorResource(id = R.color.email_home_ffffff)
                        ),
                        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp)
                    ) {
                        if (loading) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                color = colorResource(id = R.color.email_home_ffffff),
                                strokeWidth = 2.dp
                            )
                            Spacer(Modifier.width(8.dp))
                        }
                        Text(
                            text = LanguageManager.text(
                                if (loading) "login.submitting" else submitLabel
                            ),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 24.sp
                        )
                    }
                    Spacer(Modifier.height(16.dp))
                }
            }
        }
    }
}

/**
 * Login screen for providers whose authentication mode is APP_PASSWORD, backed by
 * MailAccountViewModel. It reads the login progress, the destination and any error from the view
 * model state, and it keeps the typed fields locally. On submit it passes the normalized address
 * and the code to saveAccount. reAuth swaps the title and button text to the re-authentication
 * key.
 */
@Composable
public fun AuthorizationCodeEmailLoginRoute(
    provider: EmailProvider,
    onBack: () -> Unit,
    onLoginSuccess: () -> Unit,
    accountViewModel: MailAccountViewModel,
    initialAccount: String = "",
    reAuth: Boolean = false
) {
    // Fails with IllegalArgumentException for any other mode. This happens before
    // authorizationCodeLoginUiModel can raise its own error for providers it does not map.
    require(provider.authenticationMode == EmailAuthenticationMode.APP_PASSWORD)
    val context = LocalContext.current
    val uiState by accountViewModel.uiState.collectAsStateWithLifecycle()
    val model = authorizationCodeLoginUiModel(provider)
    // Keyed on initialAccount, so a new initial value resets the field. The credential is not
    // keyed and survives such a change.
    var account by rememberSaveable(initialAccount) { mutableStateOf(initialAccount) }
    var credential by rememberSaveable { mutableStateOf("") }
    val loading = uiState.isLoggingIn
    // Runs on first composition and on each destination change. For MAILBOX, the view model is
    // told the destination was handled, and then the caller navigates.
    LaunchedEffect(uiState.destination) {
        if (uiState.destination == MailAccountDestination.MAILBOX) {
            accountViewModel.onDestinationHandled()
            onLoginSuccess()
        }
    }
    // Runs when the error message changes. A null message does nothing; otherwise a short toast is
    // shown and the view model is told the error was handled.
    LaunchedEffect(uiState.errorMessage) {
        val message = uiState.errorMessage ?: return@LaunchedEffect
        EmailToast.show(context, message, Toast.LENGTH_SHORT)
        accountViewModel.onErrorHandled()
    }
    val title = if (reAuth) {
        LanguageManager.text("settings.third_party.auth.re_auth")
    } else {
        LanguageManager.text(model.titleKey)
    }
    // Passed as a key, which the page resolves through LanguageManager when drawing.
    val submitLabel = if (reAuth) "settings.third_party.auth.re_auth" else "login.submit"
    // Shared by the system back gesture and the top bar arrow, so both paths cancel a login in
    // progress before leaving.
    val handleBack = {
        accountViewModel.cancelLogin()
        onBack()
    }
    BackHandler(enabled = true, onBack = handleBack)
    AuthorizationCodeEmailLoginPage(
        uiModel = model,
        account = account,
        credential = credential,
        loading = loading,
        onAccountChange = { account = it },
        onCredentialChange = { credential = it },
        onBack = handleBack,
        onLogin = {
            val normalizedAccount = account.trim().let { trimmed ->
                if (trimmed.isNotEmpty() && !trimmed.contains('@') && model.defaultDomain != null) {
                    "$trimmed@${model.defaultDomain}"
                } else {
                    trimmed
                }
            }
            accountViewModel.saveAccount(
                context = context,
                provider = provider,
                email = normalizedAccount,
                authorizationCode = credential
            )
        },
        title = title,
        submitLabel = submitLabel
    )
}

/**
 * Login screen driven by an EmailProviderConfig and CustomMailLoginViewModel, which shows only a
 * spinner while the config is null. Once a config is present, it picks the labels and default
 * domain from the config id and collects login events while the lifecycle is started. On submit it
 * sends either a request built from a linked mail's server settings or the config's own request.
 */
@Composable
public fun ConfiguredEmailLoginRoute(
    config: EmailProviderConfig?,
    onBack: () -> Unit,
    onLoginSuccess: () -> Unit,
    loginViewModel: CustomMailLoginViewModel,
    initialAccount: String = "",
    mail: LinkedMail? = null,
    reAuth: Boolean = false
) {
    // Returns before any remembered state is created, so the fields start only once a config
    // arrives.
    if (config == null) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        return
    }
    val context = LocalContext.current
    val uiState by loginViewModel.uiState.collectAsStateWithLifecycle()
    // Both fields are keyed on the config id and initialAccount, so switching to another provider
    // config clears the typed account and credential.
    var account by rememberSaveable(config.id, initialAccount) { mutableStateOf(initialAccount) }
    var credential by rememberSaveable(config.id, initialAccount) { mutableStateOf("") }
    val loading = uiState.isLoggingIn
    val handleBack = {
        loginViewModel.cancelLogin()
        onBack()
    }
    BackHandler(enabled = true, onBack = handleBack)
    val lifecycleOwner = LocalLifecycleOwner.current
    // Collection runs only while the lifecycle is at least STARTED and restarts when it returns
    // there.
    LaunchedEffect(loginViewModel, lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectLoginEvents(loginViewModel, onLoginSuccess, context)
        }
    }
    // Only ids 1, 2, 5 and 0 map to a known provider with its own labels; any other id falls back
    // to the generic model below.
    val provider = when (config.id) {
        1 -> EmailProvider.NETEASE_163
        2 -> EmailProvider.QQ
        5 -> EmailProvider.NETEASE_126
        0 -> EmailProvider.WECOM
        else -> null
    }
    // For unmapped ids, the config key serves as the default domain when it is not blank, and the
    // sohu.com key gets its own account hint key.
    val baseModel = provider?.let(::authorizationCodeLoginUiModel) ?: AuthorizationCodeEmailLoginUiModel(
        titleKey = "settings.add_account_title",
        credentialLabelKey = "settings.third_party.auth_code_label",
        credentialHintKey = "settings.third_party.auth_code_hint",
        defaultDomain = config.key.takeIf { it.isNotBlank() },
        accountHintKey = if (config.key == "sohu.com") {
            "provider.login.account_hint.sohu"
        } else {
            "settings.third_party.email_hint"
        }
    )
    // The domain is then overridden for every id: id 0 always gets none, and other ids get the
    // config key, or none when it is blank. So a mapped provider uses the config key rather than
    // its built-in domain.
    val model = baseModel.copy(
        defaultDomain = config.key.takeIf { config.id != 0 && it.isNotBlank() }
    )
    val accountHint = if (config.id != 0 && config.key.isNotBlank()) {
        LanguageManager.text("provider.login.account_hint.qq").replaceAfter('@', config.key)
    } else {
        LanguageManager.text(model.accountHintKey)
    }
    // Re-authentication takes priority. Mapped ids use their title key, and other configs show the
    // display name as given, not as a key.
    val title = when {
        reAuth -> LanguageManager.text("settings.third_party.auth.re_auth")
        config.id in listOf(0, 1, 2, 5) -> LanguageManager.text(model.titleKey)
        else -> config.displayName
    }
    val submitLabel = if (reAuth) "settings.third_party.auth.re_auth" else "login.submit"
    // A blank account shows a long toast and sends nothing. Otherwise the account is normalized
    // the same way as in the app-password route.
    val handleLogin = {
        if (account.isBlank()) {
            EmailToast.show(context, LanguageManager.text("login.error.email_empty"), Toast.LENGTH_LONG)
        } else {
            val normalizedAccount = account.trim().let { trimmed ->
                if (trimmed.isNotEmpty() && !trimmed.contains('@') && model.defaultDomain != null) {
                    "$trimmed@${model.defaultDomain}"
                } else {
                    trimmed
                }
            }
            // With a linked mail, the request carries its IMAP and SMTP hosts, its ports as
            // strings, its SSL flags and security settings, and the config id, and the config's
            // own request is not used. Without one, config.loginRequest builds the request from
            // the address and password.
            loginViewModel.login(
                context = context,
                request = mail?.let {
                    CustomMailLoginRequest(
                        email = normalizedAccount,
                        password = credential,
                        imapServer = it.imapHost,
                        imapPort = it.imapPort.toString(),
                        smtpServer = it.smtpHost,
                        smtpPort = it.smtpPort.toString(),
                        imapSslTlsEnabled = it.imapSslTlsEnabled,
                        smtpSslTlsEnabled = it.smtpSslTlsEnabled,
                        imapSecurity = it.imapSecurity,
                        smtpSecurity = it.smtpSecurity,
                        providerId = config.id
                    )
                } ?: config.loginRequest(
                    email = normalizedAccount,
                    password = credential
                )
            )
        }
    }
    // accountHint is passed as finished text, which overrides the page's key-based default.
    AuthorizationCodeEmailLoginPage(
        uiModel = model,
        account = account,
        credential = credential,
        loading = loading,
        onAccountChange = { account = it },
        onCredentialChange = { credential = it },
        onBack = handleBack,
        onLogin = handleLogin,
        title = title,
        accountHint = accountHint,
        submitLabel = submitLabel
    )
}

/**
 * Maps each supported app-password provider to its title, credential and hint keys and the domain
 * appended to bare account names; WECOM has no domain. Any other provider raises
 * IllegalStateException through error.
 */
private fun authorizationCodeLoginUiModel(provider: EmailProvider): AuthorizationCodeEmailLoginUiModel {
    return when (provider) {
        EmailProvider.WECOM -> AuthorizationCodeEmailLoginUiModel(
            titleKey = "provider.login.wecom",
            credentialLabelKey = "settings.third_party.auth_code_label",
            credentialHintKey = "settings.third_party.auth_code_hint",
            defaultDomain = null,
            accountHintKey = "provider.login.account_hint.wecom"
        )
        EmailProvider.NETEASE_163 -> AuthorizationCodeEmailLoginUiModel(
            titleKey = "provider.login.email163",
            credentialLabelKey = "settings.third_party.auth_code_label",
            credentialHintKey = "settings.third_party.auth_code_hint",
            defaultDomain = "163.com",
            accountHintKey = "provider.login.account_hint.email163"
        )
        EmailProvider.QQ -> AuthorizationCodeEmailLoginUiModel(
            titleKey = "provider.login.qq",
            credentialLabelKey = "settings.third_party.auth_code_label",
            credentialHintKey = "settings.third_party.auth_code_hint",
            defaultDomain = "qq.com",
            accountHintKey = "provider.login.account_hint.qq"
        )
        EmailProvider.NETEASE_126 -> AuthorizationCodeEmailLoginUiModel(
            titleKey = "provider.login.email126",
            credentialLabelKey = "settings.third_party.auth_code_label",
            credentialHintKey = "settings.third_party.auth_code_hint",
            defaultDomain = "126.com",
            accountHintKey = "provider.login.account_hint.email126"
        )
        else -> error("Only app-password providers can open this page")
    }
}
