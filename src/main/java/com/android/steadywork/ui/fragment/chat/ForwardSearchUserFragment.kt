/*
 * A keyword search screen for choosing where to send something. It searches contacts,
 * subscriptions, groups and file transfer assistant entries, or only customer service groups in
 * that mode, and lists them in sections. A tap on a row posts the chosen target on EventBus and
 * closes the screen. initView copies the arguments into fields, wires the search box to search(),
 * and routes taps to checkFriend or checkGroup. A contact without an imGroupId first goes through
 * createFriendGroup. The result comes back in createObserver, which picks up the row through
 * clickPosition and then goes on to checkFriend.
 */
package com.android.steadywork.ui.fragment.chat

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.db.SGroupsDbController
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initEditText
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.SWContactsFilterTool
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.SearchResultHeaderBean
import com.android.steadywork.data.model.bean.bus.ChangeForwardBus
import com.android.steadywork.data.model.bean.bus.ContactSelectBus
import com.android.steadywork.data.model.bean.chat.ForwardUserBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.enums.SearchType
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.android.steadywork.databinding.FragmentForwardSearchUserBinding
import com.android.steadywork.ui.adapter.message.MultiSearchResultItem
import com.android.steadywork.ui.adapter.message.SearchResultAdapter
import com.android.steadywork.ui.fragment.contact.ContactSelectFragment
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.ForwardSearchUserViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.kingja.loadsir.core.LoadService
import com.tencent.qcloud.tuicore.util.PinyinUtil
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import me.hgj.jetpackmvvm.ext.parseState

/**
 * Most of the state below is read from the arguments once in initView. It then shapes both which
 * rows search() keeps and which bus event a tap posts.
 */
class ForwardSearchUserFragment() : BaseFragment<ForwardSearchUserViewModel, FragmentForwardSearchUserBinding>() {


    /**
     * The adapter's text property holds the last searched key. The search box listener compares
     * against it to skip repeating the same search.
     */
    private val mSearchResultAdapter: SearchResultAdapter by lazy { SearchResultAdapter(ArrayList()) }
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()

    /**
     * This is set just before createFriendGroup is called and read back when the result arrives.
     * It indexes the adapter's list as that list stands at that moment.
     */
    private var clickPosition: Int = 0

    /**
     * 是否转发使用
     */
    private var isForward: Boolean = false

    /**
     * checkFriend compares this with ContactSelectFragment's canonical name. In single-select mode
     * it is also passed along in ChangeForwardBus.
     */
    private var fromFragmentName = ""

    private var searchType = SearchType.ALL.type

    private var source = 5

    /**
     * 是否可以有权限看到外部的人或者群组
     */
    private var canSelectExternal = true

    /**
     * 用于判断 如果是联系人列表 要看对方和自己的交集 是否有子集存在
     */
    private val intersectionTenantIds = ArrayList<Int>()

    /**
     * 是否多选转发
     */
    private var isMultiple = false

    /**
     * search() resolves the user's own IM user id from this tenant. That id is used to drop the
     * user from contact results and to check group imUserId or manager rights. It stays 0 when the
     * argument is absent.
     */
    private var myTenantId = 0

    /**
     * 是否订阅号
     */
    private var isSubscriber = false

    /**
     * 是否客服模式
     */
    private var isCustomerService = false

    /**
     * This is assigned in initView. search() calls showEmpty or showSuccess on it, so search()
     * must not run before initView.
     */
    private lateinit var loadSir: LoadService<Any>

