/*
 * Drives the screen for composing a notice, saving it as a draft or publishing it to chosen
 * organizations and members of one enterprise, and for editing a draft loaded by record id. Form
 * text lives in the view model and, per language, in an in-memory draft map that tab switches save
 * to and restore from; validation and submission read that map. Submitting first deals with
 * attachments: small files go through single upload requests, files over 5 MB are cut into chunks
 * and sent one file at a time, and attachments already on the server are passed through. Every
 * upload observer adds to one shared result list, and the notice request fires once that list
 * reaches the counted total.
 */
package com.android.steadywork.ui.fragment.notice

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.event.AppViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.isHtml
import com.android.steadywork.app.ext.multipleBtnDialogWithTitle
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.FileCutUtil
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.util.UriUtils
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.contact.SelectedContactsAndOrgBean
import com.android.steadywork.data.model.bean.language.LanguageBean
import com.android.steadywork.data.model.bean.req.CreateNoticeReq
import com.android.steadywork.data.model.bean.req.UpdateNoticeReq
import com.android.steadywork.data.model.bean.resp.NoticeDetailResp
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.data.model.bean.workspace.UploadNoticeFileBean
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.model.enums.UploadResourceType
import com.android.steadywork.databinding.FragmentNoticePublishBinding
import com.android.steadywork.ui.adapter.workspace.PublishNoticeFileAdapter
import com.android.steadywork.ui.fragment.announcement.adapter.AnnouncementPublishScopeAdapter
import com.android.steadywork.ui.fragment.announcement.adapter.AnnouncementPublishScopeItem
import com.android.steadywork.ui.fragment.calendar.SelectContactsAndOrgFragment
import com.android.steadywork.viewmodel.request.RequestFileUploadViewModel
import com.android.steadywork.viewmodel.request.RequestNoticeViewModel
import com.android.steadywork.viewmodel.state.NoticePublishViewModel
import com.base.baselib.theme.ThemeColor
import com.google.android.material.tabs.TabLayout
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.im.imsdk.utils.MD5Utils
import com.library.ImagePreview
import com.library.bean.ImageInfo
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.qcloud.tuicore.util.FileUtil
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity
import app.gradient.RoundedGradientDrawable
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.XPopup
import app.theme.ThemeManager
import com.blankj.utilcode.util.ThreadUtils
import java.io.File
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.ext.util.toJson

/**
 * Arguments are read once in initView. The edit-mode flag and record id read there decide whether
 * lazyLoadData fetches an existing notice and whether submitByMode updates or creates.
 */
