/*
 * Runs a two-step upload for a WebH5Activity. The first upload's JSON response is parsed into the
 * shared UploadFileBean holder. Then the icon image at iconTextPath is uploaded with its thumbnail
 * size, and UploadSuccessCallback closes the loading indicator when that finishes. If the first
 * step fails, the indicator closes at once and the image upload is skipped.
 */
package com.android.steadywork.ui.activity.h5

import com.im.imsdk.bean.message.UploadFileBean
import com.im.imsdk.common.HttpClientUtils
import com.im.imsdk.gson.GsonUtil
import com.im.imsdk.utils.ImageUtils
import com.im.imsdk.utils.UploadFileUtils
import java.io.File
import kotlin.jvm.internal.Ref

class IconUploadCallback(private val uploadFileBean: Ref.ObjectRef<UploadFileBean>, val iconTextPath: String, val activity: WebH5Activity) : HttpClientUtils.OnUpLoadCallBack {
    override fun onProgress(progress: Int) {
    }

    override fun onError(code: Int, msg: String?) {
        // 上传失败
        activity.dismissLoading()
    }

    override fun onSuccess(fileResponse: String) {
        // Stored through the Ref holder so that whoever created the holder and
        // UploadSuccessCallback see the same parsed bean.
        uploadFileBean.element =
            GsonUtil.jsonToBean(fileResponse, UploadFileBean::class.java)
        val pair = ImageUtils.getThumbImageSize(iconTextPath)
        val imageFile = File(iconTextPath)
        // The thumbnail size values are truncated to Int for the upload call.
        val width = pair.first.toInt()
        val height = pair.second.toInt()
        UploadFileUtils.uploadImageFile(
            imageFile, "", width, height, -1,
            UploadSuccessCallback(activity, uploadFileBean)
        )
    }
}

/**
 * Second step of the two-step upload: the icon image is up, so the loading indicator that the
 * first step left open is closed, whether the image upload succeeded or failed.
 */
internal class UploadSuccessCallback(
    private val activity: WebH5Activity,
    private val uploadFileBean: Ref.ObjectRef<UploadFileBean>
) : HttpClientUtils.OnUpLoadCallBack {
    override fun onProgress(progress: Int) = Unit

    override fun onSuccess(result: String) {
        activity.dismissLoading()
    }

    override fun onError(code: Int, message: String?) {
        activity.dismissLoading()
    }
}
