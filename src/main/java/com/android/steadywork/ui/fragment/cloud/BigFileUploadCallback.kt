/*
 * Receives the result of cutting a large file into blocks and, on success, fills the upload bean
 * with the file length, block directory and block names, stores it in the fragment's task queue
 * under the file path, then asks the view model to start a chunked upload; on failure it hides
 * loading and shows a toast.
 */
package com.android.steadywork.ui.fragment.cloud

import app.support.MainThreadRunner
import com.android.steadywork.R
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.FileCutUtil
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import java.io.File

/**
 * 大文件拆分回调，接收切割后的分块信息并发起分块上传
 */
class BigFileUploadCallback(private val bigFileUploadBean: BigFileUploadBean, private val file: File,
                            private val fragment: CloudFragment) : FileCutUtil.OnFileCutCallBack {

    override fun onFail() {
        // UI calls are posted to the main thread because this callback touches views.
        MainThreadRunner.runOnMainThread {
            fragment.dismissLoading()
            fragment.showToast(fragment.getString(R.string.slice_failed))
        }
    }

    override fun onSuccess(cutDir: String, blockCount: Int) {
        // Block names are just indices as strings, so blockCount 3 gives "0", "1", "2", and zero
        // gives an empty list.
        var chunkArray = ArrayList<String>()
        //获取当前表单文件被分割的块数据
        for (x in 0 until blockCount) {
            chunkArray.add(x.toString())
        }
        bigFileUploadBean.fileLength = file.length()
        bigFileUploadBean.chunkDir = cutDir
        bigFileUploadBean.chunkList = chunkArray
        //保存当前上传的大文件任务信息
        fragment.mBigFileUploadTaskQueue[file.path] = bigFileUploadBean

        // Upload target depends on tabType: 1 uses the email upload URL, any other value uses the
        // cloud drive URL.
        fragment.uploadImageViewModel.chunkRequestUploadFile(file.name, blockCount, file.length(),
            bigFileUploadBean.emailInputFileBean, if(fragment.tabType == 1) UrlConfig.emailUploadUrl
            else UrlConfig.cloudDriveUploadUrl, fragment.mViewModel.tenantId)
    }
}
