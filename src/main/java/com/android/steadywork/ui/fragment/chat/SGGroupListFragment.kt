/*
 * Shows the current user's groups for one selected tenant, read from the local database with query
 * type 1 or 7 depending on the "isGroup" argument, with a letter index bar, name and pinyin
 * search, and an enterprise switcher. initView wires up the search box and the list, and initData
 * reads the arguments and the enterprise list before requesting groups from the server. A
 * successful request refreshes the cached conversations and then calls setView, which rebuilds
 * mAllList from the database. onResume and enterprise selection also go through setView. Two
 * observers registered with observeForever patch the shown list in place and are removed in
 * onDestroy.
 */
package com.android.steadywork.ui.fragment.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.db.SGroupsDbController
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.ext.showCompanyManagerDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.startChatActivity
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.SGConversationManager
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.enums.SearchType
import com.android.steadywork.databinding.FragmentSubscriptionListBinding
import com.android.steadywork.ui.adapter.calendar.SelectUserItemDecoration
import com.android.steadywork.ui.adapter.chat.GroupListAdapter
import com.android.steadywork.ui.dialog.MessageCompanyListBottomDialog
import com.android.steadywork.ui.floatview.FloatUtils
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.GroupListViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.conversation.ConversationManager
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import com.tencent.qcloud.tuicore.util.PinyinUtil
import kotlin.comparisons.compareBy
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.parseState

/**
 * des:群列表
 */
