/*
 * Shows who has and has not read one group message, split into a read tab and an unread tab.
 * initView copies the group, tenant, message id and earlier read count from the arguments into the
 * state view model and creates the two list fragments. lazyLoadData asks the request view model
 * for the read list, and the observer in createObserver splits the result, sets the tab titles,
 * fills the fragments and rebuilds the pager. When the fetched read count is higher than the count
 * passed in, it also writes the new count to the local group message store and tells the message
 * listener, so chat screens can show it.
 */
package com.android.steadywork.ui.fragment.chat

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.data.model.bean.chat.ReadListBean
import com.android.steadywork.databinding.FragmentChatReadDetailBinding
import com.android.steadywork.ui.adapter.chat.ChatReadPagerAdapter
import com.android.steadywork.viewmodel.request.RequestChatReadViewModel
import com.android.steadywork.viewmodel.state.ChatReadDetailViewModel
import com.google.android.material.tabs.TabLayoutMediator
import com.im.imsdk.bean.message.ReadNumBean
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.message.Message
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.state.ResultState
import android.os.Bundle
import androidx.fragment.app.Fragment

class ChatReadDetailFragment :
    BaseFragment<ChatReadDetailViewModel, FragmentChatReadDetailBinding>() {

    /**
     * Backs the pager adapter and is refilled on every call to initMagicIndicator, read fragment
     * first and unread second.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    private lateinit var chatReadPagerAdapter: ChatReadPagerAdapter
    private val requestChatReadViewModel: RequestChatReadViewModel by viewModels()

    private var readListFragment: ChatReadListFragment? = null
    private var unReadListFragment: ChatReadListFragment? = null

    private fun initMagicIndicator() {
        // initMagicIndicator runs after every result, success or error, so clearing stops the same
        // fragments from being added again.
        fragments.clear()
        readListFragment?.let { fragments.add(it) }
        unReadListFragment?.let { fragments.add(it) }
        chatReadPagerAdapter = ChatReadPagerAdapter(this, fragments)
        mDatabind.viewPager.apply {
            adapter = chatReadPagerAdapter
        }
        mDatabind.tabLayout.setBackgroundResource(R.color.transparent)
        // Customize the color here
        mDatabind.tabLayout.setTabTextColors(
            ContextCompat.getColor(requireContext(), R.color.text_color_2d2d2d),
            ThemeManager.getInstance().currentTheme.themeColor
        )
        mDatabind.tabLayout.setSelectedTabIndicatorColor(
            ThemeManager.getInstance().currentTheme.themeColor
        );
        // Tab titles are taken from tabArrays by position, so tabArrays must be filled before this
        // runs. Index 0 is read and index 1 is unread, which matches the order in fragments.
        TabLayoutMediator(
            mDatabind.tabLayout,
            mDatabind.viewPager
        ) { tab, i ->
            tab.text = mViewModel.tabArrays[i]
        }.attach()
    }

    override fun createObserver() {
        super.createObserver()
        requestChatReadViewModel.getReadListResult.observe(this) { resultState ->
            parseState(resultState, { list ->
                val readList = mutableListOf<ReadListBean>()
                val unReadList = mutableListOf<ReadListBean>()
                for (bean in list.orEmpty()) {
                    // The current user's own entry is skipped. For example, five entries with one
                    // of them mine and three of the other four read give a read count of 3 and an
                    // unread count of 1.
                    if (bean.imUserId != mViewModel.myImUserId.get()) {
                        val imUserData = appViewModel.getContactUserInfo(
                            bean.imUserId,
                            mViewModel.myTenantId.get()
                        )
                        // The alias is replaced only when contact info is found; otherwise the
                        // alias from the result is kept.
                        if (imUserData != null) {
                            bean.userAlias = imUserData.userAlias
                        }
                        if (bean.isRead) {
                            readList.add(bean)
                        } else {
                            unReadList.add(bean)
                        }
                    }
                }
                mViewModel.tabArrays.clear()
                mViewModel.tabArrays.add(resources.getString(R.string.title_have_read, readList.size))
                mViewModel.tabArrays.add(resources.getString(R.string.title_unread, unReadList.size))
                // Type 0 marks the read list and type 1 the unread list.
                readListFragment?.setType(0)
                readListFragment?.setGroupId(mViewModel.groupId.get())
                readListFragment?.setList(readList)
                unReadListFragment?.setType(1)
                unReadListFragment?.setGroupId(mViewModel.groupId.get())
                unReadListFragment?.setList(unReadList)
                initMagicIndicator()

                //修改数据库数据，实时更新已读人数
                if (mViewModel.readCount.get() != -1 && (readList.size > mViewModel.readCount.get())){
                   val bean = ReadNumBean()
                    bean.groupId = mViewModel.groupId.get()
                    bean.messageId = mViewModel.messageId.get().toLong()
                    bean.readNum = readList.size
                    // Maps a read count to the message ids that have it; here there is a single
                    // entry for this message.
                    val map = mutableMapOf<Int, MutableList<Long?>>()
                    map[readList.size] = mutableListOf(mViewModel.messageId.get().toLong())
                    // The message is reloaded and sent to the listener only when the store reports
                    // that the update succeeded.
                    if (GroupMessageDbController.getInstance().updateReadNum(mViewModel.groupId.get(), mViewModel.myImUserId.get(),map)){
                        val msgBean = GroupMessageDbController.getInstance()
                            .searchMessageById(bean.groupId, mViewModel.myImUserId.get(), bean.messageId)
                        if (msgBean != null) {
                            val list = mutableListOf<Message>()
                            // The `!!` throws if the mapping returns null.
                            val message: Message = MessageMapping.getTMessage(msgBean)!!
                            list.add(message)
                            BaseManager.getInstance().messageListener.onReceiveMessageModified(list)
                        }
                    }
                }
            }, { error ->
                showToast(error)
                // On error the tabs still appear, with zero counts and empty lists.
                mViewModel.tabArrays.clear()
                mViewModel.tabArrays.add(resources.getString(R.string.title_have_read, 0))
                mViewModel.tabArrays.add(resources.getString(R.string.title_unread, 0))
                readListFragment?.setType(0)
                readListFragment?.setList(mutableListOf())
                unReadListFragment?.setType(1)
                unReadListFragment?.setList(mutableListOf())

                initMagicIndicator()
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.titleLayout.initClose(
            this, getString(R.string.message_details),
            resources.getColor(R.color.bg_color_FFFFFF, null),
            "nav_back.png",
            resources.getColor(R.color.text_color_2D2D2D, null)
        )

        arguments?.let {
            // messageId is later turned into a Long with toLong, which throws if the stored text
            // is not a number.
            mViewModel.groupId.set(it.getString("groupId", ""))
            mViewModel.myTenantId.set(it.getInt("myTenantId"))
            // Must come after myTenantId is set, because the user id is looked up by tenant.
            mViewModel.myImUserId.set(appViewModel.getMyImUserIdByTenantId(mViewModel.myTenantId.get()))
            mViewModel.messageId.set(it.getString("messageId", ""))
            mViewModel.readCount.set(it.getInt("readCount",-1))
            // The list fragments exist only when arguments are present; without arguments both
            // stay null and the pager gets no pages.
            readListFragment = ChatReadListFragment(mViewModel.myTenantId.get())
            unReadListFragment = ChatReadListFragment(mViewModel.myTenantId.get())
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Uses the ids stored in initView, so initView must run before this.
        requestChatReadViewModel.getReadList(
            mViewModel.groupId.get(),
            mViewModel.messageId.get(),
            mViewModel.myTenantId.get()
        )
    }
}
