/*
 * Builds a screen for reporting a chat target. The user picks one reason from a grid, writes up to
 * 500 characters and attaches up to 9 images, then submits. initView reads the arguments and wires
 * back handling, both adapters, the text limit and the submit click. On submit the code checks the
 * reason and file sizes, then either reports at once or uploads the images first. Upload results
 * collect in uploadImageList, and the report is sent only when their count matches the selected
 * images. The picture adapter's data stays index-aligned with mViewModel.selectPicList, plus a
 * trailing entry with an empty image that acts as the add button.
 */
package com.android.steadywork.ui.fragment.friend

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initLeft
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.FileUtil
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.widget.recyclerview.ReportReasonItemDecoration
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.friend.SelectPicBean
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.enums.ReportSourceType
import com.android.steadywork.data.model.enums.UploadResourceType
import com.android.steadywork.databinding.FragmentReportBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.friend.ReportPicAdapter
import com.android.steadywork.ui.adapter.friend.ReportReasonAdapter
import com.android.steadywork.viewmodel.request.RequestFileUploadViewModel
import com.android.steadywork.viewmodel.request.RequestReportViewModel
import com.android.steadywork.viewmodel.state.ReportViewModel
import java.io.File
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.limitLengthInput

class ReportFragment : BaseFragment<ReportViewModel, FragmentReportBinding>() {

    private val requestReportViewModel by viewModels<RequestReportViewModel>()
    private val uploadImageViewModel by viewModels<RequestFileUploadViewModel>()
    private val reportReasonAdapter by lazy { ReportReasonAdapter() }
    /**
     * Starts with only the empty-image entry, so a fresh screen shows just the add slot and has
     * data size 1.
     */
    private val reportPicAdapter by lazy {
        val list = ArrayList<SelectPicBean>()
        list.add(SelectPicBean(""))
        ReportPicAdapter(list)
    }
    /**
     * Read from arguments in initView; while it stays null, pressing done after validation does
     * nothing.
     */
    private var targetId: String? = null
    private var targetTenantId: Int? = null
    private var myTenantId = 0

    private var reportSource = ReportSourceType.SingleChat.type
    private var reportContent = ""
    /**
     * Filled one upload response at a time by the upload observer; it is a field, unlike the local
     * list of the same name used for reports without images.
     */
    private val uploadImageList = ArrayList<UploadFileResp>()
    private var uploadImageCount = 0

    /**
     * Truncates toward zero; for example 12 dp at density 2.75 gives 33 px.
     */
    private fun convertDpToPixel(dp: Int): Int {
        val displayMetrics = resources.displayMetrics
        return (dp * displayMetrics.density).toInt()
    }

    private fun initPicAdapter() {
        // The picture grid reuses the reason grid's 3-column span.
        mDatabind.rvPic.init(GridLayoutManager(context, REASON_SPAN_COUNT), reportPicAdapter)
        reportPicAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_close, R.id.img_add)
        reportPicAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.img_pic -> {
                    SelectPicUtil.preview(activity, position, mViewModel.selectPicList)
                }

                R.id.img_close -> {
                    // The same position is removed from both lists, which relies on them sharing
                    // indexes. If the last entry now has an image (the list was full at 9 with no
                    // placeholder), the add slot is appended again.
                    reportPicAdapter.remove(reportPicAdapter.data[position])
                    mViewModel.selectPicList.removeAt(position)
                    if (!TextUtils.isEmpty(reportPicAdapter.data[reportPicAdapter.data.size - 1].image)) {
                        reportPicAdapter.addData(SelectPicBean(""))
                    }
                }

