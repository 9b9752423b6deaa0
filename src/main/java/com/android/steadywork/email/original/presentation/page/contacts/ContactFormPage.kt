/*
 * Renders a full-screen form for adding or editing a contact, with a name, an email and a remarks
 * field, and reports the result through onConfirm or onCancel. Field values live in
 * rememberSaveable state keyed on formKey, while the caller owns the submitting flag and so
 * decides when the form is locked. Back presses from the system and from the top-bar arrow both go
 * through requestBack: leaving is immediate when nothing changed, and a discard confirmation is
 * shown otherwise. Submitting first runs ContactFormInput.validationError and shows a localized
 * toast instead of confirming when it returns a key. The same file supplies the top bar, action
 * button, back handler and text inputs that the form is built from.
 */
package com.android.steadywork.email.original.presentation.page.contacts

import androidx.activity.OnBackPressedCallback
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.EMAIL_TITLE_BAR_HEIGHT
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTitleBarColor
import com.android.steadywork.email.util.EmailToast

val ContactCardColor = Color(0xFFFBFBFB).copy(alpha = 0.5f)
/**
 * Shared by both form cards, the action button background and the text input border, so changing
 * it reshapes all of them together.
 */
val ContactCardShape = RoundedCornerShape(12.dp)

@Composable
fun ContactFormPage(
    formKey: String,
    initial: ContactFormInput,
    submitting: Boolean,
    onCancel: () -> Unit,
    onConfirm: (ContactFormInput) -> Unit
) {
    // Keying on formKey resets every field when the caller switches forms; within one key, initial
    // is read only when the state is first created, so a later initial with the same key does not
    // refill the fields.
    val name = rememberSaveable(formKey) { mutableStateOf(initial.name) }
    val email = rememberSaveable(formKey) { mutableStateOf(initial.email) }
    val remarks = rememberSaveable(formKey) { mutableStateOf(initial.remark) }
    // Saved like the fields so an open discard confirmation survives recreation of the screen.
    val showDiscard = rememberSaveable(formKey) { mutableStateOf(false) }
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Rebuilt on each recomposition and compared to initial with !=, so the unsaved-changes check
    // depends on ContactFormInput's equality.
    val current = ContactFormInput(name.value, email.value, remarks.value)
    // Whitespace-only values count as blank, so a name of "  " keeps the button disabled; submit
    // re-checks this because the keyboard's Done action reaches it without going through the
    // button.
    val canSubmit = !submitting && name.value.isNotBlank() && email.value.isNotBlank()
    fun requestBack() {
        // The back callback stays enabled, so a back press during submission is consumed and does
        // nothing.
        if (submitting) return
        // Unsaved changes: ask before leaving
        if (current != initial) {
            // Focus is cleared and the keyboard hidden before the confirmation appears, so the
            // keyboard is dismissed while the confirmation is shown.
            focusManager.clearFocus()
            keyboardController?.hide()
            showDiscard.value = true
        } else {
            onCancel()
        }
    }
    fun submit() {
        if (!canSubmit) return
        // A null result means the input passed; otherwise the result is a text key that is
        // localized for the toast, and onConfirm is not called.
        val error = current.validationError()
        if (error == null) {
            onConfirm(current)
        } else {
            EmailToast.show(context, LanguageManager.text(error), 0)
        }
    }

    // Registers requestBack with the system back dispatcher, the same function the top-bar arrow
    // calls.
    ContactBackHandler(onBack = ::requestBack)
    Box(Modifier.fillMaxSize()) {
        Column(
            Modifier.fillMaxSize().background(paletteBackgroundColor()),
            Arrangement.Top,
            Alignment.Start
        ) {
            ContactPageTopBar(
                if (formKey == "add") {
                    LanguageManager.text("contacts.add_title")
                } else {
                    LanguageManager.text("contacts.edit")
                },
                ::requestBack
            )
            Column(
                Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState())
                    .padding(16.dp),
                Arrangement.spacedBy(12.dp),
                Alignment.Start
            ) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(ContactCardColor, ContactCardShape)
                        .padding(16.dp),
                    Arrangement.spacedBy(16.dp), Alignment.Start
                ) {
                    ContactFormField(
                        "contacts.name_label", "contacts.name_placeholder",
                        name.value, {
                            // Over 50 chars only edits that shorten the name are accepted
                            if (it.length <= 50 || it.length < name.value.length) name.value = it
                        }, submitting,
                        KeyboardType.Text, ImeAction.Next
                    )
                    ContactFormField(
                        "contacts.email_label", "contacts.email_placeholder",
                        email.value, { email.value = it }, submitting,
                        KeyboardType.Email, ImeAction.Done, ::submit
                    )
                }
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(ContactCardColor, ContactCardShape)
                        .padding(16.dp),
                    Arrangement.Top, Alignment.Start
                ) {
                    Text(
                        LanguageManager.text("contacts.section.company_remarks"),
                        color = paletteTextPrimaryColor(),
                        fontSize = 14.sp,
                        lineHeight = 20.sp
                    )
                    Spacer(Modifier.height(8.dp))
                    ContactTextInput(
                        remarks.value,
                        {
                            // Counts code points rather than UTF-16 units, so a character outside
                            // the basic plane counts once; any edit is accepted only if the result
                            // has at most 100 code points.
                            if (it.codePointCount(
                                    0,
                                    it.length
                                ) <= 100
                            ) remarks.value = it
                        },
                        "contacts.remarks_placeholder",
                        !submitting,
                        true,
                        KeyboardType.Text,
                        ImeAction.Default
                    )
                }
            }
            HorizontalDivider(color = paletteSeparatorColor())
            // While submitting, the button shows a spinner, and canSubmit is false, so it cannot
            // be clicked again.
            ContactActionButton(
                LanguageManager.text("common.ok"), canSubmit, Modifier.padding(16.dp),
                loading = submitting, onClick = ::submit
            )
        }
        // Declared after the Column inside the Box, so the confirmation is drawn over the form.
        if (showDiscard.value) {
            // The first lambda only hides the confirmation; the second leaves the form, but is
            // ignored while a submission is running.
            ContactDiscardConfirmation({ showDiscard.value = false }, {
                if (!submitting) {
                    showDiscard.value = false
                    onCancel()
                }
            })
        }
    }
}

