/*
 * Adapts a PictureSelector result listener to a one-item lambda: only the first LocalMedia of a
 * non-null result reaches it; cancel, null and empty lists do nothing.
 */
package com.android.steadywork.app.util

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class SelectLicenseImageCallback(private val listener: (result: LocalMedia) -> Unit) :
    OnResultCallbackListener<LocalMedia> {
    override fun onCancel() {
    }

    override fun onResult(result: ArrayList<LocalMedia>?) {
        result?.let { imgList ->
            imgList.firstOrNull()?.let {
                listener.invoke(it)
            }
        }
    }

}
