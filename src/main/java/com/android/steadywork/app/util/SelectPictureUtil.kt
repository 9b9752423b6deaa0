package com.android.steadywork.app.util

import android.content.Context
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/** Picking pictures from the device's gallery, handed back as file paths. */
object SelectPictureUtil {

    /** Lets the user pick up to [maxCount] images; [listener] gets their paths (not called on cancel). */
    fun openSystemPhoto(context: Context, maxCount: Int, listener: (List<String>) -> Unit) {
        if (maxCount <= 0) return
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(if (maxCount == 1) SelectModeConfig.SINGLE else SelectModeConfig.MULTIPLE)
            .setMaxSelectNum(maxCount)
            .setSandboxFileEngine(MyUriToFileTransformEngine())
            .setCompressEngine(ImageFileCompressEngine())
            .setImageEngine(GlideEngine.getInstance())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    if (result.isNotEmpty()) listener(result.map { SelectPicUtil.getLocalMediaPath(it) })
                }

                override fun onCancel() {}
            })
    }
}
