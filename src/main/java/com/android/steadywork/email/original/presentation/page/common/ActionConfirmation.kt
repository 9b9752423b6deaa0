/*
 * Builds the confirmation UIs for the email screens: two bottom sheets drawn through
 * CommonBottomSheet, and a configurable centered dialog with thin wrappers for leaving and
 * removing an account. Each surface only reports taps through the onDismiss, onConfirm or
 * onContinue lambdas it receives and keeps no state of its own, so the caller decides when to show
 * or hide it. ActionConfirmationDialog sizes itself from the space measured in BoxWithConstraints
 * and from the adaptive layout state, then hands its buttons to one of two layouts.
 * ConfirmationButton draws filled side-by-side buttons, while FlatConfirmationButtonRow puts
 * FlatConfirmationButton cells in a bordered strip across the bottom of the card.
 */
package com.android.steadywork.email.original.presentation.page.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.adaptive.rememberAdaptiveLayoutState

/**
 * Bottom sheet with a centered message row, a tappable confirm row in red, and a tappable cancel
 * row, separated by dividers; the confirm row calls onConfirm, and both the cancel row and the
 * sheet's own dismissal call onDismiss.
 */
@Composable
fun MailDeleteConfirmationBottomSheet(
    message: String,
    confirmText: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // The separator colour is read once here so both dividers below share the same value.
    val paletteSeparatorColor = paletteSeparatorColor()
    // Zero window insets are passed to the sheet, and the Spacer at the end of the column adds the
    // navigation bar height itself, so the cancel row sits just above the system navigation bar.
    CommonBottomSheet(
        onDismiss = onDismiss,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        scrimColor = Color.Black.copy(alpha = 0.5f),
        containerColor = Color.White,
        windowInsets = { WindowInsets(0) },
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A fixed 72dp height keeps the message row the same size whatever the text
                // length, so a message that wraps past the available lines is not given extra
                // room.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(72.dp)
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = message,
                        color = colorResource(R.color.email_home_6b7280),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp
                    )
                }
                HorizontalDivider(
                    thickness = 1.dp,
                    color = paletteSeparatorColor
                )
                // The whole 52dp full-width row is the tap target for onConfirm, not only the
                // text.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .clickable(onClick = onConfirm),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = confirmText,
                        color = colorResource(R.color.email_home_e14745),
                        fontSize = 16.sp,
                        lineHeight = 24.sp
                    )
                }
                HorizontalDivider(
                    thickness = 1.dp,
                    color = paletteSeparatorColor
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(72.dp)
                        .clickable(onClick = onDismiss),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = LanguageManager.text("common.cancel"),
                        color = colorResource(R.color.email_home_6b7280),
                        fontSize = 16.sp,
                        lineHeight = 24.sp
                    )
                }
                // Adds blank space equal to the navigation bar inset at the bottom of the sheet.
                Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
            }
        }
    )
}

/**
 * Bottom sheet whose top block, title plus an optional message, is itself the action button and
 * calls onContinue; a separate row below calls onDismiss.
 */
@Composable
fun ActionConfirmationBottomSheet(
    title: String,
    message: String? = null,
    onDismiss: () -> Unit,
    onContinue: () -> Unit
) {
    val paletteSeparatorColor = paletteSeparatorColor()
    // No shape or insets are passed here, so the sheet uses CommonBottomSheet's own values for
    // them, unlike the delete sheet above.
    CommonBottomSheet(
        onDismiss = onDismiss,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        containerColor = colorResource(R.color.email_home_edf1f7),
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The clickable comes before the padding, so the 16dp side padding still counts as
                // part of the tap area for onContinue.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(70.dp)
                        .background(colorResource(R.color.email_home_f8f9fa))
                        .clickable(onClick = onContinue)
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = title,
                        color = colorResource(R.color.email_home_e14745),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.sp
                    )
                    // A null, empty or whitespace-only message skips both the 4dp gap and the
                    // second text, leaving the title centered alone in the 70dp block.
                    if (!message.isNullOrBlank()) {
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = message,
                            color = colorResource(R.color.email_home_6b7280),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 12.sp
                        )
                    }
                }
                HorizontalDivider(
                    thickness = 1.dp,
                    color = paletteSeparatorColor
                )
                // The 8dp gap has no background of its own, so the sheet's container colour shows
                // through as a band between the two light rows.
                Spacer(modifier = Modifier.height(8.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(colorResource(R.color.email_home_f8f9fa))
                        .clickable(onClick = onDismiss),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = LanguageManager.text("common.cancel"),
                        color = colorResource(R.color.email_home_1f2937),
                        fontSize = 16.sp,
                        lineHeight = 20.sp
                    )
                }
            }
        }
    )
}

