package com.android.steadywork.data.model.bean.cloud

import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.luck.picture.lib.entity.LocalMedia

/**
 * A file picked to attach to a mail or send to the cloud drive: a picked image or video
 * (localMedia), or a file by its path, name and size; isInsert when it goes into the mail's text
 * (shown as bigIcon, an image of its file icon and name) rather than as an attachment;
 * emailUploadFileBean once it is uploaded for the mail.
 */
data class CloudInputFileBean(
    var localMedia: LocalMedia? = null,
    var filePath: String = "",
    var fileName: String = "",
    var fileSize: Long = 0,
    var fileUrl: String? = null,
    var fileId: String? = null,
    var isInsert: Boolean = false,
    var isFile: Boolean = false,
    var thumbPath: String? = null,
    var bigIcon: String? = null,
    var emailUploadFileBean: UploadFileResp? = null
)
