package com.android.steadywork.data.model.bean.workspace

import androidx.annotation.StringRes
import com.android.steadywork.R

/** What an item of a previewed file's menu does, with its icon image and name. */
enum class H5FilePreviewMenuType(val icon: String, @StringRes val nameRes: Int) {
    FORWARD("chat_msg_forward.png", R.string.forward_button),
    OPEN_BY_OTHER_APP("chat_msg_multiselect.png", R.string.file_preview_open_by_other_app),
    SAVE_LOCAL("cloud_download_resume.png", R.string.file_preview_save_local),
    SAVE_CLOUD("chat_msg_savetocloud.png", R.string.save_to_cloud)
}