@Composable
fun ContactPageTopBar(
    title: String,
    onBack: () -> Unit,
    action: (@Composable () -> Unit)? = null
) {
    Column(Modifier.fillMaxWidth().background(paletteTitleBarColor()), Arrangement.Top) {
        // The back target is a square the height of the bar at the start edge, and the optional
        // action slot sits at the end edge.
        Box(Modifier.fillMaxWidth().height(EMAIL_TITLE_BAR_HEIGHT)) {
            Box(
                Modifier.align(Alignment.CenterStart).size(EMAIL_TITLE_BAR_HEIGHT)
                    .clickable(onClick = onBack),
                contentAlignment = Alignment.Center
            ) {
                AssetImage(
                    "new/wmail_contact_back.png",
                    LanguageManager.text("common.back"),
                    Modifier.size(24.dp)
                )
            }
            Text(
                title,
                Modifier.align(Alignment.Center).padding(horizontal = 60.dp),
                paletteTextPrimaryColor(), fontSize = 16.sp, fontWeight = FontWeight.Medium,
                lineHeight = 24.sp,
                maxLines = 1, overflow = TextOverflow.Ellipsis, softWrap = false
            )
            Box(Modifier.align(Alignment.CenterEnd).padding(end = 16.dp)) { action?.invoke() }
        }
        HorizontalDivider(color = paletteSeparatorColor())
    }
}

