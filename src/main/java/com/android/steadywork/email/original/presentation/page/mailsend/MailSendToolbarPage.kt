/*
 * Builds the compose-mail toolbar: a white 56dp row of up to five icon buttons, with the panel for
 * the currently selected tool shown beneath it. The selected tool is identified by its icon asset
 * path string. The caller holds that value and passes it back in as selectedTool. Clicks go
 * through toggleTool, which reports either that path or null through onToolSelected, so the caller
 * owns the selection and this code only reflects it. Only the attachment button is always shown;
 * the four formatting buttons appear only while the body is being edited, and no panel is drawn
 * while isLocked is true.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.viewmodel.MailAttachmentUploadUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailSendAttachment

/**
 * 发送邮件工具栏页面布局与编辑工具面板。
 * <p>工具栏支持在 60% 宽度区域均分附件、内联图片、段落、字号、表情入口，并同步展开对应功能页。</p>
 *
 * 写邮件工具栏页面。
 * @param isLocked 当前是否锁定工具变化。
 * @param attachmentUris 附件 URI 列表。
 * @param onToolSelected 工具切换回调。
 * @param onAttachmentSelected 附件选择回调。
 * @param onInlineAlbumSelected 内联相册回调。
 * @param onSignatureSelected 签名选择回调。
 * @param onEmojiPanelOpened 表情面板打开回调。
 * @param onEmojiSelected 表情选择回调。
 * @param onParagraphStyleSelected 段落样式选择回调。
 * @param isFontBold 字体是否加粗。
 * @param onFontSizeSelected 字号选择回调。
 * @param onFontColorSelected 字体颜色选择回调。
 * @param onFontBoldSelected 字体加粗选择回调。
 * @param onPhotoSelected 附件图片选择回调。
 * @param onFileSelected 附件文件选择回调。
 * @param onRemoveAttachment 删除附件回调。
 * @param onRetryAttachment 重试附件上传回调。
 * @param onAttachmentIndexChanged 传给附件页的整数回调。
 * @param modifier Compose 修饰器。
 */
