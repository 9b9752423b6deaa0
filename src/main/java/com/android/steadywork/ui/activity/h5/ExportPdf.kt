/*
 * Creates download/pdf under the app's internal files directory if it is missing, then has the
 * view model write the instance's PDF there and returns its result.
 */
package com.android.steadywork.ui.activity.h5

import java.io.File

suspend fun WebH5Activity.exportPdf(instanceId: String, tenantId: Int) : Pair<String, String>? {
    val file = File(requireContext().filesDir, "download/pdf")
    if (!file.exists()) {
        file.mkdirs()
    }
    val result = requestFlowInstanceViewModel.toPdf(instanceId = instanceId,
        tenantId = tenantId,
        dirPath = file.path)
    return result
}
