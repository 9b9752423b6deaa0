/*
 * Shows the user's subscription groups and opens a chat when a row is tapped. At start the list
 * comes from the local database. A remote request then refreshes it through the conversation
 * cache. After each full load the adapter contents are copied into mAllList, which the search
 * callback filters and the focus handler restores. Two app-wide event streams rename or remove
 * rows; they are observed forever from createObserver and must be detached in onDestroy.
 */
package com.android.steadywork.ui.fragment.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.db.SGroupsDbController
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.startChatActivity
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.SGConversationManager
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.enums.SearchType
import com.android.steadywork.databinding.FragmentSubscriptionListBinding
import com.android.steadywork.ui.adapter.calendar.SelectUserItemDecoration
import com.android.steadywork.ui.adapter.chat.GroupListAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.GroupListViewModel
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.conversation.ConversationManager
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.afterTextChange
import java.util.ArrayList
import java.util.Locale

class SGSubscriptionListFragment :
    BaseFragment<GroupListViewModel, FragmentSubscriptionListBinding>() {

    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    private lateinit var itemDecoration: SelectUserItemDecoration
    internal val mAdapter: GroupListAdapter by lazy {  GroupListAdapter() }
    private val mManager: LinearLayoutManager by lazy { LinearLayoutManager(activity) }
    /**
     * Full, unfiltered copy of the loaded groups. It is refilled only after a full load (initView
     * and the remote result), never by searches, so filtering always starts from the whole set.
     */
    private val mAllList: MutableList<SGroupInfoBean> = ArrayList()
    /**
     * Observers are kept in fields so the exact same instances can be passed to removeObserver in
     * onDestroy; observeForever is not tied to any lifecycle.
     */
    private var groupInfoChangeObserver: Observer<SGroupInfoBean>? = null
    private var removeGroupFromListObserver: Observer<ConversationKey?>? = null

    override fun createObserver() {
        super.createObserver()
        // Observed with the fragment as owner, so results stop arriving once it is destroyed. The
        // request is started at the end of initView.
        requestGroupViewModel.getMyGroupResult.observe(this) { resultState ->
            parseState(resultState, {
                SGroupManager.applyChatSessionTopAndStar(it)
                // With an empty session list, the database list shown by initView stays as it is.
                if (it.sessionList.isNotEmpty()) {
                    lifecycleScope.launch {
                        // Runs inside lifecycleScope.launch, so the adapter and mAllList are
                        // updated only when this call finishes, and only while the fragment is
                        // alive.
                        val groupListBean = SGConversationManager.updateCacheConversation(it.sessionList, SearchType.CHANNEL.type, 4)
                        mAdapter.setList(groupListBean)
                        mAllList.clear()
                        // mAllList is copied from mAdapter.data after setList, so it mirrors
                        // exactly what the adapter holds.
                        mAllList.addAll(mAdapter.data)
                    }
                }
            }, {
                showToast(it)
            })
        }

        //监听群组名字发生变更
        groupInfoChangeObserver = Observer<SGroupInfoBean> { groupInfo ->
            for (i in 0 until mAdapter.data.size) {
                // Matches on groupId alone. Only the first matching row is renamed;
                // return@Observer ends the loop there.
                if (mAdapter.data[i].groupId.equals(groupInfo.groupId)) {
                    mAdapter.data[i].groupName = groupInfo.groupName
                    mAdapter.notifyItemChanged(i)
                    return@Observer
                }
            }
        }
        eventViewModel.groupNameChange.observeForever(groupInfoChangeObserver!!)

        //监听是否在从会话列表中删除
        removeGroupFromListObserver = Observer<ConversationKey?> { conversationKey ->
            if (conversationKey != null) {
                var deletePosition = -1
                for ((index, group) in mAdapter.data.withIndex()) {
                    // A row is removed only when both groupId and tenantId match. The same groupId
                    // under another tenant stays.
                    if (group.groupId == conversationKey.groupId && group.tenantId == conversationKey.tenantId) {
                        deletePosition = index
                        break
                    }
                }
                // deletePosition stays -1 when nothing matches, and then the list is left
                // unchanged.
                if (deletePosition >= 0) {
                    mAdapter.removeAt(deletePosition)
                }
            }
        }
        eventViewModel.removeGroupFromList.observeForever(removeGroupFromListObserver!!)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        mDatabind.titleLayout.titleLayout.initClose(this, getString(R.string.subscription))

        //初始化 EditText
        initEdit()

        //初始化适配器
        initAdapter()

        // Each text change sets the adapter's searchKey first. Empty text reloads every
        // subscription from the database; any other text runs a database keyword search.
        mDatabind.editText.afterTextChange {
            mAdapter.searchKey = it
            val list = if (it.isEmpty()) {
                // 获取本地所有订阅列表信息
                SGroupsDbController.get().searchSubscription()
            } else {
                SGroupsDbController.get().searchGroupsByKeyword(it, 7)
            }
            mAdapter.setList(arrayListOf())
            mAdapter.setList(list)
        }

        //从本地同步获取频道列表
        val groupListBean = SGroupsDbController.get().searchSubscription()
        mAdapter.setList(groupListBean)
        mAllList.clear()
        mAllList.addAll(mAdapter.data)

        //请求同步自己的群组信息
        requestGroupViewModel.getMyGroup(false)
    }

    private fun initAdapter() {
        mDatabind.rvList.init(mManager, mAdapter)
        mAdapter.setOnItemClickListener { _, _, position ->
            val groupInfo = mAdapter.data[position]
            val conversation = ConversationManager.getInstance()
                .getConversation(groupInfo.groupId, groupInfo.tenantId)
            if (conversation != null) {
                // A conversation with status 1 is updated locally with zero values before the chat
                // opens.
                if (conversation.status == 1) {
                    ConversationManager.getInstance()
                        .updateLocalConversation(conversation, null, 0, 0, 0)
                }
                val title = groupInfo.groupName
                startChatActivity(
                    groupInfo.groupId,
                    conversation.groupType,
                    conversation.tenantId,
                    title,
                    groupInfo.isNoDisturb
                )
            } else {
                // If no conversation exists yet, one is created from the group's fields. The chat
                // opens only in the callback, using the new conversation's groupType and tenantId.
                ConversationManager.getInstance().createConversation(
                    groupInfo.groupKey,
                    groupInfo.groupName,
                    groupInfo.groupAvatar,
                    groupInfo.groupType,
                    groupInfo.imUserId,
                    groupInfo.isExternalGroup,
                    null,
                    group@ { gCov ->
                        val title = groupInfo.groupName
                        startChatActivity(
                            groupInfo.groupId,
                            gCov.groupType,
                            gCov.tenantId,
                            title,
                            groupInfo.isNoDisturb
                        )
                    })
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initEdit() {
        mDatabind.btnClean.setOnClickListener {
            mDatabind.editText.setText("")
            mDatabind.editText.clearFocus()
        }
        mDatabind.editText.initSearch(activity, true, 0) {
            // The keyword is trimmed and lowercased with Locale.ROOT, and each group name is
            // lowercased the same way, giving a case-insensitive substring match. For example,
            // "Team" matches "my team news".
            val keyWord = it.trim().toString().lowercase(Locale.ROOT)
            mAdapter.searchKey = keyWord
            if (keyWord.isNotEmpty()) {
                val list: MutableList<SGroupInfoBean> = ArrayList()
                for (bean in mAllList) {
                    val pinyin: String = bean.groupName.lowercase(Locale.ROOT)
                    if (pinyin.contains(keyWord)) {
                        list.add(bean)
                    }
                }
                removeHeaderView()
                mAdapter.setList(list)
                if (list.isEmpty()) {
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                } else {
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            } else if (mDatabind.editText.hasFocus()) {
                removeHeaderView()
                setList(arrayListOf())
            } else {
                addHeaderView(1)
                setList(mAllList)
            }
        }
        // Mirrors the empty-keyword branches. Focusing an empty field clears the list and hides
        // the empty layout; losing focus with empty text restores mAllList.
        mDatabind.editText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus: Boolean ->
                if (hasFocus) { // 获得焦点
                    if (mDatabind.editText.text.isEmpty()) {
                        removeHeaderView()
                        setList(arrayListOf())
                        mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                    }
                } else { // 失去焦点
                    if (mDatabind.editText.text.isEmpty()) {
                        addHeaderView(2)
                        setList(mAllList)
                    }
                }
            }
    }

    private fun addHeaderView(type: Int) {
        // The isInitialized check avoids UninitializedPropertyAccessException when no decoration
        // has been assigned.
        if (::itemDecoration.isInitialized) {
            mDatabind.rvList.addItemDecoration(itemDecoration)
        }
        mAdapter.setIsAddHeader(true)
        val headerCount = 0
        mDatabind.contactIndexBar.setSGHeaderViewCount(headerCount)
    }

    private fun removeHeaderView() {
        // Same guard as in addHeaderView. Here the header flag is turned off and the index bar
        // count is reset to 0.
        if (::itemDecoration.isInitialized) {
            mDatabind.rvList.removeItemDecoration(itemDecoration)
        }
        mAdapter.setIsAddHeader(false)
        mDatabind.contactIndexBar.setSGHeaderViewCount(0)
    }

    private fun setList(list: MutableList<SGroupInfoBean>) {
        // Visibility depends on mAllList, not on the list passed in. Clearing the list while
        // mAllList has items therefore keeps the empty view hidden.
        if (mAllList.isEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
        mAdapter.setList(list)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forever observers would otherwise keep this fragment reachable and go on changing its
        // adapter after destruction.
        if (groupInfoChangeObserver != null) {
            eventViewModel.groupNameChange.removeObserver(groupInfoChangeObserver!!)
        }
        if (removeGroupFromListObserver != null) {
            eventViewModel.removeGroupFromList.removeObserver(
                removeGroupFromListObserver!!
            )
        }
    }
}
