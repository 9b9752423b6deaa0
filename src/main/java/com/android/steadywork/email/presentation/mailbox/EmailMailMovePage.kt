/*
 * Renders a password form for the mail move task held in EmailMailMoveFormState, with a fixed
 * title bar over a scrollable body. The composable keeps no state of its own apart from scroll
 * position. It reads the task's source mailbox and account id, the typed password, and the
 * submitting and failed flags, and reports edits and taps back through onPasswordChange, onSubmit
 * and onBack. All wording comes from emailText keys and colors from the palette functions, so the
 * caller's palette and localization decide how it looks and reads.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.original.presentation.page.common.PageTitleBar

/**
 * Stateless form: the caller must write each onPasswordChange value back into state.password and
 * flip submitting and failed around onSubmit, because the page only reflects what the state says.
 */
@Composable
fun EmailMailMovePage(
    state: EmailMailMoveFormState,
    onPasswordChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onBack: () -> Unit,
) {
    // The outer column fills the screen, so the title bar and divider stay pinned while only the
    // inner column scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(paletteBackgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PageTitleBar(
            title = emailText("mail.move.pending.nav_title"),
            onBack = onBack,
            titleBarHeight = 60.dp,
            fontWeight = FontWeight.Normal,
            backIconLabel = emailText("common.back"),
            fontSize = 18.sp,
            color = paletteTextPrimaryColor(),
        )
        HorizontalDivider(color = paletteSeparatorColor(), thickness = 0.5.dp)
        // weight(1f) gives the inner column the height left under the bar, which verticalScroll
        // needs as a bounded viewport. widthIn(max = 560.dp) before fillMaxWidth caps the width on
        // wide screens, and align centers the capped column. Because the padding comes after
        // verticalScroll, it pads the scrolled content rather than the viewport.
        Column(
            modifier = Modifier
                .widthIn(max = 560.dp)
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(68.dp))
            Text(
                text = emailText("mail.move.pending.title"),
                modifier = Modifier.fillMaxWidth(),
                color = paletteTextPrimaryColor(),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 34.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = emailText("mail.move.pending.subtitle"),
                modifier = Modifier.fillMaxWidth(),
                color = paletteTextSecondaryColor(),
                fontSize = 14.sp,
                lineHeight = 20.sp,
            )
            Spacer(Modifier.height(24.dp))
            // Without a host theme a fixed grey is used for placeholders.
            val placeholderColor = if (LocalEmailHomePalette.current.hasHostTheme) {
                paletteTextSecondaryPlusColor()
            } else {
                Color(0xFFBCC0C7)
            }
            // Card that groups the account and password rows on a translucent near-white fill with
            // a faint white border, both sharing the same 12.dp corner shape.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Color(0xFFFBFBFB).copy(alpha = 0.5f),
                        shape = RoundedCornerShape(12.dp),
                    )
                    .border(
                        width = 0.5.dp,
                        color = Color.White.copy(alpha = 0.6f),
                        shape = RoundedCornerShape(12.dp),
                    )
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = emailText("mail.move.pending.account"),
                        modifier = Modifier.width(80.dp),
                        color = paletteTextPrimaryColor(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 24.sp,
                    )
                    // A null task, a null mailbox or a blank one such as "  " falls back to the
                    // placeholder text. The color check below uses the matching isNullOrBlank
                    // test, so the placeholder text always gets the placeholder color and a real
                    // mailbox gets the primary color.
                    Text(
                        text = state.task?.sourceMailbox
                            ?.takeIf { it.isNotBlank() }
                            ?: emailText("mail.move.pending.account_placeholder"),
                        modifier = Modifier.weight(1f),
                        color = if (state.task?.sourceMailbox.isNullOrBlank()) {
                            placeholderColor
                        } else {
                            paletteTextPrimaryColor()
                        },
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                    )
                }
                HorizontalDivider(color = paletteSeparatorColor(), thickness = 0.5.dp)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = emailText("mail.move.pending.password"),
                        modifier = Modifier.width(80.dp),
                        color = paletteTextPrimaryColor(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 24.sp,
                    )
                    // A controlled field: it only shows state.password, so typing has no visible
                    // effect unless onPasswordChange updates the state. It is disabled while
                    // submitting so the password cannot change under an in-flight request. The
                    // Password keyboard type and the masking transformation keep the characters
                    // hidden.
                    BasicTextField(
                        value = state.password,
                        onValueChange = onPasswordChange,
                        modifier = Modifier.weight(1f),
                        enabled = !state.submitting,
                        textStyle = TextStyle(
                            color = paletteTextPrimaryColor(),
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                        ),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                        cursorBrush = SolidColor(paletteAccentColor()),
                        decorationBox = { innerTextField ->
                            Box {
                                // The placeholder is drawn in the same Box as innerTextField and
                                // only while the password is empty, so it disappears as soon as
                                // the first character arrives.
                                if (state.password.isEmpty()) {
                                    Text(
                                        text = emailText("mail.move.pending.password_placeholder"),
                                        color = placeholderColor,
                                        fontSize = 14.sp,
                                        lineHeight = 20.sp,
                                    )
                                }
                                innerTextField()
                            }
                        },
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            // This hint is shown unconditionally, in the error color, whatever the form's state.
            Text(
                text = emailText("mail.move.pending.password_hint"),
                color = paletteErrorColor(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp,
            )
            // The failure line appears only while state.failed is true, and its spacer is inside
            // the branch so no gap is left when it is hidden.
            if (state.failed) {
                Spacer(Modifier.height(12.dp))
                Text(
                    text = emailText("login.mailbox_password.failed"),
                    color = paletteErrorColor(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            Spacer(Modifier.height(24.dp))
            // Submit is enabled only when four conditions all hold: not submitting, a positive
            // account id (a null task or account id counts as 0 and disables it), a non-empty
            // password, and at most 255 characters. For example, a 255-character password enables
            // the button and a 256-character one disables it.
            Button(
                onClick = onSubmit,
                enabled = !state.submitting &&
                    (state.task?.accountId ?: 0L) > 0L &&
                    state.password.isNotEmpty() &&
                    state.password.length <= 255,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 52.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = paletteAccentColor()),
            ) {
                // While submitting, a 20.dp spinner tinted with the button's content color sits
                // before the label. The button is already disabled at that point, which prevents a
                // second onSubmit.
                if (state.submitting) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = LocalContentColor.current,
                        strokeWidth = 2.dp,
                    )
                    Spacer(Modifier.width(8.dp))
                }
                Text(
                    text = emailText("mail.move.pending.submit"),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 24.sp,
                )
            }
            // Bottom gap so the button does not sit flush against the end of the scrolled content.
            Spacer(Modifier.height(32.dp))
        }
    }
}

/**
 * Preview at a fixed 393×852 dp phone size in the zh-rCN locale, so emailText resolves its Chinese
 * strings here.
 */
@Preview(showBackground = true, widthDp = 393, heightDp = 852, locale = "zh-rCN")
@Composable
private fun EmailMailMovePagePreview() {
    // Delegates to EmailMailMovePreview, which supplies the sample state and callbacks for this
    // preview.
    EmailMailMovePreview()
}
