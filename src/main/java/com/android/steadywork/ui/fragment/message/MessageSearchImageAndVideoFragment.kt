/*
 * Shows the image and video messages of one group chat, or of every file-transfer-assistant
 * conversation when the groupId argument is "FileTransferAssistant", in a four-column grid under
 * month headers. search() queries the message database on an IO coroutine. It then switches to the
 * main thread to drop self-destructing messages, split attachment messages into single image or
 * video items and hand the result to the adapter. A tap rebuilds an ImageInfo list from all
 * non-header items and opens the preview at the tapped item. A revoke event from EventBus removes
 * matching items in place. groupId and the merged flag, set in initData, must be in place before
 * search() runs, and collectAssistantConversationKeys fills the assistantTenantIds map that
 * tenantIdForMessage later reads.
 */
package com.android.steadywork.ui.fragment.message

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.widget.decoration.GridItemDecoration
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.message.SearchImageMessageBean
import com.android.steadywork.data.model.bean.message.SearchVideoMessageBean
import com.android.steadywork.databinding.FragmentMessageSearchImageAndVideoBinding
import com.android.steadywork.ui.adapter.message.MultiSearchImageAndVideoItem
import com.android.steadywork.ui.adapter.message.SearchImageAndVideoAdapter
import com.android.steadywork.viewmodel.state.MessageViewModel
import com.im.imsdk.appExt.FileTransferAssistantManager
import com.im.imsdk.bean.message.BaseSendAttachmentTextBean
import com.im.imsdk.bean.message.ImageMessageBean
import com.im.imsdk.bean.message.VideoMessageBean
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.gson.GsonUtil
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.library.ImagePreview
import com.library.bean.ImageInfo
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.tencent.qcloud.tuicore.util.FileUtil
import com.tencent.qcloud.tuikit.tuichat.bean.bus.MessageRevokeEvent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * desc   : 群聊的图片和视频搜索
 */