/**
 * Exit dialog with no title: a message capped at 225dp wide and an OK button next to a cancel
 * button, using the default filled blue confirm colour.
 */
@Composable
fun AccountExitConfirmationDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    ActionConfirmationDialog(
        message = LanguageManager.text("settings.account_exit_dialog_message"),
        confirmText = LanguageManager.text("common.ok"),
        maxBodyWidth = 225.dp,
        onDismiss = onDismiss,
        onConfirm = onConfirm
    )
}

/**
 * Removal dialog with a bold 20sp title, an 18sp message and red confirm text; stackedButtons
 * switches it to the flat bordered button strip instead of filled buttons.
 */
@Composable
fun AccountRemovalConfirmationDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    ActionConfirmationDialog(
        title = LanguageManager.text("settings.third_party.remove_title"),
        message = LanguageManager.text("settings.third_party.remove_message"),
        confirmText = LanguageManager.text("settings.third_party.remove_confirm"),
        confirmTextColor = colorResource(R.color.email_home_e14745),
        titleColor = colorResource(R.color.email_home_1f2937),
        titleWeight = FontWeight.Bold,
        titleFontSize = 20.sp,
        titleLineHeight = 28.sp,
        messageFontSize = 18.sp,
        messageLineHeight = 28.sp,
        messageColor = colorResource(R.color.email_home_6b7280),
        maxBodyWidth = 225.dp,
        stackedButtons = true,
        onDismiss = onDismiss,
        onConfirm = onConfirm
    )
}

/**
 * Centered confirmation dialog. It hides the title or message when they are null or blank,
 * optionally caps the message width and height, and places buttons either as filled buttons side
 * by side or as flat cells along the bottom edge. Defaults give a 14sp grey title and a blue
 * filled confirm button with white text.
 */
