/*
 * Runs a two-step upload. The first callback parses the server's reply into the shared reference,
 * then uploads the image at iconTextPath with its thumbnail size and hands off to
 * IconUploadedCallback, which closes the loading indicator. A failure at either step also closes
 * it.
 */
package com.android.steadywork.ui.fragment.cloud

import com.im.imsdk.bean.message.UploadFileBean
import com.im.imsdk.common.HttpClientUtils
import com.im.imsdk.gson.GsonUtil
import com.im.imsdk.utils.ImageUtils
import com.im.imsdk.utils.UploadFileUtils
import java.io.File
import kotlin.jvm.internal.Ref

internal class IconUploadCallback(
    private val uploadFileBean: Ref.ObjectRef<UploadFileBean>,
    private val iconTextPath: String,
    private val fragment: CloudFragment
) : HttpClientUtils.OnUpLoadCallBack {
    override fun onProgress(progress: Int) = Unit

    override fun onSuccess(fileResponse: String) {
        uploadFileBean.element = GsonUtil.jsonToBean(fileResponse, UploadFileBean::class.java) as UploadFileBean

        val sizePair = ImageUtils.getThumbImageSize(iconTextPath)

        UploadFileUtils.uploadImageFile(
            File(iconTextPath),
            "",
            sizePair.first,
            sizePair.second,
            -1L,
            IconUploadedCallback(fragment, uploadFileBean)
        )
    }

    override fun onError(code: Int, message: String?) {
        // The image upload is never started after this failure, so the loader is closed here
        // directly.
        fragment.dismissLoading()
    }
}

/**
 * Second step of the two-step upload: the icon image is up, so the loading indicator that the
 * first step left open is closed, whether the image upload succeeded or failed.
 */
internal class IconUploadedCallback(
    private val fragment: CloudFragment,
    private val uploadFileBean: Ref.ObjectRef<UploadFileBean>
) : HttpClientUtils.OnUpLoadCallBack {
    override fun onProgress(progress: Int) = Unit

    override fun onSuccess(result: String) {
        fragment.dismissLoading()
    }

    override fun onError(code: Int, message: String?) {
        fragment.dismissLoading()
    }
}
