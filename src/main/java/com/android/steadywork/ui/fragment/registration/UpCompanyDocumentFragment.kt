/*
 * Collects a tenant's business license file and ID-card images, uploads them, and submits the
 * resulting URLs as one enterprise document request. A license arrives through
 * EnterpriseRegisterLicenseHelper, is uploaded with a bounded retry, and is bound into the view
 * model. ID cards are held in two lists in the view model: remote URLs loaded from history, and
 * local picks from SelectPicUtil. The grid adapter shows both lists. On submit, only new local
 * picks are uploaded as one batch, and the submission is sent once every result has come back.
 * Upload results for both flows share one LiveData, and the isUploadingIdCards flag decides which
 * handler receives them.
 */
package com.android.steadywork.ui.fragment.registration

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.data.model.bean.friend.SelectPicBean
import com.android.steadywork.data.model.bean.req.DocUploadEnterpriseReq
import com.android.steadywork.data.model.enums.UploadResourceType
import com.android.steadywork.databinding.FragmentUpCompanyDocumentBinding
import com.android.steadywork.ui.adapter.registration.CompanyDocPicAdapter
import com.android.steadywork.ui.utils.EnterpriseRegisterLicenseHelper
import com.android.steadywork.ui.utils.LicensePickedFile
import com.android.steadywork.viewmodel.request.RequestFileUploadViewModel
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.state.UpCompanyDocumentViewModel
import app.theme.ThemeManager
import com.im.imsdk.utils.FileUtil
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import me.hgj.jetpackmvvm.ext.parseState

class UpCompanyDocumentFragment : BaseFragment<UpCompanyDocumentViewModel, FragmentUpCompanyDocumentBinding>() {

    companion object {
        const val ARG_TENANT_ID = "tenantId"

        /**
         * Caps remote plus local ID-card entries in the grid, and the add slot is shown only while
         * the total is below this cap.
         */
        const val ID_CARD_MAX_COUNT = 5
        /**
         * 5 * 1024 * 1024 = 5,242,880 bytes. One picked image above this rejects the whole
         * selection.
         */
        private const val MAX_FILE_BYTES = 5L * 1024 * 1024
        /**
         * Counts total tries including the first, because the attempt counter is incremented
         * before each send.
         */
        private const val MAX_LICENSE_UPLOAD_ATTEMPTS = 3
    }

    private val requestLoginRegisterViewModel by viewModels<RequestLoginRegisterViewModel>()
    private val requestFileUploadViewModel by viewModels<RequestFileUploadViewModel>()
    /**
     * Set only while an ID-card batch is in flight. It routes uploadFileResult to the batch
     * handlers instead of the license handlers.
     */
    private var isUploadingIdCards = false
    /**
     * Number of results the current batch expects. uploadedIdCardCount counts the results
     * received, and pendingNewIdCardUrls collects the non-empty URLs returned.
     */
    private var pendingIdCardCount = 0
    private var uploadedIdCardCount = 0
    private val pendingNewIdCardUrls = mutableListOf<String>()
    /**
     * Starts with one empty bean, which is the add slot that the grid shows before anything is
     * picked.
     */
    private val companyDocPicAdapter: CompanyDocPicAdapter by lazy {
        CompanyDocPicAdapter(mutableListOf(SelectPicBean("")))
    }

    private var idCardListLastWidth = 0
    /**
     * Reacts only to a real, positive width change not already handled. It posts the size update
     * so the adapter is not changed during a layout pass.
     */
    private val idCardListLayoutListener = View.OnLayoutChangeListener { v, left, _, right, _, oldLeft, _, oldRight, _ ->
        val width = right - left
        if (width > 0 && width != oldRight - oldLeft && width != idCardListLastWidth) {
            idCardListLastWidth = width
            v.post { companyDocPicAdapter.notifySquareSizeChanged() }
        }
    }

    /**
     * Non-null while a license upload or its retries are pending. The success handler reads it for
     * name, path and MIME type.
     */
    private var pendingLicenseFile: LicensePickedFile? = null
    private var licenseUploadAttempt = 0
    private lateinit var licenseHelper: EnterpriseRegisterLicenseHelper

