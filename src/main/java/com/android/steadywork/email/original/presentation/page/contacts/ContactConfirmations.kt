/*
 * Shows two modal confirmation dialogs for contacts, a delete sheet and a discard-changes card,
 * drawn above the current screen. ContactConfirmationOverlay measures the space it is placed in,
 * opens a focusable popup of that same size and draws a dimmed backdrop whose tap calls onDismiss.
 * Each dialog then lays its own panel over that backdrop. Each panel consumes its own taps and
 * scrolls when it is taller than the screen. Every label is looked up by key through
 * LanguageManager.text.
 */
package com.android.steadywork.email.original.presentation.page.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor

import kotlin.comparisons.minOf

/**
 * The outer BoxWithConstraints is only used to read maxWidth and maxHeight. The popup's root box
 * is given those sizes explicitly, so the backdrop covers the same area as the host.
 */
@Composable
private fun ContactConfirmationOverlay(
    onDismiss: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) = BoxWithConstraints(Modifier.fillMaxSize()) {
    // A focusable popup takes input focus, so back presses and outside touches raise
    // onDismissRequest, which goes to the same onDismiss as a backdrop tap.
    Popup(
        alignment = Alignment.TopStart,
        onDismissRequest = onDismiss,
        properties = PopupProperties(focusable = true)
    ) {
        Box(Modifier.width(maxWidth).height(maxHeight), contentAlignment = Alignment.TopStart) {
            // The backdrop is black at 60% alpha. Its null indication means a tap gives no ripple,
            // and a tap on any part not covered by the panel dismisses.
            Box(
                Modifier.matchParentSize()
                    .background(Color.Black.copy(alpha = .6f))
                    .clickable(interactionSource = null, indication = null, onClick = onDismiss)
            )
            // Content is drawn after the backdrop, so it sits on top and gets touches first.
            // Panels must therefore swallow their own clicks, or taps would fall through and
            // dismiss.
            content()
        }
    }
}

@Composable
private fun ContactConfirmationButton(
    text: String,
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    large: Boolean = false
) {
    // The minimum height minus 16dp padding above and below leaves exactly one text line. For
    // example, 56 - 32 = 24dp matches the large lineHeight, and 52 - 32 = 20dp matches the small
    // one.
    Box(
        modifier
            .fillMaxWidth()
            .heightIn(min = if (large) 56.dp else 52.dp)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = color,
            fontSize = if (large) 16.sp else 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = if (large) 24.sp else 20.sp
        )
    }
}

/**
 * Bottom sheet asking whether to delete the named contact. Cancel and a backdrop tap both go to
 * onDismiss, and only the red button calls onDelete.
 */
@Composable
fun ContactDeleteConfirmation(
    name: String,
    onDismiss: () -> Unit,
    onDelete: () -> Unit
) = ContactConfirmationOverlay(onDismiss) {
    // widthIn(max = 560dp) before fillMaxWidth fills the width up to a 560dp cap, and BottomCenter
    // then centers the sheet on wider screens. clip comes before background so that only the top
    // corners are rounded.
    Column(
        Modifier.align(Alignment.BottomCenter)
            .widthIn(max = 560.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .background(Color(0xFFFBFBFB))
            // Swallows taps so they do not reach the dismissing backdrop
            .clickable(interactionSource = null, indication = null, onClick = {})
            .verticalScroll(rememberScrollState())
    ) {
        // Every "{name}" placeholder in the localized string is replaced with the contact's name.
        // If a translation lacks the placeholder, the name is simply not shown.
        Text(
            text = LanguageManager.text("contacts.delete_named").replace("{name}", name),
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            color = paletteTextSecondaryColor(),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )
        HorizontalDivider(thickness = .5.dp, color = paletteSeparatorColor())
        ContactConfirmationButton(
            text = LanguageManager.text("common.delete"),
            color = Color(0xFFEF4444),
            onClick = onDelete
        )
        HorizontalDivider(thickness = .5.dp, color = paletteSeparatorColor())
        ContactConfirmationButton(
            text = LanguageManager.text("common.cancel"),
            color = paletteTextSecondaryColor(),
            onClick = onDismiss
        )
    }
}

/**
 * Centered card asking whether to discard unsaved contact edits. "OK" calls onDiscard, while
 * "think again" and a backdrop tap both call onDismiss.
 */
@Composable
fun ContactDiscardConfirmation(
    onDismiss: () -> Unit,
    onDiscard: () -> Unit
) = ContactConfirmationOverlay(onDismiss) {
    // The 16dp side padding keeps the card off the screen edges on narrow screens. It narrows
    // maxWidth but leaves maxHeight at the full height.
    BoxWithConstraints(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        // The bottom padding lifts the card above true center by half its value. For example, an
        // 800dp height gives min(80, 160) = 80dp, and a 300dp height gives 60dp.
        Box(
            Modifier.fillMaxSize().padding(bottom = minOf(80.dp, maxHeight / 5)),
            contentAlignment = Alignment.Center
        ) {
            // The card fills the padded width up to 320dp and uses a translucent white background.
            Column(
                Modifier.widthIn(max = 320.dp)
                    .fillMaxWidth()
                    .clip(ContactCardShape)
                    .background(Color.White.copy(alpha = 0.9f))
                    // Swallows taps so they do not reach the dismissing backdrop
                    .clickable(interactionSource = null, indication = null, onClick = {})
                    .verticalScroll(rememberScrollState())
            ) {
                Column(
                    Modifier.fillMaxWidth()
                        .padding(start = 32.dp, top = 20.dp, end = 32.dp, bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Text(
                        text = LanguageManager.text("contacts.discard_title"),
                        modifier = Modifier.fillMaxWidth(),
                        color = paletteTextPrimaryColor(),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        lineHeight = 26.sp
                    )
                    Text(
                        text = LanguageManager.text("contacts.discard_message"),
                        modifier = Modifier.fillMaxWidth(),
                        color = paletteTextSecondaryColor(),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = 26.sp
                    )
                }
                HorizontalDivider(thickness = .5.dp, color = paletteSeparatorColor())
                // IntrinsicSize.Min makes the row as tall as its taller button, so the
                // VerticalDivider spans the full row. Without it, the divider would have no
                // bounded height to fill.
                Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
                    // weight(1f) on both buttons splits the row width evenly on either side of the
                    // divider.
                    ContactConfirmationButton(
                        text = LanguageManager.text("common.ok"),
                        color = paletteTextSecondaryColor(),
                        modifier = Modifier.weight(1f),
                        large = true,
                        onClick = onDiscard
                    )
                    VerticalDivider(thickness = .5.dp, color = paletteSeparatorColor())
                    ContactConfirmationButton(
                        text = LanguageManager.text("contacts.discard_think_again"),
                        color = paletteAccentColor(),
                        modifier = Modifier.weight(1f),
                        large = true,
                        onClick = onDismiss
                    )
                }
            }
        }
    }
}
