/*
 * Adapts a PictureSelector result listener to a list lambda that receives any non-null result
 * list, even an empty one, while cancellation is ignored.
 */
package com.android.steadywork.app.util

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class SelectMultipleOriginalCallback(private val listener: (result: List<LocalMedia>) -> Unit) :
    OnResultCallbackListener<LocalMedia> {
    override fun onCancel() {
    }

    override fun onResult(result: ArrayList<LocalMedia>?) {
        result?.let { listener.invoke(it) }
    }

}
