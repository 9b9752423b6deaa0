/*
 * Builds the screen for linking a mail account by hand: an address and password plus IMAP and SMTP
 * host, port and SSL/TLS settings. AddThirdPartyEmailRoute holds every field in saveable state,
 * pre-filled from an optional LinkedMail, and passes values and change callbacks down to
 * ServerSettingsPage, which lays them out in card sections built from the smaller private
 * composables. The add button packs the fields into a CustomMailLoginRequest for
 * CustomMailLoginViewModel. The view model's uiState drives the disabled, loading look, and its
 * events are collected by collectLoginEvents. Back and cancel both stop a running login before
 * leaving.
 */
package com.android.steadywork.email.original.presentation.page

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import com.android.steadywork.email.original.presentation.adaptive.rememberAdaptiveLayoutState
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.PageTitleBar
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor
import com.android.steadywork.email.original.presentation.viewmodel.CustomMailLoginEvent
import com.android.steadywork.email.original.presentation.viewmodel.CustomMailLoginRequest
import com.android.steadywork.email.original.presentation.viewmodel.CustomMailLoginViewModel
import com.android.steadywork.email.util.EmailToast

/**
 * Entry point for the page. When mail is given, the form opens pre-filled for editing that
 * account; when it is null, the fields start empty for a new one. The view model defaults to the
 * one scoped to the current ViewModelStoreOwner, so tests or callers can inject their own.
 */
@Composable
fun AddThirdPartyEmailRoute(
    onBack: () -> Unit,
    onLoginSuccess: () -> Unit,
    mail: LinkedMail? = null,
    loginViewModel: CustomMailLoginViewModel = viewModel()
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Only isLoggingIn is read from the state here; collectAsStateWithLifecycle stops collecting
    // while the lifecycle is below STARTED.
    val state by loginViewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on the account address, so passing a LinkedMail with a different address resets this
    // field and the host and port fields to that account's values. A null mail yields empty
    // strings.
    var email by rememberSaveable(mail?.mail) { mutableStateOf(mail?.mail.orEmpty()) }
    var password by rememberSaveable { mutableStateOf("") }
    var imapHost by rememberSaveable(mail?.mail) { mutableStateOf(mail?.imapHost.orEmpty()) }
    // Ports are kept as text so the field can be empty or half typed; a null stored port becomes
    // "", and the Int is only rebuilt downstream from this string.
    var imapPort by rememberSaveable(mail?.mail) { mutableStateOf(mail?.imapPort?.toString().orEmpty()) }
    var smtpHost by rememberSaveable(mail?.mail) { mutableStateOf(mail?.smtpHost.orEmpty()) }
    var smtpPort by rememberSaveable(mail?.mail) { mutableStateOf(mail?.smtpPort?.toString().orEmpty()) }
    // A stored SSL flag wins. Without one, the switch starts on for a new account, or for a linked
    // account whose IMAP port is 993. For example, a mail with imapPort 143 and no flag starts
    // off, while one with 993 starts on. The SMTP line below does the same with 465.
    var imapSsl by rememberSaveable { mutableStateOf(mail?.imapSslTlsEnabled ?: (mail == null || mail.imapPort == 993)) }
    var smtpSsl by rememberSaveable { mutableStateOf(mail?.smtpSslTlsEnabled ?: (mail == null || mail.smtpPort == 465)) }
    // Cancelling always tells the view model to drop any login in flight before navigating, so a
    // late result cannot fire onLoginSuccess after the user has left.
    val cancel = {
        loginViewModel.cancelLogin()
        onBack()
    }

    // Routes the system back gesture through the same cancel path as the title bar's back arrow.
    BackHandler(onBack = cancel)

    // Restarts only when the view model or lifecycle owner changes. repeatOnLifecycle cancels the
    // collection when the screen drops below STARTED and starts a fresh one on return, so events
    // are handled only while the page is visible.
    LaunchedEffect(loginViewModel, lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectLoginEvents(loginViewModel, onLoginSuccess, context)
        }
    }

    // All form state lives in this route; the page below receives plain values and lambdas, and
    // only keeps password visibility and layout state itself.
    ServerSettingsPage(
        email = email,
        password = password,
        imapHost = imapHost,
        imapPort = imapPort,
        smtpHost = smtpHost,
        smtpPort = smtpPort,
        imapSsl = imapSsl,
        smtpSsl = smtpSsl,
        loggingIn = state.isLoggingIn,
        onEmailChange = { email = it },
        onPasswordChange = { password = it },
        onImapHostChange = { imapHost = it },
        onImapPortChange = { imapPort = it.onlyPortDigits() },
        onSmtpHostChange = { smtpHost = it },
        onSmtpPortChange = { smtpPort = it.onlyPortDigits() },
        onImapSslChange = { imapSsl = it },
        onSmtpSslChange = { smtpSsl = it },
        onCancel = cancel,
        onLogin = {
            loginViewModel.login(
                context.applicationContext,
                CustomMailLoginRequest(
                    email = email,
                    password = password,
                    imapServer = imapHost,
                    imapPort = imapPort,
                    smtpServer = smtpHost,
                    smtpPort = smtpPort,
                    imapSslTlsEnabled = imapSsl,
                    smtpSslTlsEnabled = smtpSsl,
                    imapSecurity = mail?.imapSecurity?.takeIf { (mail.imapSslTlsEnabled ?: (mail.imapPort == 993)) == imapSsl },
                    smtpSecurity = mail?.smtpSecurity?.takeIf { (mail.smtpSslTlsEnabled ?: (mail.smtpPort == 465)) == smtpSsl }
                )
            )
        }
    )
}

