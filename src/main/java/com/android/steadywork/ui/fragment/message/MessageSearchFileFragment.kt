/*
 * Lets the user search the files of one conversation and open a chosen result in a file viewer.
 * initData reads the group id and tenant id from the arguments and may give the adapter a name and
 * avatar. initView sets up the title, search box, watermark, list and item click handler. Typing
 * or the keyboard search key calls search, which cancels any pending query, waits, asks
 * RequestMessageViewModel for results and fills the adapter and empty view. search reads groupId,
 * so initData must have set it before any search runs.
 */
package com.android.steadywork.ui.fragment.message

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.hideSoftKeyboard
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.initEditText
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.databinding.FragmentMessageSearchFileBinding
import com.android.steadywork.ui.adapter.message.SearchFileAdapter
import com.android.steadywork.viewmodel.request.RequestMessageViewModel
import com.android.steadywork.viewmodel.state.MessageViewModel
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.im.imsdk.message.FileElement
import com.tencent.qcloud.tuicore.TUIConfig
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity
import com.tencent.qcloud.tuikit.tuichat.util.FileExpiryUtil
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 说明: 搜索文件Fragment
 */
class MessageSearchFileFragment : BaseFragment<MessageViewModel, FragmentMessageSearchFileBinding>() {

    //会话ID
    lateinit var groupId: String

    //群组信息
    lateinit var groupInfo: SGroupInfoBean

    //我的租户ID
    var myTenantId: Int = 0

    /**
     * Holds the latest search coroutine so each new search can cancel the previous one, and only
     * the newest keyword's results reach the list.
     */
    private var searchJob: Job? = null

    private val mSearchFileAdapter by lazy { SearchFileAdapter() }

    private val requestMessageViewModel by viewModels<RequestMessageViewModel>()
    var imUserId: String? = ""