@Composable
fun ActionConfirmationDialog(
    title: String? = null,
    message: String? = null,
    confirmText: String,
    confirmColorRes: Int = R.color.email_home_2563eb,
    confirmTextColor: Color = Color.White,
    cancelTextColor: Color? = null,
    cancelText: String? = null,
    titleColor: Color = Color.Black.copy(alpha = 0.6f),
    titleWeight: FontWeight = FontWeight.Medium,
    titleFontSize: TextUnit = 14.sp,
    titleLineHeight: TextUnit = 18.sp,
    messageFontSize: TextUnit = 14.sp,
    messageLineHeight: TextUnit = 20.sp,
    messageColor: Color = Color.Unspecified,
    maxBodyWidth: Dp? = null,
    maxBodyHeight: Dp? = null,
    confirmContainerColor: Color? = null,
    showCancel: Boolean = true,
    stackedButtons: Boolean = false,
    dismissible: Boolean = true,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // A non-null separatingHinge means the window is split by a hinge or fold, which changes the
    // dialog's width and alignment below.
    val adaptiveLayoutState = rememberAdaptiveLayoutState()
    val isHingeSplitLayout = adaptiveLayoutState.separatingHinge != null
    // Falls back to the shared cancel label when the caller gives none; the value is passed to the
    // stacked button row.
    val resolvedCancelText = cancelText ?: LanguageManager.text("common.cancel")
    // Color.Unspecified works as a marker for "not set", so the resource colour can be resolved
    // here in composition instead of in a default parameter.
    val resolvedMessageColor = if (messageColor == Color.Unspecified) {
        colorResource(R.color.email_home_1f2937)
    } else {
        messageColor
    }
    Dialog(
        onDismissRequest = {
            if (dismissible) {
                // Back presses and outside taps reach this lambda; with dismissible false they are
                // ignored, but the cancel buttons still call onDismiss directly.
                onDismiss()
            }
        },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // maxWidth and maxHeight are measured inside the 32dp horizontal padding, so every size
        // computed below already leaves that margin on each side.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 32.dp)
        ) {
            // With a separating hinge the dialog is kept to the start half of the screen.
            val dialogWidth = if (isHingeSplitLayout) {
                (maxWidth / 2 - 32.dp).coerceAtLeast(1.dp)
            } else {
                // Without a hinge the card is capped at 311dp and, because fillMaxWidth follows
                // the cap, it narrows to the available width on smaller screens.
                311.dp
            }
            // The card may use at most 80% of the available height. With 700dp available that is
            // 560dp, and the scroll cap is 560 - 150 = 410dp; with 200dp it is 160dp, and 160 -
            // 150 = 10dp is raised to the 80dp floor.
            val maxDialogHeight = maxHeight * 0.8f
            val scrollableMaxHeight = (maxDialogHeight - 150.dp).coerceAtLeast(80.dp)
            // widthIn comes before fillMaxWidth so the card fills the width only up to dialogWidth
            // rather than the whole screen.
            Surface(
                modifier = Modifier
                    .align(if (isHingeSplitLayout) Alignment.CenterStart else Alignment.Center)
                    .widthIn(max = dialogWidth)
                    .fillMaxWidth()
                    .then(
                        if (maxBodyHeight != null) {
                            // The card's height cap applies only when the caller asks for a
                            // bounded message; otherwise the card grows with its content.
                            Modifier.heightIn(max = maxDialogHeight)
                        } else {
                            Modifier
                        }
                    ),
                shape = RoundedCornerShape(12.dp),
                color = Color.White
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // There is no bottom padding here, because each button layout below supplies
                    // its own spacing under the text.
                    Column(
                        modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        if (!title.isNullOrBlank()) {
                            Text(
                                text = title,
                                modifier = Modifier.fillMaxWidth(),
                                color = titleColor,
                                fontSize = titleFontSize,
                                fontWeight = titleWeight,
                                textAlign = TextAlign.Center,
                                lineHeight = titleLineHeight
                            )
                        }
                        if (!message.isNullOrBlank()) {
                            if (!title.isNullOrBlank()) {
                                // The 8dp gap is added only when both a title and a message are
                                // shown, so a message alone starts right at the top padding.
                                Spacer(modifier = Modifier.height(8.dp))
                            }
                            // Both caps are applied before fillMaxWidth, so the message fills the
                            // width only up to maxBodyWidth. For example, with maxBodyWidth 225dp
                            // on a 311dp card, the text is at most 225dp wide and stays centered
                            // in the column.
                            val messageModifier = (if (maxBodyWidth != null) {
                                Modifier.widthIn(max = maxBodyWidth)
                            } else {
                                Modifier
                            }).then(
                                if (maxBodyHeight != null) {
                                    // heightIn has to come before verticalScroll, so the scroll
                                    // container receives a bounded height and scrolls overflowing
                                    // text; the smaller of maxBodyHeight and scrollableMaxHeight
                                    // wins, leaving room for the title and buttons.
                                    Modifier
                                        .heightIn(max = minOf(maxBodyHeight, scrollableMaxHeight))
                                        .verticalScroll(rememberScrollState())
                                } else {
                                    Modifier
                                }
                            ).fillMaxWidth()
                            Text(
                                text = message,
                                modifier = messageModifier,
                                color = resolvedMessageColor,
                                fontSize = messageFontSize,
                                textAlign = TextAlign.Center,
                                lineHeight = messageLineHeight
                            )
                        }
                    }
                    // The stacked layout draws the flat bordered strip flush with the bottom of
                    // the card; the other layout draws filled buttons with 24dp padding above and
                    // below.
                    if (stackedButtons) {
                        FlatConfirmationButtonRow(
                            showCancel = showCancel,
                            cancelText = resolvedCancelText,
                            confirmText = confirmText,
                            confirmTextColor = confirmTextColor,
                            cancelTextColor = cancelTextColor ?: colorResource(R.color.email_home_6b7280),
                            onDismiss = onDismiss,
                            onConfirm = onConfirm
                        )
                    } else {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 24.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Both buttons use weight 1f, so they split the row equally; when
                            // showCancel is false the confirm button takes the full width.
                            if (showCancel) {
                                ConfirmationButton(
                                    text = LanguageManager.text("common.cancel"),
                                    containerColor = colorResource(R.color.email_home_e4ebf8),
                                    contentColor = colorResource(R.color.email_home_2563eb),
                                    onClick = onDismiss,
                                    modifier = Modifier.weight(1f)
                                )
                            }
                            ConfirmationButton(
                                text = confirmText,
                                containerColor = confirmContainerColor ?: colorResource(confirmColorRes),
                                contentColor = confirmTextColor,
                                onClick = onConfirm,
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Filled button with a fixed 40dp height, 6dp corners and the library's default content padding;
 * the caller passes weight through modifier to size its width.
 */
@Composable
private fun ConfirmationButton(
    text: String,
    containerColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first and the height is chained after it, so the 40dp height
    // applies on top of whatever width rule the caller set.
    Button(
        onClick = onClick,
        modifier = modifier.height(40.dp),
        shape = RoundedCornerShape(6.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor
        ),
        contentPadding = ButtonDefaults.ContentPadding
    ) {
        Text(
            text = text,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 24.sp
        )
    }
}

/**
 * Text cell whose whole area is the tap target; fillMaxHeight makes it fill the height of the row
 * it sits in, which is 56dp in FlatConfirmationButtonRow.
 */
@Composable
private fun FlatConfirmationButton(
    text: String,
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // The modifier has no default here, so each caller must pass one, and the row passes
    // weight(1f) for both cells.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = color,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp
        )
    }
}

/**
 * Bottom strip of one or two flat text cells with a 1dp border; the cells split the width equally,
 * and a 1dp vertical line separates them when cancel is shown.
 */
@Composable
private fun FlatConfirmationButtonRow(
    showCancel: Boolean,
    cancelText: String,
    confirmText: String,
    confirmTextColor: Color,
    cancelTextColor: Color,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // The bottom corner radius of 12dp matches the card's RoundedCornerShape(12.dp), so the border
    // follows the card's rounded lower edge while its top edge stays straight.
    val bottomCornerShape = RoundedCornerShape(
        bottomStart = 12.dp,
        bottomEnd = 12.dp
    )
    // The top of the border also works as the divider between the message block and the buttons.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .border(
                width = 1.dp,
                color = colorResource(R.color.email_home_e5e7eb),
                shape = bottomCornerShape
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        if (showCancel) {
            FlatConfirmationButton(
                text = cancelText,
                color = cancelTextColor,
                onClick = onDismiss,
                modifier = Modifier.weight(1f)
            )
            // The vertical line is emitted only together with the cancel cell, so a strip with
            // only a confirm cell has no stray separator.
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp)
                    .background(paletteSeparatorColor())
            )
        }
        // The confirm cell is always drawn and calls onConfirm; without the cancel cell its weight
        // gives it the whole row.
        FlatConfirmationButton(
            text = confirmText,
            color = confirmTextColor,
            onClick = onConfirm,
            modifier = Modifier.weight(1f)
        )
    }
}