    /**
     * Registered as a field initializer so it exists before the fragment starts, as the Activity
     * Result API requires. The picked URI is forwarded to the helper.
     */
    private val openDocumentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data ?: return@registerForActivityResult
            // licenseHelper is lateinit and set in initView, so a result arriving before that is
            // dropped instead of throwing.
            if (::licenseHelper.isInitialized) {
                licenseHelper.onDocumentPicked(uri)
            }
        }
    }

    override fun shouldApplyThemeContentBgToRoot(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        // The first lambda opens the system document picker for any openable type. The second
        // receives the picked file, resets the retry count, and starts the upload.
        licenseHelper = EnterpriseRegisterLicenseHelper(this,
            {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "*/*"
                }
                openDocumentLauncher.launch(intent)
            },
            { file ->
                pendingLicenseFile = file
                licenseUploadAttempt = 0
                uploadLicenseFile()
            },
        )
        addLoadingObserve(requestLoginRegisterViewModel)
        activity?.let { StatusBarUtil.setLightMode(it) }
        // getInt returns 0 when the key is missing, so the app-level tenant is used only when
        // arguments itself is null. A 0 tenant skips the history fetch in createObserver.
        mViewModel.tenantId = arguments?.getInt(ARG_TENANT_ID) ?: appViewModel.currentTenantId.value ?: 0
        mDatabind.apply {
            viewModel = mViewModel
            click = ProxyClick()
            titleLayout.setOnLeftIconClickListener { finish() }
        }
        initShape()
        initFormatHintText()
        initPicAdapter()
    }

    private fun initShape() {
        val theme = ThemeManager.getInstance().currentTheme
        ShapeViewUtil.applySolid(
            mDatabind.llTip,
            theme.warningRedColor,
            8f,
            theme.warningRedColor,
            1f,
            0.08f,
        )
        // Both section cards get the same themed fill, corner radius and half-transparent border.
        listOf(mDatabind.sectionLicense, mDatabind.sectionIdCard).forEach { section ->
            ShapeViewUtil.applySolid(
                section,
                theme.cardBgColor,
                12f,
                requireActivity().getColor(R.color.bg_color_FFFFFF_50),
                1f,
                0.5f,
            )
        }
        ShapeViewUtil.applySolidDashedStroke(
            mDatabind.clLicenseUpload,
            -1,
            12f,
            theme.dividerColor,
            1f,
            6f,
            4f,
            0f,
        )
        ShapeViewUtil.applySolid(mDatabind.llLicenseUploadBtn, theme.btnPrimaryColor, 20f)
        ShapeViewUtil.applySolid(
            mDatabind.clLicenseFile,
            requireActivity().getColor(R.color.E1E8ED),
            12f,
        )
        ShapeViewUtil.applySolid(
            mDatabind.btnReUploadLicense,
            0,
            12f,
            theme.themeColor,
            1f,
        )
        ShapeViewUtil.applySolid(mDatabind.btnSubmit, theme.btnPrimaryColor, 12f)
    }

    private fun initFormatHintText() {
        val themeColor = ThemeManager.getInstance().currentTheme.themeColor
        val highlightWords = listOf(
            getString(R.string.enterprise_doc_upload_size_highlight),
            getString(R.string.enterprise_doc_upload_count_highlight),
        )
        applyThemeHighlights(
            mDatabind.tvLicenseFormat,
            getString(R.string.enterprise_doc_upload_license_format),
            highlightWords,
            themeColor,
        )
        applyThemeHighlights(
            mDatabind.tvIdFormat,
            getString(R.string.enterprise_doc_upload_id_format),
            highlightWords,
            themeColor,
        )
    }

    /**
     * Colours every occurrence of each word. Empty words are skipped because indexOf("") matches
     * at the current index forever and the loop would never end.
     */
    private fun applyThemeHighlights(
        textView: TextView,
        fullText: String,
        highlightWords: List<String>,
        highlightColor: Int,
    ) {
        val spannable = SpannableString(fullText)
        highlightWords.forEach { word ->
            if (word.isEmpty()) return@forEach
            var start = fullText.indexOf(word, 0)
            while (start >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(highlightColor),
                    start,
                    start + word.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                // The search resumes after the match, so in "5MB or 5MB" the two occurrences get
                // separate, non-overlapping spans.
                start = fullText.indexOf(word, start + word.length)
            }
        }
        textView.text = spannable
    }

    private fun initPicAdapter() {
        // Three columns. The layout listener added next keeps the cells square when the width
        // changes.
        mDatabind.sectionIdCardList.init(
            GridLayoutManager(context, 3),
            companyDocPicAdapter,
        )
        mDatabind.sectionIdCardList.addOnLayoutChangeListener(idCardListLayoutListener)
        companyDocPicAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_close, R.id.img_add)
        companyDocPicAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.img_pic -> previewIdCard(position)
                R.id.img_close -> removeIdCard(position)
                R.id.img_add -> pickIdCards()
            }
        }
    }

    /**
     * Posted so the adapter resizes after the new width has been measured.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mDatabind.sectionIdCardList.post {
            companyDocPicAdapter.notifySquareSizeChanged()
            mDatabind.sectionIdCardList.requestLayout()
        }
    }

    override fun onDestroyView() {
        // The listener is a fragment field that outlives the view, so it is detached before the
        // view goes away.
        mDatabind.sectionIdCardList.removeOnLayoutChangeListener(idCardListLayoutListener)
        super.onDestroyView()
    }

    /**
     * Grid positions list remote URLs first, then local picks, then the add slot. With 2 remote
     * URLs, position 3 maps to local index 1.
     */
    private fun previewIdCard(position: Int) {
        val remoteCount = mViewModel.remoteIdCardUrls.size
        if (position < remoteCount) {
            val url = mViewModel.remoteIdCardUrls[position]
            // A remote image has no local copy, so an empty local path is passed and the helper
            // works from the URL.
            licenseHelper.preview("", fileNameFromPath(url), "image/*", url)
            return
        }
        val localIndex = position - remoteCount
        if (localIndex in mViewModel.selectPicList.indices) {
            SelectPicUtil.preview(
                activity,
                localIndex,
                mViewModel.selectPicList,
            )
        }
    }

    /**
     * Uses the same position mapping as previewIdCard, then rebuilds the whole grid so the
     * positions stay consistent.
     */
    private fun removeIdCard(position: Int) {
        val remoteCount = mViewModel.remoteIdCardUrls.size
        if (position < remoteCount) {
            mViewModel.remoteIdCardUrls.removeAt(position)
        } else {
            val localIndex = position - remoteCount
            if (localIndex in mViewModel.selectPicList.indices) {
                mViewModel.selectPicList.removeAt(localIndex)
            }
        }
        refreshIdCardAdapter()
    }

    private fun pickIdCards() {
        // Only remote URLs reduce the quota. The current local picks are passed in, and a
        // confirmed selection replaces them rather than adding to them.
        val remain = ID_CARD_MAX_COUNT - mViewModel.remoteIdCardUrls.size
        if (remain <= 0) {
            return
        }
        SelectPicUtil.selectMultiple(
            activity,
            mViewModel.selectPicList,
            remain,
        ) { pics ->
            val tooLarge = pics.any { pic ->
                val size = when {
                    pic.size > 0 -> pic.size
                    else -> localMediaPath(pic)?.let { File(it).length() } ?: 0L
                }
                size > MAX_FILE_BYTES
            }
            if (tooLarge) {
                showToast(getString(R.string.enterprise_doc_upload_file_size_limit))
                return@selectMultiple
            }
            mViewModel.selectPicList.clear()
            mViewModel.selectPicList.addAll(pics)
            refreshIdCardAdapter()
        }
    }

    /**
     * Prefers the compressed path, then availablePath, then the util lookup. Empty strings count
     * as absent, and null means there is no usable path.
     */
    private fun localMediaPath(media: LocalMedia): String? {
        media.compressPath?.takeIf { it.isNotEmpty() }?.let { return it }
        return media.availablePath?.takeIf { it.isNotEmpty() }
            ?: SelectPicUtil.getLocalMediaPath(media).takeIf { it.isNotEmpty() }
    }

    /**
     * Rebuilds the list from scratch. For example, 3 remote URLs plus 2 local picks fill all 5
     * cells, so no add slot is appended. Local picks without a path are left out.
     */
    private fun refreshIdCardAdapter() {
        val list = mutableListOf<SelectPicBean>()
        mViewModel.remoteIdCardUrls.forEach { url ->
            list.add(SelectPicBean(toImageDisplayUrl(url)))
        }
        mViewModel.selectPicList.mapNotNull { localMediaPath(it) }
            .forEach { path ->
                list.add(SelectPicBean(path))
            }
        if (list.size < ID_CARD_MAX_COUNT) {
            list.add(SelectPicBean(""))
        }
        companyDocPicAdapter.setList(list)
    }

    override fun createObserver() {
        super.createObserver()
        // A single LiveData serves both the license upload and the ID-card batch, so the
        // isUploadingIdCards flag at the moment a result arrives picks the handler.
        requestFileUploadViewModel.uploadFileResult.observe(this) { resultState ->
            parseState(
                resultState,
                onSuccess = { uploadFileResp ->
                    if (isUploadingIdCards) {
                        onIdCardBatchUploadSuccess(uploadFileResp.fileUrl)
                    } else {
                        // Prefers the server's file name, then the picked file's name, then an
                        // empty string.
                        val displayName = uploadFileResp.fileName
                            ?.takeIf { it.isNotEmpty() }
                            ?: pendingLicenseFile?.fileName
                            ?: ""
                        onLicenseUploadSuccess(uploadFileResp.fileUrl, displayName)
                    }
                },
                onError = { e ->
                    if (isUploadingIdCards) {
                        onIdCardBatchUploadFailed(e.message)
                    } else {
                        onLicenseUploadFailed(e.message)
                    }
                },
            )
        }
        // Success and empty both close the screen and mark the enterprise as uploaded. Only
        // success shows the toast, and an error leaves the user on the form.
        requestLoginRegisterViewModel.docUploadEnterpriseResult.observe(this) { resultState ->
            parseState(
                resultState,
                onSuccess = { onSubmitFinished(true) },
                onError = { e -> showToast(e) },
                onEmpty = { onSubmitFinished(false) },
            )
        }
        // A failed or empty history fetch is ignored and leaves the form blank.
        requestLoginRegisterViewModel.getDocUploadEnterpriseResult.observe(this) { resultState ->
            parseState(
                resultState,
                onSuccess = { req -> bindHistory(req) },
                onError = { },
                onEmpty = { },
            )
        }
        // Requested after the observers above are registered, so the result is delivered to them.
        if (mViewModel.tenantId > 0) {
            requestLoginRegisterViewModel.getDocUploadEnterprise(mViewModel.tenantId)
        }
    }

    /**
     * Each success counts as one result, even one with an empty URL. For example, if 3 are pending
     * and one URL is empty, the submission holds the remote URLs plus 2 new ones.
     */
    private fun onIdCardBatchUploadSuccess(fileUrl: String) {
        // Results that arrive after a failure has reset the batch are ignored.
        if (!isUploadingIdCards) return
        uploadedIdCardCount++
        if (fileUrl.isNotEmpty()) {
            pendingNewIdCardUrls.add(fileUrl)
        }
        if (uploadedIdCardCount >= pendingIdCardCount) {
            // Merged before the reset, because resetIdCardUpload clears pendingNewIdCardUrls.
            val allDocPaths = mViewModel.remoteIdCardUrls + pendingNewIdCardUrls
            resetIdCardUpload()
            if (allDocPaths.isEmpty()) {
                dismissLoading()
                showToast(getString(R.string.enterprise_register_upload_failed))
                return
            }
            submitDocuments(allDocPaths.toMutableList())
        }
    }

    /**
     * One failed upload aborts the whole batch. Its later results are dropped by the guard, and no
     * submission is made.
     */
    private fun onIdCardBatchUploadFailed(message: String?) {
        if (!isUploadingIdCards) return
        resetIdCardUpload()
        dismissLoading()
        showToast(message ?: getString(R.string.enterprise_register_upload_failed))
    }

    private fun resetIdCardUpload() {
        isUploadingIdCards = false
        pendingIdCardCount = 0
        uploadedIdCardCount = 0
        pendingNewIdCardUrls.clear()
    }

    private fun onSubmitFinished(success: Boolean) {
        if (success) {
            showToast(getString(R.string.enterprise_doc_upload_success))
        }
        // Marks the matching enterprise and assigns the same list back to the LiveData so its
        // observers run again. The screen then closes whether or not a match was found.
        appViewModel.enterpriseList.value
            ?.firstOrNull { it.tenantId == mViewModel.tenantId }
            ?.let { enterprise ->
                enterprise.docUploaded = true
                appViewModel.enterpriseList.value = appViewModel.enterpriseList.value
            }
        finish()
    }

    /**
     * The license is applied only when history has one. The ID-card lists are replaced entirely,
     * with empty URLs dropped and unsent local picks discarded.
     */
    private fun bindHistory(req: DocUploadEnterpriseReq) {
        val licenseFileUrl = req.businessLicenseImge ?: ""
        if (licenseFileUrl.isNotEmpty()) {
            val fileName = fileNameFromPath(licenseFileUrl)
            applyLicense(
                fileUrl = licenseFileUrl,
                fileName = fileName,
                mimeType = guessMimeType(fileName),
            )
        }
        mViewModel.remoteIdCardUrls.clear()
        mViewModel.selectPicList.clear()
        mViewModel.remoteIdCardUrls.addAll(
            req.docPath?.filter { it.isNotEmpty() }.orEmpty(),
        )
        refreshIdCardAdapter()
    }

    private fun fileNameFromPath(path: String): String {
        return path.substringAfterLast('/').substringBefore('?').ifEmpty { path }
    }

    private fun guessMimeType(value: String): String {
        // The extension is lowercased, so "SCAN.PDF" gives application/pdf. A name with no dot or
        // an unknown type gives an empty string.
        return when (value.substringAfterLast('.', "").lowercase()) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "pdf" -> "application/pdf"
            else -> ""
        }
    }

    private fun uploadLicenseFile() {
        // If there is no pending file, nothing is sent and loading is not shown. tenantId is read
        // fresh on every attempt.
        val file = pendingLicenseFile ?: return
        licenseUploadAttempt += 1
        showLoading()
        val tenantId = mViewModel.tenantId
        // Media type 1 goes through the image upload, anything else as a plain file.
        if (file.mediaType == 1) {
            requestFileUploadViewModel.uploadImage(
                path = file.path,
                isCompress = true,
                needUploadOriginal = true,
                resourceType = UploadResourceType.RegisterEnterprise.type,
                fileName = file.fileName,
                tenantId = tenantId,
                isPublic = false,
            )
        } else {
            requestFileUploadViewModel.uploadFile(
                path = file.path,
                resourceType = UploadResourceType.RegisterEnterprise.type,
                fileName = file.fileName,
                tenantId = tenantId,
                isPublic = false,
            )
        }
    }

    private fun onLicenseUploadFailed(message: String?) {
        // Attempt 1 fails and retries as 2, which fails and retries as 3. When 3 fails, 3 < 3 is
        // false, so the error is shown and the state is cleared.
        if (licenseUploadAttempt < MAX_LICENSE_UPLOAD_ATTEMPTS && pendingLicenseFile != null) {
            uploadLicenseFile()
            return
        }
        dismissLoading()
        showToast(message ?: getString(R.string.enterprise_register_upload_failed))
        resetLicenseUpload()
    }

    private fun onLicenseUploadSuccess(fileUrl: String, fileName: String) {
        dismissLoading()
        // The file details are read before resetLicenseUpload clears pendingLicenseFile.
        val displayName = fileName.ifEmpty { pendingLicenseFile?.fileName ?: "" }
        val localPath = pendingLicenseFile?.path ?: ""
        val mimeType = pendingLicenseFile?.mimeType ?: ""
        applyLicense(fileUrl, displayName, localPath, mimeType)
        resetLicenseUpload()
    }

    /**
     * History only has a URL, so the local path and MIME type default to empty. The file icon
     * changes only when a name is known.
     */
    private fun applyLicense(
        fileUrl: String,
        fileName: String,
        localPath: String = "",
        mimeType: String = "",
    ) {
        mViewModel.bindLicense(fileUrl, fileName, localPath, mimeType)
        if (fileName.isNotEmpty()) {
            mDatabind.ivLicenseFileIcon.setImageName(FileUtil.getFileTypeRes(fileName))
        }
    }

    private fun resetLicenseUpload() {
        pendingLicenseFile = null
        licenseUploadAttempt = 0
    }

    /**
     * Bound to the layout as the click variable in initView. The data-binding layout calls these
     * methods.
     */
    inner class ProxyClick {

        fun uploadLicense() {
            licenseHelper.pick()
        }

        fun previewLicense() {
            licenseHelper.preview(
                mViewModel.licenseLocalPath.get() ?: "",
                mViewModel.licenseFileName.get() ?: "",
                mViewModel.licenseMimeType.get() ?: "",
                mViewModel.licenseFileUrl.get() ?: "",
            )
        }

        fun clearLicense() {
            mViewModel.clearLicense()
        }

        fun submit() {
            // Blocks a second submit while a batch upload is running.
            if (isUploadingIdCards) {
                return
            }
            val licenseFileUrl = mViewModel.licenseFileUrl.get() ?: ""
            val existingDocUrls = mViewModel.remoteIdCardUrls
            val newIdCardPaths = collectIdCardLocalPaths()
            // Checks run in order: a license is required first, then at least one ID card, either
            // remote or local.
            if (licenseFileUrl.isEmpty()) {
                showToast(getString(R.string.enterprise_doc_upload_license_required))
                return
            }
            if (existingDocUrls.isEmpty() && newIdCardPaths.isEmpty()) {
                showToast(getString(R.string.enterprise_doc_upload_id_required))
                return
            }
            // With no new local picks, the existing remote URLs are submitted directly and no
            // upload is made.
            if (newIdCardPaths.isEmpty()) {
                submitDocuments(existingDocUrls.toMutableList())
                return
            }
            startUploadIdCards(newIdCardPaths)
        }
    }

    private fun collectIdCardLocalPaths(): List<String> {
        return mViewModel.selectPicList.mapNotNull { localMediaPath(it) }
    }

    private fun startUploadIdCards(paths: List<String>) {
        // The state is set before the upload call, so the first result is already routed to the
        // batch handlers. The expected count equals the number of paths that resolved.
        isUploadingIdCards = true
        pendingIdCardCount = paths.size
        uploadedIdCardCount = 0
        pendingNewIdCardUrls.clear()
        showLoading()
        requestFileUploadViewModel.uploadImage(
            paths = paths,
            isCompress = true,
            needUploadOriginal = true,
            resourceType = UploadResourceType.RegisterEnterprise.type,
            tenantId = mViewModel.tenantId,
            isPublic = false,
        )
    }

    private fun toImageDisplayUrl(url: String): String {
        // Absolute URLs, including https, pass through unchanged. A relative path gets the image
        // base URL prepended.
        return if (url.startsWith("http", ignoreCase = true)) {
            url
        } else {
            UrlConfig.getImageUrl() + url
        }
    }

    /**
     * The license URL is read from the view model at send time, so it matches what the form
     * currently shows.
     */
    private fun submitDocuments(docPaths: MutableList<String>) {
        requestLoginRegisterViewModel.docUploadEnterprise(
            DocUploadEnterpriseReq(
                tenantId = mViewModel.tenantId,
                businessLicenseImge = mViewModel.licenseFileUrl.get() ?: "",
                docPath = docPaths,
            ),
        )
    }
}
