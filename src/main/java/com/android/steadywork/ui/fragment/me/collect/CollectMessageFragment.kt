/*
 * Shows the user's collected IM messages as a paged list, with filter tabs, local search,
 * forwarding and removal from the collection. Pages from getCollectMessageList are kept in
 * allList. The trailing load-more adapter calls request(), which uses the in-flight and pending
 * flags so only one fetch runs at a time. A change to sharedVM.filterType restyles the tabs and
 * resubmits a filtered view of allList unless a search is active. Changes to searchKey run
 * search() over the same allList. Every removal goes through removeCollectItemAt so that allList
 * and the adapter stay in step.
 */
package com.android.steadywork.ui.fragment.me.collect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.Observable
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.collectActionDialog
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.databinding.FragmentCollectMessageBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.me.CollectMessageBaseAdapter
import com.android.steadywork.viewmodel.state.CollectMessageViewModel
import com.android.steadywork.viewmodel.state.PinMessageViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.im.imsdk.v1.V2TIMCallback
import com.im.imsdk.v1.V2TIMManager
import com.im.imsdk.v1.V2TIMMessage
import com.im.imsdk.v1.V2TIMValueCallback
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.AttachmentTextMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.FileMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.observe
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectMessageFragment : BaseFragment<PinMessageViewModel, FragmentCollectMessageBinding>() {

    private lateinit var helper: QuickAdapterHelper
    /**
     * Page 1 replaces allList and later pages append to it; the counter moves forward only after a
     * non-empty page loads.
     */
    private var pageIndex = 1 //当前页
    private val sharedVM: CollectMessageViewModel by viewModels()
    /** 收藏列表请求进行中时合并 infinite-scroll 触发的 [request]，避免并发 IM 调用与重复追加。 */
    private var collectMessageLoadInFlight = false
    /**
     * Set when request() is called during a fetch; it remembers at most one follow-up call,
     * however many triggers arrive.
     */
    private var collectMessageLoadPending = false

    /** 会话信息 1对1*/
    private var singleChatHeader: String = ""
    private var singleChatNickname: String = ""
    //是否显示返回按钮
    private var isShowBackIcon: Boolean = true

    //我的团队id
    private var myTenantId: Int = 0

    //当前登录的用户id
    private var myImUserId: String = appViewModel.getMyUserInfo()?.imUserId ?: ""
    // 群id
    private var groupId = ""

    private var groupType = 0
    private var mergeMessageTitle: String = ""

    private lateinit var adapter: CollectMessageBaseAdapter
    /**
     * Keeps the long-pressed message until the matching ForwardEvent arrives, because the event
     * carries only the chosen targets.
     */
    private var forwardMsg: TUIMessageBean? = null

    /** 已加载的收藏列表；本地筛选与搜索依赖此集合 */
    private var allList: MutableList<TUIMessageBean> = mutableListOf()

    /** 按筛选类型刷新标签样式，非搜索状态下刷新列表 */
    private fun applyFilterUiAndList(filterType: Int) {
        // The tabs are restyled even during a search, but the list is left alone so search results
        // are not replaced by the filtered list.
        renderCollectFilterTabs(filterType)
        if (mViewModel.isSearching.get()) return
        // initData calls this before initAdapter, so the first call only styles the tabs.
        if (!::adapter.isInitialized) return
        adapter.submitList(
            CollectMessageListFilter.filterList(allList, filterType).toMutableList()
        )
    }

    /**
     * The detail screen returns RESULT_OK with the row position when it removed the item, and the
     * row is dropped here too.
     */
    private val selectUserLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if(it.resultCode == Activity.RESULT_OK){
            val data = it.data
            if (data != null){
                val position = data.getIntExtra("position", 0)
                removeCollectItemAt(position)
            }
        }
    }

    private fun initAdapter() {
        adapter = CollectMessageBaseAdapter(
            myTenantId,
            groupType,
            singleChatHeader,
            singleChatNickname
        )
        adapter.isStateViewEnable = true
        mDatabind.rvList.layoutManager = LinearLayoutManager(requireContext())
        adapter.setStateViewLayout(requireContext(), R.layout.layout_empty)
        //点击
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position)
            val bundleExtra = Bundle()
            bundleExtra.putSerializable("data",data)
            bundleExtra.putInt("position",position)
            // The position sent here comes back in the result and is used to remove the same row.
            selectUserLauncher.launch(ContainerActivity.buildIntent(requireContext(), CollectMsgDetailHomeFragment::class.java,bundleExtra))
        }
        //长按
        adapter.setOnItemLongClickListener { _, _, position ->
            requireActivity().collectActionDialog {
                // The item is looked up when an action is picked, not when the long press happens.
                val data: TUIMessageBean? = adapter.getItem(position)
                if (data != null) {
                    when(it){
                        0 -> {//转发
                            forwardMsg = data
                            forwardMessage(data)
                        }
                        1 -> {//删除
                            // Passing false to collectMessage removes the message from the
                            // collection; the row is removed only after the server confirms.
                            V2TIMManager.getMessageManager()
                                .collectMessage(data.getV2TIMMessage(), false, object : V2TIMCallback {
                                    override fun onSuccess() {
                                        removeCollectItemAt(position)
                                    }

                                    override fun onError(code: Int, desc: String?) {
                                        // The toast is posted with runOnUiThread so it shows on
                                        // the main thread whatever thread delivers the callback;
                                        // it shows the code when desc is null.
                                        activity?.let { act ->
                                            act.runOnUiThread {
                                                Toast.makeText(act, desc ?: code.toString(), Toast.LENGTH_SHORT).show()
                                            }
                                        }
                                    }
                                })
                        }
                    }
                }
            }

            // Returning true consumes the long press, so no click follows it.
            true
        }

        // isAllowLoading is always true; the end of the list is signalled instead by setting
        // NotLoading(true) after an empty page.
        helper = QuickAdapterHelper.Builder(adapter)
            .setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
                override fun isAllowLoading(): Boolean {
                    return true
                }

                override fun onLoad() {
                    // Load-more and retry both go through request(), so its guard merges triggers
                    // that overlap.
                    request()
                }

                override fun onFailRetry() {
                    request()
                }
            })
            .build()
        // The RecyclerView gets the helper's wrapping adapter so the trailing load-state row is
        // shown below the items.
        mDatabind.rvList.adapter = helper.adapter
        helper.trailingLoadStateAdapter?.preloadSize = 1
        adapter.setStateViewLayout(requireContext(), R.layout.layout_empty_no_collect)
    }
    private fun request() {
        // A call made before initAdapter is dropped, not queued.
        if (!::adapter.isInitialized || !::helper.isInitialized) return

        if (collectMessageLoadInFlight) {
            collectMessageLoadPending = true
            return
        }
        collectMessageLoadInFlight = true

        // The page number is captured when the request is sent; the callback uses it to choose
        // between replace and append and to set the next page.
        val currentPageIndex = pageIndex
        V2TIMManager.getMessageManager().getCollectMessageList(myImUserId, pageIndex, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onError(code: Int, desc: String?) {
                // The loader shows the failure, and its retry asks for the same page again.
                if (isAdded) helper.trailingLoadState = LoadState.Error(Throwable(desc))
                finishCollectMessageRequestCycle()
            }
            override fun onSuccess(mV2TIMMessageList: List<V2TIMMessage>?) {
                // If the fragment was detached, the flags are cleared and any queued call is
                // dropped without touching the helper.
                if (!isAdded) {
                    collectMessageLoadInFlight = false
                    collectMessageLoadPending = false
                    return
                }
                val list = ChatMessageParser.parseMessageList(mV2TIMMessageList)
                // An empty page marks the end and leaves pageIndex and allList as they were, so an
                // empty first page keeps the old list.
                if (list.isEmpty()) {
                    helper.trailingLoadState = LoadState.NotLoading(true)
                    finishCollectMessageRequestCycle()
                    return
                }
                helper.trailingLoadState = LoadState.NotLoading(false)
                if (currentPageIndex == 1)  {
                    // Page 1 becomes the whole backing list, and the adapter gets a filtered copy
                    // of it.
                    allList = list
                    val filterType = sharedVM.filterType.value ?: 0
                    setAdapterList(CollectMessageListFilter.filterList(list, filterType).toMutableList())
                } else {
                    allList.addAll(list)
                    // During a search, only new items that match the key are appended, so the
                    // visible results stay consistent with search().
                    if (mViewModel.isSearching.get()) {
                        //搜索
                        val searchList = mutableListOf<TUIMessageBean>()
                        list.forEach {
                            when (it) {
                                is TextMessageBean -> {
                                    // Both sides are lowercased, so the key "Pdf" matches the text
                                    // "see the PDF".
                                    if (it.text.lowercase().contains(mViewModel.searchKey.get().lowercase(), false)) {
                                        searchList.add(it)
                                    }
                                }
                                is FileMessageBean -> {
                                    if (it.fileName.lowercase().contains(mViewModel.searchKey.get().lowercase(), false)) {
                                        searchList.add(it)
                                    }
                                }
                                is AttachmentTextMessageBean -> {
                                    // The picture and video marker strings are removed before
                                    // matching, so typing a marker does not match every
                                    // attachment.
                                    val content = it.extra.replace(getString(R.string.picture_extra),"").replace(getString(R.string.video_extra),"").lowercase()
                                    if (content.contains(mViewModel.searchKey.get().lowercase(), false)) {
                                        searchList.add(it)
                                    }
                                }
                            }
                        }
                        adapter.addAll(searchList)
                    } else {
                        val filterType = sharedVM.filterType.value ?: 0
                        val filtered = CollectMessageListFilter.filterList(list, filterType)
                        adapter.addAll(filtered)
                    }
                }
                // For example, a successful page 2 sets pageIndex to 3, and the next load asks for
                // page 3.
                pageIndex = currentPageIndex + 1
                finishCollectMessageRequestCycle()
            }
        })
    }

    /**
     * Runs at the end of every cycle that has not been detached; a queued call starts right away,
     * and it is again subject to the guard.
     */
    private fun finishCollectMessageRequestCycle() {
        collectMessageLoadInFlight = false
        if (collectMessageLoadPending) {
            collectMessageLoadPending = false
            request()
        }
    }

    /** 刷新发送者显示名（联系人加载完成后与联系人缓存对齐）。 */
    private fun refreshCollectSenderNames() {
        // Rebinds every row so the sender names are read again from the contact data.
        if (!::adapter.isInitialized) return
        if (adapter.itemCount <= 0) return
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    override fun createObserver() {
        super.createObserver()
        // Comparing with true also ignores a null value.
        eventViewModel.contactLoadCompletedEvent.observe(viewLifecycleOwner) { completed ->
            if (completed == true) refreshCollectSenderNames()
        }
    }

    private fun forwardMessage(data: TUIMessageBean) {
        // Passes 20 as the source; onMessageEvent handles only events with that source.
        TUIChatUtils.toForward(
            activity,
            data.myTenantId,
            mutableListOf(data),
            false,
            0,
            "",
            20,
            null
        )
    }

    /**
     * Callers pass a key that is already lowercased. Only text, file and attachment-text messages
     * can match, the filter tab is ignored, and the result replaces the adapter list.
     */
    private fun search(searchKey: String) {
        var searchData = mutableListOf<TUIMessageBean>()
        allList.forEach {
            when (it) {
                is TextMessageBean -> {
                    if (it.text.lowercase().contains(searchKey, false)) {
                        searchData.add(it)
                    }
                }
                is FileMessageBean -> {
                    if (it.fileName.lowercase().contains(searchKey, false)) {
                        searchData.add(it)
                    }
                }
                is AttachmentTextMessageBean -> {
                    val content = it.extra.replace(getString(R.string.picture_extra),"").replace(getString(R.string.video_extra),"").lowercase()
                    if (content.contains(searchKey, false)) {
                        searchData.add(it)
                    }
                }
            }
        }
        setAdapterList(searchData)
    }

    private val onSearchKeyPropertyChangedCallback = object : androidx.databinding.Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: androidx.databinding.Observable, pid: Int) {
            // An empty key during a search clears the list; an empty key outside a search leaves
            // the list alone.
            if (mViewModel.searchKey.get().isNotEmpty()) {
                search(mViewModel.searchKey.get().lowercase())
            } else if (mViewModel.isSearching.get()){
                adapter.submitList(mutableListOf())
            }
        }
    }

    private fun setAdapterList(it: MutableList<TUIMessageBean>) {
        adapter.submitList(it)
    }

    private fun cancelSearch() {
        mDatabind.clFilter.visibility = View.VISIBLE
        // isSearching is cleared before searchKey, so the key callback sees no search and does not
        // clear the list.
        mViewModel.isSearching.set(false)
        mViewModel.searchKey.set("")
        val filterType = sharedVM.filterType.value ?: 0
        sharedVM.updateFilterType(0)
        // If the filter was already 0, the list is restored here; otherwise the filterType
        // observer does it when the value changes to 0.
        if (filterType == 0) {
            applyFilterUiAndList(0)
        }
        // The soft keyboard is hidden once the search bar is dismissed.
        KeyboardUtils.hideSoftInput(mDatabind.editText)
    }

    companion object {
        const val FRAGMENT_RESULT_COLLECT_REMOVED = "fragment_result_collect_removed"
        const val EXTRA_COLLECT_REMOVED_POSITION = "position"
    }

    /** 与布局 [FragmentCollectMessageBinding.tvAllFilter]/[tvFileFilter]/… 一一对应。 */
    enum class CollectFilterTab { ALL, FILE, IMAGE_VIDEO, LINK }

    /**
     * Types 3 and 5 both select the image/video tab, and any unknown type falls back to ALL; for
     * example, 5 highlights tvImageVideoFilter.
     */
    private fun collectFilterTabFor(filterType: Int): CollectFilterTab = when (filterType) {
        0 -> CollectFilterTab.ALL
        3, 5 -> CollectFilterTab.IMAGE_VIDEO
        6 -> CollectFilterTab.FILE
        999 -> CollectFilterTab.LINK
        else -> CollectFilterTab.ALL
    }

    private fun renderCollectFilterTabs(filterType: Int) {
        val sel = collectFilterTabFor(filterType)
        // The colours are read from the current theme on each call, which is why a theme change
        // calls this again.
        val themeColor = ThemeManager.getInstance().currentTheme
        val selectedColor = themeColor.themeColor
        val unselectedColor = themeColor.normalTextColor
        mDatabind.tvAllFilter.setTextColor(if (sel == CollectFilterTab.ALL) selectedColor else unselectedColor)
        mDatabind.tvFileFilter.setTextColor(if (sel == CollectFilterTab.FILE) selectedColor else unselectedColor)
        mDatabind.tvImageVideoFilter.setTextColor(if (sel == CollectFilterTab.IMAGE_VIDEO) selectedColor else unselectedColor)
        mDatabind.tvLinkFilter.setTextColor(if (sel == CollectFilterTab.LINK) selectedColor else unselectedColor)
    }

    /**
     * 删除成功后的 UI 同步：按消息 id 删除 [allList] 与 [adapter] 内的项。
     */
    private fun removeCollectItemAt(position: Int) {
        // An out-of-range position is ignored, so a stale position that arrives after the list
        // changed cannot remove the wrong row.
        if (!::adapter.isInitialized || position < 0 || position >= adapter.itemCount) return
        val bean = adapter.getItem(position) ?: return
        val id = bean.id
        // Without an id, the item is removed by equality. With an id, every copy loaded on any
        // page is removed from allList, while the adapter removes only the clicked row.
        if (id.isNullOrEmpty()) {
            allList.remove(bean)
        } else {
            allList.removeAll { it.id == id }
        }
        adapter.removeAt(position)
    }


    inner class ProxyClick {
        fun clearInput(){
            // Clearing the input also resets the filter tab to 0.
            mViewModel.searchKey.set("")
            sharedVM.updateFilterType(0)
        }

        fun clickCancelSearch(){
            cancelSearch()
        }

        /** 筛选：视图 id → filterType；重复点击忽略。 */
        fun filter(viewId: Int) {
            // A view id with no mapping gives null, and the click is ignored.
            val targetFilter = CollectMessageListFilter.clickIdToStoredFilterType(viewId)
                ?: return
            if (sharedVM.filterType.value == targetFilter) return
            sharedVM.updateFilterType(targetFilter)
        }
    }

    override fun initData() {
        super.initData()
        // Each initData starts from filter 0, whatever value sharedVM held before.
        sharedVM.updateFilterType(0)
        applyFilterUiAndList(0)
        //获取传递数据
        val argument = arguments
        if (argument != null){
            //团队id
            myTenantId = argument.getInt("myTenantId",myTenantId)
            groupType = argument.getInt("groupType",groupType)
            //单聊参数
            singleChatHeader = argument.getString("singleChatHeader",singleChatHeader) ?: ""
            singleChatNickname = argument.getString("singleChatNickname",singleChatNickname) ?: ""
            //群聊
            groupId = argument.getString("groupId",groupId) ?: ""
            myImUserId = argument.getString("myImUserId",myImUserId) ?: ""
            //合并转发
            mergeMessageTitle = argument.getString("mergeMessageTitle",mergeMessageTitle) ?: ""
            //是否显示返回,默认显示
            isShowBackIcon = argument.getBoolean("isShowBackIcon",isShowBackIcon)
            mDatabind.chatTitleBar.leftIcon.visibility = if(isShowBackIcon)View.VISIBLE else View.GONE
        }
        // A tenant of 0 falls back to the app's current tenant, and an empty user id is looked up
        // for that tenant.
        if (myTenantId == 0){
            myTenantId = appViewModel.currentTenantId.value ?: 0
        }
        if(myImUserId.isEmpty()){
            myImUserId = appViewModel.getMyUserInfo(myTenantId)?.imUserId ?: ""
        }
        // The adapter is built only after the arguments are read, because its constructor takes
        // the tenant, group type, header and nickname.
        initAdapter()
        request()

    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        // Registered with the view and unregistered in onDestroyView, so events are delivered only
        // while a view exists.
        EventBus.getDefault().register(this)
        mDatabind.statusBar.layoutParams.height = App.getStatusBarHeight()
        mDatabind.chatTitleBar.setRightIcon("nav_search.png")
        mDatabind.chatTitleBar.setTitle(getString(R.string.collection), ITitleBarLayout.Position.MIDDLE)
        mDatabind.chatTitleBar.leftIcon.setOnClickListener {
            closePager()
        }
        mDatabind.chatTitleBar.rightIcon.setOnClickListener {
            mViewModel.isSearching.set(true)
            mDatabind.clFilter.visibility = View.GONE
            KeyboardUtils.showSoftInput(mDatabind.editText)
        }

        // This callback is removed in onDestroyView, which stops search updates from reaching an
        // old binding.
        mViewModel.searchKey.addOnPropertyChangedCallback(onSearchKeyPropertyChangedCallback)
        // Every value sent to sharedVM.filterType, from the tabs, clearInput or cancelSearch,
        // comes through here.
        observe(sharedVM.filterType) { filterType ->
            applyFilterUiAndList(filterType)
        }

        ThemeManager.getInstance().themeLiveData.observe(viewLifecycleOwner) {
            applyFilterUiAndList(sharedVM.filterType.value ?: 0)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The flags are reset so that a request from a new view is not blocked by a fetch made for
        // the old one.
        this.collectMessageLoadInFlight = false
        this.collectMessageLoadPending = false
        EventBus.getDefault().unregister(this)
        mViewModel.searchKey.removeOnPropertyChangedCallback(onSearchKeyPropertyChangedCallback)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        // Only events with the source that forwardMessage passes are handled.
        if (event.source != 20) {
            return
        }
        if (forwardMsg != null) {
            val activity = activity
            if (activity != null) {
                ReceivedShareManager.shareToContacts(
                    event,
                    activity,
                    0,
                    mergeMessageTitle,
                    mutableListOf(forwardMsg!!),
                    true
                )
                // The message is cleared only after sharing, so one forward event shares it at
                // most once.
                forwardMsg = null
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sender names are refreshed each time the screen comes back to the front.
        refreshCollectSenderNames()
    }
}
