/*
 * Draws two toolbar panels for the compose body, one for font size, colour and bold and one for
 * emoji. Both are white columns 200 dp tall, with a separator at the top and bottom. Neither panel
 * holds any state. An option is highlighted when it equals the value passed in, and the accent
 * colour marks the match. Each tap only calls back, so the caller owns the font state and applies
 * it to the editor. Colours come from mailComposeFontColors as colour resource ids, so fontColor
 * must be such an id, not an ARGB value.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor

/** The sizes, in sp, that the font panel offers for the selected body text. */
private val mailComposeFontSizes = listOf(12, 14, 16, 18, 20, 24)

/**
 * The toolbar's font panel: the size, the colour and bold for the selected body text. It only shows
 * the values it is given; each pick goes to the caller.
 */
@Composable
internal fun MailSendFontPage(
    fontSize: Int,
    fontColor: Int,
    isFontBold: Boolean,
    onFontSizeSelected: (Int) -> Unit,
    onFontColorSelected: (Int) -> Unit,
    onFontBoldSelected: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once so that the size, bold and colour highlights all use the same accent.
    val accent = paletteAccentColor()
    // The height is fixed, so the colour row below takes whatever the divider, label and size row
    // leave.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(200.dp)
            .background(colorResource(R.color.email_home_ffffff)),
        verticalArrangement = Arrangement.Top,
    ) {
        HorizontalDivider(color = paletteSeparatorColor())
        Text(
            text = LanguageManager.text("mail.compose.format.fontsize"),
            modifier = Modifier.padding(start = 8.dp, top = 8.dp),
            color = paletteTextSecondaryColor(),
            fontSize = 12.sp,
        )
        // The six sizes and the bold toggle share this row, spread evenly.
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The match is an exact Int compare: a fontSize of 13 highlights nothing, while 16
            // highlights the third entry. Tapping the size already chosen calls onFontSizeSelected
            // again.
            mailComposeFontSizes.forEach { size ->
                Text(
                    text = size.toString(),
                    color = if (size == fontSize) accent else paletteTextPrimaryColor(),
                    fontSize = 14.sp,
                    modifier = Modifier.clickable { onFontSizeSelected(size) }.padding(8.dp),
                )
            }
            // Bold takes no argument, so the caller must flip its own flag. isFontBold only picks
            // the colour.
            Text(
                text = "B",
                color = if (isFontBold) accent else paletteTextPrimaryColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable(onClick = onFontBoldSelected).padding(8.dp),
            )
        }
        // weight(1f) gives this row all of the 200 dp height that remains.
        Row(
            modifier = Modifier.fillMaxWidth().weight(1f),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The ring is drawn for every circle but is transparent unless colorRes is the same
            // resource id as fontColor, so only the current colour shows a 2 dp accent ring.
            mailComposeFontColors.forEach { colorRes ->
                Box(
                    modifier = Modifier
                        .size(28.dp)
                        .background(colorResource(colorRes), CircleShape)
                        .border(2.dp, if (colorRes == fontColor) accent else Color.Transparent, CircleShape)
                        .clickable { onFontColorSelected(colorRes) },
                )
            }
        }
        HorizontalDivider(color = paletteSeparatorColor())
    }
}

/** The emoji the panel offers; each is inserted into the body as text. */
private val mailComposeEmoji = listOf(
    "😀", "😂", "😊", "😍", "😉", "😎", "🤔", "😅",
    "😢", "😭", "😡", "😱", "👍", "👎", "👏", "🙏",
    "💪", "🎉", "❤️", "🔥", "✅", "❌", "⭐", "☕",
)

/** The toolbar's emoji panel. */
@Composable
internal fun MailSendEmojiPage(
    onEmojiSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Uses the same 200 dp white frame as the font panel, so switching panels keeps the toolbar
    // height.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(200.dp)
            .background(colorResource(R.color.email_home_ffffff)),
    ) {
        HorizontalDivider(color = paletteSeparatorColor())
        // Eight fixed columns turn the 24 emoji into three rows. The grid scrolls if those rows
        // are taller than the weighted space.
        LazyVerticalGrid(
            columns = GridCells.Fixed(8),
            modifier = Modifier.fillMaxWidth().weight(1f).padding(8.dp),
        ) {
            // The emoji string itself goes to the caller, which inserts it as text.
            items(mailComposeEmoji) { emoji ->
                Text(
                    text = emoji,
                    fontSize = 24.sp,
                    modifier = Modifier.clickable { onEmojiSelected(emoji) }.padding(6.dp),
                )
            }
        }
        HorizontalDivider(color = paletteSeparatorColor())
    }
}