class MessageSearchImageAndVideoFragment :
    BaseFragment<MessageViewModel, FragmentMessageSearchImageAndVideoBinding>() {

    /**
     * Holds month header rows and media rows in one list; isHeader tells them apart, and every
     * index-based loop below skips headers.
     */
    private val mAdapter by lazy { SearchImageAndVideoAdapter(arrayListOf()) }
    lateinit var groupInfo: SGroupInfoBean
    lateinit var groupId: String
    var myTenantId = 0
    /**
     * True only when the groupId argument equals "FileTransferAssistant". It switches search() to
     * querying several conversations and makes tenantIdForMessage look up a tenant per group.
     */
    private var isMergedFileTransferAssistant = false
    var imUserId: String? = ""

    /**
     * Clears and refills assistantTenantIds, so the map always reflects the latest call. It merges
     * the conversations reported by FileTransferAssistantManager with the local groups whose
     * groupType is 11.
     */
    private fun collectAssistantConversationKeys(): List<ConversationKey> {
        assistantTenantIds.clear()
        val assistantConversations = SGroupManager.getAllGroupInfo()
            .filter { it.groupType == 11 }
            .map { ConversationKey(it.groupId, it.tenantId) }

        val sdkConversations = FileTransferAssistantManager.getConversations()
            .map { it.conversationKey }

        // The SDK keys come first, so when both sources hold the same conversationId, distinctBy
        // keeps the SDK's key. Empty group ids and the literal merged id are dropped. If two kept
        // keys share a groupId, the later key's tenantId overwrites the earlier one in the map.
        return (sdkConversations + assistantConversations)
            .filter { !it.groupId.isNullOrEmpty() && it.groupId != "FileTransferAssistant" }
            .distinctBy { it.conversationId }
            .onEach { assistantTenantIds[it.groupId] = it.tenantId }
    }

    /**
     * Maps groupId to tenantId. It is filled only in merged mode and read by tenantIdForMessage.
     */
    private val assistantTenantIds = mutableMapOf<String, Int>()


    /**
     * Does nothing for an empty list or when the fragment has no activity. The index is clamped to
     * the last image; for example, position 5 with 3 images opens index 2.
     */
    private fun preview(images: MutableList<ImageInfo>, position: Int) {
        if (images.isNotEmpty()) {
            activity?.let {
                ImagePreview.getInstance().with(it)
                    .setIndex(if (position < images.size) position else images.size - 1)
                    .setImageInfoList(images)
                    .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                    .setZoomTransitionDuration(300)
                    .setEnableDragClose(true)
                    .setErrorPlaceHolder(R.drawable.load_image_fail)
                    .start()
            }
        }
    }


    /**
     * 把响应式数据源添加到UI管理页面
     */
    override fun createObserver() {
        // The watermark is reapplied whenever seleWaterMark emits, in addition to the call made
        // once in initView.
        super.createObserver()
        //监听水印
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setViewToBackground(1, mDatabind.waterView)
        }
    }

    /**
     * 初始化一些数据
     */
    override fun initData() {
        super.initData()
        // Missing keys fall back to "" and 0, so a missing tenant gives tenant id 0 for the IM
        // user lookup.
        arguments?.let {
            groupId = it.getString("groupId", "")
            myTenantId = it.getInt("myTenantId", 0)
            isMergedFileTransferAssistant = groupId == "FileTransferAssistant"
        }
    }

    /**
     * 初始化View
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so revoke events reach this fragment for
        // the whole time in between.
        EventBus.getDefault().register(this)
        // Binds a ProxyClick instance to the layout's click variable.
        mDatabind.click = this.ProxyClick()
        mDatabind.titleLayout.setOnLeftIconClickListener {
            finish()
        }
        WaterMarkManager.getInstance().setViewToBackground(1, mDatabind.waterView)
        val layoutManager = GridLayoutManager(context, 4)
        mDatabind.recyclerView.layoutManager = layoutManager
        // The same 10dp value drives both the grid decoration and the left padding of the list.
        val spacing = DensityUtil.dp2px(requireContext(), 10)
        mDatabind.recyclerView.addItemDecoration(GridItemDecoration(spacing))
        mDatabind.recyclerView.setPadding(spacing, 0, 0, 0)
        mDatabind.recyclerView.adapter = mAdapter
        // Header rows ignore taps. For a media row, the preview list is rebuilt from the current
        // adapter data on every tap, so it reflects removals made by revoke events.
        mAdapter.setOnItemClickListener { _, _, pos ->
            if (mAdapter.data[pos].isHeader) {
                return@setOnItemClickListener
            }
            val currentMultiItem = mAdapter.data[pos]
            val list = mAdapter.data.filter { !it.isHeader }
            // The tapped item's index among non-header rows equals its index in images, because
            // images is filled in the same order and skips the same headers. For example, with
            // data [header, A, B, header, C], a tap on pos 4 gives position 2, which is C.
            val position = list.indexOf(currentMultiItem)
            val images = mutableListOf<ImageInfo>()
            var i = 0
            while (i < mAdapter.data.size) {
                val multiItem = mAdapter.data[i]
                if (multiItem.isHeader) {
                    i++
                    continue
                }
                when (val searchMessageBean = multiItem.data) {
                    is SearchImageMessageBean -> {
                        val imageInfo = ImageInfo()
                        imageInfo.groupId = searchMessageBean.groupId
                        imageInfo.msgId = searchMessageBean.msgId
                        imageInfo.originUuid = searchMessageBean.uuid
                        imageInfo.originUrl = searchMessageBean.url
                        imageInfo.originSize = searchMessageBean.size
                        imageInfo.thumbUuid = searchMessageBean.thumbUUID
                        imageInfo.thumbUrl = searchMessageBean.thumbUrl
                        imageInfo.originPath = searchMessageBean.path
                        imageInfo.messageStatus = searchMessageBean.messageStatus
                        // In merged mode each message takes the tenant of its own conversation,
                        // and its IM user id comes from that tenant; a missing mapping becomes "".
                        val tenantId = tenantIdForMessage(searchMessageBean.groupId)
                        val from = TenantImUserIdMapping.getImUserIdByTenantId(tenantId) ?: ""
                        imageInfo.myImUserId = from
                        imageInfo.myTenantId = tenantId
                        // expiryDate is passed to the preview only when the message has one, no
                        // file exists at the local path and urlCacheMap is empty. So an item with
                        // a local or cached copy is shown without an expiry.
                        if (!TextUtils.isEmpty(searchMessageBean.expiryDate)) {
                            if (searchMessageBean.path?.isNullOrEmpty() == false && File(searchMessageBean.path).exists()){
                                //本地文件存在
                            }else{
                                //本地文件不存在且没有缓存
                                if (searchMessageBean.urlCacheMap.isNullOrEmpty()){
                                    imageInfo.expiryDate = searchMessageBean.expiryDate
                                }
                            }
                        }
                        images.add(imageInfo)
                    }
                    is SearchVideoMessageBean -> {
                        val imageInfo = ImageInfo()
                        imageInfo.groupId = searchMessageBean.groupId
                        imageInfo.msgId = searchMessageBean.msgId
                        imageInfo.videoSize = searchMessageBean.size
                        imageInfo.videoCoverPath = searchMessageBean.imagePath
                        imageInfo.videoCoverSize = searchMessageBean.imageSize
                        imageInfo.messageStatus = searchMessageBean.messageStatus
                        imageInfo.videoWidth = searchMessageBean.width
                        imageInfo.videoHeight = searchMessageBean.height
                        val tenantId = tenantIdForMessage(searchMessageBean.groupId)
                        val from = TenantImUserIdMapping.getImUserIdByTenantId(tenantId) ?: ""
                        imageInfo.myImUserId = from
                        imageInfo.myTenantId = tenantId
                        // Status 1 or 3 points the preview at the local videoPath and its Uri. Any
                        // other status gives it the remote video and cover URLs and UUIDs instead.
                        when (searchMessageBean.status) {
                            1, 3 -> {
                                imageInfo.videoUri = FileUtil.getUriFromPath(searchMessageBean.videoPath)
                                imageInfo.videoPath = searchMessageBean.videoPath
                            }
                            else -> {
                                imageInfo.videoCoverUrl = searchMessageBean.imageUrl
                                imageInfo.videoUrl = searchMessageBean.videoUrl
                                imageInfo.videoUuid = searchMessageBean.videoUUID
                                imageInfo.videoCoverUuid = searchMessageBean.imageUUID
                            }
                        }
                        // Same expiry rule as for images, checked against videoPath.
                        if (!TextUtils.isEmpty(searchMessageBean.expiryDate)) {
                            if (searchMessageBean.videoPath?.isNullOrEmpty() == false && File(searchMessageBean.videoPath).exists()){
                                //本地文件存在
                            }else{
                                //本地文件不存在且没有缓存
                                if (searchMessageBean.urlCacheMap.isNullOrEmpty()){
                                    imageInfo.expiryDate = searchMessageBean.expiryDate
                                }
                            }

                        }
                        images.add(imageInfo)
                    }
                    else -> {}
                }
                i++
            }
            preview(images, position)
        }
    }

    /**
     * The search runs on lazy load, not in initView.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        search()
    }


    /**
     * 销毁
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 消息撤回
     * @param event MessageRevokeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageRevokeEvent) {
        // In merged mode every revoke event is handled, since its messages may belong to any
        // assistant conversation. Otherwise the event must list this groupId.
        if (!isMergedFileTransferAssistant && !event.groupIds.contains(groupId)) {
            return
        }
        var removeCount = 0
        // Matching items are counted first so the loop below can stop early. With zero matches,
        // the loop breaks at the first non-header row without removing anything.
        val matchCount = mAdapter.data.count { item ->
            when (val bean = item.data) {
                is SearchImageMessageBean -> !item.isHeader && event.msgIds.contains(bean.msgId)
                is SearchVideoMessageBean -> !item.isHeader && event.msgIds.contains(bean.msgId)
                else -> false
            }
        }
        var index = 0
        while (index < mAdapter.data.size) {
            val multiItem = mAdapter.data[index]
            if (multiItem.isHeader) {
                index++
                continue
            }
            // Header rows are never removed here, even when every item under a month is revoked.
            var removed = false
            when (val searchMessageBean = multiItem.data) {
                is SearchImageMessageBean -> {
                    if (event.msgIds.contains(searchMessageBean.msgId)) {
                        // removeAt shifts later rows down one place, so the index is not advanced
                        // after a removal.
                        mAdapter.removeAt(index)
                        removeCount++
                        removed = true
                    }
                }
                is SearchVideoMessageBean -> {
                    if (event.msgIds.contains(searchMessageBean.msgId)) {
                        mAdapter.removeAt(index)
                        removeCount++
                        removed = true
                    }
                }
                else -> {}
            }
            // The scan stops once every item whose msgId is listed in the event has been removed.
            if (removeCount == matchCount) {
                break
            }
            //删除后下一项已移到当前位置
            if (!removed) {
                index++
            }
        }
    }


    /**
     * 搜索图片和视频消息
     */
    fun search() {
        // The loading indicator is shown before the query and dismissed on the main thread once
        // results arrive.
        showLoading()
        // The keys are collected on the calling thread before the coroutine starts. This means
        // assistantTenantIds is filled before any tap can call tenantIdForMessage.
        val assistantConversationKeys =
            if (isMergedFileTransferAssistant) collectAssistantConversationKeys() else emptyList()
        mViewModel.viewModelScope.launch(Dispatchers.IO) {
            // Both type codes are passed straight to the database query with an empty search key.
            val searchTypes = listOf(1, 4)
            val imgVideoList = if (isMergedFileTransferAssistant) {
                val messageList = mutableListOf<MessageBean>()
                for (conversationKey in assistantConversationKeys) {
                    val fromId = TenantImUserIdMapping.getImUserIdByTenantId(conversationKey.tenantId)
                    // A conversation whose tenant has no mapped IM user id is skipped entirely.
                    if (fromId.isNullOrEmpty()) continue
                    val list = GroupMessageDbController.getInstance().searchMessagesBySearchKey(
                            conversationKey.groupId, fromId, "", searchTypes
                        )
                    if (!list.isNullOrEmpty()) {
                        messageList.addAll(list)
                    }
                }
                // Results from several conversations are merged: duplicates are removed by groupId
                // plus messageId, and the rest are ordered newest first. A null timeStamp counts
                // as 0, so it sorts last.
                messageList
                    .distinctBy { "${it.groupId}_${it.messageId}" }
                    .sortedByDescending { it.timeStamp ?: 0L }
                    .toMutableList()
            } else {
                // In single-group mode the query's own order is kept, and a null result becomes an
                // empty list.
                GroupMessageDbController.getInstance().searchMessagesBySearchKey(
                    groupId,
                    TenantImUserIdMapping.getImUserIdByTenantId(myTenantId), "", searchTypes
                )?.toMutableList() ?: arrayListOf()
            }
            withContext(Dispatchers.Main) {
                dismissLoading()
                // Self-destructing messages are removed before the empty check, so a list holding
                // only such messages shows the empty layout.
                imgVideoList.removeIf {
                    it.selfDestruct > 0
                }
                mDatabind.emptyLayout.llEmpty.let {
                    if (imgVideoList.isEmpty()) {
                        it.visibility = View.VISIBLE
                    } else {
                        it.visibility = View.GONE
                    }
                }
                val multiList = arrayListOf<MultiSearchImageAndVideoItem>()
                // A header is added each time the month string differs from the previous
                // message's. For example, two March messages followed by one February message
                // give: March header, two items, February header, one item.
                var lastDateTime = ""
                imgVideoList.forEach { messageBean ->
                    //时间戳转换时间字符串
                    val dateTime = DateTimeUtil.getMonthYearByTimestamp(messageBean.timeStamp)
                    if (lastDateTime.isEmpty() || dateTime != lastDateTime) {
                        multiList.add(MultiSearchImageAndVideoItem(dateTime, true))
                        lastDateTime = dateTime
                    }
                    when (messageBean.messageType) {
                        1 -> {
                            val searchMessageBean = SearchImageMessageBean(messageBean)
                            multiList.add(MultiSearchImageAndVideoItem(searchMessageBean, false))
                        }
                        4 -> {
                            val searchMessageBean = SearchVideoMessageBean(messageBean)
                            multiList.add(MultiSearchImageAndVideoItem(searchMessageBean, false))
                        }
                        // These message types carry several attachments as JSON. The sorted list
                        // gives the type of each slot, and the images and videos lists are
                        // consumed in slot order.
                        24,
                        7,
                        8 -> {
                            // Any exception while parsing or indexing skips the rest of this
                            // message. Items and the month header already added for it stay in the
                            // list.
                            try {
                                val sentBean = GsonUtil.jsonToBean(
                                    messageBean.message,
                                    BaseSendAttachmentTextBean::class.java
                                )
                                val images = sentBean.images
                                val videos = sentBean.videos
                                //key是在sorted里的位置
                                val imagesMap = HashMap<Int, ImageMessageBean>()
                                val videosMap = HashMap<Int, VideoMessageBean>()
                                // For sorted [1, 4, 1], imagesMap becomes {0: images[0], 2:
                                // images[1]} and videosMap becomes {1: videos[0]}.
                                images.let {
                                    var imagesIndex = 0
                                    var videosIndex = 0
                                    for (i in 0 until sentBean.sorted.size) {
                                        when (sentBean.sorted[i]) {
                                            1 -> {
                                                imagesMap[i] = images[imagesIndex]
                                                imagesIndex++
                                            }
                                            4 -> {
                                                videosMap[i] = videos[videosIndex]
                                                videosIndex++
                                            }
                                            else -> {}
                                        }
                                    }
                                }

                                // Slots are walked from last to first, so the example above adds
                                // items for slots 2, 1 and 0 in that order.
                                var i = sentBean.sorted.size - 1
                                while (i >= 0) {
                                    when (sentBean.sorted[i]) {
                                        1 -> {
                                            //把图片信息存进 message
                                            messageBean.message = GsonUtil.toJsonString(imagesMap[i])
                                            val searchMessageBean =
                                                SearchImageMessageBean(messageBean)
                                            multiList.add(
                                                MultiSearchImageAndVideoItem(
                                                    searchMessageBean,
                                                    false
                                                )
                                            )
                                        }
                                        4 -> {
                                            //把视频信息存进 message
                                            messageBean.message = GsonUtil.toJsonString(videosMap[i])
                                            val searchMessageBean =
                                                SearchVideoMessageBean(messageBean)
                                            multiList.add(
                                                MultiSearchImageAndVideoItem(
                                                    searchMessageBean,
                                                    false
                                                )
                                            )
                                        }
                                    }
                                    i--
                                }
                            } catch (e: Exception) {

                            }
                        }
                    }
                }
                // The whole adapter list is replaced with the newly built rows.
                mAdapter.setNewInstance(multiList)
            }
        }
    }

    /**
     * Outside merged mode this always returns myTenantId. In merged mode it returns the tenant
     * recorded for the group, or myTenantId when the groupId is null or was not collected.
     */
    private fun tenantIdForMessage(groupId: String?): Int {
        if (!isMergedFileTransferAssistant) {
            return myTenantId
        }
        return groupId?.let { assistantTenantIds[it] } ?: myTenantId
    }


    /**
     * 添加单击事件代理类
     */
    inner class ProxyClick
}
