/*
 * Builds a vCard from a business-card bean on the IO dispatcher, writes it to a Uri the user
 * picked through SAF, then shows a success or failure toast.
 */
package com.android.steadywork.ui.fragment.businesscard

import android.content.Context
import android.net.Uri
import com.android.steadywork.R
import com.android.steadywork.app.util.PhoneContactUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.businesscard.BusinessSettingInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 将名片生成 VCF 通过 SAF 存入用户选择的 [uri]。
 */
internal suspend fun saveVcfToSafUri(appContext: Context?, info: BusinessSettingInfoBean, uri: Uri) {
    val ok = withContext(Dispatchers.IO) {
        // The phone comes from displayPhoneNo(), and the website is added only when
        // showCompanyWeb() is true.
        val vcf = PhoneContactUtil.buildVcfContent(
            context = appContext!!,
            name = info.name,
            mobile = info.displayPhoneNo(),
            org = info.companyName,
            title = info.postName,
            email = info.email,
            address = info.address,
            photoOrAvatarPath = info.pictureUrl,
            website = if (info.showCompanyWeb()) info.companyWeb else null
        )
        PhoneContactUtil.writeVcfToUri(appContext!!, uri, vcf)
    }
    // This runs after withContext returns, back on the caller's dispatcher rather than the IO
    // pool.
    ToastUtil.showToast(if (ok) R.string.toast_save_success else R.string.toast_save_failed)
}