@Composable
fun MailSendToolbarPage(
    isLocked: Boolean,
    isBodyEditingState: State<Boolean>,
    selectedTool: String?,
    attachmentUris: List<String>,
    uploadStates: Map<String, MailAttachmentUploadUiState>? = emptyMap(),
    pendingUris: Set<String>? = emptySet(),
    attachments: List<MailSendAttachment>? = emptyList(),
    onToolSelected: (String?) -> Unit,
    onAttachmentSelected: () -> Unit,
    onInlineAttachmentSelected: () -> Unit,
    onRichTextToolSelected: () -> Unit,
    onInlineAlbumSelected: () -> Unit,
    onSignatureSelected: () -> Unit,
    onEmojiPanelOpened: () -> Unit,
    onEmojiSelected: (String) -> Unit,
    onParagraphStyleSelected: (MailSendParagraphStyle) -> Unit,
    paragraphStyles: Set<MailSendParagraphStyle>,
    fontSize: Int,
    fontColor: Int,
    isFontBold: Boolean,
    onFontSizeSelected: (Int) -> Unit,
    onFontColorSelected: (Int) -> Unit,
    onFontBoldSelected: () -> Unit,
    onPhotoSelected: () -> Unit,
    onFileSelected: () -> Unit,
    onRemoveAttachment: (String) -> Unit,
    onRetryAttachment: (String) -> Unit,
    onAttachmentIndexChanged: ((Int) -> Unit)? = {},
    modifier: Modifier = Modifier,
) {
    // Reading the State's value here makes this composable recompose when body-editing mode flips,
    // which shows or hides the four formatting icons.
    val isBodyEditing = isBodyEditingState.value
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A one-dp separator in the palette separator color sits above the toolbar row.
        HorizontalDivider(
            thickness = 1.dp,
            color = paletteSeparatorColor()
        )
        // The full-width row has a fixed 56dp height, and the icon strip inside it uses only part
        // of that width, leaving the rest empty.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(Color.White),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Five equal-weight slots share 60% of the row width, so each gets 12%. On a
            // 360dp-wide screen that is 216dp, or about 43.2dp per slot, just above the 40dp touch
            // box of each icon. Slots keep their share even when their icon is hidden, so the
            // attachment icon never moves.
            Row(
                modifier = Modifier
                    .fillMaxWidth(0.6f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 附件
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The 6dp offset moves this icon off the row's start edge. The selection check
                    // compares against the same path string that toggleTool reports, so these
                    // literals must stay identical.
                    MailSendToolbarIcon(
                        iconPath = "new/wmail_mail_link.png",
                        label = LanguageManager.text("mail.detail.attachments"),
                        isSelected = selectedTool == "new/wmail_mail_link.png",
                        modifier = Modifier.offset(x = 6.dp),
                        onClick = {
                            toggleTool(
                                selectedTool,
                                isLocked,
                                onToolSelected,
                                "new/wmail_mail_link.png"
                            )
                            onAttachmentSelected()
                        }
                    )
                }
                // 内联图片
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // Hidden outside body editing, but the empty Box still holds its slot in the
                    // strip.
                    if (isBodyEditing) {
                        // Besides toggling the tool, this click fires the inline-attachment and
                        // rich-text callbacks, in that order, even when the click collapses the
                        // panel.
                        MailSendToolbarIcon(
                            iconPath = "new/wmail_mail_input_bar_inline_attachment.png",
                            label = LanguageManager.text("mail.compose.format.inline_title"),
                            isSelected = selectedTool == "new/wmail_mail_input_bar_inline_attachment.png",
                            onClick = {
                                toggleTool(
                                    selectedTool,
                                    isLocked,
                                    onToolSelected,
                                    "new/wmail_mail_input_bar_inline_attachment.png"
                                )
                                onInlineAttachmentSelected()
                                onRichTextToolSelected()
                            }
                        )
                    }
                }
                // 段落选择
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    if (isBodyEditing) {
                        // This click opens or closes the paragraph style panel, and
                        // onRichTextToolSelected runs after the toggle on every click.
                        MailSendToolbarIcon(
                            iconPath = "new/wmail_mail_input_bar_alignment.png",
                            label = LanguageManager.text("mail.compose.format.paragraph_style"),
                            isSelected = selectedTool == "new/wmail_mail_input_bar_alignment.png",
                            onClick = {
                                toggleTool(
                                    selectedTool,
                                    isLocked,
                                    onToolSelected,
                                    "new/wmail_mail_input_bar_alignment.png"
                                )
                                onRichTextToolSelected()
                            }
                        )
                    }
                }
                // 字体大小
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    if (isBodyEditing) {
                        MailSendToolbarIcon(
                            iconPath = "new/wmail_mail_input_bar_font.png",
                            label = LanguageManager.text("mail.compose.format.fontsize"),
                            isSelected = selectedTool == "new/wmail_mail_input_bar_font.png",
                            onClick = {
                                toggleTool(
                                    selectedTool,
                                    isLocked,
                                    onToolSelected,
                                    "new/wmail_mail_input_bar_font.png"
                                )
                                onRichTextToolSelected()
                            }
                        )
                    }
                }
                // 表情
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    if (isBodyEditing) {
                        // onEmojiPanelOpened is called on each click, including one that collapses
                        // the emoji panel again.
                        MailSendToolbarIcon(
                            iconPath = "new/wmail_mail_input_bar_emoji.png",
                            label = LanguageManager.text("mail.compose.format.media.album"),
                            isSelected = selectedTool == "new/wmail_mail_input_bar_emoji.png",
                            onClick = {
                                toggleTool(
                                    selectedTool,
                                    isLocked,
                                    onToolSelected,
                                    "new/wmail_mail_input_bar_emoji.png"
                                )
                                onEmojiPanelOpened()
                            }
                        )
                    }
                }
            }
        }
        // Each block below compares selectedTool with one icon path, so at most one panel renders
        // under the toolbar. All panels are suppressed while locked, even if a tool is still
        // selected.
        if (selectedTool == "new/wmail_mail_link.png" && !isLocked) {
            // Nullable inputs are turned into empty collections here, and a null index callback
            // into a no-op, so the attachment page always receives non-null values.
            MailSendAttachmentPage(
                attachmentUris = attachmentUris,
                uploadStates = uploadStates.orEmpty(),
                largeAttachmentUris = pendingUris.orEmpty(),
                prefilledAttachments = attachments.orEmpty(),
                onPhotoSelected = onPhotoSelected,
                onFileSelected = onFileSelected,
                onRemoveAttachment = onRemoveAttachment,
                onRetryAttachment = onRetryAttachment,
                onAttachmentClick = onAttachmentIndexChanged ?: {},
            )
        }
        if (selectedTool == "new/wmail_mail_input_bar_inline_attachment.png" && !isLocked) {
            // Choosing the album goes to onInlineAlbumSelected, and dismissing the panel invokes
            // onSignatureSelected.
            MailSendInlineAttachmentPage(
                onAlbumSelected = onInlineAlbumSelected,
                onDismiss = onSignatureSelected,
            )
        }
        if (selectedTool == "new/wmail_mail_input_bar_alignment.png" && !isLocked) {
            // Each of the three panel actions forwards a fixed MailSendParagraphStyle constant,
            // and the caller's current set is passed through as selectedStyles.
            MailSendParagraphStylePage(
                selectedStyles = paragraphStyles,
                onUnorderedListSelected = { onParagraphStyleSelected(MailSendParagraphStyle.UNORDERED_LIST) },
                onCenterSelected = { onParagraphStyleSelected(MailSendParagraphStyle.CENTER) },
                onQuoteSelected = { onParagraphStyleSelected(MailSendParagraphStyle.QUOTE) },
            )
        }
        // Size, color and the bold flag are passed through unchanged. The toolbar keeps no font
        // state of its own, so the values shown come only from what the caller supplies after each
        // selection callback.
        if (selectedTool == "new/wmail_mail_input_bar_font.png" && !isLocked) {
            MailSendFontPage(
                fontSize = fontSize,
                fontColor = fontColor,
                isFontBold = isFontBold,
                onFontSizeSelected = onFontSizeSelected,
                onFontColorSelected = onFontColorSelected,
                onFontBoldSelected = onFontBoldSelected,
            )
        }
        // Emoji choices are forwarded directly to onEmojiSelected, without changing the selected
        // tool.
        if (selectedTool == "new/wmail_mail_input_bar_emoji.png" && !isLocked) {
            MailSendEmojiPage(
                onEmojiSelected = onEmojiSelected,
            )
        }
    }
}

