/*
 * Shows the software user manual as a tappable attachment row and opens it when tapped. initView
 * takes the handbook file cached in CacheUtil, if there is one, and showFileViews inflates one row
 * per file into llAttachment. clickFile opens a local copy directly when one of the expected size
 * exists. Otherwise it passes a FileViewInfo to FileViewActivity.
 */
package com.android.steadywork.ui.fragment.message

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.data.model.bean.ConfigResponse
import com.android.steadywork.databinding.FragmentWelcomeDetailBinding
import com.android.steadywork.viewmodel.state.NoticeDetailViewModel
import com.im.imsdk.utils.MD5Utils
import com.tencent.qcloud.tuicore.util.FileUtil
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity
import com.yz.fastimage.FastImageView
import java.io.File

class WelcomeDetailFragment : BaseFragment<NoticeDetailViewModel, FragmentWelcomeDetailBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.titleLayout.initClose(this, getString(R.string.software_user_manual))
        // With no cached handbook, no row is added and the attachment area stays empty.
        CacheUtil.handBookFile?.let {
            showFileViews(listOf(it))
        }
    }

    private fun clickFile(item: ConfigResponse.HandBookFileBean) {
        val info = FileViewActivity.FileViewInfo()
        // Names without a dot get a .docx suffix: "Guide" becomes "Guide.docx", while "Guide.pdf"
        // stays as it is.
        val fileName = if (item.fileName.contains(".")) item.fileName else (item.fileName + ".docx")
        // Both ids are derived from the file, so the same URL and name always give the same msgId
        // and fileUUID.
        info.msgId = "${item.fileUrl.hashCode()}"
        info.fileName = fileName
        info.fileSize = item.fileSize
        info.fileUUID = MD5Utils.getMD5String(fileName)
        info.fileUrl = item.fileUrl
        // Local path under the app's private files directory. If the fragment has no context, the
        // path contains the text null.
        info.filePath = "${context?.filesDir?.absolutePath}/files/handbook/$fileName"
        info.fromSource = 1
        val file = File(info.filePath)
        // A file counts as already present only when its byte length equals the reported size, so
        // a partial file goes through FileViewActivity instead.
        if (file.exists() && file.length() == info.fileSize) {
            FileUtil.openFile(info.filePath, info.fileName)
        } else {
            val intent = Intent(context, FileViewActivity::class.java)
            intent.putExtra("BUNDLE_KEY", info)
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            TUIChatService.getAppContext().startActivity(intent)
        }
    }

    private fun showFileViews(fileList: List<ConfigResponse.HandBookFileBean>) {
        for (item in fileList) {
            // Inflated without a parent, so the layout params are set by hand below.
            val fileView = layoutInflater.inflate(R.layout.item_notice_file, null)
            val ivIcon = fileView.findViewById<FastImageView>(R.id.iv_attachment)
            val tvName = fileView.findViewById<TextView>(R.id.tv_attachment_title)
            val tvSize = fileView.findViewById<TextView>(R.id.tv_attachment_size)
            tvName.text = item.fileName
            tvSize.text = FileUtil.formatFileSize(item.fileSize)
            ivIcon.setImageName(com.im.imsdk.utils.FileUtil.getFileTypeRes(item.fileUrl))
            context?.let {
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Puts a 12 dp gap above each row; this is skipped when the fragment is detached,
                // and the row keeps default params.
                layoutParams.topMargin = DensityUtil.dp2px(it, 12)
                fileView.layoutParams = layoutParams
            }
            fileView.setOnClickListener { clickFile(item) }
            // Rows are appended, so calling this again adds duplicate rows.
            mDatabind.llAttachment.addView(fileView)
        }
    }
}