class NoticePublishFragment :
    BaseFragment<NoticePublishViewModel, FragmentNoticePublishBinding>() {

    /**
     * Fragment-scoped request view models: one for notice create, update and detail calls, one for
     * every attachment upload call. Their LiveData results are handled by the observers registered
     * in createObserver.
     */
    private val requestNoticeViewModel: RequestNoticeViewModel by viewModels()
    private val requestFileUploadViewModel: RequestFileUploadViewModel by viewModels()

    /**
     * Number of attachments expected in uploadFileList before submitting. It is reset and
     * recounted on every submit, and it includes attachments already on the server and large files
     * that go through chunking.
     */
    private var uploadTotal = 0
    /**
     * Collects upload results from three sources: pass-through server files, single-request
     * uploads and merged chunk uploads. submitByMode receives a copy once its size equals
     * uploadTotal.
     */
    private val uploadFileList: MutableList<UploadFileResp> = mutableListOf()

    //当前需要分片上传的文件，<文件绝对路径,上传参数>
    private val mBigFileUploadTaskQueue: HashMap<String, BigFileUploadBean> = HashMap()

    //已经上传过的大文件，<文件路径,上传结果>
    private val mBigFilePathToUrl: HashMap<String, UploadFileResp> = HashMap()

    companion object {
        // Argument key for the edit-mode flag; the tenant and record id keys are plain literals
        // read in initView.
        const val ARG_IS_EDIT_MODE = "isEditMode"
    }

    private val adapter: PublishNoticeFileAdapter by lazy {
        PublishNoticeFileAdapter()
    }

    private val nameTagAdapter: AnnouncementPublishScopeAdapter by lazy {
        AnnouncementPublishScopeAdapter()
    }

    /**
     * Feeds the horizontal scope chips. Ids are prefixed with the list index so repeated names
     * stay distinct; two entries named "Sales" become "0_Sales" and "1_Sales". An empty list hides
     * the chip row and shows tvRange in its place.
     */
    internal fun bindNameTags(names: List<String>) {
        val items = names.mapIndexed { index, name ->
            AnnouncementPublishScopeItem("${index}_$name", name)
        }
        nameTagAdapter.setList(items)
        val hide = items.isEmpty()
        mDatabind.nameTagRecycle.visibility = if (hide) View.GONE else View.VISIBLE
        mDatabind.tvRange.visibility = if (hide) View.VISIBLE else View.GONE
    }

    /**
     * Set from arguments in initView. In edit mode the company picker is locked, the detail is
     * loaded and submission goes to updateNotice.
     */
    private var isEditMode = false
    /**
     * Null when the recordId argument is absent, which keeps lazyLoadData from fetching any
     * detail.
     */
    private var recordId: Long? = null

    /**
     * The theme observer is tied to the view lifecycle, while the remaining observers are tied to
     * the fragment itself.
     */
    override fun createObserver() {
        super.createObserver()
        mViewModel.themeColor.observe(viewLifecycleOwner) { color ->
            applyNoticePublishEditFieldShapes(color)
            applyLanguageTabTheme(color)
        }
        //监听水印
        eventViewModel.seleWaterMark.observe(this, Observer {
            // Any watermark event hides the watermark view again, the same call initView makes.
            WaterMarkManager.getInstance()
                .setViewToBackground(View.GONE, mDatabind.waterView)
        })


        //监听选择的联系人和组织 ->[到底选择了谁]
        eventViewModel.selectContactsAndOrg.observe(
            this
        ) { selectContactsAndOrgBeans ->
            //选中的名称集合
            val contactNames = StringBuilder()
            // Plain names for the chips, kept alongside the comma-joined string stored in
            // targetsName.
            val selectedNames = mutableListOf<String>()
            //选中的成员
            mViewModel.selectedContactsList = selectContactsAndOrgBeans.toMutableList()
            //添加了哪些接收人
            mViewModel.targets.clear();
            // Targets are rebuilt from scratch on each selection event, so a new selection
            // replaces the scope instead of extending it. An entry with orgId > 0 is an
            // organization. Otherwise a non-empty imUserId is looked up as a member, and a member
            // whose lookup returns null is neither targeted nor named.
            for (selectedContactsAndOrgBean in selectContactsAndOrgBeans) {
                if (selectedContactsAndOrgBean.orgId > 0) {
                    // The organization is targeted even when it is missing from contactOrgMap;
                    // only its name is left out then.
                    val contactOrgBean = appViewModel.contactOrgMap[selectedContactsAndOrgBean.orgId]
                    mViewModel.targets.add(CreateNoticeReq.Detail(selectedContactsAndOrgBean.orgId, null, null))
                    if (contactNames.isNotEmpty()) {
                        contactNames.append(",")
                    }
                    contactOrgBean?.let {
                        contactNames.append(it.orgName)
                        selectedNames.add(it.orgName)
                    }
                } else if (selectedContactsAndOrgBean.imUserId.isNotEmpty()) {
                    // Members are looked up with the tenant carried by each selection entry, not
                    // with the form's tenant.
                    val contactUserBean = appViewModel.getContactUserInfo(selectedContactsAndOrgBean.imUserId, selectedContactsAndOrgBean.myTenantId);
                    if (contactUserBean != null) {
                        //1.添加选择的成员
                        mViewModel.targets.add(CreateNoticeReq.Detail(null, null, contactUserBean.userId))
                        if (contactNames.isNotEmpty()) {
                            contactNames.append(",")
                        }
                        //2.添加选择的成员名称
                        contactNames.append(contactUserBean.nickName)
                        selectedNames.add(contactUserBean.nickName)
                    }
                }
            }
            // The action text switches to its add variant after any selection event, even one that
            // yields no names.
            mDatabind.tvSelectScope.text = getString(R.string.select_publish_scope_action_add)
            mViewModel.targetsName.set(contactNames.toString())
            bindNameTags(selectedNames)
        }
        //添加公告 状态监听
        requestNoticeViewModel.createNoticeResult.observe(this) { resultState ->
            dismissLoading()
            // Success and an empty body are handled the same way: refresh the announcement list,
            // toast according to publishType, then close the page. Loading is dismissed first in
            // every case, including errors.
            parseState(resultState, {
                eventViewModel.refreshMyAnnouncementListEvent.postValue(true)
                showPublishToast()
                closePager()
            }, {
                showToast(it)
            }, onEmpty = {
                showPublishToast()
                eventViewModel.refreshMyAnnouncementListEvent.postValue(true)
                closePager()
            })
        }
        //编辑公告 状态监听
        requestNoticeViewModel.updateNoticeResult.observe(this) { resultState ->
            dismissLoading()
            // Same handling as creation. The refresh event lets the announcement list reload after
            // the draft is updated.
            parseState(resultState, {
                showPublishToast()
                eventViewModel.refreshMyAnnouncementListEvent.postValue(true)
                closePager()
            }, {
                showToast(it)
            }, onEmpty = {
                showPublishToast()
                eventViewModel.refreshMyAnnouncementListEvent.postValue(true)
                closePager()
            })
        }
        //获取公告详情 状态监听
        requestNoticeViewModel.getNoticeDetailResult.observe(this) { resultState ->
            parseState(resultState, { noticeInfo ->
                fillLanguageDraftsFromDetail(noticeInfo)
                // Restores the form from the loaded drafts. The language already chosen by
                // initLanguageTabs is used first, otherwise the primary language.
                applyLanguageDraft(selectedLanguageCode ?: primaryLanguageCode())
                // A notice opened in edit mode starts in draft mode, and any other loaded notice
                // starts in publish mode. This mode decides the success toast and which fields
                // validation requires.
                mViewModel.publishType.set(
                    if (isEditMode) CreateNoticeReq.Status.Draft.value else CreateNoticeReq.Status.SendSuccessfully.value
                )
                //公告附件
                adapter.setList((noticeInfo.attachmentList ?: emptyList()).filterNotNull().map {
                    // Server attachments become list items with an empty mime type, the stored
                    // local file name as path and Uri.EMPTY. isEchoRemoteFile relies on these
                    // values to treat them as already uploaded.
                    UploadNoticeFileBean(
                        it.fileName,
                        it.localFileName,
                        "",
                        PublishNoticeFileAdapter.UploadFileType.FILE,
                        it.fileSize,
                        Uri.EMPTY,
                    )
                }.toMutableList())
                // Five attachments is the cap. At or above it the upload area is disabled and
                // greyed out, and the same check follows every add and delete.
                if (adapter.itemCount >= 5) {
                    mDatabind.cl5.isEnabled = false
                    applyUploadAreaShape(true)
                } else {
                    mDatabind.cl5.isEnabled = true
                    applyUploadAreaShape(false)
                }
                //处理选择的内容 展示到[到底选择了谁]一行
                //所有已经选择的成员
                val selectedContactsList: MutableList<SelectedContactsAndOrgBean> = mutableListOf()
                //所有已经选择的成员名称
                val selectedNames = mutableListOf<CharSequence>()
                // Targets and the saved selection are rebuilt from the notice's tag list, so the
                // scope picker reopens with them checked.
                mViewModel.targets.clear()
                //处理接收者
                for (sendTarget in noticeInfo.tagList ?: emptyList()) {
                    // orgId > 0 marks an organization tag. Any other tag is a member keyed by
                    // imUserId in the form's tenant.
                    if (sendTarget.orgId > 0) {
                        //判断选择的是[组织]
                        selectedContactsList.add(SelectedContactsAndOrgBean("", sendTarget.orgId, 0))
                        mViewModel.targets.add(CreateNoticeReq.Detail(sendTarget.orgId, null, null))
                        val contactOrgBean = appViewModel.contactOrgMap[sendTarget.orgId]
                        // Names prefer the local contact cache and fall back to the userName
                        // carried by the tag. Empty names are not shown.
                        val name: CharSequence = contactOrgBean?.orgName ?: sendTarget.userName
                        if (name.isNotEmpty()) {
                            selectedNames.add(name)
                        }
                    } else {
                        //判断选择的是[成员]
                        selectedContactsList.add(
                            SelectedContactsAndOrgBean(
                                sendTarget.imUserId,
                                0,
                                mViewModel.myTenantId.get()
                            )
                        )
                        //添加了哪些接收人
                        mViewModel.targets.add(
                            CreateNoticeReq.Detail(
                                null,
                                null,
                                sendTarget.userId
                            )
                        )
                        val contactUserInfo =
                            appViewModel.getContactUserInfo(
                                sendTarget.imUserId,
                                mViewModel.myTenantId.get()
                            )
                        val name: CharSequence = contactUserInfo?.nickName ?: sendTarget.userName
                        if (name.isNotEmpty()) {
                            selectedNames.add(name)
                        }
                    }
                }
                mViewModel.selectedContactsList = selectedContactsList
                // With no usable names, the scope text and chips are reset, even though targets
                // may still hold entries whose names were empty.
                if (selectedNames.isNotEmpty()) {
                    mDatabind.tvSelectScope.text = getString(R.string.select_publish_scope_action_add)
                    mViewModel.targetsName.set(selectedNames.joinToString(","))
                    bindNameTags(selectedNames.map { it.toString() })
                } else {
                    mDatabind.tvSelectScope.text = getString(R.string.select_publish_scope_action)
                    mViewModel.targetsName.set("")
                    bindNameTags(emptyList())
                }
            }, {
                // Error code 136 replaces the form with the error panel and hides the bottom bar
                // instead of showing a toast.
                if (it.errCode == 136) {
                    //无权限查看该内容
                    mDatabind.clError.visibility = View.VISIBLE
                    mDatabind.tvError.text = getString(R.string.content_no_permission)
                    mDatabind.bottomActionBar.visibility = View.GONE
                } else {
                    showToast(it)
                }
            })
        }
        //多文件上传
        requestFileUploadViewModel.uploadFileResult.observe(this) { resultState ->
            parseState(resultState, { uploadFileResp ->
                uploadFileList.add(uploadFileResp)
                // Submission fires only when this result completes the count. Large files still
                // being chunked add their results later and submit from the merge observer
                // instead.
                if (uploadFileList.size == uploadTotal) {
                    submitByMode(uploadFileList.toMutableList())
                }
            }, {
                // A failed single upload stops the flow. Results already gathered stay in
                // uploadFileList until the next submit clears them.
                dismissLoading()
                showToast(it)
            })
        }
        //分片上传请求开始上传：获取fileId和chunkList
        requestFileUploadViewModel.chunkRequestUploadFileResult.observe(this) { resultState ->
            parseStateAndRequestAttachedParameters(resultState, { fileId, attachFilePath ->
                val uploadBigFileBean = mBigFileUploadTaskQueue[attachFilePath as String]
                // The attached parameter is the file path passed to chunkRequestUploadFile; it is
                // the key of the queue entry that uploadBigFile rebuilt with chunk data.
                if (uploadBigFileBean != null) {
                    //保存fileId
                    uploadBigFileBean.fileId = fileId
                    //分片任务开始上传:最多3个分片一起上传
                    val nums = uploadBigFileBean.chunkList.size.coerceAtMost(2)
                    // nums is capped at 2, so the inclusive range runs at most three times, and
                    // each pass takes the first chunk not yet in flight. With two chunks the third
                    // pass finds nothing left and breaks; with one chunk the second pass breaks.
                    for (i in 0..nums) {
                        // Subtracting chunkUploadingList skips chunks already sent, so the same
                        // index is not requested twice while it is in flight.
                        val unUploadList = uploadBigFileBean.chunkList.minus(uploadBigFileBean.chunkUploadingList.toSet())
                        if (unUploadList.isEmpty()) {
                            break
                        }
                        //取出第一个分片chunk
                        val index = unUploadList.first().toInt()
                        //已经开始上传的分片存入，防止重复上传
                        uploadBigFileBean.chunkUploadingList.add(index.toString())
                        //将分片文件取出
                        val chunkFile = File(uploadBigFileBean.chunkDir, index.toString())
                        // Rebuilds the path of the piece FileCutUtil wrote under chunkDir, which
                        // is named by its index.
                        val chunkFilePath = "${uploadBigFileBean.chunkDir}/${index}"
                        requestFileUploadViewModel.chunkUploadFile(
                            uploadBigFileBean.fileId ?: "",
                            index,
                            chunkFilePath,
                            MD5Utils.getFileMD5String(chunkFile),//文件MD5
                            uploadBigFileBean.fileType,
                            "${uploadBigFileBean.filePath}%%%${index}",//针对指定文件的分片chunk
                            myTenantId = mViewModel.myTenantId.get()
                        )
                    }
                }
            }, { error, _ ->
                dismissLoading()
                showToast(error)
            })
        }
        //分片上传请求开始上传：按fileId和chunk分片上传文件
        requestFileUploadViewModel.chunkUploadFileResult.observe(this) { resultState ->
            parseStateAndRequestAttachedParameters(
                resultState,
                { _, _ ->
                }, { error, _ ->
                    dismissLoading()
                    showToast(error)
                }, onEmpty = { _, attachFilePath ->
                //单片分片上传成功：分片全部上传完则请求合并，否则继续上传下一个分片
                val infoList = (attachFilePath as String).split("%%%")
                val path = infoList[0]
                val chunk = infoList[1]
                val uploadBigFileBean = mBigFileUploadTaskQueue[path]
                if (uploadBigFileBean != null) {
                    // A chunk counts as uploaded only through onEmpty; the success branch above
                    // does nothing. The attached string has the form "<path>%%%<index>", so
                    // "/x/a.mp4%%%3" splits into path "/x/a.mp4" and chunk "3". That chunk string
                    // matches the index strings stored in chunkList.
                    uploadBigFileBean.chunkList.remove(chunk)
                    uploadBigFileBean.chunkUploadingList.remove(chunk)
                    // An empty chunkList means every chunk has finished, so the whole file's MD5
                    // is sent with the merge request. Otherwise one new chunk is started for each
                    // completed one, which keeps the number in flight steady.
                    if (uploadBigFileBean.chunkList.isEmpty()) {
                        //已经上传完所有分片，请求服务器合并
                        val file = File(uploadBigFileBean.filePath)
                        requestFileUploadViewModel.chunkFileMerge(
                            uploadBigFileBean.fileId ?: "",
                            file.name,
                            MD5Utils.getFileMD5String(file),
                            uploadBigFileBean.filePath,
                            UploadResourceType.Notice.type,
                            myTenantId = mViewModel.myTenantId.get()
                        )
                    } else {
                        //分片任务开始上传:获取下个还未开始上传的分片
                        val unUploadList =
                            uploadBigFileBean.chunkList.minus(uploadBigFileBean.chunkUploadingList.toSet())
                        // This list can be empty while the last chunks are still in flight.
                        // Nothing starts then, and their completions lead to the merge.
                        if (unUploadList.isNotEmpty()) {
                            //取出第一个分片chunk
                            val index = unUploadList.first().toInt()
                            //已经开始上传的分片存入，防止重复上传
                            uploadBigFileBean.chunkUploadingList.add(index.toString())
                            //将分片文件取出
                            val chunkFile = File(uploadBigFileBean.chunkDir, index.toString())
                            val chunkFilePath = "${uploadBigFileBean.chunkDir}/${index}"
                            requestFileUploadViewModel.chunkUploadFile(
                                uploadBigFileBean.fileId ?: "",
                                index,
                                chunkFilePath,
                                MD5Utils.getFileMD5String(chunkFile),//文件MD5
                                uploadBigFileBean.fileType,
                                "${uploadBigFileBean.filePath}%%%${index}",//针对指定文件的分片chunk
                                myTenantId = mViewModel.myTenantId.get()
                            )
                        }
                    }
                }
            })
        }

        //分片合并结果回调
        requestFileUploadViewModel.chunkFileMergeResult.observe(this) { result ->
            parseStateAndRequestAttachedParameters(result, { busResp, attachFilePath ->
                mBigFileUploadTaskQueue.remove(attachFilePath)
                // The merged file leaves the queue and its result joins uploadFileList. Large
                // files are handled strictly one after another: the next queued path starts here,
                // and only after the queue is empty can this branch submit.
                uploadFileList.add(busResp)
                if (mBigFileUploadTaskQueue.isNotEmpty()) {
                    //分片上传队列中还有待分片的资源，继续上传下一个大文件
                    val next = mBigFileUploadTaskQueue.keys.first()
                    val nextBean = mBigFileUploadTaskQueue[next]!!
                    uploadBigFile(next, nextBean.fileType)
                } else if (uploadFileList.size == uploadTotal) {
                    submitByMode(uploadFileList.toMutableList())
                }
            }, { error, _ ->
                dismissLoading()
                showToast(error)
            })
        }
    }

    /**
     * 设置文件上传区域的shape
     */
    private fun applyUploadAreaShape(disable: Boolean = false) {
        // The disabled state uses the dark text color and the greyed icon without tint. The
        // enabled state uses the theme color for text, dashed stroke and icon tint. Both keep the
        // same white dashed background.
        if (disable) {
            mDatabind.tvUploadAttachment.setTextColor(ThemeManager.getInstance().currentTheme.textDarkColor)
            ShapeViewUtil.applySolidDashedStroke(
                mDatabind.cl5,
                Color.parseColor("#ffffff"),
                8f,
                ThemeManager.getInstance().currentTheme.textDarkColor,
                1f,
                4f,
                2f,
                0.1f
            )
            mDatabind.ivAdd.setImageName("upload_attachment_no.png")
        } else {
            mDatabind.tvUploadAttachment.setTextColor(
                ThemeManager.getInstance().currentTheme.themeColor
            )
            mDatabind.ivAdd.setImageName("upload_attachment.png")
            mDatabind.ivAdd.setTintColor(ThemeManager.getInstance().currentTheme.themeColor)
            ShapeViewUtil.applySolidDashedStroke(
                mDatabind.cl5,
                Color.parseColor("#ffffff"),
                8f,
                ThemeManager.getInstance().currentTheme.themeColor,
                1f,
                4f,
                2f,
                0.1f
            )
        }
    }

    /**
     * 发布或保存草稿成功的吐司
     */
    private fun showPublishToast() {
        // publishType is set by clickPublish or clickSaveDraft before any submission, so it tells
        // which action just succeeded.
        if (mViewModel.publishType.get() == CreateNoticeReq.Status.SendSuccessfully.value) {
            //发布成功
            ToastUtil.showToast(getString(R.string.publish_success))
        } else {
            //保存草稿成功
            ToastUtil.showToast(getString(R.string.save_as_draft_success))
        }
    }

    /**
     * Order matters here. Arguments are read before the tenant and edit mode are used for the
     * company row, and initLanguageTabs runs after myTenantId is settled so it loads that tenant's
     * languages.
     */
    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance()
            .setViewToBackground(View.GONE, mDatabind.waterView)
        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel
        // myTenantId defaults to 0, which below means the first publishable enterprise is picked.
        arguments?.let {
            mViewModel.myTenantId.set(it.getInt("myTenantId", 0))
            //是否是编辑草稿箱内容
            isEditMode = it.getBoolean(ARG_IS_EDIT_MODE, false)
            //草稿服务端ID
            recordId = if (it.containsKey("recordId")) it.getLong("recordId", 0L) else null
        }
        mDatabind.clError.background = RoundedGradientDrawable()

        // The back icon closes the page without saving a draft.
        mDatabind.titleLayout.setOnLeftIconClickListener {
            closePager()
        }

        applyNoticePublishEditFieldShapes(ThemeManager.getInstance().currentTheme)
        // Re-applies the single-line layout after the first layout pass. The isAdded check covers
        // the fragment being detached before the posted block runs.
        mDatabind.root.post {
            if (!isAdded) return@post
            applyNoticePublishSingleLineEditTextsLayout()
        }
        applyUploadAreaShape(false)

        //设置适配器
        mDatabind.rvFile.adapter = adapter
        mDatabind.nameTagRecycle.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        mDatabind.nameTagRecycle.adapter = nameTagAdapter
        // Starts with no chips, so tvRange shows until a scope is chosen or loaded.
        bindNameTags(emptyList())
        adapter.setOnItemClickListener { _, view, position -> onItemClickPreview(view, position) }

        adapter.addChildClickViewIds(
            R.id.img_delete
        )
        // Deleting re-checks the five-item cap, so the upload area is enabled again once the count
        // drops below it.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.img_delete) {
                adapter.removeAt(position)
                if (adapter.itemCount >= 5) {
                    mDatabind.cl5.isEnabled = false
                    applyUploadAreaShape(true)
                } else {
                    applyUploadAreaShape(false)
                    mDatabind.cl5.isEnabled = true
                }
            }
        }
        // Keeps content in the view model in step with the editor. Submission still reads the
        // editor directly through buildSubmitContent.
        mDatabind.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                mViewModel.content.set(s?.toString() ?: "")
            }
        })

        //选择企业
        mDatabind.clCompany.setOnClickListener {
            // The picker does nothing in edit mode or with at most one publishable enterprise,
            // which matches the hidden arrow set below.
            if (isEditMode || noticeEnterpriseList.size <= 1) {
                return@setOnClickListener
            }
            showPartShadow(mDatabind.tvCompanyLayout)
        }

        //初始化本地企业数据
        val enterprise = CacheUtil.getEnterpriseList(true)
        // Only enterprises where the user may publish notices and where the notice application is
        // enabled are offered.
        enterprise.forEach { info ->
            if (appViewModel.canPublishNotice(info.tenantId) &&
                AppViewModel.isEnterpriseAppEnable(info.tenantId, ApplicationType.Notice)
            ) {
                noticeEnterpriseList.add(info)
            }
        }

        //释放所属企业名称
        val tenantId = mViewModel.myTenantId.get()
        // A tenant from arguments is looked up first among publishable enterprises and then in the
        // full cached list, so its name still shows when it is not publishable. Without a tenant,
        // the first publishable enterprise becomes the target.
        if (tenantId != 0) {
            val enterpriseInfo = noticeEnterpriseList.firstOrNull { it.tenantId == tenantId }
                ?: CacheUtil.getEnterpriseList(true).firstOrNull { it.tenantId == tenantId }
            enterpriseInfo?.let {
                mDatabind.tvSpinner.text = it.name
            }
        } else if (noticeEnterpriseList.isNotEmpty()) {
            mViewModel.myTenantId.set(noticeEnterpriseList[0].tenantId)
            mDatabind.tvSpinner.text = noticeEnterpriseList[0].name
        }

        // Edit mode shows the company in the weak text color with no arrow. Otherwise the arrow
        // appears only when there is a real choice.
        if (isEditMode) {
            mDatabind.ivCompanyArrow.visibility = View.GONE
            //编辑草稿
            mDatabind.tvSpinner.setTextColor(
                ThemeManager.getInstance().currentTheme.textWeakColor
            )
        } else if (noticeEnterpriseList.size <= 1) {
            mDatabind.ivCompanyArrow.visibility = View.GONE
            mDatabind.tvSpinner.setTextColor(
                ThemeManager.getInstance().currentTheme.textPrimaryColor
            )
        } else {
            mDatabind.ivCompanyArrow.visibility = View.VISIBLE
            mDatabind.tvSpinner.setTextColor(
                ThemeManager.getInstance().currentTheme.textPrimaryColor
            )
        }

        initLanguageTabs()
        initShape()
    }

    /**
     * Converts dp to pixels with rounding. At density 3, 12dp gives (36 + 0.5).toInt() = 36 px of
     * padding and 44dp gives 132 px. The line height is set to that 44dp value, with font padding
     * removed and vertical centering, for the title, summary and anchor fields.
     */
    private fun applyNoticePublishSingleLineEditTextsLayout() {
        if (!isAdded) return
        val d = resources.displayMetrics.density
        val startEndPx = (12f * d + 0.5f).toInt()
        val minHeightPx = (44f * d + 0.5f).toInt()
        for (et in arrayOf(mDatabind.etTitle, mDatabind.etSummary, mDatabind.etAnchor)) {
            ViewCompat.setPaddingRelative(et, startEndPx, 0, startEndPx, 0)
            et.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            et.includeFontPadding = false
            et.setLineSpacing(0f, 1f)
            TextViewCompat.setLineHeight(et, minHeightPx)
        }
    }

    /**
     * Runs from initView and on every themeColor change. Title, summary and anchor share the title
     * background, content uses the list background, and all four get the card border color.
     */
    private fun applyNoticePublishEditFieldShapes(color: ThemeColor) {
        val br = color.cardBorderColor
        ShapeViewUtil.applySolid(mDatabind.etTitle, color.titleBgColor, 8f, br, 1f)
        ShapeViewUtil.applySolid(mDatabind.etContent, color.listBgColor, 8f, br, 1f)
        ShapeViewUtil.applySolid(mDatabind.etSummary, color.titleBgColor, 8f, br, 1f)
        ShapeViewUtil.applySolid(mDatabind.etAnchor, color.titleBgColor, 8f, br, 1f)
        applyNoticePublishSingleLineEditTextsLayout()
    }

    /**
     * The detail is fetched only for an edit with a record id. Its result fills the form through
     * the getNoticeDetailResult observer.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        if (isEditMode && recordId != null) {
            requestNoticeViewModel.getNoticeDetail(recordId!!, mViewModel.myTenantId.get())
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, which the Activity Result API requires before the fragment starts. Cancelled
     * picks and results without a Uri are ignored.
     */
    private val openDocumentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                // 授予持久化权限
                requireContext().contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                // 处理文件
                handleDocumentUri(uri)
            }
        }
    }

    /**
     * 提交
     */
    private fun submit() {
        // Each run resets the counter, the result list and the chunk queue, so a retried submit
        // starts clean. Items without a path are skipped and not counted; every other item counts
        // toward uploadTotal before it is routed.
        if (adapter.data.isNotEmpty()) {
            //上传有附件
            showLoading()
            uploadTotal = 0
            uploadFileList.clear()
            mBigFileUploadTaskQueue.clear()
            uploadFiles@ for (bean in adapter.data) {
                if (bean.filePath == null) continue@uploadFiles
                uploadTotal++
                if (isEchoRemoteFile(bean)) {
                    // Attachments already on the server are passed through as results without any
                    // upload.
                    uploadFileList.add(buildEchoFileResp(bean))
                    continue@uploadFiles
                }
                val file = File(bean.filePath!!)
                // Routing by mime type: jpg, jpeg or png go to uploadImage, anything containing
                // video goes to uploadVideo, and the rest go to uploadFile. In each branch, an
                // existing file larger than 5 * 1024 * 1024 = 5,242,880 bytes is queued for
                // chunked upload instead, with a branch-specific third argument that becomes its
                // fileType.
                if (bean.mimeType.contains("jpg") || bean.mimeType.contains("jpeg") || bean.mimeType.contains(
                        "png"
                    )
                ) {
                    //压缩
                    if (file.exists() && file.length() > 1024 * 1024 * 5) {
                        //超过5M的大文件需要用分片上传
                        if (!mBigFilePathToUrl.containsKey(bean.filePath!!)) {
                            //上传任务不用重复添加
                            val bigFilePath = bean.filePath!!
                            mBigFileUploadTaskQueue[bigFilePath] =
                                BigFileUploadBean(
                                    bean.filePath!!,
                                    file.length(),
                                    2
                                )
                        }
                        // The file still counts toward uploadTotal; its result arrives later
                        // through the merge observer.
                        continue@uploadFiles
                    }
                    requestFileUploadViewModel.uploadImage(
                        bean.filePath!!,
                        true,
                        true,
                        UploadResourceType.Notice.type,
                        bean.fileName ?: "",
                        myTenantId = mViewModel.myTenantId.get().toInt()
                    )
                } else {
                    if (bean.mimeType.contains("video")) {
                        if (file.exists() && file.length() > 1024 * 1024 * 5) {
                            //超过5M的大文件需要用分片上传
                            if (!mBigFilePathToUrl.containsKey(bean.filePath!!)) {
                                //上传任务不用重复添加
                                val bigFilePath = bean.filePath!!
                                //大文件需要用分片上传
                                mBigFileUploadTaskQueue[bigFilePath] =
                                    BigFileUploadBean(bean.filePath!!, file.length(), 3)
                            }
                            continue
                        }
                        //视频
                        requestFileUploadViewModel.uploadVideo(
                            bean.filePath!!,
                            UploadResourceType.Notice.type,
                            bean.fileName ?: "",
                            myTenantId = mViewModel.myTenantId.get()
                        )
                    } else {
                        if (file.exists() && file.length() > 1024 * 1024 * 5) {
                            //超过5M的大文件需要用分片上传
                            if (!mBigFilePathToUrl.containsKey(bean.filePath!!)) {
                                //上传任务不用重复添加
                                val bigFilePath = bean.filePath!!
                                //大文件需要用分片上传
                                mBigFileUploadTaskQueue[bigFilePath] =
                                    BigFileUploadBean(bean.filePath!!, file.length(), 1)
                            }
                            continue
                        }
                        //其他文件
                        requestFileUploadViewModel.uploadFile(
                            bean.filePath!!,
                            UploadResourceType.Notice.type,
                            bean.fileName ?: "",
                            myTenantId = mViewModel.myTenantId.get()
                        )
                    }
                }
            }
            // Equality right after the loop means nothing needed uploading, only pass-through
            // files, so submission happens at once. Otherwise single uploads are already in
            // flight, and the first large file is cut and started here; the rest follow from the
            // merge observer.
            if (uploadFileList.size == uploadTotal) {
                submitByMode(uploadFileList.toMutableList())
            } else if (mBigFileUploadTaskQueue.isNotEmpty()) {
                //开始上传第一个大文件
                val firstKey = mBigFileUploadTaskQueue.keys.first()
                showLoading()
                val first = mBigFileUploadTaskQueue[firstKey]!!
                uploadBigFile(firstKey, first.fileType)
            }
        } else {
            //没有上传附件
            showLoading()
            // Without attachments, the notice is sent with a null attachment list.
            submitByMode(null)
        }
    }

    /**
     * 发布或者编辑公告
     */
    private fun submitByMode(uploadFileList: MutableList<UploadFileResp>?) {
        // Top-level title, content, summary and author come from the primary language draft, else
        // the first draft, else the live form. The full per-language list is sent alongside them.
        val languageContents = buildLanguageContents()
        val primaryContent = languageContents.firstOrNull {
            it.languageCode == primaryLanguageCode()
        } ?: languageContents.firstOrNull()
            ?: CreateNoticeReq.LanguageContent(
                languageCode = selectedLanguageCode ?: "",
                title = mViewModel.title.get(),
                content = buildSubmitContent(),
                abstract = mViewModel.summary.get(),
                author = mViewModel.author.get()
            )
        // Edit mode updates the draft by recordId (0 when absent) with targets serialized to JSON.
        // Otherwise a new notice is created with the target list itself. publishType is non-null
        // here because both click handlers set it before tryPublish.
        if (isEditMode) {
            //编辑草稿公告
            requestNoticeViewModel.updateNotice(
                UpdateNoticeReq(
                    mViewModel.myTenantId.get().toLong(),
                    recordId ?: 0L,
                    primaryContent.title,
                    primaryContent.content,
                    uploadFileList?.map {
                        // Missing size, type and thumbnail default to 0 or an empty string in the
                        // update request.
                        UpdateNoticeReq.AttachmentItem(
                            it.fileName,
                            it.fileUrl,
                            it.fileSize ?: 0L,
                            it.fileType ?: "",
                            it.fileFormat,
                            it.thumbnailUrl ?: ""
                        )
                    }?.toMutableList(),
                    primaryContent.abstract,
                    primaryContent.author,
                    mViewModel.publishType.get()!!,
                    mViewModel.targets.toJson(),
                    "",
                    languageContents
                ),
                mViewModel.myTenantId.get()
            )
        } else {
            requestNoticeViewModel.createNotice(
                requireContext(),
                mViewModel.myTenantId.get(),
                primaryContent.title,
                primaryContent.author,
                primaryContent.content,
                mViewModel.publishType.get()!!,
                mViewModel.targets,
                uploadFileList,
                primaryContent.abstract,
                languageContents
            )
        }
    }

    /**
     * Checks that the file exists, cuts it with FileCutUtil, and replaces the queue entry with one
     * that knows the chunk directory and the indexes "0".."n-1"; a file cut into 4 pieces gets
     * ["0","1","2","3"]. It then asks for a file id, passing the path that
     * chunkRequestUploadFileResult uses as its queue key.
     */
    private fun uploadBigFile(bigFilePath: String, fileType: Int) {
        val bigFile = File(bigFilePath)
        if (!bigFile.exists()) {
            dismissLoading()
            showToast(getString(R.string.file_not_found))
            return
        }
        FileCutUtil(bigFile).cut(object : FileCutUtil.OnFileCutCallBack {
            override fun onSuccess(cutFileDir: String, cutFileNum: Int) {
                //分片序号列表
                val chunkList = mutableListOf<String>()
                for (i in 0 until cutFileNum) {
                    chunkList.add(i.toString())
                }
                mBigFileUploadTaskQueue[bigFilePath] = BigFileUploadBean(
                    bigFilePath,
                    bigFile.length(),
                    fileType,
                    cutFileDir,
                    chunkList
                )
                requestFileUploadViewModel.chunkRequestUploadFile(
                    bigFile.name,
                    cutFileNum,
                    bigFile.length(),
                    bigFilePath,
                    myTenantId = mViewModel.myTenantId.get()
                )
            }

            // The failure is posted to the UI thread before the loading dialog and toast are
            // touched.
            override fun onFail() {
                ThreadUtils.runOnUiThread {
                    dismissLoading()
                    showToast(getString(R.string.slice_failed))
                }
            }
        })
    }

    /**
     * Publishing needs at least one target, while drafts do not. Language fields are validated in
     * both modes; then drafts submit directly and publishing asks for confirmation first.
     */
    private fun tryPublish() {
        if (mViewModel.publishType.get() == CreateNoticeReq.Status.SendSuccessfully.value &&
            mViewModel.targets.isEmpty()
        ) {
            ToastUtil.showToast(getString(R.string.select_send_scope))
            return
        }
        if (!validateRequiredLanguageContents()) return
        if (mViewModel.publishType.get() == CreateNoticeReq.Status.Draft.value) {
            submit()
            return
        }
        showCommonAlertDialog(
            getString(R.string.warm_reminder),
            getString(R.string.confirm_to_publish),
            getString(R.string.ok),
            confirmListener = {
                submit()
            },
            cancelListener = {}
        )
    }

    /**
     * Opens an attachment that came from a loaded draft. Its path is relative to the server, so
     * URLs are built by prefixing the image or file base URL, and the MD5 of the path serves as
     * fileUUID. Items with a blank name or path are ignored.
     */
    private fun clickEchoRemoteFile(bean: UploadNoticeFileBean) {
        val originalName = bean.fileName.orEmpty()
        val originalPath = bean.filePath.orEmpty()
        if (originalName.isBlank() || originalPath.isBlank()) return
        val fileViewInfo = FileViewActivity.FileViewInfo()
        fileViewInfo.fileName = originalName
        fileViewInfo.fileSize = bean.fileSize ?: 0L
        fileViewInfo.fileUUID = MD5Utils.getMD5String(originalPath)

        val lowerName = originalName.lowercase()
        // The extension check is case-insensitive. png, jpg and jpeg open in the image previewer;
        // anything else goes through the file viewer.
        if (lowerName.endsWith(".png") || lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg")) {
            fileViewInfo.fileUrl = UrlConfig.getImageUrl() + originalPath
            // 图片类型
            val imageInfo = ImageInfo().apply {
                // 大图本地地址
                originPath = ""
                // The id is the URL's hash, so the same remote image always maps to the same id.
                msgId = fileViewInfo.fileUrl.hashCode().toString()
                originUuid = msgId
                // 大图下载地址
                originUrl = fileViewInfo.fileUrl
                originSize = fileViewInfo.fileSize
                thumbUrl = ""
                myImUserId = TenantImUserIdMapping.getImUserIdByTenantId(mViewModel.myTenantId.get())
                myTenantId = mViewModel.myTenantId.get()
            }
            previewRemoteImages(mutableListOf(imageInfo), 0)
        } else {
            fileViewInfo.fromSource = 1
            fileViewInfo.fileUrl = UrlConfig.getFileUrl() + originalPath
            fileViewInfo.msgId = fileViewInfo.fileUrl.hashCode().toString()
            // A cached copy is looked for under filesDir/files/notice/<path>. It is opened
            // directly only when it exists and its length equals the recorded size; otherwise
            // FileViewActivity handles it.
            fileViewInfo.filePath = "${context?.filesDir?.absolutePath}/files/notice/$originalPath"
            val file = File(fileViewInfo.filePath)
            if (file.exists() && file.length() == fileViewInfo.fileSize) {
                FileUtil.openFile(fileViewInfo.filePath, fileViewInfo.fileName)
            } else {
                // The activity is started from the application context, which requires
                // FLAG_ACTIVITY_NEW_TASK.
                val intent = Intent(context, FileViewActivity::class.java)
                intent.putExtra("BUNDLE_KEY", fileViewInfo)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                TUIChatService.getAppContext().startActivity(intent)
            }
        }
    }

    /**
     * Empty lists are ignored. Drag-to-close is off, and a placeholder image shows when loading
     * fails.
     */
    private fun previewRemoteImages(images: MutableList<ImageInfo>, index: Int) {
        if (images.isNotEmpty()) {
            ImagePreview.getInstance()
                .with(requireContext())
                .setIndex(if (index >= images.size) images.size else index)
                .setImageInfoList(images)
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                .setZoomTransitionDuration(300)
                .setEnableDragClose(false)
                .setErrorPlaceHolder(R.drawable.load_image_fail)
                .start()
        }
    }

    /**
     * Click handlers bound to the layout through mDatabind.click.
     */
    inner class ProxyClick {

        /**
         * 选择人员，选择范围
         */
        fun clickSelectMember() {
            // The scope picker opens with the current selection, limited to the current tenant.
            // The selection observer in createObserver applies what comes back through
            // eventViewModel.selectContactsAndOrg.
            val bundle = Bundle()
            //已经选择过的
            val selectContactsList: List<SelectedContactsAndOrgBean> = ArrayList(mViewModel.selectedContactsList)
            // Copied into an ArrayList, so the Serializable value does not share the view model's
            // list.
            bundle.putSerializable("SelectedContactsList", selectContactsList as java.io.Serializable)
            //是否显示自己
            bundle.putBoolean("isShowMyself", true)
            //显示所选组织的子成员
            bundle.putInt("orgId", 0)
            //是否允许不选择 不允许不选任何成员
            bundle.putBoolean("isAllowedNotSelect", false)
            //是否显示关闭按钮
            bundle.putBoolean("showCloseBtn", false)
            //是否应用于选择通知接收者的场景
            bundle.putBoolean("isNoticePublish", true)
            //当前要发布到哪个租户
            bundle.putInt("myTenantId", mViewModel.myTenantId.get())
            //发布的范围：仅当前选择的租户
            bundle.putIntArray(
                "intersectionTenantIds",
                intArrayOf(mViewModel.myTenantId.get())
            )
            startContainerActivity(
                SelectContactsAndOrgFragment::class.java.canonicalName,
                bundle
            )

        }

        /**
         * 发布
         */
        fun clickPublish() {
            // Sets the mode before validation, because the scope check, the required fields and
            // the confirmation dialog all depend on it.
            mViewModel.publishType.set(CreateNoticeReq.Status.SendSuccessfully.value)
            tryPublish()
        }

        /**
         * 草稿
         */
        fun clickSaveDraft() {
            // Draft mode requires only a title and skips both the scope check and the confirmation
            // dialog.
            mViewModel.publishType.set(CreateNoticeReq.Status.Draft.value)
            tryPublish()
        }

        fun addFile() {
            // The dialog's first callback is empty. The second opens the media picker and the
            // third opens the system file picker.
            multipleBtnDialogWithTitle(
                "", "",
                getString(R.string.pic_and_video),
                getString(R.string.file),
                false,
                {},
                {
                    //图像
                    val selectList: MutableList<LocalMedia> = ArrayList()
                    // The selection size is limited to the slots left, for example 3 when two
                    // attachments already exist.
                    SelectPicUtil.selectPostMultiple(
                        requireActivity(),
                        selectList,
                        5 - adapter.itemCount
                    ) { result ->
                        //筛选文件大小
                        val resultList = ArrayList<UploadNoticeFileBean>()
                        var hasExceedLimit = false
                        result.forEach {
                            var isExceeded: Boolean
                            // JPEG and PNG are checked with limit argument 4 and other media with
                            // 3. Oversized picks are dropped, and a single toast reports that any
                            // were dropped.
                            if (PictureMimeType.isJPEG(it.mimeType) ||
                                it.mimeType == PictureMimeType.ofPNG()
                            ) {
                                //是否超出上传限制
                                isExceeded = com.android.steadywork.app.util.FileUtil.isOverUploadLimit(
                                    it.size,
                                    4
                                )
                                if (!isExceeded) {
                                    resultList.add(buildUploadBean(it))
                                }
                            } else {
                                //是否超出上传限制
                                isExceeded = com.android.steadywork.app.util.FileUtil.isOverUploadLimit(
                                    it.size,
                                    3
                                )
                                if (!isExceeded) {
                                    resultList.add(buildUploadBean(it))
                                }
                            }
                            if (isExceeded) {
                                hasExceedLimit = true
                            }
                        }
                        if (hasExceedLimit) {
                            ToastUtil.showToast(getString(R.string.size_limit_exceeded))
                        }
                        //显示附件文件
                        Log.e("23423424234", "添加的数据 = ${resultList.toJson()}")
                        adapter.addData(resultList)
                        if (adapter.itemCount >= 5) {
                            applyUploadAreaShape(true)
                            mDatabind.cl5.isEnabled = false
                        } else {
                            applyUploadAreaShape(false)
                            mDatabind.cl5.isEnabled = true
                        }
                    }
                },
                {
                    //文件
                    openSystemFilePicker()
                }
            )
        }

        /**
         * Prefers the compressed path when one exists. The LocalMedia is passed along with a true
         * flag; onItemClickPreview reuses localMedia for items whose hasLocalMedia is set.
         */
        private fun buildUploadBean(it: LocalMedia): UploadNoticeFileBean {
            return UploadNoticeFileBean(
                it.fileName,
                if (!TextUtils.isEmpty(it.compressPath)) it.compressPath else it.realPath,
                it.mimeType,
                if (PictureMimeType.isHasImage(it.mimeType)) PublishNoticeFileAdapter.UploadFileType.IMAGE else PublishNoticeFileAdapter.UploadFileType.VIDEO,
                it.size,
                Uri.fromFile(File(if (!TextUtils.isEmpty(it.compressPath)) it.compressPath else it.realPath)),
                it,
                true
            )
        }

    }

    /**
     * 附件点击预览
     */
    private fun onItemClickPreview(view: View, position: Int) {
        val bean = adapter.data[position]
        // Attachments from a loaded draft open their remote copy instead.
        if (isEchoRemoteFile(bean)) {
            clickEchoRemoteFile(bean)
            return
        }
        // Builds the preview list from every image or video item in list order and records where
        // the tapped item lands in it. For items [doc, image, video] and a tap on position 2,
        // selectList is [image, video] and currentPosition is 1. Items with picked media reuse it;
        // the others are rebuilt from filePath.
        if (bean.mimeType.lowercase().contains("image") || bean.mimeType.lowercase().contains("video")) {
            val selectList: MutableList<LocalMedia> = ArrayList()
            var currentPosition = -1
            adapter.data.forEachIndexed { index, item ->
                if (item.mimeType.lowercase().let {
                        it.contains("image")
                                || it.contains("video")
                    } && item.hasLocalMedia) {
                    selectList.add(item.localMedia!!)
                    if (index == position) {
                        currentPosition = selectList.lastIndex
                    }
                } else if (item.mimeType.lowercase().let {
                        it.contains("image")
                                || it.contains("video")
                    }) {
                    selectList.add(
                        LocalMedia.generateLocalMedia(
                            requireContext(),
                            item.filePath
                        )
                    )
                    if (index == position) {
                        currentPosition = selectList.lastIndex
                    }
                }
            }
            SelectPicUtil.preview(activity, currentPosition, selectList)
        } else {

            // Non-media files open with the system handler, using path and name.
            FileUtil.openFile(bean.filePath, bean.fileName)
        }
    }

    /**
     * 选择文件
     */
    fun openSystemFilePicker() {
        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits results to content that can be opened
        // as a stream. The result arrives in openDocumentLauncher.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*" // 支持所有文件类型
        }
        openDocumentLauncher.launch(intent)
    }

    private fun handleDocumentUri(uri: Uri) {
        // The size limit is checked before anything is added. An unknown size counts as 0 and
        // passes.
        val fileSize = getFileSizeFromUri(uri)
        val mimeType = requireContext().contentResolver.getType(uri)
        val isImage: Boolean
        // The limit's image test looks for png, jpg or jpeg in the mime type, while the item type
        // below uses the image/ prefix. image/gif therefore gets the non-image limit argument but
        // an IMAGE item.
        isImage = when {
            mimeType != null && mimeType.lowercase().contains("png") -> true
            mimeType != null && mimeType.lowercase().contains("jpg") -> true
            mimeType != null && mimeType.lowercase().contains("jpeg") -> true
            else -> false
        }
        //是否超出上传限制
        if (
            com.android.steadywork.app.util.FileUtil.isOverUploadLimit(
                fileSize ?: 0L,
                if (isImage) 4 else 3
            )
        ) {
            ToastUtil.showToast(getString(R.string.size_limit_exceeded))
            return
        }
        val fileName = getFileNameFromUri(uri)

        // Images and videos are added even when getFileFromUri gives no path. Other documents are
        // added only when they have a non-empty path.
        when {
            // 图片文件
            mimeType != null && mimeType.startsWith("image/") -> {
                adapter.addData(
                    UploadNoticeFileBean(
                        fileName,
                        UriUtils.getFileFromUri(requireContext(), uri)?.path,
                        mimeType,
                        PublishNoticeFileAdapter.UploadFileType.IMAGE,
                        fileSize,
                        uri
                    )
                )
            }
            // 视频文件
            mimeType != null && mimeType.startsWith("video/") -> {
                adapter.addData(
                    UploadNoticeFileBean(
                        fileName,
                        UriUtils.getFileFromUri(requireContext(), uri)?.path,
                        mimeType,
                        PublishNoticeFileAdapter.UploadFileType.VIDEO,
                        fileSize,
                        uri
                    )
                )
            }
            // 其他文档类型
            else -> {
                UriUtils.getFileFromUri(requireContext(), uri)?.path?.let {
                    if (it.isNotEmpty()) {
                        adapter.addData(
                            UploadNoticeFileBean(
                                fileName,
                                it,
                                mimeType ?: "",
                                PublishNoticeFileAdapter.UploadFileType.FILE,
                                fileSize,
                                uri
                            )
                        )
                    }
                }
            }
        }

        // Same five-item cap check as after every other add.
        if (adapter.itemCount >= 5) {
            mDatabind.cl5.isEnabled = false
            applyUploadAreaShape(true)
        } else {
            mDatabind.cl5.isEnabled = true
            applyUploadAreaShape(false)
        }
    }

    // 通过 Uri 获取文件大小
    private fun getFileSizeFromUri(uri: Uri): Long? {
        // Returns null when the provider gives no cursor or no row. getColumnIndexOrThrow throws
        // if the SIZE column is absent, and use closes the cursor either way.
        return requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE))
            } else {
                null
            }
        }
    }

    // 通过 Uri 获取文件名称
    private fun getFileNameFromUri(uri: Uri): String? {
        // Same query pattern as the size lookup, reading DISPLAY_NAME instead.
        return requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
            } else {
                null
            }
        }
    }

    /**
     * Applies the card background and card border colors with zero radius; initShape uses it for
     * the four section containers.
     */
    fun setShape(view: View) {
        ShapeViewUtil.applySolid(
            view,
            ThemeManager.getInstance().currentTheme.cardBgColor,
            0f,
            ThemeManager.getInstance().currentTheme.cardBorderColor,
            0f,
            0.5f
        )
    }

    /**
     * The draft button gets the card colors with a 12 corner value, and the publish button is
     * filled with the theme color.
     */
    fun initShape() {
        setShape(mDatabind.userLayout)
        setShape(mDatabind.selectLayout)
        setShape(mDatabind.contentLayout)
        setShape(mDatabind.fujianLayout)
        ShapeViewUtil.applySolid(
            mDatabind.btnDraft,
            ThemeManager.getInstance().currentTheme.cardBgColor,
            12f,
            ThemeManager.getInstance().currentTheme.cardBorderColor,
            1f,
            0.5f
        )
        ShapeViewUtil.applySolid(
            mDatabind.btnPublish,
            ThemeManager.getInstance().currentTheme.themeColor,
            12f
        )
    }

    /**
     * 释放公司
     */
    var noticeEnterpriseList: MutableList<EnterpriseInfo> = mutableListOf()
    /**
     * The anchor width falls back from the company layout's width to its measured width to the
     * clicked view's width, skipping zeros. If the view is laid out with no layout pending, the
     * list shows at once. Otherwise it waits for the next layout change and removes the listener
     * first, so the list shows only once.
     */
    private fun showPartShadow(it: View) {
        val anchorWidth = mDatabind.tvCompanyLayout.width.takeIf { w -> w > 0 }
            ?: mDatabind.tvCompanyLayout.measuredWidth.takeIf { w -> w > 0 }
            ?: it.width
        if (it.isLaidOut && !it.isLayoutRequested) {
            XPopup.Builder(context)
                .popupWidth(anchorWidth)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter) //弹出动画
                .isClickThrough(true)
                .popupPosition(PopupPosition.Bottom)
                .atView(it)
                .asAttachList(
                    noticeEnterpriseList.map { it.name }.toTypedArray(),
                    null
                ) { position: Int, text: String? ->
                    onEnterpriseSelected(position, text)
                }
                .show()
            return
        }
        it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v?.removeOnLayoutChangeListener(this)
                XPopup.Builder(context)
                    .popupWidth(anchorWidth)
                    .hasShadowBg(false)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter) //弹出动画
                    .isClickThrough(true)
                    .popupPosition(PopupPosition.Bottom)
                    .atView(it)
                    .asAttachList(
                        noticeEnterpriseList.map { it.name }.toTypedArray(),
                        null
                    ) { position: Int, text: String? ->
                        onEnterpriseSelected(position, text)
                    }
                    .show()
            }
        })
    }

    /**
     * 切换发布企业：重置发布范围并按新企业的语言配置刷新语言标签
     */
    private fun onEnterpriseSelected(position: Int, text: String?) {
        // position indexes noticeEnterpriseList, the same list whose names the popup showed.
        // initLanguageTabs(true) carries over drafts for language codes that both tenants have.
        val info = noticeEnterpriseList[position]
        mViewModel.myTenantId.set(info.tenantId)
        mDatabind.tvSpinner.text = text
        mViewModel.targets.clear()
        mViewModel.selectedContactsList = mutableListOf()
        mViewModel.targetsName.set("")
        mDatabind.tvSelectScope.text = getString(R.string.select_publish_scope_action)
        bindNameTags(emptyList())
        initLanguageTabs(true)
    }

    //region 多语言：Tab（按已选公司动态显示，draft 暂存内容）

    private var noticeLanguages: List<LanguageBean.LanguageItem> = emptyList()
    /**
     * Code of the language whose draft is currently in the form; null until initLanguageTabs runs.
     */
    private var selectedLanguageCode: String? = null
    /**
     * True while applyLanguageDraft fills the fields. saveCurrentLanguageDraft returns early
     * during that time, so half-loaded values are never stored.
     */
    private var switchingLanguage = false
    /**
     * Drafts keyed by language code, rebuilt in noticeLanguages order on every initLanguageTabs.
     */
    private val languageDrafts = LinkedHashMap<String, CreateNoticeReq.LanguageContent>()

    /**
     * With preserveDrafts, the form is saved and the old drafts are copied before the map is
     * cleared, so entries survive for codes the new tenant also has; codes it lacks are dropped.
     * Without it, every configured language starts empty.
     */
    internal fun initLanguageTabs(preserveDrafts: Boolean = false) {
        if (preserveDrafts) {
            saveCurrentLanguageDraft()
        }
        val prevSelectedLang = selectedLanguageCode
        val draftsSnapshot = if (preserveDrafts) LinkedHashMap(languageDrafts) else null
        noticeLanguages =
            appViewModel.enterpriseList.value
                ?.firstOrNull { it.tenantId == mViewModel.myTenantId.get() }
                ?.languages?.languages.orEmpty()
        languageDrafts.clear()
        noticeLanguages.forEach {
            languageDrafts[it.languageCode] = draftsSnapshot?.get(it.languageCode) ?: emptyLanguageDraft(it.languageCode)
        }
        val langCfg =
            appViewModel.enterpriseList.value
                ?.firstOrNull { e -> e.tenantId == mViewModel.myTenantId.get() }
                ?.languages
        val tabLayout = mDatabind.languageTabLayout
        // With zero or one language the tabs are hidden. The previous code is kept if allowed (any
        // code when none is configured), else the only configured code is used, else the app
        // language. Moving from a tenant with [zh, en] and en selected to one with only [zh]
        // selects zh.
        if (noticeLanguages.size <= 1) {
            tabLayout.visibility = View.GONE
            val lang = prevSelectedLang
                ?.takeIf { code -> noticeLanguages.isEmpty() || noticeLanguages.any { it.languageCode == code } }
                ?: noticeLanguages.firstOrNull()?.languageCode
                ?: CacheUtil.getLanguage()
            selectedLanguageCode = lang
            // Makes sure the chosen code has a draft even when it is not a configured language,
            // such as the app language fallback.
            if (!languageDrafts.containsKey(lang)) {
                languageDrafts[lang] = draftsSnapshot?.get(lang) ?: emptyLanguageDraft(lang)
            }
            applyLanguageDraft(selectedLanguageCode)
            return
        }
        tabLayout.visibility = View.VISIBLE
        tabLayout.removeAllTabs()
        noticeLanguages.forEach { lang ->
            tabLayout.addTab(tabLayout.newTab().setText(lang.languageName))
        }
        //选中 规则：之前选中的语言->本地记住的语言->主语言
        val pickIndex = noticeLanguages.indexOfFirst { it.languageCode == prevSelectedLang }.takeIf { it >= 0 && preserveDrafts }
            ?: noticeLanguages.indexOfFirst { it.languageCode == CacheUtil.getLanguage() }.takeIf { it >= 0 }
            ?: noticeLanguages.indexOfFirst { it.languageCode == langCfg?.primaryLanguageCode }.takeIf { it >= 0 }
            ?: 0
        // Tab choice: the previous language, but only when preserving drafts; then the app
        // language; then the tenant's primary language; else the first tab.
        selectedLanguageCode = noticeLanguages[pickIndex].languageCode
        tabLayout.getTabAt(pickIndex)?.select()
        applyLanguageDraft(selectedLanguageCode)
        // Listeners are cleared before one is added, so repeated calls leave a single listener.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val i = tab.position
                if (i in noticeLanguages.indices) {
                    val lang = noticeLanguages[i].languageCode
                    // Selecting the current language again does nothing, and this includes the
                    // programmatic select in selectLanguageTab. Otherwise the form of the language
                    // being left is saved before the new one loads.
                    if (lang == selectedLanguageCode) return
                    saveCurrentLanguageDraft()
                    selectedLanguageCode = lang
                    applyLanguageDraft(lang)
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        applyLanguageTabTheme(ThemeManager.getInstance().currentTheme)
    }

    /**
     * Zeroes the padding on the TabLayout and its first child, and colors the tab text and
     * indicator. Called from initLanguageTabs and on theme changes.
     */
    private fun applyLanguageTabTheme(color: ThemeColor) {
        val tabLayout = mDatabind.languageTabLayout
        tabLayout.setPadding(0, 0, 0, 0)
        (tabLayout.getChildAt(0) as? ViewGroup)?.setPadding(0, 0, 0, 0)
        tabLayout.setTabTextColors(color.textSecondaryColor, color.themeColor)
        tabLayout.setSelectedTabIndicatorColor(color.themeColor)
        tabLayout.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_BOTTOM)
    }

    private fun applyLanguageDraft(lang: String?) {
        // A null code is ignored, and a code with no draft loads empty fields.
        lang ?: return
        val draft = languageDrafts[lang] ?: emptyLanguageDraft(lang)
        switchingLanguage = true
        mViewModel.title.set(draft.title)
        mViewModel.summary.set(draft.abstract)
        mViewModel.author.set(draft.author)
        bindRichContentToEditor(draft.content)
        switchingLanguage = false
    }

    private fun bindRichContentToEditor(html: String?) {
        // HTML is rendered in HtmlCompat legacy mode and the content model gets its plain text.
        // The editor holds the spans, but buildSubmitContent later reads only the editor's plain
        // string.
        val raw = html.orEmpty()
        if (raw.isBlank()) {
            mDatabind.etContent.setText("")
            mViewModel.content.set("")
            return
        }
        if (raw.isHtml()) {
            val spanned = HtmlCompat.fromHtml(raw, HtmlCompat.FROM_HTML_MODE_LEGACY)
            mDatabind.etContent.setText(SpannableStringBuilder(spanned))
            mViewModel.content.set(spanned.toString())
        } else {
            mDatabind.etContent.setText(raw)
            mViewModel.content.set(raw)
        }
    }

    private fun emptyLanguageDraft(lang: String): CreateNoticeReq.LanguageContent {
        return CreateNoticeReq.LanguageContent(
            languageCode = lang,
            title = "",
            content = "",
            abstract = "",
            author = ""
        )
    }

    /**
     * Per-language contents replace matching drafts by code. A notice without them stores its
     * top-level title, content, summary and author under the selected or primary language, and
     * stores nothing when neither exists.
     */
    private fun fillLanguageDraftsFromDetail(resp: NoticeDetailResp) {
        val contents = resp.languageContents.orEmpty()
        if (contents.isEmpty()) {
            val fallbackLang = selectedLanguageCode ?: primaryLanguageCode() ?: return
            languageDrafts[fallbackLang] = CreateNoticeReq.LanguageContent(
                languageCode = fallbackLang,
                title = resp.title,
                content = resp.content,
                abstract = resp.abstract,
                author = resp.author
            )
            return
        }
        contents.forEach { languageDrafts[it.languageCode] = it }
    }

    /**
     * 需要校验的语言：
     * - 单语言：仅校验唯一的语言（没有配置时为当前应用语言）
     * - 多语言：校验当前应用语言和主语言
     */
    private fun requiredLanguageCodes(): List<String> {
        // A linked set keeps insertion order and drops duplicates. With languages [zh, en], app
        // language en and primary zh, the result is [en, zh]. App language fr gives only [zh], and
        // an app language equal to the primary gives one entry.
        return linkedSetOf<String>().apply {
            // 单语言时：仅校验唯一语言
            if (noticeLanguages.size <= 1) {
                if (noticeLanguages.isEmpty()) {
                    add(currentLanguageCode())
                } else {
                    add(noticeLanguages[0].languageCode)
                }
            } else {
                //多语言打开时：校验当前应用语言（已配置时）+主语言
                currentLanguageCode().takeIf { code -> noticeLanguages.any { it.languageCode == code } }?.let { add(it) }
                primaryLanguageCode()?.takeUnless { it.isBlank() }?.let { primary ->
                    if (primary != currentLanguageCode()) add(primary)
                }
            }
        }.toList()
    }

    private fun currentLanguageCode(): String {
        return CacheUtil.getLanguage()
    }

    /**
     * Falls back from the tenant's configured primary code, ignoring blanks, to the first
     * configured language and then to the selected code. It is null only when all three are
     * missing.
     */
    private fun primaryLanguageCode(): String? {
        val langCfg = appViewModel.enterpriseList.value
            ?.firstOrNull { it.tenantId == mViewModel.myTenantId.get() }
            ?.languages
        return langCfg?.primaryLanguageCode?.takeUnless { it.isBlank() }
            ?: noticeLanguages.firstOrNull()?.languageCode
            ?: selectedLanguageCode
    }

    private fun languageDraftOf(lang: String): CreateNoticeReq.LanguageContent {
        return languageDrafts[lang] ?: emptyLanguageDraft(lang)
    }

    /**
     * Returns the first missing required field as a message, or null when the draft passes. Drafts
     * need only a title; publishing checks title, then content, then author. The summary is never
     * checked.
     */
    private fun incompleteLanguageFieldRes(lang: CreateNoticeReq.LanguageContent): String? {
        val isPublish = mViewModel.publishType.get() == CreateNoticeReq.Status.SendSuccessfully.value
        // 发布：校验标题/正文/作者；其他（草稿）：只校验标题
        val message = if (!isPublish) {
            when {
                lang.title.isBlank() -> getString(R.string.enter_title)

                else -> null
            }
        } else {
            when {
                lang.title.isBlank() -> getString(R.string.enter_title)
                lang.content.isBlank() -> getString(R.string.enter_content)
                lang.author.isBlank() -> getString(R.string.enter_author)
                else -> null
            }
        } ?: return null
        val tenantLangCfg = appViewModel.enterpriseList.value
            ?.firstOrNull { it.tenantId == mViewModel.myTenantId.get() }
            ?.languages
        // For a tenant with more than one configured language, the message gets that language's
        // non-blank name appended in parentheses, so the incomplete tab can be told apart.
        val langCount = tenantLangCfg?.languages?.size ?: 0
        if (langCount <= 1) return message
        val name = noticeLanguages.firstOrNull { it.languageCode == lang.languageCode }
            ?.languageName
            ?.takeIf { it.isNotBlank() }
        return if (name != null) "$message($name)" else message
    }

    /**
     * 正文内容
     */
    private fun buildSubmitContent(): String {
        // Plain text of the editor, so spans shown from loaded HTML are submitted as text.
        return mDatabind.etContent.text?.toString().orEmpty()
    }

    /**
     * Copies the form into the selected language's draft. Skipped while applyLanguageDraft runs
     * and when no language is selected.
     */
    private fun saveCurrentLanguageDraft() {
        if (switchingLanguage) return
        val code = selectedLanguageCode ?: return
        languageDrafts[code] = CreateNoticeReq.LanguageContent(
            languageCode = code,
            title = mViewModel.title.get(),
            content = buildSubmitContent(),
            abstract = mViewModel.summary.get(),
            author = mViewModel.author.get()
        )
    }

    /**
     * Saves the form first so the visible language is up to date. With configured languages, one
     * draft per language is returned in configuration order, empty ones included. Otherwise only
     * the selected language's draft is returned, or an empty list when nothing is selected.
     */
    private fun buildLanguageContents(): MutableList<CreateNoticeReq.LanguageContent> {
        saveCurrentLanguageDraft()
        if (noticeLanguages.isNotEmpty()) {
            return noticeLanguages.map {
                languageDrafts[it.languageCode] ?: emptyLanguageDraft(it.languageCode)
            }.toMutableList()
        }
        val code = selectedLanguageCode
        return if (code.isNullOrBlank()) {
            mutableListOf()
        } else {
            mutableListOf(
                languageDrafts[code] ?: emptyLanguageDraft(code)
            )
        }
    }

    /**
     * Saves first so the check sees the visible form. When no code is required, the live form is
     * checked instead of a stored draft. At the first incomplete language, the message is shown
     * and that language is brought into view.
     */
    private fun validateRequiredLanguageContents(): Boolean {
        saveCurrentLanguageDraft()
        val required = requiredLanguageCodes()
        if (required.isEmpty()) {
            incompleteLanguageFieldRes(
                CreateNoticeReq.LanguageContent(
                    languageCode = selectedLanguageCode.orEmpty(),
                    title = mViewModel.title.get(),
                    content = buildSubmitContent(),
                    abstract = mViewModel.summary.get(),
                    author = mViewModel.author.get()
                )
            )?.let {
                ToastUtil.showToast(it)
                return false
            }
            return true
        }
        for (lang in required) {
            val draft = languageDraftOf(lang)
            incompleteLanguageFieldRes(draft)?.let {
                ToastUtil.showToast(it)
                selectLanguageTab(lang)
                return false
            }
        }
        return true
    }

    /**
     * selectedLanguageCode is updated before the tab is selected, so the tab listener sees the
     * same code and returns without saving again. A code with no tab still loads its draft into
     * the form.
     */
    private fun selectLanguageTab(lang: String) {
        val index = noticeLanguages.indexOfFirst { it.languageCode == lang }
        saveCurrentLanguageDraft()
        selectedLanguageCode = lang
        applyLanguageDraft(lang)
        if (index >= 0 && mDatabind.languageTabLayout.selectedTabPosition != index) {
            mDatabind.languageTabLayout.getTabAt(index)?.select()
        }
    }

    // endregion

    private fun buildEchoFileResp(bean: UploadNoticeFileBean): UploadFileResp {
        // Rebuilds an upload result for an attachment already on the server. Its stored path
        // doubles as the file URL, and the format is the text after the last dot:
        // "report.final.pdf" gives "pdf", and a name without a dot gives an empty format.
        val fileName = bean.fileName.orEmpty()
        val extension = if (fileName.contains(".")) fileName.substringAfterLast(".") else ""
        return UploadFileResp(
            fileName,
            bean.filePath.orEmpty(),
            bean.fileSize ?: 0L,
            bean.mimeType,
            extension,
            ""
        )
    }

    private fun isEchoRemoteFile(bean: UploadNoticeFileBean): Boolean {
        // All three conditions must hold: no picked media, the Uri.EMPTY set for loaded
        // attachments, and a non-empty path. Items from the pickers carry a real Uri, so they
        // never match.
        return !bean.hasLocalMedia && bean.uri == Uri.EMPTY && !bean.filePath.isNullOrEmpty()
    }
}
