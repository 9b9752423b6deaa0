/*
 * Closes the loading indicator, then checks the result. With a result, it shows an export-finished
 * dialog whose confirm button calls FileUtil.openFile, passing the pair's second value before its
 * first. A null result shows an export-failed toast instead.
 */
package com.android.steadywork.ui.activity.h5

import com.android.steadywork.R
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showToast
import com.tencent.qcloud.tuicore.util.FileUtil

fun WebH5Activity.showExportResult(result: Pair<String, String>?) {
    dismissLoading()
    if (result != null) {
        // 导出完毕
        showCommonAlertDialog(getString(R.string.export_finished),
            getString(R.string.export_finished_content),
            getString(R.string.view_file),
            confirmListener = {
                FileUtil.openFile(result.second, result.first)
            })
    } else {
        // 导出失败
        showToast(getString(R.string.export_failed))
    }
}
