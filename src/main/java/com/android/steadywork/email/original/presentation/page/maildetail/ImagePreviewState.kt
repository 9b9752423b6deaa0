/*
 * Models an image preview as loading, a static bitmap, an animated Drawable, a legacy Movie, or
 * failure, so callers can handle every case.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import android.graphics.Bitmap
import android.graphics.Movie
import android.graphics.drawable.Drawable

internal sealed interface ImagePreviewState {
    data object Loading : ImagePreviewState
    data class Loaded(val bitmap: Bitmap) : ImagePreviewState
    data class Animated(val drawable: Drawable) : ImagePreviewState
    data class LegacyAnimated(val movie: Movie) : ImagePreviewState
    data object Failed : ImagePreviewState
}
