/*
 * Draws the localized "other" section heading for the contacts list as full-width,
 * secondary-colored 14 sp text with 20 sp line height. It is declared on LazyItemScope, so it is
 * called from inside a lazy list item, though it uses nothing from that scope.
 */
package com.android.steadywork.email.original.presentation.page.contacts

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor

@Composable
internal fun LazyItemScope.ContactsOtherLabel() {
    Text(
        text = LanguageManager.text("contacts.other"),
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
        color = paletteTextSecondaryColor(),
        fontSize = 14.sp,
        lineHeight = 20.sp
    )
}