    /**
     * The watermark is re-applied to the list each time seleWaterMark emits. The create-group
     * result is also observed here to finish a contact tap that had to wait for a group.
     */
    override fun createObserver() {
        super.createObserver()
        eventViewModel.apply {
            seleWaterMark.observe(this@ForwardSearchUserFragment) {
                WaterMarkManager.getInstance().setView(
                    2,
                    mDatabind.recyclerView
                )
            }
        }
        // On success the row at clickPosition is assumed to be a contact. Any other bean type is
        // ignored.
        requestGroupViewModel.createGroupResult.observe(this) { result ->
            parseState(result, onSuccess = { it ->
                val multiResult = mSearchResultAdapter.getItem(clickPosition)
                val bean = multiResult.data
                if (bean is ContactUserBean) {
                    // The new group id is written into the bean in place. The row is refreshed and
                    // the bean saved through appViewModel before checkFriend posts the target and
                    // closes the screen.
                    bean.imGroupId = it.groupId
                    mSearchResultAdapter.notifyItemChanged(clickPosition)
                    appViewModel.saveContactUserInfo(bean, true)
                    checkFriend(bean.imGroupId, bean)
                }
            }, onError = {
                showToast(it)
            })
        }
    }


    /**
     * The argument keys read below are fromFragmentName, myTenantId, isMultiple, searchType,
     * isForward and source, plus four optional ones that are read only when present.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        WaterMarkManager.getInstance()
            .setView(2, mDatabind.recyclerView)

        this.arguments?.let { arguments ->
            fromFragmentName = arguments.getString("fromFragmentName").toString()
            myTenantId = arguments.getInt("myTenantId", 0)
            isMultiple = arguments.getBoolean("isMultiple")
            searchType = arguments.getInt("searchType")
            isForward = arguments.getBoolean("isForward")
            // Bundle.getInt gives 0 for a missing key, so the field's default of 5 is overwritten
            // whenever arguments exist.
            source = arguments.getInt("source")
            // The containsKey checks keep each field's declared default when the caller leaves
            // that key out.
            if (arguments.containsKey("canSelectExternal")) {
                canSelectExternal = arguments.getBoolean("canSelectExternal", true)
            }
            if (arguments.containsKey("isSubscriber")) {
                isSubscriber = arguments.getBoolean("isSubscriber", false)
            }
            // This list is only filled when the key is present. While it is empty, search() keeps
            // no contacts at all, because every contact must have its myTenantId in this list.
            if (arguments.containsKey("intersectionTenantIds")) {
                arguments.getIntArray("intersectionTenantIds")?.let {
                    intersectionTenantIds.addAll(it.toMutableList())
                }
            }
            if (arguments.containsKey("isCustomerService")) {
                isCustomerService = arguments.getBoolean("isCustomerService")
            }
        }

        mDatabind.searchTitle.searchTitleRoot.apply {
            initEditText(resources.getString(R.string.message_search)) {
                finish()
            }
        }
        // Input is capped at 50 characters.
        mDatabind.searchTitle.editText.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        mDatabind.searchTitle.editText.inputType = InputType.TYPE_CLASS_TEXT
        // The callback trims the text and ignores blank input. It then compares the text with the
        // last key before lowercasing. For example, typing "Li" after a search for "li" searches
        // again, and the result is the same "li".
        mDatabind.searchTitle.editText.initSearch(activity, true, 0L) {
            val text = it.trim().toString()
            if (!TextUtils.isEmpty(text) && mSearchResultAdapter.text != text) {
                search(text.lowercase())
            }
        }
        // The keyboard opens straight away so the user can type without tapping the field.
        KeyboardUtils.showSoftInput(mDatabind.searchTitle.editText)
        loadSir = mDatabind.recyclerView.loadServiceInit {
        }
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = mSearchResultAdapter
        // Header rows are ignored. itemType decides the bean's cast: 1 is a contact, while 2, 3,
        // 4 and 6 are group beans.
        mSearchResultAdapter.setOnItemClickListener { adapter, view, position ->
            if (!mSearchResultAdapter.getItem(position).isHeader) {
                val bean = mSearchResultAdapter.getItem(position).data
                when (mSearchResultAdapter.getItem(position).itemType) {
                    1 -> {
                        bean as ContactUserBean
                        // An empty imGroupId means there is no chat group with this contact yet.
                        // The tap is then finished later by the createGroupResult observer rather
                        // than here.
                        if (TextUtils.isEmpty(bean.imGroupId)) {
                            clickPosition = position
                            //如果没有聊天的群组 或者群组不存在  需要先去创建吧
                            requestGroupViewModel.createFriendGroup(
                                bean.userId,
                                bean.imUserId,
                                bean.myTenantId,
                                bean.tenantId,
                                true
                            )
                        } else {
                            checkFriend(bean.imGroupId, bean)
                        }
                    }
                    2 -> {
                        checkGroup(bean as SGroupInfoBean)
                    }
                    3 -> {
                        checkGroup(bean as SGroupInfoBean)
                    }
                    4, 6 -> {
                        checkGroup(bean as SGroupInfoBean)
                    }
                }
            }
        }
    }

    /**
     * This posts ChangeForwardBus when forwarding or when the caller is not ContactSelectFragment.
     * Otherwise the plain contact goes back in a ContactSelectBus. In both cases the screen
     * closes.
     */
    private fun checkFriend(imGroupId: String, bean: ContactUserBean) {
        if (isForward || fromFragmentName != ContactSelectFragment::class.java.canonicalName) {
            // The fourth argument is false here and true in checkGroup, and the seventh is 0 here
            // where checkGroup passes groupType. A null userAlias becomes "".
            val forwardBean = ForwardUserBean(
                bean.avatar,
                bean.nickName,
                bean.userAlias ?: "",
                false,
                imGroupId,
                bean.imUserId,
                0,
                bean.myTenantId
            )
            // In multiple-select mode the fragment name is sent as "". In single-select mode the
            // caller's name is sent.
            EventBus.getDefault()
                .post(ChangeForwardBus(forwardBean, false, if (isMultiple) "" else fromFragmentName))
        } else {
            EventBus.getDefault().post(ContactSelectBus(bean, true))
        }
         finish()
    }

