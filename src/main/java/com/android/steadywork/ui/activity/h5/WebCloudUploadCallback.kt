/*
 * Chains two uploads for the cloud web page. The first upload's JSON response is parsed into an
 * UploadFileBean held in a shared Ref. The image at iconTextPath is then uploaded with its
 * thumbnail width and height. The loading indicator stays open between the steps and closes on a
 * first-step error or when the second step ends.
 */
package com.android.steadywork.ui.activity.h5

import com.im.imsdk.bean.message.UploadFileBean
import com.im.imsdk.common.HttpClientUtils
import com.im.imsdk.gson.GsonUtil
import com.im.imsdk.utils.ImageUtils
import com.im.imsdk.utils.UploadFileUtils
import java.io.File
import kotlin.jvm.internal.Ref

class WebCloudUploadCallback(
    private val uploadFileBean: Ref.ObjectRef<UploadFileBean>,
    private val iconTextPath: String,
    private val activity: WebCloudActivity
) : HttpClientUtils.OnUpLoadCallBack {
    override fun onError(code: Int, error: String?) {
        // A first-step failure ends the chain here, so the image upload never starts.
        activity.dismissLoading()
    }

    override fun onProgress(progress: Int) {
    }

    override fun onSuccess(fileResponse: String) {
        // Stored through the Ref so the second-step callback, given the same Ref, sees the parsed
        // bean.
        uploadFileBean.element = GsonUtil.jsonToBean(fileResponse, UploadFileBean::class.java)
        // The pair's first value is passed as width and second as height.
        val imgSize = ImageUtils.getThumbImageSize(iconTextPath)
        UploadFileUtils.uploadImageFile(
            File(iconTextPath),
            "",
            imgSize.first,
            imgSize.second,
            -1,
            WebCloudUploadSuccessCallback(activity, uploadFileBean)
        )
    }
}

/**
 * Second step of the two-step upload: the icon image is up, so the loading indicator that the
 * first step left open is closed, whether the image upload succeeded or failed.
 */
internal class WebCloudUploadSuccessCallback(
    private val activity: WebCloudActivity,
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
