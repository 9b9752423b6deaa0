/*
 * Compose building blocks for the contacts pages: a round avatar that falls back to a letter, a
 * company logo with a placeholder image, a title bar with back, search and add actions, and a list
 * row for one person. Pictures are fetched through ContactAvatarLoader on Dispatchers.IO inside
 * produceState. Each image composable is wrapped in key on its URL, so a new URL starts with fresh
 * state. ContactsPersonItem composes ContactAvatar, which can hand its letter to
 * CenteredAvatarInitial.
 */
package com.android.steadywork.email.original.presentation.page.contacts

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.EMAIL_TITLE_BAR_HEIGHT
import com.android.steadywork.email.original.presentation.page.common.contactAvatarInitial
import com.android.steadywork.email.original.presentation.page.common.ContactAvatarPolicyKt.contactAvatarUrl
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteIconColorFilter
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.page.common.paletteSurfaceColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTitleBarColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 联系人头像：加载到图片时显示图片，否则显示首字母。 */
@Composable
fun ContactAvatar(
    name: String,
    modifier: Modifier = Modifier.size(44.dp),
    pictureUrl: String? = null,
    showPicture: Boolean = false,
    email: String = "",
    backgroundColor: Color = paletteAccentColor().copy(alpha = 0.10f),
    textSize: TextUnit = 16.sp,
    centeredInitials: Boolean = false,
) {
    // The key block and produceState both use this derived value. Changing pictureUrl or
    // showPicture restarts loading only when the derived URL itself changes.
    val avatarUrl = contactAvatarUrl(pictureUrl, showPicture)
    // produceState keeps its old value when its keys change. key discards that value, so a reused
    // slot shows the letter instead of the previous contact's picture while the new one loads.
    key(avatarUrl) {
        // Starts as null, so the letter renders first. The producer then replaces it with the
        // loader's result, fetched on Dispatchers.IO so the UI thread is not blocked.
        val bitmap by produceState<Bitmap?>(null, avatarUrl) {
            value =
                withContext(Dispatchers.IO) {
                    ContactAvatarLoader.load(avatarUrl)
                }
        }
        Box(
            modifier = modifier.clip(CircleShape).background(backgroundColor),
            contentAlignment = Alignment.Center,
        ) {
            // Copied to a local because a delegated property cannot be smart cast to non-null.
            val loaded = bitmap
            if (loaded != null) {
                Image(
                    bitmap = loaded.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // Reached both while loading and when the loader yields null, so the letter stays
                // until a picture arrives.
                val initial = contactAvatarInitial(name, email)
                val textColor = paletteAccentColor()
                // Text centres its whole line box, including ascent and descent, so a letter can
                // sit off-centre in a small circle. This flag switches to centring by the glyph's
                // drawn bounds.
                if (centeredInitials) {
                    CenteredAvatarInitial(
                        text = initial,
                        color = textColor,
                        textSize = textSize,
                        modifier = Modifier.matchParentSize(),
                    )
                } else {
                    Text(text = initial, color = textColor, fontSize = textSize)
                }
            }
        }
    }
}

/** 用原生 Canvas 按字形边界将首字母绘制在区域正中。 */
@Composable
private fun CenteredAvatarInitial(
    text: String,
    color: Color,
    textSize: TextUnit,
    modifier: Modifier,
) {
    // The letter is drawn straight onto the canvas, so there is no text node. The semantics block
    // exposes the letter to accessibility services instead.
    Spacer(
        modifier
            .semantics { this.text = AnnotatedString(text) }
            .drawWithCache {
                // Paint and bounds are built in the cache block, which reruns when the size or
                // read state changes rather than on every draw.
                val paint =
                    Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        this.color = color.toArgb()
                        this.textSize = textSize.toPx()
                    }
                // getTextBounds measures the glyph relative to the baseline origin, so its top is
                // usually negative.
                val bounds = Rect().also { paint.getTextBounds(text, 0, text.length, it) }
                val x = size.width / 2f - bounds.exactCenterX()
                // Example: a 48px square and bounds left 2, top -30, right 20, bottom 0 give
                // centres 11 and -15. That gives x = 24 - 11 = 13 and baseline y = 24 + 15 = 39,
                // which puts the glyph's middle at (24, 24).
                val y = size.height / 2f - bounds.exactCenterY()
                onDrawBehind {
                    // drawText positions the baseline, which is why x and y are offset by the
                    // bounds centre.
                    drawContext.canvas.nativeCanvas.drawText(text, x, y, paint)
                }
            },
    )
}

