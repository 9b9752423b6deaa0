/*
 * Holds shared composable lambdas for rows in lazy lists and labels in Row-based slots of the mail
 * search UI: progress rows, end-of-list notes, a thin spacer, a search placeholder and retry
 * labels. Because they are top-level vals, each lambda is built once and reused by every caller
 * instead of being recreated on each composition. All visible text is fetched through
 * LanguageManager.text by key while composing, so it shows whatever that call returns at that
 * moment.
 */
package com.android.steadywork.email.original.presentation.page.mailsearch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor

// Shared composable lambdas used by the mail search components.
@Suppress("ObjectPropertyName", "unused")
@JvmSynthetic
internal val loadingIndicatorItem: @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) {
        // A 20 dp spinner is centred in a full-width box with 8 dp padding on every side, so the
        // row is about 36 dp tall.
        CircularProgressIndicator(modifier = Modifier.size(20.dp))
    }
}

/**
 * The LazyItemScope receiver lets this be passed straight in as an item's content inside a lazy
 * list.
 */
@Suppress("ObjectPropertyName", "unused")
@JvmSynthetic
internal val noMoreContentItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = LanguageManager.text("mail.list.no_more_content"),
        fontSize = 12.sp,
        color = colorResource(id = R.color.email_home_9ca3af),
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)
    )
}

/**
 * The RowScope receiver fits content slots, such as a placeholder or a button label, that lay out
 * their children in a Row.
 */
@Suppress("ObjectPropertyName", "unused")
@JvmSynthetic
internal val searchPlaceholderLabel: @Composable RowScope.() -> Unit = {
    Text(text = LanguageManager.text("mail.list.search_placeholder"))
}

/**
 * Joins the failure text and the retry text with a middle dot; the other three retry labels build
 * this same string.
 */
@Suppress("ObjectPropertyName", "unused")
@JvmSynthetic
internal val fourthRetryLabel: @Composable RowScope.() -> Unit = {
    Text(text = "${LanguageManager.text("mail.search.failed")} · ${LanguageManager.text("retry")}")
}

@JvmSynthetic
internal val secondRetryLabel: @Composable RowScope.() -> Unit =
    { Text(text = "${LanguageManager.text("mail.search.failed")} · ${LanguageManager.text("retry")}") }

@JvmSynthetic
internal val firstRetryLabel: @Composable RowScope.() -> Unit =
    { Text(text = "${LanguageManager.text("mail.search.failed")} · ${LanguageManager.text("retry")}") }

/**
 * Centres a spinner and a caption horizontally in one full-width row, with 12 dp padding above and
 * below.
 */
@JvmSynthetic
internal val loadingMoreItem: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Smaller and thinner than the spinner in loadingIndicatorItem, and tinted with the
        // palette accent colour.
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = paletteAccentColor(),
            strokeWidth = 2.dp
        )
        // The 8 dp start padding is the gap between the spinner and the caption.
        Text(
            text = LanguageManager.text("mail.list.loading_more"),
            modifier = Modifier.padding(start = 8.dp),
            color = androidx.compose.ui.res.colorResource(R.color.email_home_6b7280),
            fontSize = 12.sp
        )
    }
}

/**
 * One dp tall, so the item takes up almost no visible space.
 */
@JvmSynthetic
internal val listEndSpacerItem: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit =
    { Spacer(modifier = Modifier.height(1.dp)) }

/**
 * Produces the same string as the other retry labels; only the property name differs.
 */
@JvmSynthetic
internal val thirdRetryLabel: @Composable RowScope.() -> Unit =
    { Text(text = "${LanguageManager.text("mail.search.failed")} · ${LanguageManager.text("retry")}") }

/** The end-of-list note under the last search result. */
@Composable
internal fun MailListNoMoreContent(modifier: Modifier = Modifier) {
    // Same text and style as noMoreContentItem, but width and padding come from the caller's
    // modifier instead of being fixed.
    Text(
        text = LanguageManager.text("mail.list.no_more_content"),
        fontSize = 12.sp,
        color = colorResource(id = R.color.email_home_9ca3af),
        textAlign = TextAlign.Center,
        modifier = modifier
    )
}
