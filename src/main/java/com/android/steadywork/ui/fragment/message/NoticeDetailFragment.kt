/*
 * Shows one notice in full: its title, read count, author and time, body and attachments, and lets
 * the user share it into chat or open its files. initView reads the record id, tenant and notice
 * type from the arguments, and lazyLoadData asks RequestNoticeViewModel for the detail. The
 * success branch in createObserver stores the response in noticeDetailResp and renders it, and the
 * share button and read-people link both read that field. The share button keeps the built chat
 * message in message, and onMessageEvent sends that stored message on once EventBus posts a
 * ForwardEvent with the matching source.
 */
package com.android.steadywork.ui.fragment.message

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.viewModels

import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.formatServerTimeToOther
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.isHtml
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.app.util.AnnouncementI18nUtil
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.resp.NoticeDetailResp
import com.android.steadywork.data.model.enums.AnnouncementDetailType
import com.android.steadywork.databinding.FragmentNoticeDetailBinding
import com.android.steadywork.ui.fragment.announcement.NoteReadPeopleListFragment
import com.android.steadywork.viewmodel.request.RequestNoticeViewModel
import com.android.steadywork.viewmodel.state.NoticeDetailViewModel
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.im.imsdk.message.ShareNoticeElement
import com.im.imsdk.utils.MD5Utils
import com.library.ImagePreview
import com.library.bean.ImageInfo
import com.tencent.qcloud.tuicore.util.FileUtil
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.AnnouncementMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.yz.fastimage.FastImageView

import me.hgj.jetpackmvvm.ext.parseState

import app.theme.ThemeManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.io.File

class NoticeDetailFragment : BaseFragment<NoticeDetailViewModel, FragmentNoticeDetailBinding>() {

    /**
     * Null until initView parses the arguments; lazyLoadData skips the request while it stays
     * null.
     */
    private var recordId: Long? = null
    /**
     * Set only when the arguments carry no "recordId" key, so it must not be read on the other
     * path.
     */
    private lateinit var announcementMessageBean: AnnouncementMessageBean
    private var tenantId = 0
    /**
     * Null until the detail request succeeds, so the share and read-people clicks do nothing
     * before then.
     */
    private var noticeDetailResp: NoticeDetailResp? = null
    private val requestNoticeViewModel: RequestNoticeViewModel by viewModels()
    /**
     * Defaults to the WorkTab type unless the arguments supply "noticeType".
     */
    private var noticeType = AnnouncementDetailType.WorkTab.type
    /**
     * Built by the share button and read later by onMessageEvent, so a forward event that arrives
     * before any share click does nothing.
     */
    private var message: TUIMessageBean? = null

    /**
     * Assigned to the binding's click variable in initView; it declares no handlers.
     */
    inner class ProxyClick {

    }