/** 公司联系人头像：加载完成但没有图片时显示公司占位图，加载中显示空白圆形区域。 */
@Composable
fun ContactCompanyLogo(
    url: String?,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current.applicationContext
    key(url) {
        // A bitmap already in the loader cache seeds the state as a finished success, so the logo
        // appears in the first frame. A null from cached leaves the state unset.
        val cached = remember(url) { ContactAvatarLoader.cached(url) }?.let { Result.success(it) }
        // The state has three cases: null means loading, success(null) means loaded with no logo,
        // and success(bitmap) means there is a logo to draw. Result only serves to tell the first
        // two apart.
        val bitmapState by produceState<Result<Bitmap?>?>(cached, url) {
            // Skips the load when the cache already supplied a value.
            if (value == null) {
                // Gets the application context captured above, so the background load holds no
                // reference to the activity.
                value = Result.success(withContext(Dispatchers.IO) { ContactAvatarLoader.load(url, context) })
            }
        }
        val bitmap = bitmapState?.getOrNull()
        // True only after a load has finished without a bitmap. While bitmapState is null, an
        // empty clipped Box is shown, so the placeholder never flashes before a real logo.
        val missingLogo = bitmapState != null && bitmap == null
        if (missingLogo) {
            // Placeholder asset, tinted through the palette colour filter and clipped to the same
            // circle as a real logo.
            AssetImage(
                "new/wmail_contact_company.png",
                null,
                modifier.clip(CircleShape),
                paletteIconColorFilter(Color(0xFF5665BB)),
            )
        } else {
            Box(
                modifier = modifier.clip(CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                if (bitmap != null) {
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
    }
}

/**
 * Title bar: back on the left, a single-line centred title, search and add on the right, and a
 * separator underneath.
 */
@Composable
fun ContactsOrganizationTopBar(
    title: String,
    onBack: () -> Unit,
    onSearch: () -> Unit,
    onAdd: () -> Unit,
) {
    Column(
        modifier =
            Modifier.fillMaxWidth()
                .background(paletteTitleBarColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().height(EMAIL_TITLE_BAR_HEIGHT),
            contentAlignment = Alignment.TopStart,
        ) {
            // The back target is a square as tall as the bar, giving a tap area larger than the
            // 24dp icon.
            Box(
                modifier =
                    Modifier.align(Alignment.CenterStart)
                        .size(EMAIL_TITLE_BAR_HEIGHT)
                        .clickable(onClick = onBack),
                contentAlignment = Alignment.Center,
            ) {
                AssetImage("new/wmail_contact_back.png", LanguageManager.text("common.back"), Modifier.size(24.dp))
            }
            // The right-hand actions take 2 × 38dp + 10dp = 86dp, and 96dp of padding keeps the
            // title clear of them. The padding is applied on both sides so the title stays centred
            // on the bar.
            Text(
                text = title,
                modifier =
                    Modifier.align(Alignment.Center)
                        .padding(horizontal = 96.dp),
                color = paletteTextPrimaryColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 26.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Row(
                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier.size(38.dp).clickable(onClick = onSearch),
                    contentAlignment = Alignment.Center,
                ) {
                    AssetImage(
                        "new/wmail_contact_search.png",
                        LanguageManager.text("contacts.search_placeholder"),
                        Modifier.size(28.dp),
                    )
                }
                Box(
                    modifier = Modifier.size(38.dp).clickable(onClick = onAdd),
                    contentAlignment = Alignment.Center,
                ) {
                    AssetImage("new/wmail_mail_contact_add.png", LanguageManager.text("contacts.add_title"), Modifier.size(28.dp))
                }
            }
        }
        HorizontalDivider(color = paletteSeparatorColor())
    }
}

/**
 * Row for one contact with two layouts chosen by leadingContent. Without it, the row is
 * top-aligned with a divider inside the text column. With it, the row gets a background, 12dp
 * vertical padding, centred alignment and a full-width divider below.
 */
@Composable
fun ContactsPersonItem(
    contact: ContactUiModel,
    showDivider: Boolean = true,
    hasTopSpacing: Boolean = false,
    leadingContent: (@Composable () -> Unit)? = null,
    backgroundColor: Color = paletteSurfaceColor(),
    onClick: () -> Unit,
) {
    Column(
        modifier =
            Modifier.fillMaxWidth()
                .clickable(onClick = onClick)
                .then(if (leadingContent == null) Modifier else Modifier.background(backgroundColor)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier =
                Modifier.fillMaxWidth().padding(
                    start = if (leadingContent == null) 16.dp else 8.dp,
                    top = if (leadingContent == null) {
                        // Only the plain layout honours hasTopSpacing; the leading-content layout
                        // always uses 12dp.
                        if (hasTopSpacing) 8.dp else 0.dp
                    } else {
                        12.dp
                    },
                    end = 16.dp,
                    bottom = if (leadingContent == null) 0.dp else 12.dp,
                ),
            verticalAlignment = if (leadingContent == null) Alignment.Top else Alignment.CenterVertically,
        ) {
            leadingContent?.let {
                it()
                Spacer(Modifier.width(8.dp))
            }
            // Gets the same display name and email as the text below, so its letter fallback
            // matches what the row shows. A picture is requested only when contactSource is 1.
            ContactAvatar(
                name = contact.displayName(),
                modifier = Modifier.size(48.dp),
                pictureUrl = contact.picture,
                showPicture = contact.contactSource == 1,
                email = contact.displayEmail(),
            )
            Column(
                modifier = Modifier.weight(1f).padding(
                    start = if (leadingContent == null) 12.dp else 8.dp,
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = contact.displayName(),
                        modifier = Modifier.weight(1f, fill = false),
                        color = paletteTextPrimaryColor(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 24.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    if (contact.isStarred) {
                        AssetImage(
                            "new/wmail_contact_detail_star.png",
                            LanguageManager.text("contacts.starred"),
                            Modifier.padding(start = 6.dp).size(24.dp),
                        )
                    }
                }
                Text(
                    text = contact.displayEmail(),
                    color = paletteTextSecondaryColor(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // In the plain layout the spacer and divider sit inside the text column, so the
                // divider starts under the name rather than at the screen edge.
                if (leadingContent == null) {
                    Spacer(Modifier.height(12.dp))
                    if (showDivider) {
                        HorizontalDivider(color = paletteSeparatorColor())
                    }
                }
            }
        }
        // The leading-content layout draws its divider across the full width, below the padded
        // row.
        if (leadingContent != null && showDivider) {
            HorizontalDivider(color = paletteSeparatorColor())
        }
    }
}