    /**
     * Subscription, group, customer service and file transfer assistant rows all end here. A null
     * groupId is sent as "".
     */
    private fun checkGroup(bean: SGroupInfoBean) {
        val forwardBean = ForwardUserBean(
            bean.groupAvatar,
            bean.groupName,
            "",
            true,
            bean.groupId ?: "",
            "",
            bean.groupType,
            bean.tenantId
        )
        EventBus.getDefault()
            .post(ChangeForwardBus(forwardBean, false, if (isMultiple) "" else fromFragmentName))
         finish()
    }

    /**
     * 搜索
     */
    fun search(key: String) {
        // Each section added below is a header row of type -99, carrying a section id and a count,
        // followed by its rows. Each row's itemType equals its section id, and the click listener
        // relies on that.
        val resultList = ArrayList<MultiSearchResultItem>()
        // Customer service mode searches only customer service groups. Otherwise contacts,
        // subscriptions, groups and applications are searched, in that order.
        if (!isCustomerService) {
            /**
             * 搜索通讯录里面的人
             */
            val contactUserBeans = ArrayList<ContactUserBean>(
                appViewModel.contactKeyIMUserIdMap.values.toMutableList()
            ).apply {
                // Internal contacts and external friends are merged before filtering. A contact is
                // kept if it shares a listed tenant and its alias or nickname contains the key,
                // ignoring case, or pinyin-matches it. External friends pass only when
                // canSelectExternal is true.
                addAll(ArrayList<ContactUserBean>(appViewModel.externalFriendKeyIMUserIdMap.values.toMutableList()))
            }.filter {
                //过滤出 只共享的企业组织 userAlias nickName
                (intersectionTenantIds.contains(it.myTenantId) &&
                        (it.userAlias.lowercase(Locale.ROOT)
                            .contains(key.lowercase()) || it.nickName.lowercase(Locale.ROOT)
                            .contains(key.lowercase()) ||
                                PinyinUtil.match(key, it.userAlias) ||
                                PinyinUtil.match(key, it.nickName)) &&
                        (canSelectExternal || !it.isExternalFriend))
            }.toMutableList().apply {
                // After filtering, several contacts are removed: the user themself for myTenantId,
                // anyone who has left the office, anyone listed in SWContactsFilterTool's removal
                // set for their tenant, and anyone flagged isDeleteByFriend.
                val iterator: MutableIterator<*> = iterator()
                while (iterator.hasNext()) {
                    val user = iterator.next() as ContactUserBean
                    if (user.imUserId == appViewModel.getMyImUserIdByTenantId(
                            myTenantId
                        ) ||
                        user.workStatus == WorkStatusEnum.LeaveOffice.type
                    ) {
                        iterator.remove()
                    } else if (SWContactsFilterTool.getInstance().setSearchRemoveUserIds[user.tenantId] != null &&
                        SWContactsFilterTool.getInstance().setSearchRemoveUserIds[user.tenantId]?.contains(user.userId) == true
                    ) {
                        iterator.remove()
                    } else if (user.isDeleteByFriend) {
                        iterator.remove()
                    }
                }
            }
            // The header count is taken after all removals, so it equals the number of contact
            // rows that follow.
            if (!contactUserBeans.isNullOrEmpty()) {
                resultList.add(
                    MultiSearchResultItem(
                        -99,
                        SearchResultHeaderBean(
                            1,
                            contactUserBeans.size
                        ), true
                    )
                )
                contactUserBeans.forEach {
                    resultList.add(MultiSearchResultItem(1, it, false))
                }
            }



            /**
             * 搜索订阅号
             */
            val subscriber =
                SGroupsDbController.get().searchSpeechAbleSubscription(key, 0)
            // Subscriptions returned by the database query are listed without further filtering.
            if (!subscriber.isNullOrEmpty()) {
                resultList.add(
                    MultiSearchResultItem(
                        -99,
                        SearchResultHeaderBean(
                            2,
                            subscriber.size
                        ), true
                    )
                )
                subscriber.forEach {
                    resultList.add(MultiSearchResultItem(2, it, false))
                }
            }

            /**
             * 搜索群组
             */
            val sgroupInfoBeans =
                SGroupsDbController.get().searchSpeechAbleGroup(key, 0)
            val groupInfoBeans = ArrayList<SGroupInfoBean>()
            val myImUserIdByTenantId = appViewModel.getMyImUserIdByTenantId(
                myTenantId
            )
            // Only groupStatus 1 or 4 is considered. For status 4, memberStatus 1 is kept, and any
            // other value is kept only if the user's id matches the group's imUserId or is in
            // managerIds. For status 1, memberStatus 0 is kept, and memberStatus 2 needs the same
            // id or manager match. Other values are dropped.
            sgroupInfoBeans.forEach {
                if (it.groupStatus == 1 || it.groupStatus == 4) {
                    // This skips an external group when canSelectExternal is false.
                    if (!(canSelectExternal || !it.isExternalGroup)) {
                        return@forEach
                    }
                    if (it.groupStatus == 4) {
                        if (it.memberStatus == 1) {
                            groupInfoBeans.add(it)
                        } else {
                            if (myImUserIdByTenantId == it.imUserId ||
                                it.managerIds.contains(
                                    myImUserIdByTenantId
                                )
                            ) {
                                groupInfoBeans.add(it)
                            }
                        }
                    } else {
                        if (it.memberStatus == 2) {
                            if (myImUserIdByTenantId == it.imUserId ||
                                it.managerIds.contains(
                                    myImUserIdByTenantId
                                )
                            ) {
                                groupInfoBeans.add(it)
                            }
                        } else {
                            if (it.memberStatus == 0) {
                                groupInfoBeans.add(it)
                            }
                        }
                    }
                }
            }
            if (!groupInfoBeans.isNullOrEmpty()) {
                resultList.add(
                    MultiSearchResultItem(
                        -99,
                        SearchResultHeaderBean(
                            3,
                            groupInfoBeans.size
                        ), true
                    )
                )
                groupInfoBeans.forEach {
                    resultList.add(MultiSearchResultItem(3, it, false))
                }
            }
            // Application rows are appended after the groups, and only outside customer service
            // mode.
            searchApplications(resultList, key)
        } else {
            /**
             * 搜索客服
             */
            val customerServiceGroups =
                SGroupsDbController.get().searchCustomerServiceGroup(key)
            val sGroupInfoBeans = ArrayList<SGroupInfoBean>()
            // Only customer service groups whose status is 1 or 2 are listed.
            customerServiceGroups.forEach {
                if (it.customerService.status == 1 ||
                    it.customerService.status == 2
                ) {
                    sGroupInfoBeans.add(it)
                }
            }
            if (!sGroupInfoBeans.isNullOrEmpty()) {
                resultList.add(
                    MultiSearchResultItem(
                        -99,
                        SearchResultHeaderBean(
                            4,
                            sGroupInfoBeans.size
                        ), true
                    )
                )
                sGroupInfoBeans.forEach {
                    resultList.add(
                        MultiSearchResultItem(
                            4,
                            it,
                            false
                        )
                    )
                }
            }
        }

        // The key is stored on the adapter before the new list is set. The search box listener
        // uses it to skip repeats.
        mSearchResultAdapter.text = key
        mSearchResultAdapter.setNewInstance(resultList)
        mSearchResultAdapter.notifyDataSetChanged()
        // With no rows at all, the empty state replaces the list.
        if (resultList.isEmpty()) {
            loadSir.showEmpty()
        } else {
            loadSir.showSuccess()
        }
    }


