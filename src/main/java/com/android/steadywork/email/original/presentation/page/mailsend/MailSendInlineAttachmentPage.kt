/*
 * Draws a fixed-height panel offering inline attachment sources for a mail being composed,
 * currently a single album entry. A divider, a caption and a row of actions are stacked top to
 * bottom. Each action is built by the private helper, which pairs an icon tile with a label and
 * passes taps straight to the caller's callback.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor

@Composable
fun MailSendInlineAttachmentPage(
    onAlbumSelected: () -> Unit,
    onDismiss: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so the full width, 200 dp height and background added
    // here are applied after it. The fixed height means the panel never grows with its content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(200.dp)
            .background(colorResource(R.color.email_home_ffffff)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider(color = paletteSeparatorColor())
        Text(
            text = LanguageManager.text("mail.compose.format.inline_title"),
            color = paletteTextSecondaryColor(),
            fontSize = 12.sp,
            modifier = Modifier.padding(start = 8.dp, top = 8.dp),
        )
        // weight(1f) gives this row all the height left after both dividers and the caption, so
        // the actions are centred vertically in that space.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With SpaceEvenly, a lone action is centred across the width. The arguments are
            // positional: icon file name, label, then tap callback.
            InlineAttachmentAction(
                "wmail_input_bar_content_pic.png",
                LanguageManager.text("mail.compose.format.media.album"),
                onAlbumSelected
            )
        }
        HorizontalDivider(color = paletteSeparatorColor())
    }
}

@Composable
private fun InlineAttachmentAction(icon: String, label: String, onClick: () -> Unit) {
    // The clickable sits on the whole column, so tapping the label also fires onClick.
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // clip runs before background so the fill gets the 8 dp rounded corners. The 24 dp icon
        // inside the 48 dp tile leaves 12 dp on each side.
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(colorResource(R.color.email_home_f8f9fa)),
            contentAlignment = Alignment.Center,
        ) {
            AssetImage(icon, label, Modifier.size(24.dp))
        }
        Text(
            text = label,
            color = paletteTextPrimaryColor(),
            fontSize = 12.sp,
            modifier = Modifier.padding(top = 8.dp),
        )
    }
}