/**
 * 绘制工具栏图标项。
 * <p>页面会根据是否选中切换图标颜色，点击后交由外部修改当前选中工具。</p>
 *
 * 写邮件工具栏图标。
 * @param iconPath 图标路径或标识。
 * @param label 文本内容。
 * @param isSelected 当前工具或条目是否被选中。
 * @param modifier Compose 修饰器。
 * @param onClick 点击回调。
 */
@Composable
private fun MailSendToolbarIcon(
    iconPath: String,
    label: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The outer 40dp box is the touch target and stays the same size whether or not the icon is
    // selected. Passing null for interactionSource and indication removes the press ripple.
    Box(
        modifier = modifier
            .size(40.dp)
            .clickable(
                interactionSource = null,
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // When selected, the inner box shrinks to 32dp with 4dp rounded corners, so the highlight
        // appears as a pad inset inside the fixed touch area.
        Box(
            modifier = Modifier
                .size(if (isSelected) 32.dp else 40.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(
                    if (isSelected) {
                        // The accent color at 10% alpha gives a faint tint behind the selected
                        // icon, while unselected icons get a transparent background.
                        paletteAccentColor().copy(alpha = 0.1f)
                    } else {
                        Color.Transparent
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // The 24dp image is tinted with the accent color only when selected; otherwise null
            // leaves the asset's own colors. The label is used only as the content description and
            // is never drawn as text.
            AssetImage(
                imageName = iconPath,
                contentDescription = label,
                modifier = Modifier.size(24.dp),
                colorFilter = if (isSelected) ColorFilter.tint(paletteAccentColor()) else null
            )
        }
    }
}

// 再次点击已展开的工具时收起（传 null），否则切换到该工具。
private fun toggleTool(
    selectedTool: String?,
    isLocked: Boolean,
    onToolSelected: (String?) -> Unit,
    tool: String
) {
    // With the font panel open, clicking font reports null and closes it, while clicking emoji
    // reports the emoji path and switches panels. When locked, clicking the selected tool reports
    // the same path again rather than null, and its panel stays hidden because the page also
    // checks isLocked.
    onToolSelected(
        if (selectedTool == tool && !isLocked) {
            null
        } else {
            tool
        }
    )
}
