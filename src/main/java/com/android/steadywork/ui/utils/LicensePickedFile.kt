/*
 * Holds an accepted license file, where mediaType is 1 for images and 0 otherwise.
 */
package com.android.steadywork.ui.utils

data class LicensePickedFile(
    val path: String,
    val fileName: String,
    val mediaType: Int,
    val mimeType: String,
)
