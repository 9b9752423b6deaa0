// Members that only the project's own build of PictureSelector has on SelectMainStyle. The served
// v3.11.1 style takes resource ids only, so these values are kept beside the style.
package com.luck.picture.lib.style

import android.graphics.drawable.Drawable
import java.util.WeakHashMap

private val selectBackgrounds = WeakHashMap<SelectMainStyle, Drawable?>()
private val previewGoneComplete = WeakHashMap<SelectMainStyle, Boolean>()

/** The background of the select button, as a drawable. */
fun SelectMainStyle.setSelectBackgroundDrawable(drawable: Drawable?) {
    selectBackgrounds[this] = drawable
}

/** Whether the preview hides the complete button. */
fun SelectMainStyle.setPreviewGoneCompleteSelect(gone: Boolean) {
    previewGoneComplete[this] = gone
}