/**
 * Full-width add button that turns into a spinner while a login runs.
 */
@Composable
private fun ServerSettingsActionBar(
    loggingIn: Boolean,
    onClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Disabling the button during a login blocks duplicate submissions. The disabled colors
        // equal the enabled ones, so the button keeps its look and only the spinner signals the
        // busy state.
        Button(
            onClick = onClick,
            enabled = !loggingIn,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(52.dp),
            shape = RoundedCornerShape(12.dp),
            elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = paletteAccentColor(),
                contentColor = Color.White,
                disabledContainerColor = paletteAccentColor(),
                disabledContentColor = Color.White
            )
        ) {
            if (loggingIn) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
            } else {
                Text(
                    text = LanguageManager.text("common.add"),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

@Composable
private fun ServerSettingsDivider() {
    HorizontalDivider(thickness = 0.5.dp, color = paletteSeparatorColor())
}

/**
 * One labelled single-line text row. The label takes its natural width and the field fills the
 * rest of the row through weight.
 */
@Composable
private fun ServerSettingsInput(
    label: String,
    value: String,
    hint: String,
    keyboardType: KeyboardType,
    enabled: Boolean,
    onValueChange: (String) -> Unit,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: (@Composable () -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 28.dp)
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // softWrap false with maxLines 1 keeps a long label on one line instead of pushing the row
        // taller.
        Text(
            text = label,
            color = paletteTextPrimaryColor(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp,
            softWrap = false,
            maxLines = 1
        )
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f),
            enabled = enabled,
            singleLine = true,
            textStyle = TextStyle(
                color = paletteTextPrimaryColor(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 20.sp
            ),
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            visualTransformation = visualTransformation,
            cursorBrush = SolidColor(paletteAccentColor()),
            decorationBox = { innerTextField ->
                Box(contentAlignment = Alignment.CenterStart) {
                    // The hint is drawn only while the value is empty and sits under the real text
                    // field in the same Box.
                    if (value.isEmpty()) {
                        Text(
                            text = hint,
                            color = if (keyboardType == KeyboardType.Number) {
                                paletteTextPrimaryColor()
                            } else {
                                Color(0xFFBCC0C7)
                            },
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 20.sp,
                            softWrap = true
                        )
                    }
                    // Called after the hint so the cursor and typed text are laid out on top of it
                    // in the Box.
                    innerTextField()
                }
            }
        )
        // Optional trailing content, placed after the field at the end of the row; only the
        // password row passes one.
        trailingIcon?.invoke()
    }
}

/**
 * Lays out the title bar and the three setting cards. It is stateless with respect to the form:
 * every edit goes back through the callbacks to AddThirdPartyEmailRoute.
 */
@Composable
private fun ServerSettingsPage(
    email: String,
    password: String,
    imapHost: String,
    imapPort: String,
    smtpHost: String,
    smtpPort: String,
    imapSsl: Boolean,
    smtpSsl: Boolean,
    loggingIn: Boolean,
    onEmailChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onImapHostChange: (String) -> Unit,
    onImapPortChange: (String) -> Unit,
    onSmtpHostChange: (String) -> Unit,
    onSmtpPortChange: (String) -> Unit,
    onImapSslChange: (Boolean) -> Unit,
    onSmtpSslChange: (Boolean) -> Unit,
    onCancel: () -> Unit,
    onLogin: () -> Unit
) {
    val adaptiveState = rememberAdaptiveLayoutState()
    val density = LocalDensity.current
    // Survives configuration changes, so the password stays revealed or hidden across rotation.
    val passwordVisible = rememberSaveable { mutableStateOf(false) }
    // Window position of the root box, needed to turn hinge bounds from window coordinates into
    // this layout's coordinates. It starts at zero and is updated after each layout pass, which
    // recomposes the size math below.
    val rootOffset = remember { mutableStateOf(Offset.Zero) }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(paletteBackgroundColor())
            .imePadding()
            .onGloballyPositioned { rootOffset.value = it.positionInWindow() },
        propagateMinConstraints = false
    ) {
        val hinge = adaptiveState.separatingHinge
        // With a vertical hinge, the pane ends at the hinge. For example, at density 3 with the
        // root at x 0 and hinge.bounds.left 1200 px, the width is 400 dp. A result of zero or
        // less, or one not below maxWidth, falls back to the full width.
        val paneWidth = if (hinge?.isVertical == true) {
            with(density) { (hinge.bounds.left - rootOffset.value.x).toDp() }
                .takeIf { it > 0.dp && it < maxWidth } ?: maxWidth
        } else {
            maxWidth
        }
        // The same calculation for a horizontal hinge, using its top edge and maxHeight. Comparing
        // to false rather than negating keeps the full height when there is no hinge at all.
        val paneHeight = if (hinge?.isVertical == false) {
            with(density) { (hinge.bounds.top - rootOffset.value.y).toDp() }
                .takeIf { it > 0.dp && it < maxHeight } ?: maxHeight
        } else {
            maxHeight
        }
        Column(
            modifier = Modifier
                .align(if (hinge?.isVertical == true) Alignment.TopStart else Alignment.TopCenter)
                .width(paneWidth)
                .height(paneHeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PageTitleBar(
                title = LanguageManager.text("provider.other_email"),
                onBack = onCancel,
                titleBarHeight = 60.dp,
                fontWeight = FontWeight.Medium,
                fontSize = 18.sp,
                color = paletteTextPrimaryColor()
            )
            // Takes the height left under the title bar and scrolls its content. widthIn before
            // fillMaxWidth caps the form at SERVER_SETTINGS_MAX_WIDTH, so on a 900 dp pane the
            // cards are 560 dp wide and centered.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterHorizontally)
                    .widthIn(max = SERVER_SETTINGS_MAX_WIDTH)
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(16.dp))

                // The first card holds the credentials; the IMAP and SMTP cards below each add a
                // title, host, port and SSL/TLS switch.
                ServerSettingsSection {
                    ServerSettingsInput(
                        label = LanguageManager.text("settings.third_party.server_email_label"),
                        value = email,
                        hint = LanguageManager.text("settings.third_party.email_hint"),
                        keyboardType = KeyboardType.Email,
                        enabled = !loggingIn,
                        onValueChange = onEmailChange
                    )
                    ServerSettingsDivider()
                    ServerSettingsInput(
                        label = LanguageManager.text("settings.third_party.password_label"),
                        value = password,
                        hint = LanguageManager.text("settings.third_party.password_hint"),
                        keyboardType = KeyboardType.Password,
                        enabled = !loggingIn,
                        onValueChange = onPasswordChange,
                        visualTransformation = if (passwordVisible.value) {
                            VisualTransformation.None
                        } else {
                            PasswordVisualTransformation()
                        },
                        trailingIcon = {
                            AssetImage(
                                imageName = if (passwordVisible.value) "wmail_input_eye.png" else "wmail_input_eye_off.png",
                                contentDescription = LanguageManager.text(
                                    if (passwordVisible.value) "settings.corporate.password_hide" else "settings.corporate.password_show"
                                ),
                                modifier = Modifier
                                    .size(24.dp)
                                    .clickable(enabled = !loggingIn) {
                                        // Toggling visibility is blocked while logging in,
                                        // matching the disabled input fields.
                                        passwordVisible.value = !passwordVisible.value
                                    }
                            )
                        }
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                ServerSettingsSection {
                    ServerSettingsSectionTitle(LanguageManager.text("provider.other.imap_section"))
                    ServerSettingsInput(
                        label = LanguageManager.text("settings.third_party.imap_server"),
                        value = imapHost,
                        hint = LanguageManager.text("settings.third_party.imap_hint"),
                        keyboardType = KeyboardType.Uri,
                        enabled = !loggingIn,
                        onValueChange = onImapHostChange
                    )
                    ServerSettingsDivider()
                    ServerSettingsInput(
                        label = LanguageManager.text("settings.third_party.port"),
                        value = imapPort,
                        hint = LanguageManager.text("settings.third_party.imap_port_hint"),
                        keyboardType = KeyboardType.Number,
                        enabled = !loggingIn,
                        onValueChange = onImapPortChange
                    )
                    ServerSettingsDivider()
                    ServerSettingsTlsRow(
                        checked = imapSsl,
                        enabled = !loggingIn,
                        onCheckedChange = onImapSslChange
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                ServerSettingsSection {
                    ServerSettingsSectionTitle(LanguageManager.text("provider.other.smtp_section"))
                    ServerSettingsInput(
                        label = LanguageManager.text("settings.third_party.smtp_server"),
                        value = smtpHost,
                        hint = LanguageManager.text("settings.third_party.smtp_hint"),
                        keyboardType = KeyboardType.Uri,
                        enabled = !loggingIn,
                        onValueChange = onSmtpHostChange
                    )
                    ServerSettingsDivider()
                    ServerSettingsInput(
                        label = LanguageManager.text("settings.third_party.port"),
                        value = smtpPort,
                        hint = LanguageManager.text("settings.third_party.smtp_port_hint"),
                        keyboardType = KeyboardType.Number,
                        enabled = !loggingIn,
                        onValueChange = onSmtpPortChange
                    )
                    ServerSettingsDivider()
                    ServerSettingsTlsRow(
                        checked = smtpSsl,
                        enabled = !loggingIn,
                        onCheckedChange = onSmtpSslChange
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                ServerSettingsActionBar(loggingIn = loggingIn, onClick = onLogin)
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Card container for a group of rows. The clip comes before the background so the fill follows the
 * rounded corners, and the inner padding comes last so it sits inside the border.
 */
@Composable
private fun ServerSettingsSection(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(SERVER_SETTINGS_CARD_RADIUS))
            .background(Color(0xFFFBFBFB).copy(alpha = 0.5f))
            .border(1.dp, Color.White, RoundedCornerShape(SERVER_SETTINGS_CARD_RADIUS))
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

@Composable
private fun ServerSettingsSectionTitle(text: String) {
    Text(
        text = text,
        color = paletteTextSecondaryColor(),
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 20.sp
    )
}

/**
 * Custom switch: a track whose color follows checked, and a thumb aligned to the end when on and
 * to the start when off. toggleable with Role.Switch supplies the click handling and the
 * accessibility role.
 */
@Composable
private fun ServerSettingsSwitch(
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Box(
        modifier = Modifier
            .width(45.dp)
            .height(28.dp)
            .clip(CircleShape)
            .background(
                if (checked) paletteAccentColor() else colorResource(R.color.email_home_cbd5e1)
            )
            .toggleable(
                value = checked,
                enabled = enabled,
                role = Role.Switch,
                onValueChange = onCheckedChange
            )
            .padding(2.dp),
        contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier
                .size(24.dp)
                .shadow(1.dp, CircleShape)
                .background(colorResource(R.color.email_home_ffffff), CircleShape)
        )
    }
}

/**
 * A row with the SSL/TLS label on the left and the switch on the right; the label's weight pushes
 * the switch to the end.
 */
@Composable
private fun ServerSettingsTlsRow(
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 36.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = LanguageManager.text("settings.third_party.ssl_tls"),
            modifier = Modifier.weight(1f),
            color = paletteTextPrimaryColor(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp,
            softWrap = false,
            maxLines = 1
        )
        ServerSettingsSwitch(
            checked = checked,
            enabled = enabled,
            onCheckedChange = onCheckedChange
        )
    }
}

/**
 * Keeps only digits and at most five of them. For example, "99a3x" becomes "993", and "1234567"
 * becomes "12345".
 */
private fun String.onlyPortDigits(): String =
    filter { it.isDigit() }.take(5)

private val SERVER_SETTINGS_MAX_WIDTH = 560.dp
private val SERVER_SETTINGS_CARD_RADIUS = 12.dp

/** Leaves the page once the account is linked; a failed login shows its message and stays. */
internal suspend fun collectLoginEvents(
    loginViewModel: CustomMailLoginViewModel,
    onLoginSuccess: () -> Unit,
    context: Context,
) {
    // Suspends for as long as the calling scope lives; the caller's lifecycle scope decides when
    // collection stops. Each error event is turned into a toast by looking up its message key
    // through LanguageManager.
    loginViewModel.events.collect { event ->
        when (event) {
            CustomMailLoginEvent.LoginSucceeded -> onLoginSuccess()
            is CustomMailLoginEvent.Error ->
                EmailToast.show(context, LanguageManager.text(event.error.messageKey), Toast.LENGTH_SHORT)
        }
    }
}
