/*
 * Takes the result of slicing a large file for the email page. Failure closes the loading
 * indicator and shows a toast on the main thread. Success fills the upload bean, files it in the
 * activity queue by path and asks the view model to start a chunked upload.
 */
package com.android.steadywork.ui.activity.h5

import com.android.steadywork.R
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.FileCutUtil
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import app.support.MainThreadRunner
import java.io.File

class WebEmailFileCutCallback(
    private val bigFileUploadBean: BigFileUploadBean,
    private val file: File,
    private val activity: WebEmailActivity,
    private val baseUrl: String,
) : FileCutUtil.OnFileCutCallBack {
    override fun onFail() {
        MainThreadRunner.runOnMainThread {
            activity.dismissLoading()
            activity.showToast(activity.getString(R.string.slice_failed))
        }
    }

    override fun onSuccess(cutDir: String, sliceCount: Int) {
        // Slices are named by index: a count of 3 gives "0", "1", "2"; a count of 0 gives an empty
        // list.
        val sliceList = mutableListOf<String>()
        (0 until sliceCount).forEach { index ->
            sliceList.add(index.toString())
        }
        bigFileUploadBean.fileLength = file.length()
        bigFileUploadBean.chunkDir = cutDir
        bigFileUploadBean.chunkList = sliceList
        // Keyed by path, so cutting the same file again replaces the earlier entry.
        activity.mBigFileUploadTaskQueue[file.path] = bigFileUploadBean
        activity.uploadImageViewModel.chunkRequestUploadFile(
            file.name,
            sliceCount,
            file.length(),
            bigFileUploadBean.emailInputFileBean,
            baseUrl,
            activity.mViewModel.tenantId
        )
    }
}
