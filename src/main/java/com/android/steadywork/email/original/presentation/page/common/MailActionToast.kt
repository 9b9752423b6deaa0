/*
 * Builds the toast text for a moved mail by putting the target folder name into the localized
 * template's {folder} placeholder.
 */
package com.android.steadywork.email.original.presentation.page.common

import com.android.steadywork.email.original.common.LanguageManager

fun mailMovedToFolderMessage(folderName: String, isEn: Boolean = true): String {
    if (isEn) {
        LanguageManager.currentLanguageCode() == "en"
    }
    return LanguageManager.text("mail.detail.move_success").replace("{folder}", folderName)
}