    private fun initSearch() {
        // Handles the keyboard search key. event is null for soft-keyboard actions, and skipping
        // ACTION_DOWN makes a hardware Enter search once, on key up, not twice.
        mDatabind.editText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH && (event == null || event.action != KeyEvent.ACTION_DOWN)) {
                activity.hideSoftKeyboard()
                search(mDatabind.editText.text.trim().toString())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        mDatabind.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Debounces typing: each change waits 300 ms and cancels the previous job, so
                // typing "abc" quickly sends one query for "abc". Clearing the box still searches
                // with "".
                search((s ?: "").toString().trim(), 300)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, before: Int) {
            }
        })
    }


    /**
     * delayMillis of 0 searches at once, as for the search key and lazyLoadData.
     */
    private fun search(keyword: String, delayMillis: Long = 0L) {
        // Cancelling first keeps a slower, older query from replacing newer results.
        searchJob?.cancel()
        // Launching in the view lifecycle scope cancels the job when the view is destroyed, so
        // mDatabind is not touched afterwards.
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(delayMillis)
            val result = requestMessageViewModel.searchFiles(
                keyword,
                ConversationKey(groupId, myTenantId),
            )
            if (result.isEmpty()) {
                mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
            } else {
                mDatabind.emptyLayout.llEmpty.visibility = View.GONE
            }
            // The keyword is given to the adapter before setNewInstance so the new items are bound
            // with it.
            mSearchFileAdapter.text = keyword
            mSearchFileAdapter.setNewInstance(result.toMutableList())
        }
    }

    inner class ProxyClick {
    }

    override fun createObserver() {
        super.createObserver()
        //水印
        eventViewModel.seleWaterMark.observe(this, Observer {
            WaterMarkManager.getInstance()
                .setViewToBackground(1, mDatabind.waterView)
        })
    }

    override fun initData() {
        super.initData()
        // With null arguments nothing is set here and groupId stays uninitialized.
        arguments?.let {
            //会话ID
            groupId = it.getString("groupId") ?: ""
            myTenantId = it.getInt("myTenantId", 0)

            mSearchFileAdapter.myTenantId = myTenantId

            // For the file transfer assistant, name and avatar come from appViewModel; if
            // personFileAssistantGroup is null the adapter keeps its own values.
            if (groupId == "FileTransferAssistant") {
                //文件传输助理
                appViewModel.personFileAssistantGroup?.apply {
                    mSearchFileAdapter.name = groupName
                    mSearchFileAdapter.avatar = groupAvatar
                }
            } else {
                //群组信息
                val groupInfo = SGroupManager.getGroupInfo(
                    groupId,
                    myTenantId,
                    130
                )
                groupInfo?.let {
                    // Only a found group with groupType 7 passes its name and avatar to the
                    // adapter; other groups leave them unchanged.
                    if (groupInfo.groupType == 7) {
                        mSearchFileAdapter.name = groupInfo.groupName
                        mSearchFileAdapter.avatar = groupInfo.groupAvatar
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel

        //初始化标题
        mDatabind.titleLayout.titleLayout.initClose(this@MessageSearchFileFragment, getString(R.string.files))
        mDatabind.titleLayout.line.visibility = View.GONE
        mDatabind.searchTitleRoot.initEditText(
            mDatabind.searchTitleRoot.resources.getString(R.string.search)
        ) {
            closePager()
        }
        initSearch()

        // Applies the watermark once when the view is built; the observer above handles later
        // changes.
        WaterMarkManager.getInstance().apply {
            setViewToBackground(1, mDatabind.waterView)
        }

        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = mSearchFileAdapter
        mSearchFileAdapter.setOnItemClickListener { _, _, position ->
            val searchDataBean = mSearchFileAdapter.data[position] as SearchDataBean
            val fileInfo = FileViewActivity.FileViewInfo()
            // The message's first element must be a FileElement, or this cast throws.
            val fileMessage = searchDataBean.locateTimMessage.message.messageBaseElements[0] as FileElement
            fileInfo.fileName = fileMessage.fileName
            fileInfo.fileSize = fileMessage.fileSize.toLong()
            fileInfo.fileUUID = fileMessage.fileUUID
            fileInfo.fileUrl = fileMessage.fileDownloadUrl
            fileInfo.groupId = searchDataBean.groupID
            fileInfo.messageId = searchDataBean.locateTimMessage.msgID
            fileInfo.tenantId = searchDataBean.tenantId
            // The message's own local path is used when present; otherwise a path is built under
            // the download directory.
            if (!TextUtils.isEmpty(fileMessage.filePath)) {
                fileInfo.filePath = fileMessage.filePath
            } else {
                // 无本地路径时按下载目录拼接
                val downloadDir = TUIConfig.getFileDownloadDir(
                    searchDataBean.groupID,
                    TenantImUserIdMapping.getImUserIdByTenantId(searchDataBean.tenantId)
                )
                // The parts are joined as plain strings, e.g. dir "/d/", uuid "u1", name "a.pdf"
                // gives "/d/u1/a.pdf".
                val localPath = downloadDir + fileMessage.fileUUID + "/" + fileMessage.fileName
                // A name with ".." could resolve outside the download directory; such a path makes
                // the click do nothing.
                if (!isInsideDir(downloadDir, localPath)) {
                    return@setOnItemClickListener
                }
                fileInfo.filePath = localPath
            }
            // An expired file opens only if a local copy still exists; otherwise a toast is shown
            // and nothing opens.
            if (FileExpiryUtil.isExpiry(fileMessage.expiryDate) && !File(fileInfo.filePath).exists()) {
                ToastUtil.showToast(R.string.resource_has_expired)
                return@setOnItemClickListener
            }
            if (!TextUtils.isEmpty(fileMessage.expiryDate)) {
                fileInfo.expiryDate = fileMessage.expiryDate
            }
            // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, since it is not
            // an Activity.
            val intent = Intent(TUIChatService.getAppContext(), FileViewActivity::class.java)
            intent.putExtra("BUNDLE_KEY", fileInfo)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            TUIChatService.getAppContext().startActivity(intent)
        }

    }

    /**
     * Canonicalizes both paths, which resolves ".." and symlinks, then walks up from path's parent
     * and returns true if any ancestor equals base. With base "/d", "/d/u1/a.pdf" climbs to "/d"
     * and returns true, while "/d/u1/../../x" becomes "/x" and returns false. path equal to base
     * returns false, and an IOException also gives false.
     */
    private fun isInsideDir(baseDir: String, path: String): Boolean {
        return try {
            val base = File(baseDir).canonicalFile
            var parent = File(path).canonicalFile.parentFile
            while (parent != null) {
                if (parent == base) return true
                parent = parent.parentFile
            }
            false
        } catch (e: java.io.IOException) {
            false
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Runs an immediate search with the box's current text, so the list is filled when the
        // page first loads, even with an empty keyword.
        databindIsNull()?.editText?.text?.let {
            search(it.trim().toString())
        }
    }

}