                R.id.img_add -> {
                    // Caps the picker at 9 and passes the current selection so it opens with those
                    // images already chosen.
                    SelectPicUtil.selectMultiple(activity, mViewModel.selectPicList, 9) { imageList ->
                        mViewModel.selectPicList.clear() // 先清空
                        mViewModel.selectPicList.addAll(imageList)//  保存所有图片
                        val selectPicBeanList = ArrayList<SelectPicBean>()
                        for (image in imageList) {
                            // Uses the compressed path when present, otherwise availablePath.
                            selectPicBeanList.add(SelectPicBean(if (!TextUtils.isEmpty(image.compressPath)) image.compressPath else image.availablePath))
                        }
                        // The add slot is appended only below the 9-image limit, so a full
                        // selection hides it.
                        if (selectPicBeanList.size < 9) {
                            selectPicBeanList.add(SelectPicBean(""))
                        }

                        reportPicAdapter.setList(selectPicBeanList)
                    }
                }
            }
        }
    }

    private fun initReasonAdapter() {
        // The order matters: the reason code sent is selectIndex + 1, so these four map to 1
        // through 4.
        val reasonList: MutableList<String> = ArrayList()
        reasonList.add(getString(R.string.harass_me))
        reasonList.add(getString(R.string.fraud_information))
        reasonList.add(getString(R.string.reactionary_remarks))
        reasonList.add(getString(R.string.other_reason))
        mDatabind.rvReason.init(GridLayoutManager(context, REASON_SPAN_COUNT), reportReasonAdapter)
        mDatabind.rvReason.setHasFixedSize(false);
        // 设置自定义的item decoration
        mDatabind.rvReason.addItemDecoration(ReportReasonItemDecoration(convertDpToPixel(REASON_ITEM_BOTTOM_DP)))
        reportReasonAdapter.setList(reasonList)
    }

    /**
     * Casts the host to ContainerActivity, so this screen must live in that activity; the listener
     * is removed in onDestroy.
     */
    private fun onKeyDown() {
        (activity as ContainerActivity).setOnKeyDownListener(object : BaseActivity.OnKeyDownListener {
            override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 如果数据被编辑过（如输入框有文本、已选择原因或已添加图片），则询问用户是否退出
                    if (reportReasonAdapter.selectIndex != -1 || !mDatabind.etDescription.text.isNullOrEmpty() || reportPicAdapter.data.size > 1) {
                        showCommonAlertDialog(
                            getString(R.string.quit), getString(R.string.quit_description)
                        ) {
                            closePager()
                        }
                        // Both branches consume the back key; with edits, the page closes only
                        // when the dialog is confirmed.
                        return true
                    } else {
                        closePager()
                        return true
                    }
                }
                // Other keys are left to the activity.
                return false
            }
        })
    }

    private fun setClick() {
        mDatabind.btnDone.setOnClickListener {
            // A selectIndex of -1 means no reason has been chosen yet.
            if (reportReasonAdapter.selectIndex == -1) {
                showToast(getString(R.string.please_select_reason))
                return@setOnClickListener
            }
            var isOverUploadLimit = false
            // Removing through the iterator avoids a concurrent-modification error while the list
            // is scanned.
            val iterator = reportPicAdapter.data.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.itemType == 1) {
                    if (FileUtil.isOverUploadLimit(File(next.image), 1)) {
                        iterator.remove()
                        // Drops the matching picker entry whether the adapter stored its real or
                        // its compressed path.
                        mViewModel.selectPicList.removeIf { it.realPath == next.image || it.compressPath == next.image }
                        isOverUploadLimit = true
                    }
                }
            }
            // Removal bypassed the adapter's own notifications, so the grid is refreshed;
            // submission then stops so the user sees the shortened list.
            if (isOverUploadLimit) {
                reportPicAdapter.notifyDataSetChanged()
                showToast(getString(R.string.file_size_limit_exceeded))
                return@setOnClickListener
            }
            if (targetId != null) {
                showLoading("")
                // Keeps only non-empty paths, which excludes the add slot.
                val list = reportPicAdapter.data.map { it.image?.takeUnless { image -> image.isEmpty() } }.filterNotNull()
                if (list.isEmpty()) {
                    val uploadImageList = ArrayList<UploadFileResp>()
                    // Without images, the report is sent at once with an empty attachment list and
                    // trimmed content.
                    requestReportViewModel.report(uploadImageList, targetId ?: "0", targetTenantId ?: 0, reportSource, reportReasonAdapter.selectIndex + 1, reportContent.trim(), myTenantId)
                } else {
                    // Clears earlier responses so the count restarts from zero on a retry.
                    uploadImageList.clear()
                    uploadImageViewModel.uploadImage(filePathList = list, addFileHash = true, addFileSize = true, resourceType = UploadResourceType.Default.type, tenantId = myTenantId)
                }
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setViewToBackground(1, mDatabind.waterView)
        }
        // An error message is shown as a toast; on success a confirmation is shown and the page
        // closes.
        requestReportViewModel.modifyNoDisturbResult.observe(this) { resultState ->
            parseState(resultState, {
            }, {
                showToast(it)
            }, {
            }, {
                showToast(getString(R.string.report_successful))
                closePager()
            }
            )
        }
        uploadImageViewModel.uploadFileResult.observe(this) { resultState ->
            dismissLoading()
            parseState(resultState, {
                // The report fires once responses reach the number of entries with an image. For
                // example, with 3 images it fires on the third success. A failed upload only shows
                // a toast, so no report is sent.
                uploadImageList.add(it)
                // 只统计已选图片，不计算添加图片按钮
                val imageCount = reportPicAdapter.data.count { bean -> !TextUtils.isEmpty(bean.image) }
                if (uploadImageList.size >= imageCount) {
                    requestReportViewModel.report(uploadImageList, targetId ?: "0", targetTenantId ?: 0, reportSource, reportReasonAdapter.selectIndex + 1, reportContent.trim(), myTenantId)
                }
            }, {
                showToast(it)
            }
            )
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // Draws the watermark now; the observer on seleWaterMark redraws it later.
        WaterMarkManager.getInstance().setViewToBackground(1, mDatabind.waterView)
        targetId = arguments?.getString(TARGET_ID_KEY)
        // Falls back to 0 when the key is missing; the value stays null only when there are no
        // arguments.
        targetTenantId = arguments?.getInt(TARGET_TENANT_ID_KEY, 0)
        // Read with a literal key, unlike the companion constants.
        myTenantId = arguments?.getInt("myTenantId", 0) ?: 0
        // getInt already returns 0 for a missing key, so the SingleChat fallback applies only when
        // arguments are null.
        reportSource = arguments?.getInt(REPORT_SOURCE_KEY) ?: ReportSourceType.SingleChat.type
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.titleLayout.initLeft(resources.getString(R.string.report)) { //返回按钮事件
            // 如果数据被编辑过（如输入框有文本、已选择原因或已添加图片），则询问用户是否退出
            if (reportReasonAdapter.selectIndex != -1 || !mDatabind.etDescription.text.isNullOrEmpty() || reportPicAdapter.data.size > 1) {
                showCommonAlertDialog(
                    getString(R.string.quit), getString(R.string.quit_description)
                ) {
                    closePager()
                }
                return@initLeft
            } else {
                closePager()
                return@initLeft
            }
        }
        onKeyDown()
        initReasonAdapter()
        initPicAdapter()
        // Input is capped at 500; each change stores the text for submission and pushes its length
        // to the view model for display.
        mDatabind.etDescription.limitLengthInput(500) { text, length ->
            reportContent = text
            mViewModel.length.set(length.toInt())
        }
        setClick()
    }

    /**
     * Skips the work if the view is gone; otherwise posts a relayout so the reason grid is rebuilt
     * after the new layout pass.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (view == null) return
        mDatabind.rvReason.post {
            mDatabind.rvReason.requestLayout()
            reportReasonAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Removes the key listener so the activity stops calling into this destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as ContainerActivity).removeOnKeyDownListener()
    }

    companion object {
        /**
         * Argument keys that callers use to pass the target, its tenant and the report source.
         */
        const val TARGET_ID_KEY = "target_id_key"
        const val TARGET_TENANT_ID_KEY = "target_tenant_id_key"
        const val REPORT_SOURCE_KEY = "report_source_key"
        private const val REASON_SPAN_COUNT = 3
        private const val REASON_ITEM_BOTTOM_DP = 12
    }
}