@Composable
fun ContactActionButton(
    text: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    secondary: Boolean = false,
    loading: Boolean = false,
    onClick: () -> Unit
) {
    // The secondary variant puts accent-colored content on a light fill; the primary variant puts
    // white content on the accent color.
    val background = if (secondary) Color(0xFFF2F4FF) else paletteAccentColor()
    val content = if (secondary) paletteAccentColor() else Color.White
    Box(
        modifier.fillMaxWidth().heightIn(min = 50.dp)
            .background(background.copy(if (enabled) 1f else 0.4f), ContactCardShape)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 13.dp),
        contentAlignment = Alignment.Center
    ) {
        if (loading) CircularProgressIndicator(
            Modifier.size(24.dp),
            color = content,
            strokeWidth = 2.dp
        )
        else Text(
            text,
            color = content.copy(if (enabled) 1f else 0.4f),
            fontSize = 16.sp,
            lineHeight = 24.sp
        )
    }
}

@Composable
fun ContactBackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    // Found through the view tree; when no owner is found, no callback is registered and back
    // presses are not intercepted.
    val owner = LocalView.current.findViewTreeOnBackPressedDispatcherOwner()
    val lifecycleOwner = LocalLifecycleOwner.current
    // The lambda always calls the latest onBack, so a new function reference on each recomposition
    // does not re-register the callback.
    val currentOnBack by rememberUpdatedState(onBack)
    // The callback is recreated when the owner, the lifecycle owner or enabled changes, and
    // onDispose removes it, so at most one callback from this call site is registered at a time.
    DisposableEffect(owner, lifecycleOwner, enabled) {
        val callback = object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() {
                currentOnBack()
            }
        }
        // Tying the callback to the lifecycle owner makes the dispatcher treat it as active only
        // while that lifecycle is at least started; the most recently added enabled callback
        // handles a back press first.
        owner?.onBackPressedDispatcher?.addCallback(lifecycleOwner, callback)
        onDispose { callback.remove() }
    }
}

@Composable
private fun ContactFormField(
    label: String,
    placeholder: String,
    value: String,
    onValueChange: (String) -> Unit,
    submitting: Boolean,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    onImeAction: () -> Unit = {}
) {
    Column(Modifier, Arrangement.Top, Alignment.Start) {
        Row(
            Modifier,
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            // Every field built here is marked as required, which matches canSubmit requiring both
            // name and email.
            Text(
                LanguageManager.text("contacts.required_marker"),
                color = Color(0xFFEF4444),
                fontSize = 16.sp
            )
            Text(
                LanguageManager.text(label),
                color = paletteTextPrimaryColor(),
                fontSize = 14.sp,
                lineHeight = 20.sp
            )
        }
        Spacer(Modifier.height(8.dp))
        // Fields from this helper are always single-line, and they are disabled while submitting.
        ContactTextInput(
            value, onValueChange, placeholder, !submitting, false,
            keyboardType, imeAction, onImeAction
        )
    }
}

@Composable
private fun ContactTextInput(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    enabled: Boolean,
    multiline: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Default,
    onImeAction: () -> Unit = {}
) {
    val textStyle =
        TextStyle(color = paletteTextPrimaryColor(), fontSize = 14.sp, lineHeight = 20.sp)
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth().heightIn(min = if (multiline) 112.dp else 50.dp)
            .border(1.dp, Color(0xFFBCC0C7), ContactCardShape)
            .padding(horizontal = 16.dp, vertical = 13.dp),
        enabled = enabled,
        singleLine = !multiline,
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        keyboardActions = KeyboardActions(onDone = { onImeAction() }),
        decorationBox = { inner ->
            Box {
                // The placeholder is drawn only while the value is empty, and it sits under the
                // inner text field in the same Box.
                if (value.isEmpty()) Text(
                    LanguageManager.text(placeholder),
                    color = Color(0xFFBCC0C7),
                    fontSize = 14.sp,
                    lineHeight = 20.sp
                )
                inner()
            }
        }
    )
}
