/*
 * Builds a screen that lists email providers for adding an account, where tapping a row reports
 * which provider was chosen. The public route reads the provider configs from a composition local
 * and wraps each one in a UI model whose click callback passes that same config back to the
 * caller. It then hands the list to the page. The page stacks a title bar above a scrollable list
 * that fills the remaining height. The list draws one card per model, or a message when there are
 * no providers.
 */
package com.android.steadywork.email.original.presentation.page

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.PageTitleBar
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor
import com.android.steadywork.email.presentation.mailbox.EmailProviderConfig
import com.android.steadywork.email.presentation.mailbox.EmailProviderIcon
import com.android.steadywork.email.presentation.mailbox.LocalEmailHomePalette
import com.android.steadywork.email.presentation.mailbox.LocalEmailProviderConfigs

/**
 * Draws one tappable provider row: an icon, then a name with an optional one-line description,
 * then an arrow image at the trailing edge.
 */
@Composable
private fun ThirdPartyEmailProviderCard(model: ThirdPartyEmailProviderUiModel) {
    val palette = LocalEmailHomePalette.current
    val providerShape = RoundedCornerShape(12.dp)
    // The copy sets the alpha to 0.5, whatever alpha the literal carries, so the card background
    // is half transparent over the page colour.
    val background = Color(0xFFFBFBFB).copy(alpha = 0.5f)
    // Modifier order matters here. Clipping comes before background and clickable, so the fill and
    // the touch ripple follow the rounded shape. Clickable comes before padding, so the padded
    // edges of the card also respond to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(providerShape)
            .background(background)
            .border(1.dp, palette.color("white"), providerShape)
            .clickable(onClick = model.onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        EmailProviderIcon(
            config = model.config,
            modifier = Modifier.size(50.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = model.config.displayName,
                color = paletteTextPrimaryColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 24.sp,
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Ellipsis
            )
            // A blank or whitespace-only description becomes null and is skipped, so no empty
            // second line takes up height.
            val description = model.config.mailDescription.takeIf { it.isNotBlank() }
            if (description != null) {
                Text(
                    text = description,
                    color = paletteTextSecondaryColor(),
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    maxLines = 1,
                    softWrap = false,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        Spacer(modifier = Modifier.width(24.dp))
        AssetImage(
            imageName = "new/wmail_contact_arrow.png",
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Lays out the cards in a vertically scrolling column.
 */
@Composable
private fun ThirdPartyEmailProviderList(
    list: List<ThirdPartyEmailProviderUiModel>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The empty-list message is the only content in that case, because the loop below then
        // draws nothing.
        if (list.isEmpty()) {
            Text(text = LanguageManager.text("login.error.no_providers"))
        }
        list.forEachIndexed { index, item ->
            ThirdPartyEmailProviderCard(item)
            // A spacer is added only between cards. For three items, spacers follow indices 0 and
            // 1, and none follows index 2, which is lastIndex.
            if (index < list.lastIndex) {
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}

/**
 * Full-screen container with the palette background, a title bar and the provider list beneath it.
 */
@Composable
private fun ThirdPartyEmailProviderPage(
    list: List<ThirdPartyEmailProviderUiModel>,
    onBack: () -> Unit,
    showBack: Boolean = true
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(paletteBackgroundColor()),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PageTitleBar(
                title = LanguageManager.text("settings.add_account_title"),
                onBack = onBack,
                showBackButton = showBack
            )
            // The weight gives the list a bounded height below the title bar, so verticalScroll
            // scrolls within the screen instead of measuring to the content's full height.
            ThirdPartyEmailProviderList(
                list = list,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * Entry point for the screen. showBack only controls whether the title bar shows its back button.
 */
@Composable
fun ThirdPartyEmailProviderRoute(
    onBack: () -> Unit,
    onProviderClick: (EmailProviderConfig) -> Unit,
    showBack: Boolean = true
) {
    val providers = LocalEmailProviderConfigs.current
    // The models are rebuilt on each recomposition of the route. Each lambda captures its own
    // config, so tapping a card calls onProviderClick with exactly that card's provider.
    val list = providers.map { config ->
        ThirdPartyEmailProviderUiModel(
            config = config,
            onClick = { onProviderClick(config) }
        )
    }
    ThirdPartyEmailProviderPage(list = list, onBack = onBack, showBack = showBack)
}