    /**
     * The keyword is matched against the localized file transfer assistant name, either as a
     * substring ignoring case or by pinyin. On a match, one row is added for each of the user's
     * tenants.
     */
    private fun searchApplications(
        resultList: ArrayList<MultiSearchResultItem>,
        keyword: String
    ) {
        val applicationsList = ArrayList<MultiSearchResultItem>()

        getString(R.string.file_transfer_assistant)
            .let {
                if (it.contains(keyword, true) || PinyinUtil.match(
                        keyword, getString(
                            R.string.file_transfer_assistant
                        )
                    )
                ) {
                    val fileTransferAssistant = SGroupManager.getFileTransferAssistant()
                    // Each tenant uses its existing assistant group when SGroupManager has one for
                    // that tenant. Otherwise a placeholder bean is built for it.
                    appViewModel.getMyTenantIdList().forEach { tenantId ->
                        val file =
                            fileTransferAssistant.firstOrNull { file ->
                                file.tenantId == tenantId.toInt()
                            }
                        if (file != null) {
                            applicationsList.add(
                                MultiSearchResultItem(
                                    6,
                                    file,
                                    false,
                                    file.tenantId
                                )
                            )
                        } else {
                            // 该组织下没有文件传输助手时，补一个空的
                            val fileBean = SGroupInfoBean()
                            // The placeholder has groupType 11, groupStatus 1 and an empty
                            // groupId. Tapping it forwards through checkGroup with that empty id.
                            fileBean.groupType = 11
                            fileBean.groupStatus = 1
                            fileBean.tenantId = tenantId.toInt()
                            fileBean.groupId = ""
                            applicationsList.add(
                                MultiSearchResultItem(
                                    6,
                                    fileBean,
                                    false,
                                    tenantId.toInt()
                                )
                            )
                        }
                    }
                }
            }
        // The header is inserted at index 0 with a count of 1. The count stays 1 however many
        // tenant rows follow.
        if (applicationsList.isNotEmpty()) {
            applicationsList.add(
                0,
                MultiSearchResultItem(
                    -99,
                    SearchResultHeaderBean(
                        6,
                        1
                    ), true
                )
            )
            resultList.addAll(applicationsList)
        }
    }
}