class SGGroupListFragment :
    BaseFragment<GroupListViewModel, FragmentSubscriptionListBinding>() {
    /**
     * Scoped to this fragment; its getMyGroupResult is observed in createObserver and filled by
     * getMyGroup in initData.
     */
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    private val mAdapter by lazy { GroupListAdapter() }
    /**
     * Full unfiltered list for the current tenant; search results are built from it into separate
     * lists, so clearing the search can restore it without a new database query.
     */
    private val mAllList: MutableList<SGroupInfoBean> = ArrayList()
    /**
     * Chooses the database query type (1 when true, 7 when false) and the title string; initData
     * replaces it from the arguments.
     */
    private var isGroup = true
    /**
     * Created in initAdapter; addHeaderView and removeHeaderView use it, so it must exist before
     * either runs.
     */
    private lateinit var itemDecoration: SelectUserItemDecoration

    /**
     * Kept in fields because observeForever needs the same instance passed to removeObserver in
     * onDestroy.
     */
    private var groupInfoChangeObserver: Observer<SGroupInfoBean>? = null
    private var removeGroupFromListObserver: Observer<ConversationKey>? = null

    /**
     * A non-null enterprise is selected directly; null opens the company manager dialog, whose
     * first callback shows the company list bottom sheet and whose second selects the chosen
     * enterprise.
     */
    private val floatClickListener = object : FloatUtils.OnItemClickListener {
        override fun onItemClick(info: EnterpriseInfo?) {
            if (info != null) {
                setEnterpriseSelect(info)
            } else {
                showCompanyManagerDialog(mViewModel.mEnterpriseList,
                    mViewModel.tenantId.get(),
                    {
                        MessageCompanyListBottomDialog().show(
                            childFragmentManager,
                            "MessageCompanyListBottomDialog"
                        )
                    }
                ) {
                    setEnterpriseSelect(it)
                }

            }
        }
    }

    /**
     * 添加头部
     */
    private fun addHeaderView() {
        // The decoration count doubles as the "header shown" flag, so repeated calls add the
        // decoration only once; any other decoration on this list would break that check.
        if (mDatabind.rvList.itemDecorationCount == 0) {
            mDatabind.rlIndexBar.visibility = View.VISIBLE
            mDatabind.rvList.addItemDecoration(itemDecoration)
            mAdapter.setIsAddHeader(true)
            mDatabind.contactIndexBar
                .setSGHeaderViewCount(0)
        }
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        itemDecoration = SelectUserItemDecoration(context)
        val layoutParams = mDatabind.rlIndexBar.layoutParams as ViewGroup.MarginLayoutParams
        // Clears any margins the layout set on the index bar container.
        layoutParams.setMargins(0, 0, 0, 0)
        mDatabind.rlIndexBar.layoutParams = layoutParams
        val llManager = CustomLinearLayoutManager(context)
        mDatabind.rvList.layoutManager = llManager
        mDatabind.rvList.adapter = mAdapter
        // 修复闪烁
        (mDatabind.rvList.getItemAnimator() as SimpleItemAnimator).supportsChangeAnimations = false
        // The index bar gets the same layout manager as the list so it can move the list to a
        // chosen letter.
        mDatabind.contactIndexBar.setNeedRealIndex(true)
        mDatabind.contactIndexBar.setLayoutManager(llManager)
        mDatabind.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Index sync runs only while the header decoration is attached, which is off
                // during a search.
                if (mDatabind.rvList.itemDecorationCount > 0) {
                    val firstVisiblePos =
                        (recyclerView.layoutManager as LinearLayoutManager)
                            .findFirstVisibleItemPosition()
                    // findFirstVisibleItemPosition returns -1 when nothing is laid out; for
                    // example, if the top visible group has the tag "B", the index bar highlights
                    // "B".
                    if (mAdapter.data.isNotEmpty() && firstVisiblePos > -1) {
                        val model = mAdapter.data[firstVisiblePos]
                        if (model.baseIndexTag.isNotEmpty()) {
                            mDatabind.contactIndexBar.setSelectText(model.baseIndexTag)
                        }
                    }
                }
            }
        })
        // Opens the chat for the tapped group, reusing a conversation found by groupId and
        // tenantId when one exists.
        mAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val item = mAdapter.data[position]
            val conversation = ConversationManager.getInstance()
                .getConversation(item.groupId, item.tenantId)
            if (conversation != null) {

                // A conversation with status 1 is first passed to updateLocalConversation with
                // null and three zeros before the chat opens.
                if (conversation.status == 1) {
                    ConversationManager.getInstance()
                        .updateLocalConversation(conversation, null, 0, 0, 0)
                }

                startChatActivity(
                    item.groupId,
                    conversation.groupType,
                    conversation.tenantId,
                    item.groupName,
                    item.isNoDisturb
                )
            } else {
                // With no conversation yet, one is created from the group fields, and the chat
                // starts only inside the callback, using the created conversation's groupType and
                // tenantId.
                ConversationManager.getInstance().createConversation(
                    item.groupKey,
                    item.groupName,
                    item.groupAvatar,
                    item.groupType,
                    item.imUserId,
                    item.isExternalGroup,
                    null
                ) { conversation ->
                    startChatActivity(
                        item.groupId,
                        conversation.groupType,
                        conversation.tenantId,
                        item.groupName,
                        item.isNoDisturb
                    )
                }
            }

        }
    }


    /**
     * 搜素的EditText
     */
    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    private fun initEdit() {
        mDatabind.btnClean.setOnClickListener {
            mDatabind.editText.setText("")
            mDatabind.editText.clearFocus()
        }
        // The key is trimmed and lowercased and handed to the adapter; a group matches when its
        // name contains the key ignoring case or PinyinUtil.match accepts it.
        mDatabind.editText.initSearch(activity, true, 0) {
            val key = it.trim().lowercase()
            mAdapter.searchKey = key
            if (key.isNotEmpty()) {
                mDatabind.btnClean.visibility = View.VISIBLE
                val list: MutableList<SGroupInfoBean> = ArrayList()
                for (bean in mAllList) {
                    if (bean.groupName.contains(key, true)
                        || PinyinUtil.match(key, bean.groupName)
                    ) {
                        list.add(bean)
                    }
                }
                // The index header is removed while results are shown, which also stops the scroll
                // listener from syncing the index bar.
                removeHeaderView()
                // The first key is false for names whose uppercase pinyin starts with a letter,
                // and false sorts before true, so those come first. Empty names map to "*" and go
                // to the later group. The second key orders by the uppercase pinyin text, so a
                // name whose pinyin starts with a digit follows every name starting with a letter.
                list.sortWith(
                    compareBy({
                        !((if (TextUtils.isEmpty(it.groupName)) "*" else StrUtil.toPinyin(it.groupName)
                            .uppercase()).firstOrNull()
                            ?.isLetter() ?: false)
                    }, {
                        if (TextUtils.isEmpty(it.groupName)) "*" else StrUtil.toPinyin(it.groupName)
                            .uppercase()
                    })
                )
                mAdapter.setList(list)
                // The empty state here follows the filtered list, while setList checks mAllList.
                if (list.isEmpty()) {
                    // 空
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                } else {
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            } else {
                // An empty key restores the header and the full list.
                mDatabind.btnClean.visibility = View.GONE
                addHeaderView()
                setList(mAllList)
            }
        }
        // Leaving the box with no text restores the header and the full list, even if no search
        // callback fired.
        mDatabind.editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (mDatabind.editText.text.isEmpty()) {
                    addHeaderView()
                    setList(mAllList)
                }
            }
        }
        // Touching the list while the empty box has focus clears that focus, which triggers the
        // focus listener above; returning false lets the list still handle the touch.
        mDatabind.rvList.setOnTouchListener { _, _ ->
            if (mDatabind.editText.hasFocus()) {
                val text = mDatabind.editText.text
                if (text.isNullOrEmpty()) {
                    mDatabind.editText.setText("")
                    mDatabind.editText.clearFocus()
                }
            }
            false
        }
    }


    /**
     * 去掉头部
     */
    private fun removeHeaderView() {
        // Undoes addHeaderView. The decoration count again serves as the flag, so it only runs
        // when the header is present.
        if (mDatabind.rvList.itemDecorationCount > 0) {
            mDatabind.rlIndexBar.visibility = View.GONE
            mDatabind.rvList.removeItemDecoration(itemDecoration)
            mAdapter.setIsAddHeader(false)
            mDatabind.contactIndexBar.setSGHeaderViewCount(0)
        }
    }

    /**
     * Ignored on a fast repeat click or while sortMode is true; otherwise it clears the search,
     * stores the tenant in the view model, adapter and float view, and reloads the list.
     */
    private fun setEnterpriseSelect(info: EnterpriseInfo) {
        if (!ClickUtil.isFastClick() && !mViewModel.sortMode.get()) {
            mDatabind.editText.setText("")
            mViewModel.tenantId.set(info.tenantId)
            mAdapter.setSelectTenantId(info.tenantId)
            FloatUtils.setSelectTenantId(mViewModel.floatTag, info.tenantId)
            FloatUtils.setFloatImage(info, mViewModel.floatTag)
            setView()
        }
    }

    /**
     * The empty view depends on mAllList, not on items, so it reflects whether the tenant has any
     * groups at all.
     */
    private fun setList(items: List<SGroupInfoBean>) {
        if (mAllList.isEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
        mAdapter.setList(items)
    }

    /**
     * Reloads mAllList from the database for the current type and tenantId. The index bar is then
     * given that same list as its source and redrawn before the adapter shows it.
     */
    fun setView() {
        mAllList.clear()
        val type = if (isGroup) 1 else 7
        val list = SGroupsDbController.get().searchGroup(type, mViewModel.tenantId.get())
        mAllList.addAll(list)
        mDatabind.contactIndexBar.setSourceDatas(mAllList).invalidate()
        setList(mAllList)
    }

    private fun showFloatView() {
        // Rebuilds the enterprise switcher from the current enterprise list and selected tenant.
        mDatabind.titleLayout.switchEnterpriseView.initView(
            mViewModel.mEnterpriseList,
            mViewModel.tenantId.get(),
            floatClickListener
        )
        if (mDatabind.titleLayout.switchEnterpriseView.visibility == View.GONE) {
            return
        }
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        // Reapplies the watermark to the background view whenever the watermark event fires.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.waterView)
        }
        // On success, the top and star flags are applied to the result first. When sessions exist,
        // the cached conversations are updated inside a coroutine and setView runs only after that
        // finishes. An empty session list leaves the shown list as it is, and a failure shows a
        // toast.
        requestGroupViewModel.getMyGroupResult.observe(this) { resultState ->
            parseState(resultState, {
                SGroupManager.applyChatSessionTopAndStar(it)
                if (it.sessionList.isNotEmpty()) {
                    lifecycleScope.launch {
                        SGConversationManager.updateCacheConversation(
                            it.sessionList,
                            SearchType.NONE.type,
                            3
                        )
                        setView()
                    }
                }

            }, {
                showToast(it)
            })

        }

        // Renames only the first matching item in the adapter's current data, which may be a
        // search result, and refreshes just that row; return@loop ends the scan after the first
        // match.
        groupInfoChangeObserver = Observer { list ->
            run loop@{
                mAdapter.data.forEachIndexed { index, bean ->
                    if (bean.groupId.equals(list.groupId)) {
                        bean.groupName = list.groupName
                        mAdapter.notifyItemChanged(index)
                        return@loop
                    }
                }
            }
        }
        eventViewModel.groupNameChange.observeForever(groupInfoChangeObserver!!)

        // A group is removed only when both groupId and tenantId match, and only from the adapter
        // data; mAllList keeps the entry until the next setView.
        removeGroupFromListObserver = Observer { item ->
            if (item != null) {
                val removeIndex =
                    mAdapter.data.indexOfFirst { it.groupId == item.groupId && it.tenantId == item.tenantId }
                if (removeIndex >= 0) {
                    mAdapter.removeAt(removeIndex)
                }
            }
        }
        eventViewModel.removeGroupFromList.observeForever(removeGroupFromListObserver!!)

        // Enterprises with tenantId of 0 or less are dropped, and the rest are ordered by sort,
        // highest first, before the switcher is rebuilt.
        appViewModel.enterpriseList.observe(this) { list ->
            val sortList = list.filter { it.tenantId > 0 }.sortedByDescending { it.sort }
                .toMutableList()
            mViewModel.mEnterpriseList.clear()
            mViewModel.mEnterpriseList.addAll(sortList)
            showFloatView()
        }
    }

    override fun initData() {
        // Bundle.getBoolean returns false when the key is missing, so an absent argument selects
        // type 7 and the subscription title.
        arguments?.let {
            isGroup = it.getBoolean("isGroup")
            mDatabind.titleLayout.titleLayout.init(
                if (isGroup) getString(R.string.group_chat) else getString(
                    R.string.subscription
                ),
                "nav_back.png", "", {
                    finish()
                }, { })
            mDatabind.titleLayout.line.visibility = View.GONE
        }
        val list = appViewModel.enterpriseList.value
        if (list != null) {
            mViewModel.mEnterpriseList.clear()
            val rawList = list.sortedByDescending { it.realSort() }.toMutableList()
            // With more than two enterprises they are kept for the switcher and the index header
            // is added; for example, with two, only tenantId is set, to the current tenant or 0.
            if (rawList.size > 2) {
                mViewModel.mEnterpriseList.addAll(rawList)
                addHeaderView()
            } else {
                mViewModel.tenantId.set(appViewModel.currentTenantId.value ?: 0)
            }
        }
        // Starts the server request whose result is handled in createObserver.
        requestGroupViewModel.getMyGroup(false)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        //设置水印内容
        WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.waterView)
        //软键盘不挡住按钮
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        initEdit()
        initAdapter()
    }

    /**
     * The observeForever observers are not tied to a lifecycle, so they must be removed here or
     * they would keep updating this fragment's adapter after it is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        groupInfoChangeObserver?.let {
            eventViewModel.groupNameChange.removeObserver(it)
        }
        removeGroupFromListObserver?.let {
            eventViewModel.removeGroupFromList.removeObserver(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The float view is dismissed with the view, while onPause only hides it.
        FloatUtils.dismiss(mViewModel.floatTag)
    }

    override fun onPause() {
        super.onPause()
        FloatUtils.hide(mViewModel.floatTag)
    }

    /**
     * Each return to the fragment clears the search, reloads from the database and rebuilds the
     * switcher, so a filter never survives a pause.
     */
    override fun onResume() {
        super.onResume()
        mDatabind.editText.setText("")
        mDatabind.editText.clearFocus()
        setView()
        showFloatView()
    }

}