    // Resizes the WebView to the height of its rendered content.
    fun adjustWebViewHeight(webView: WebView) {
        // The script returns document.body.scrollHeight as a JSON string, which may be quoted or
        // "null". Stripping the quotes and parsing gives the height, and anything unparseable
        // returns early. The value is in CSS pixels, which the device-width viewport makes match
        // dp, so it is scaled by density: 400 at density 2.75 gives 1100 px.
        webView.evaluateJavascript(
            "(function(){return document.body.scrollHeight;})()"
        ) { value ->
            val contentHeightDp = value?.replace("\"", "")?.toFloatOrNull() ?: return@evaluateJavascript
            val contentHeightPx = (contentHeightDp * resources.displayMetrics.density).toInt()
            if (contentHeightPx > 0) {
                val layoutParams = webView.layoutParams
                // Layout params are reassigned only when the height changes, so repeated calls
                // with the same content cause no extra layout pass.
                if (layoutParams.height != contentHeightPx) {
                    layoutParams.height = contentHeightPx
                    webView.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Wraps the notice fragment in a full page. The page has a non-zoomable device-width viewport
     * and a Content-Security-Policy that blocks page scripts and plugin objects. It also adds 10px
     * side padding, breaks long words and caps images at the page width.
     */
    private fun buildNoticeHtml(html: String, backgroundColor: Int): String {
        return """
            <html>
            <head>
                <meta charset="utf-8" />
                <meta name="viewport" content="width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no" />
                <meta http-equiv="Content-Security-Policy" content="script-src 'none'; object-src 'none'" />
                <style>
                    body {
                        margin: 0;
                        padding: 0 10px 0 10px;
                        background-color: ${toCssRgba(backgroundColor)};
                        word-break: break-word;
                        overflow-wrap: break-word;
                    }
                    img {
                        max-width: 100%;
                        height: auto;
                    }
                </style>
            </head>
            <body>
                $html
            </body>
            </html>
        """.trimIndent()
    }

    /**
     * Android packs ARGB into one int, while CSS wants alpha as a 0–1 fraction. For example,
     * 0x80FF0000 gives rgba(255, 0, 0, 0.5019608), and the 0 passed by createObserver gives
     * rgba(0, 0, 0, 0.0), a transparent page.
     */
    private fun toCssRgba(color: Int): String {
        val alpha = Color.alpha(color) / 255f
        return "rgba(${Color.red(color)}, ${Color.green(color)}, ${Color.blue(color)}, $alpha)"
    }

    /**
     * Resizes the WebView to its content once loading finishes, since a height measured earlier
     * could miss content that is still being laid out.
     */
    private class NoticeDetailWebViewClient(
        private val html: String,
        private val fragment: NoticeDetailFragment
    ) : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            fragment.adjustWebViewHeight(view)
        }

    }

    @SuppressLint("SetTextI18n", "SetJavaScriptEnabled")
    override fun createObserver() {
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setView(8, mDatabind.waterView)
        }
        requestNoticeViewModel.getNoticeDetailResult.observe(this) { resultState ->
            parseState(
                resultState,
                {
                    // The share icon is shown only after a successful load, and each handled error
                    // below hides it again.
                    mDatabind.titleLayout.rightIcon.visibility = View.VISIBLE
                    noticeDetailResp = it
                    // Reports the notice as read as soon as its detail arrives;
                    // readSystemMessageResult below ignores the outcome.
                    requestNoticeViewModel.readSystemMessage(it.id)
                    // Title, body and sender are each resolved against languageContents, and the
                    // share button repeats the same three calls so shared text matches what is
                    // shown.
                    val displayTitle = AnnouncementI18nUtil.resolveNoticeTitle(
                        it.title,
                        it.languageContents
                    )
                    val displayContent = AnnouncementI18nUtil.resolveNoticeContent(
                        it.content,
                        it.languageContents
                    )
                    val displayAuthor = AnnouncementI18nUtil.resolveNoticeSender(
                        it.author,
                        it.languageContents
                    )
                    mDatabind.tvTitle.text = displayTitle
                    mDatabind.readPeople.text = getString(R.string.note_read_people_number, it.readCount)
                    // HTML bodies go to the WebView and plain text to tvContent; whichever is
                    // used, the other view is hidden.
                    if (displayContent.isHtml()) {
                        val html = buildNoticeHtml(displayContent, 0)
                        mDatabind.tvContent.visibility = View.GONE
                        mDatabind.webView.visibility = View.VISIBLE
                        // The view background is transparent and the page background is rgba 0, so
                        // the layout behind the notice shows through.
                        mDatabind.webView.setBackgroundColor(Color.TRANSPARENT)
                        mDatabind.webView.settings.apply {
                            javaScriptEnabled = true
                            domStorageEnabled = true
                            cacheMode = WebSettings.LOAD_NO_CACHE
                        }
                        // The client is set before loadDataWithBaseURL, so onPageFinished is sure
                        // to reach adjustWebViewHeight for this load.
                        mDatabind.webView.webViewClient = NoticeDetailWebViewClient(html, this@NoticeDetailFragment)
                        mDatabind.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
                    } else {
                        mDatabind.webView.visibility = View.GONE
                        mDatabind.tvContent.visibility = View.VISIBLE
                        mDatabind.tvContent.text = displayContent
                    }
                    // Produces the formatted publish time, two spaces, then the author; when the
                    // date cannot be formatted, the text starts with the two spaces.
                    mDatabind.tvAuthorTime.text = """${it.publishDate.formatServerTimeToOther(outPattern = "yyyy/MM/dd HH:mm") ?: ""}  $displayAuthor"""
                    if (!it.attachmentList.isNullOrEmpty()){
                        mDatabind.llAttachment.visibility = View.VISIBLE
                        // The not-null assertion rests on the isNullOrEmpty check above, and null
                        // entries are dropped before the views are built.
                        showFileViews(it.attachmentList!!.filterNotNull())
                    } else {
                        mDatabind.llAttachment.visibility = View.GONE
                    }
                },
                {
                    // Codes 136, 171 and 281 each show the error panel with their own message and
                    // hide the share icon; any other failure only shows a toast.
                    when {
                        it.errCode == 136 -> {
                            mDatabind.clError.visibility = View.VISIBLE
                            mDatabind.tvError.text = getString(R.string.content_no_permission)
                            mDatabind.titleLayout.rightIcon.visibility = View.GONE
                        }
                        it.errCode == 171 -> {
                            mDatabind.clError.visibility = View.VISIBLE
                            mDatabind.tvError.text = getString(R.string.content_have_deleted_by_publisher)
                            mDatabind.titleLayout.rightIcon.visibility = View.GONE
                        }
                        it.errCode == 281 -> {
                            mDatabind.clError.visibility = View.VISIBLE
                            mDatabind.tvError.text = getString(R.string.content_have_revoked_by_publisher)
                            mDatabind.titleLayout.rightIcon.visibility = View.GONE
                        }
                        else -> showToast(it)
                    }
                },
                null,
                {

                }
            )
        }

        // Observed so the read report has a subscriber, but both outcomes are ignored.
        requestNoticeViewModel.readSystemMessageResult.observe(this){ resultState ->
            parseState(
                resultState,
                {

                },
                {

                }
            )
        }
    }
    
    /**
     * Opens the read and unread people lists, but only for users allowed to publish notices in
     * this tenant and only after the detail has loaded. A null list from the response is passed as
     * an empty list.
     */
    fun initListener() {
        mDatabind.readPeople.setOnClickListener {
            if (appViewModel.canPublishNotice(tenantId)) {
                noticeDetailResp?.let { resp ->
                    val bundle = Bundle()
                    bundle.putParcelableArrayList(
                        "note_read_people_read_list",
                        ArrayList(resp.readingSituation.orEmpty())
                    )
                    bundle.putParcelableArrayList(
                        "note_read_people_unread_list",
                        ArrayList(resp.readingStatusUnread.orEmpty())
                    )
                    startContainerActivity(NoteReadPeopleListFragment::class.java.canonicalName, bundle)
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Applies the watermark once here; the seleWaterMark observer in createObserver reapplies
        // it whenever that event fires.
        WaterMarkManager.getInstance().setView(8, mDatabind.waterView)
        // Registration here is paired with unregistration in onDestroy, and it lets onMessageEvent
        // receive ForwardEvent.
        EventBus.getDefault().register(this)
        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel

        mDatabind.titleLayout.titleLayout.init(
            titleStr = getString(R.string.detail),
            leftImg = "nav_back.png",
            rightImg = "approval_share.png",
            leftClick = {
                closePager()
            },
            rightClick = {
                noticeDetailResp?.let {
                    // Sharing goes ahead only when the current user has info in the notice's
                    // tenant; otherwise the click does nothing.
                    if (appViewModel.getMyUserInfo(it.tenantId) != null) {
                        val displayTitle = AnnouncementI18nUtil.resolveNoticeTitle(
                            it.title,
                            it.languageContents
                        )
                        val displayContent = AnnouncementI18nUtil.resolveNoticeContent(
                            it.content,
                            it.languageContents
                        )
                        val displayAuthor = AnnouncementI18nUtil.resolveNoticeSender(
                            it.author,
                            it.languageContents
                        )
                        // The message carries every language version, not just the resolved one,
                        // so a receiver can pick its own language. It also records whether
                        // attachments exist, but not the attachments themselves.
                        message = ChatMessageBuilder.buildShareNoticeMessage(
                            displayTitle,
                            it.id.toString(),
                            it.publishDate,
                            it.tenantId,
                            displayContent,
                            displayAuthor,
                            !it.attachmentList.isNullOrEmpty(),
                            it.languageContents.orEmpty().map { content ->
                                ShareNoticeElement.LanguageContent().apply {
                                    languageCode = content.languageCode
                                    title = content.title
                                    abstractText = content.abstract
                                    author = content.author
                                    this.content = content.content
                                }
                            }
                        )
                        // Passes share source 14, the same value onMessageEvent checks, so the
                        // forward event raised by this share is handled back here.
                        message?.let { shareMessage ->
                            ReceivedShareManager.toShareMessage(
                                requireActivity(),
                                arrayListOf(shareMessage),
                                "",
                                14,
                                it.tenantId
                            )
                        }
                    }
                }
            }
        )
        // The record id comes either from a "recordId" long or from the serialized "data" bean.
        // With no arguments at all, recordId stays null and lazyLoadData requests nothing.
        arguments?.let {
            if (it.containsKey("recordId")) {
                recordId = it.getLong("recordId", 0)
            } else {
                announcementMessageBean = it.getSerializable("data") as AnnouncementMessageBean
                recordId = announcementMessageBean.recordId.toLong()
            }
            if (it.containsKey("noticeType")) {
                noticeType = it.getInt("noticeType", noticeType)
            }
            // A missing "tenantId" key reads as 0.
            tenantId = it.getInt("tenantId")
        }

        initListener()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Runs only when recordId was set; the results arrive through the observers registered in
        // createObserver.
        recordId?.let { id ->
            requestNoticeViewModel.getNoticeDetail(id, tenantId, noticeType)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        // Events from other sources are ignored, and so are events that arrive before the share
        // button has built message.
        if (event.source == 14) {
            message?.let { it ->
                val tuiMessageBean = it
                // Before forwarding, the stored message is marked as sent by this user and its
                // message id is set to "0".
                tuiMessageBean.v2TIMMessage.message.msgID = "0"
                tuiMessageBean.isSelf = true
                activity?.let {
                    ReceivedShareManager.shareToContacts(
                        event,
                        it,
                        tuiMessageBean,
                        event.source == 14
                    )
                }
            }

        }
    }

    /**
     * Does nothing on an empty list. A position at or past the end is replaced by imageList.size;
     * otherwise the position is used as given.
     */
    private fun preview(imageList: List<ImageInfo>, position: Int) {
        if (imageList.isNotEmpty()) {
            ImagePreview.getInstance().with(requireContext())
                .setIndex(if (position >= imageList.size) imageList.size else position)
                .setImageInfoList(imageList)
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                .setZoomTransitionDuration(300)
                .setEnableDragClose(true)
                .setErrorPlaceHolder(R.drawable.load_image_fail)
                .start()
        }
    }

    /**
     * The file UUID is the MD5 of the server file name. Images are detected by a case-insensitive
     * suffix check, so "Photo.JPG" counts, and they open in the image previewer from the image
     * URL. Any other type goes to the file URL instead.
     */
    private fun clickFile(fileBean: NoticeDetailResp.Attachment) {
        val fileViewInfo = FileViewActivity.FileViewInfo()
        fileViewInfo.fileName = fileBean.fileName
        fileViewInfo.fileSize = fileBean.fileSize
        fileViewInfo.fileUUID = MD5Utils.getMD5String(fileBean.localFileName)
        if (fileBean.fileName.lowercase().endsWith(".png") || fileBean.fileName.lowercase()
                .endsWith(".jpg") || fileBean.fileName.lowercase().endsWith(".jpeg")
        ) {
            fileViewInfo.fileUrl = UrlConfig.imageUrl + fileBean.localFileName
            val imageList = arrayListOf<ImageInfo>()
            val imageInfo = ImageInfo().apply {
                originPath = ""
                // The preview uuid is the URL's hash code, so the same attachment URL always gives
                // the same uuid.
                originUuid = fileViewInfo.fileUrl.hashCode().toString()
                originUrl = fileViewInfo.fileUrl
                originSize = fileBean.fileSize
                thumbUrl = ""
                myImUserId = TenantImUserIdMapping.getImUserIdByTenantId(this@NoticeDetailFragment.tenantId)
                myTenantId = this@NoticeDetailFragment.tenantId
            }
            imageList.add(imageInfo)
            preview(imageList, 0)
        } else {
            fileViewInfo.fromSource = 1
            fileViewInfo.fileUrl = UrlConfig.fileUrl + fileBean.localFileName
            fileViewInfo.msgId = fileViewInfo.fileUrl.hashCode().toString()
            // Notice files are cached under filesDir/files/notice by server file name.
            fileViewInfo.filePath = context?.filesDir?.absolutePath + "/files/notice/${fileBean.localFileName}"
            val file = File(fileViewInfo.filePath)
            // A cached copy is opened directly only when its length equals the reported size, so a
            // partial or stale file is fetched again through FileViewActivity.
            if (file.exists() && file.length() == fileViewInfo.fileSize.toLong()) {
                FileUtil.openFile(fileViewInfo.filePath, fileViewInfo.fileName)
            } else {
                val toFileViewActivityIntent = Intent(context, FileViewActivity::class.java)
                toFileViewActivityIntent.putExtra("BUNDLE_KEY", fileViewInfo)
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context, not from an activity.
                toFileViewActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                TUIChatService.getAppContext().startActivity(toFileViewActivityIntent)
            }
        }

    }

    /**
     * Adds one inflated row per attachment to llAttachment, each showing name, formatted size and
     * a type icon.
     */
    private fun showFileViews(fileBeanList: List<NoticeDetailResp.Attachment>) {
        for (fileBean in fileBeanList) {
            val fileViewLayout =
                layoutInflater.inflate(R.layout.item_notice_file, null)
            val ivAttachment = fileViewLayout.findViewById<FastImageView>(R.id.iv_attachment)
            val tvAttachmentTitle =
                fileViewLayout.findViewById<TextView>(R.id.tv_attachment_title)
            val tvAttachmentSize =
                fileViewLayout.findViewById<TextView>(R.id.tv_attachment_size)
            tvAttachmentTitle.text = fileBean.fileName
            tvAttachmentSize.text = FileUtil.formatFileSize(fileBean.fileSize)
            ivAttachment.setImageName(com.im.imsdk.utils.FileUtil.getFileTypeRes(fileBean.fileName))
            context?.let {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row fills the container's
                // width.
                fileViewLayout.layoutParams = LinearLayout.LayoutParams(-1, -2)
            }
            fileViewLayout.setOnClickListener {
                // A tap that ClickUtil reports as too fast is dropped, so a double tap opens the
                // file only once.
                if (ClickUtil.isFastClick()) return@setOnClickListener
                clickFile(fileBean)
            }
            mDatabind.llAttachment.addView(fileViewLayout)
            // Styles the container, not the row, with the current theme's card fill, a 1dp border
            // and 12f corners; this runs again for each row added.
            ShapeViewUtil.applySolid(
                view = mDatabind.llAttachment,
                fillColor = ThemeManager.getInstance().getCurrentTheme().cardBgColor,
                cornerRadius = 12f,
                strokeColor = ThemeManager.getInstance().getCurrentTheme().cardBorderColor,
                strokeWidthDp = 1f,
                rippleAlpha = 0.50f
            )
        }
    }
}
