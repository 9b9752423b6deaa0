package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor

// Content of the retry button shown when loading contacts failed.
internal val contactsLoadFailedButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "${LanguageManager.text("contacts.load_failed")} · ${LanguageManager.text("retry")}",
        color = paletteTextSecondaryColor())
}

// Section header above the other contacts.
internal val otherContactsHeader: @Composable LazyItemScope.() -> Unit = {
    Text(text = LanguageManager.text("contacts.other"),
        modifier = Modifier
        .fillMaxWidth()
        .background(paletteBackgroundColor())
        .padding(horizontal = 16.dp, vertical = 4.dp), color = paletteTextSecondaryColor(),
        fontSize = 14.sp, lineHeight = 20.sp)
}

// Placeholder shown when the contact search has no results.
internal val emptyContactsPlaceholder: @Composable LazyItemScope.() -> Unit = {
    Text(text = LanguageManager.text("search.empty_contacts"),
        modifier = Modifier.padding(24.dp), color = paletteTextSecondaryColor())
}
