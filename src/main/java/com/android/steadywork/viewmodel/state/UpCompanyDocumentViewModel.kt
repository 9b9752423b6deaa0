/*
 * Holds state for uploading company documents: a tenant id, a business license's remote URL, name,
 * local path and MIME type, and lists of picked media and remote ID-card URLs. bindLicense writes
 * every license field together, and clearLicense resets them by calling it with empty values.
 */
package com.android.steadywork.viewmodel.state

import com.luck.picture.lib.entity.LocalMedia

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class UpCompanyDocumentViewModel : BaseViewModel() {

    var tenantId = 0

    var hasLicense = BooleanObservableField(false)
    var licenseFileName = StringObservableField()
    var licenseFileUrl = StringObservableField() // 远程地址
    var licenseLocalPath = StringObservableField() // 本地路径（file:// 或 content://）
    var licenseMimeType = StringObservableField()

    val selectPicList: MutableList<LocalMedia> = mutableListOf()
    val remoteIdCardUrls: MutableList<String> = mutableListOf()

    fun bindLicense(
        url: String,
        name: String,
        localPath: String = "",
        mimeType: String = ""
    ) {
        licenseFileUrl.set(url)
        licenseFileName.set(name)
        licenseLocalPath.set(localPath)
        licenseMimeType.set(mimeType)
        // hasLicense depends only on the URL, so a license with a name but an empty URL counts as
        // absent.
        hasLicense.set(url.isNotEmpty())
    }

    fun clearLicense() {
        bindLicense(
            url = "",
            name = ""
        )
    }
}
