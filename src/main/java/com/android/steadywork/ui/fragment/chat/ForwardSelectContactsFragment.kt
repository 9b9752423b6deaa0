/*
 * Lets the user pick people, organisations and group chats as targets for forwarding chat
 * messages, showing one org level per screen. initData reads the launch arguments, builds rows for
 * either the given org (orgId > 0) or the top-level orgs of the intersecting tenants, and restores
 * earlier picks. Opening a sub-org starts another instance of this fragment with the same
 * arguments plus the current picks. Each selection change is posted as a ForwardSelectContactsBus,
 * and onMessageEvent in every registered instance applies it to the strip, the header, the row
 * checkmarks and the select-all state.
 */
package com.android.steadywork.ui.fragment.chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.ext.showCreateGroupAlertDialog
import com.android.steadywork.app.ext.showForwardDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.SWContactsFilterTool
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.bus.ChangeForwardBus
import com.android.steadywork.data.model.bean.bus.FinishForwardBus
import com.android.steadywork.data.model.bean.bus.ForwardSelectContactsBus
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.chat.ForwardUserBean
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.ForwardSelectedContactsBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentForwardSelectContactsBinding
import com.android.steadywork.ui.adapter.calendar.SelectedContactsAdapter
import com.android.steadywork.ui.adapter.chat.ForwardSelectContactsAdapter
import com.android.steadywork.ui.adapter.chat.ForwardUserAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.ForwardSelectContactsViewModel
import com.im.imsdk.entitys.GroupInfoBean
import com.im.imsdk.gson.GsonUtil
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuicontact.util.ContactUtils
import java.util.Locale
import me.hgj.jetpackmvvm.ext.parseState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.theme.ThemeManager

/**
 * Two modes, set by the isMultiple argument (default true). Multiple mode collects users and
 * groups in the forward header and shows Done(n). Single mode uses the selected strip with an OK
 * button and a select-all toggle, and forwards to several people by first creating a group.
 */
class ForwardSelectContactsFragment : BaseFragment<ForwardSelectContactsViewModel, FragmentForwardSelectContactsBinding>(){

    /**
     * Layout manager for the contact rows (rvFriends); it is created lazily, so this.context is
     * read on first use in initAdapter rather than at construction.
     */
    private val mManager by lazy { CustomLinearLayoutManager(this.context) }

    /**
     * Holds the rows of the current level or the search results: users, orgs and, when searching
     * in multiple mode, group chats. It also keeps its own set of selected groups, keyed by
     * groupId and tenantId.
     */
    private lateinit var contactsAdapter: ForwardSelectContactsAdapter

    /**
     * Horizontal strip of selected users. Its data is the selection used by single-mode
     * forwarding, by group creation and by the ids passed to sub-org screens.
     */
    private lateinit var selectedContactsAdapter: SelectedContactsAdapter

    /**
     * Filled from SelectedMemberList and only handed on unchanged to sub-org screens.
     */
    private val memberBeans: MutableList<CalendarDetail.User> = ArrayList()

    //所有联系人
    private val baseContactList: MutableList<BaseContactBean> = ArrayList()

    /**
     * IM user ids from the hideUserIds argument; they go into every shouldDisplayUser check and
     * are passed on to sub-org screens.
     */
    private val hideImUserIds: ArrayList<String> = ArrayList()

    //全选状态
    private var mIsSelectAll: Boolean = false

    /**
     * Manager of the selected strip; it is scrolled to the last chip after each change so the
     * newest pick stays in view.
     */
    private val linearLayoutManager = LinearLayoutManager(activity)

    /**
     * Sends the create-group request used when single mode forwards to more than one contact; its
     * result is observed in createObserver.
     */
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()

    /**
     * From the groupId argument; passed to SelectUserUtils.createGroup and on to sub-org screens.
     */
    private var mGroupId = ""

    /**
     * Org shown by this screen. 0 means the root level built from the intersecting tenants, and at
     * that level addFooterView adds no footer.
     */
    private var mOrgId = 0

    /**
     * Tenants whose top-level orgs are listed at the root. The list is also used in display
     * filtering and is passed to contactsAdapter and to sub-org screens.
     */
    private val intersectionTenantIds: MutableList<Int> = ArrayList()

    /**
     * This user's IM id in each intersecting tenant. getChildContacts checks it to drop the user's
     * own entry when an org is being cleared.
     */
    private val myImUserIds: MutableList<String> = ArrayList()

    /**
     * This user's IM id in myTenantId, passed to the create-group result handler.
     */
    private var myImUserId = ""

    /**
     * Org list behind the footer. It is cached on the first addFooterView call so that leaving
     * search can rebuild the same footer.
     */
    private var footerContactOrgBeans: MutableList<ContactOrgBean> = mutableListOf()

    /**
     * Messages to forward, from the messageList argument; passed to the forward dialog and to
     * sub-org screens.
     */
    private var messageBeanList: ArrayList<TUIMessageBean> = ArrayList()

    /**
     * Forward header shown in multiple mode, holding the users and groups picked as targets.
     * setSelectUser and setSelectGroup refuse to add once it holds nine. Its JSON becomes the data
     * argument of sub-org screens.
     */
    private lateinit var forwardUserAdapter: ForwardUserAdapter
    /**
     * mIsMultiple picks the mode. isMultiSelect, mMergeMessageTitle and mMode are only relayed to
     * showForwardDialog, the last two also to sub-org screens.
     */
    private var mIsMultiple = true
    private var isMultiSelect = false
    private var mMergeMessageTitle = ""
    private var mMode = 0
    /**
     * Tenant the current user acts in. initData sets it from the myTenantId argument and uses 0
     * when that argument is absent.
     */
    private var myTenantId = 0
    /**
     * Text typed in the forward dialog. It is kept so that the create-group result handler can
     * still send it once the group exists.
     */
    private var mLeaveMessage = ""
    /**
     * initData overwrites this from the source argument without a containsKey check, and
     * Bundle.getInt gives 0 for a missing key, so the 5 only holds until then.
     */
    private var source = 5
    private var fragmentId = ""
    /**
     * source, fragmentId and startIndex are only relayed into ForwardEvent, into the create-group
     * result handler and to sub-org screens.
     */
    private var startIndex: Int = 0
    /** The messages confirmed in the forward dialog, sent on to a group made for several contacts. */
    private var forwardMessages: List<TUIMessageBean> = emptyList()

    /**
     * Registers two observers: one reapplies the watermark when the watermark choice changes, the
     * other handles the result of the create-group request.
     */
    override fun createObserver() {
        super.createObserver()
        eventViewModel.seleWaterMark.observe(this) {

            // Redraws the watermark on the background container. The same call runs once in
            // initView, and this observer keeps it current after later changes.
            WaterMarkManager.getInstance().setView(
                2,
                this.mDatabind.flBg
            )
        }


        //处理建群请求返回的结果
        requestGroupViewModel.createGroupResult.observe(this) {
            // A success and a 404 reply both go to handleForwardCreateGroupCallBack. It receives
            // the group name stored by createGroup's callback and the leave message and messages
            // saved in forward(), so those must be set before the request goes out. Other errors
            // show a toast, and a 403 shows a dialog about missing external permission whose
            // action does nothing.
            parseState(it, { response ->
                SelectUserUtils.handleForwardCreateGroupCallBack(
                    this,
                    response,
                    myTenantId,
                    mViewModel.createGroupName.get(),
                    myImUserId,
                    true,
                    startIndex,
                    mLeaveMessage,
                    source,
                    fragmentId,
                    forwardMessages
                )
            }, {
                //接口错误返回的结果，这里提示一下
                showToast(it)
            }, call404 = {
                SelectUserUtils.handleForwardCreateGroupCallBack(
                    this,
                    it,
                    myTenantId,
                    mViewModel.createGroupName.get(),
                    myImUserId,
                    true,
                    startIndex,
                    mLeaveMessage,
                    source,
                    fragmentId,
                    forwardMessages
                )
            }, call403 = {
                showCreateGroupAlertDialog(
                    getString(R.string.you_not_external_permission)
                ) {

                }
            })
        }

    }

    /**
     * Reads the launch arguments and builds the first list. It fills the adapters created in
     * initView, so those must already exist when it runs.
     */
    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        val bundle = arguments
        if (bundle != null) {
            // Header entries arrive as JSON from a parent screen. Each entry that resolves to a
            // contact is also marked selected and added to the strip, so both views start from the
            // parent's picks.
            forwardUserAdapter.setList(
                GsonUtil.jsonToList(
                    bundle.getString("data"),
                    ForwardUserBean::class.java
                )
            )
            forwardUserAdapter.data.forEach {
                val bean = appViewModel.getContactUserInfo(it.imUserId, it.myTenantId)
                if (bean != null) {
                    bean.isSelected = true
                    selectedContactsAdapter.addData(bean)
                }
            }
            fragmentId = bundle.getString("fragmentId").toString()
            source = bundle.getInt("source")
            // startIndex keeps its 0 default when the key is absent; fragmentId, source and the
            // values after it are read without such a check.
            if (bundle.containsKey("startIndex")) {
                startIndex = bundle.getInt("startIndex", 0)
            }
            mMergeMessageTitle = bundle.getString("mergeMessageTitle").toString()
            mMode = bundle.getInt("forward_mode")
            isMultiSelect = bundle.getBoolean("isMultiSelect")

            // Precondition: messageList must be present and be an ArrayList. The non-nullable cast
            // throws on null or on any other type.
            messageBeanList =
                bundle.getSerializable("messageList") as ArrayList<TUIMessageBean>

            if (bundle.containsKey("intersectionTenantIds")) {
                val ids = bundle.getIntArray("intersectionTenantIds")
                if (ids != null) {
                    intersectionTenantIds.addAll(ids.toMutableList())
                }
                // Collects this user's IM id for each intersecting tenant, in the same order as
                // the tenant list.
                intersectionTenantIds.forEach {
                    myImUserIds.add(appViewModel.getMyImUserIdByTenantId(it))
                }
                contactsAdapter.setIntersectionTenantIds(intersectionTenantIds)
            }
            myTenantId = bundle.getInt("myTenantId", 0)

            if (bundle.containsKey("isMultiple")) {
                mIsMultiple = bundle.getBoolean("isMultiple", true)
            }
            val list = bundle.getSerializable("SelectedMemberList") as? ArrayList<CalendarDetail.User>
            if (list != null) {
                memberBeans += list
            }

            // Picks carried over from a parent screen. External friends are looked up under
            // myTenantId instead of their own tenant, the same rule onMessageEvent uses. Ids that
            // resolve to no contact are skipped.
            val selectList =
                bundle.getSerializable("SelectedContactsList") as? ArrayList<ForwardSelectedContactsBean>
            if (selectList != null) {
                selectList.forEach { data ->
                    var tenantId = data.tenantId
                    if (data.isExternalFriend) {
                        tenantId = myTenantId
                    }
                    val contactUserBean =
                        appViewModel.getContactUserInfo(data.imUserId, tenantId)
                    if (contactUserBean != null) {
                        contactUserBean.isSelected = true
                        selectedContactsAdapter.addData(contactUserBean)
                    }
                }
            }

            if (bundle.containsKey("hideUserIds")) {
                val ids = (bundle.getSerializable("hideUserIds")) as? ArrayList<String>
                if (ids != null) {
                    hideImUserIds.addAll(ids)
                }
            }

            if (bundle.containsKey("groupId")) {
                mGroupId = bundle.getString("groupId", "")
            }

            // Read only after myTenantId is set above; the create-group result handler receives
            // it.
            myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)

            if (bundle.containsKey("orgId")) {
                mOrgId = bundle.getInt("orgId", 0)
            }

            // When orgId > 0, the rows are that org's users and child orgs, and the footer counts
            // its members. Otherwise each non-hidden top-level org of the intersecting tenants
            // becomes one row; addFooterView then returns at once because mOrgId is 0.
            if (mOrgId > 0) {
                val bean = appViewModel.contactOrgMap[mOrgId]
                if (bean != null && !bean.isHide) {
                    setView(mutableListOf(bean), false)
                    addFooterView(mutableListOf(bean))
                }
            } else {
                val beans = ArrayList<ContactOrgBean>()
                for (id in intersectionTenantIds) {
                    val bean = appViewModel.orgBeanTreeMap[id] ?: continue
                    if (!bean.isHide) {
                        beans.add(bean)
                    }
                }
                setView(beans, true)
                addFooterView(beans)
            }
            //初始化导航栏按钮
            if (!mIsMultiple) {
                // selectUser is shown only in single mode.
                mDatabind.selectUser.visibility = View.VISIBLE
            } else {
                mDatabind.selectUser.visibility = View.GONE
            }
            // Tells the adapter which mode to draw. The cancel button is hidden and the back icon
            // shown instead; both call finish().
            contactsAdapter.setMultiple(mIsMultiple)
            mDatabind.btnCancel.visibility = View.GONE
            mDatabind.leftIcon.visibility = View.VISIBLE

        }

    }

    /**
     * Builds the views before initData fills them: watermark, EventBus registration (undone in
     * onDestroyView), status bar spacer, click handlers, search, and both adapters.
     */
    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance()
            .setView(2, mDatabind.flBg)
        // Registration lets this instance receive the ForwardSelectContactsBus events posted by
        // itself and by other registered instances.
        EventBus.getDefault().register(this)
        mDatabind.statusBar.layoutParams.height =
            StatusBarUtil.getStatusBarHeight(mActivity)

        setClick()

        initEdit()

        initAdapter()

        initUserAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * forwardUserList is filled by the trailing callback of showForwardDialog in forward(). When
     * the screen resumes with a non-empty list, the dialog opens again for those targets, and the
     * list is reset so this happens only once.
     */
    override fun onResume() {
        super.onResume()
        val list = mViewModel.forwardUserList.value
        if (list != null && list.isNotEmpty()) {
            forward()
            mViewModel.forwardUserList.postValue(ArrayList())
        }
    }

    private fun setClick() {
        mDatabind.apply {
            btnCancel.setOnClickListener {
                finish()
            }

            leftIcon.setOnClickListener {
                finish()
            }

            btnOk.setOnClickListener {
                forward()
            }

            // In multiple mode this button reads Done(n) and forwards. In single mode it is the
            // select-all toggle.
            rightText.setOnClickListener {
                if (mIsMultiple) {
                    forward()
                } else {
                    // Builds one event from every user row plus every displayable user under each
                    // org row; setSelectOrg with needSendEvent false only appends to data.
                    // isSelect is !mIsSelectAll, so the event selects all unless everything is
                    // already selected, in which case it clears all. Example: the rows [user,
                    // empty org, org with 3 users] give 4 entries and emptyNumber 1.
                    val data = ArrayList<ForwardSelectedContactsBean>()
                    var emptyNumber = 0
                    for (contactBaseBean in baseContactList) {
                        if (contactBaseBean is ContactUserBean) {
                            data.add(
                                ForwardSelectedContactsBean(
                                    contactBaseBean.imUserId,
                                    contactBaseBean.tenantId,
                                    contactBaseBean.isExternalFriend
                                )
                            )
                        } else if (contactBaseBean is ContactOrgBean) {
                            val number = setSelectOrg(contactBaseBean, data, false)
                            if (number == 0) {
                                emptyNumber++
                            }
                        }
                    }


                    // The toast appears only when every row is an org without displayable users.
                    // Example: two empty orgs give emptyNumber 2 == size 2. In that case data is
                    // empty too, so no event is posted.
                    if (emptyNumber == baseContactList.size) {
                        ToastUtil.showToast(getString(R.string.not_user))
                    }
                    if (data.isNotEmpty()) {
                        EventBus.getDefault().post(
                            ForwardSelectContactsBus(
                                data,
                                !mIsSelectAll,
                                false
                            )
                        )
                    }
                }
            }
            llSelectMessages.setOnClickListener {
                // Toggles includeMessageSelected and swaps the checkbox image. The checked image
                // is tinted with the current theme colour.
                mViewModel.includeMessageSelected.set(!mViewModel.includeMessageSelected.get())
                if (mViewModel.includeMessageSelected.get()) {
                    imgSelect.setImageName(
                        "check_box_sel.png",
                        Color.parseColor("#3D4CA1"),
                        ThemeManager.getInstance().currentTheme.themeColor
                    )
                } else {
                    imgSelect.setImageName(
                        "check_box_nor.png"
                    )
                }
            }

        }
    }

    private fun initEdit() {
        mDatabind.apply {
            // Clearing also drops focus, so the focus listener restores the level's rows and
            // footer.
            btnClean.setOnClickListener {
                editText.setText("")
                editText.clearFocus()
            }
            // Runs on every text change. A non-empty, trimmed, lower-cased query searches all
            // contacts, all external friends and, in multiple mode, group chats. An empty query
            // shows a blank list while the field has focus and restores the level's rows and
            // footer once focus is gone.
            editText.initSearch(activity, true, 0L) {
                val queryString = it.toString().trim().lowercase(Locale.ROOT)
                val list = ArrayList<Any>()
                if (queryString.isNotEmpty()) {
                    for (bean in appViewModel.contactKeyIMUserIdMap.values) {
                        matchAndAddUser(bean, queryString, list)
                    }
                    // External friends pass needRefDeleted, so those flagged isDeleteByFriend are
                    // left out.
                    for (bean in appViewModel.externalFriendKeyIMUserIdMap.values) {
                        matchAndAddUser(bean, queryString, list, true)
                    }
                    if (mIsMultiple) {
                        // Only groups with groupType 1 or 7, groupStatus 1 and memberStatus 0 or 1
                        // are offered, matched on their lower-cased name.
                        for (bean in SGroupManager.getAllGroupInfo()) {
                            if (bean.groupType == 1 || bean.groupType == 7) {
                                if (bean.groupStatus == 1 && (bean.memberStatus == 0 || bean.memberStatus == 1)) {
                                    if (bean.getGroupName().lowercase(Locale.ROOT)
                                            .contains(queryString)
                                    ) {
                                        list.add(bean)
                                    }
                                }
                            }
                        }
                    }

                    // setAnyList sets the empty view from baseContactList, so the check below must
                    // run after it for the empty view to follow the search result.
                    setAnyList(list, true)
                    contactsAdapter.removeAllFooterView()
                    if (list.isEmpty()) {
                        mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                    } else {
                        mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                    }
                } else {
                    if (mDatabind.editText.hasFocus()) {
                        setList(ArrayList(), true)
                        contactsAdapter.removeAllFooterView()
                    } else {
                        setList(baseContactList, false)
                        addFooterView(footerContactOrgBeans)
                    }
                }
            }

            // When the text is empty, focus changes switch between the blank search state and the
            // level's rows, the same two states the search callback uses.
            mDatabind.editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    if (mDatabind.editText.text.isEmpty()) {
                        setList(ArrayList(), true)
                        contactsAdapter.removeAllFooterView()
                    }
                } else {
                    if (mDatabind.editText.text.isEmpty()) {
                        setList(baseContactList, false)
                        addFooterView(footerContactOrgBeans)
                    }
                }
            }
        }
    }

    private fun initAdapter() {
        //所有人Item
        selectedContactsAdapter = SelectedContactsAdapter()
        // The strip scrolls horizontally. linearLayoutManager was created with the fragment and
        // only gets its orientation here.
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        mDatabind.rlList.init(
            linearLayoutManager, selectedContactsAdapter
        )

        //左侧Item
        contactsAdapter = ForwardSelectContactsAdapter()
        mDatabind.rvFriends.init(
            mManager, contactsAdapter
        )
        (mDatabind.rvFriends.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // rl_content on an org opens that org's own screen; on a user or group it toggles the
        // item. rl_select on an org toggles all of its displayable users at once and shows a toast
        // when there are none.
        contactsAdapter.addChildClickViewIds(R.id.rl_content, R.id.rl_select)
        contactsAdapter.setOnItemChildClickListener { _, view, position ->
            val contactBaseBean = contactsAdapter.data[position]
            when (view.id) {
                R.id.rl_content -> {
                    if (contactBaseBean is ContactOrgBean) {
                        toSelectContactsFragment(contactBaseBean.orgId)
                    } else if (contactBaseBean is ContactUserBean) {
                        setSelectUser(contactBaseBean)
                    } else if (contactBaseBean is SGroupInfoBean) {
                        setSelectGroup(contactBaseBean)
                    }
                }

                R.id.rl_select -> {
                    if (contactBaseBean is ContactOrgBean) {
                        // 点击左侧选择
                        val number = setSelectOrg(contactBaseBean, ArrayList(), true)
                        if (number == 0) {
                            ToastUtil.showToast(getString(R.string.not_user))
                        }
                    } else if (contactBaseBean is ContactUserBean) {
                        setSelectUser(contactBaseBean)
                    } else if (contactBaseBean is SGroupInfoBean) {
                        setSelectGroup(contactBaseBean)
                    }
                }
            }

        }

        // Tapping a chip removes it: isSelected is forced to true, so setSelectUser skips the cap
        // and the chat lookup, and setSel posts isSelect = false.
        selectedContactsAdapter.setOnItemClickListener { _, _, position ->
            val contactUserBean =
                selectedContactsAdapter.getItem(position) as ContactUserBean
            contactUserBean.isSelected = true
            setSelectUser(contactUserBean)
        }

    }

    /**
     * Creates the horizontal forward header. It must exist before initData, which fills it from
     * the data argument.
     */
    private fun initUserAdapter() {
        forwardUserAdapter = ForwardUserAdapter()
        val manager = LinearLayoutManager(activity)
        manager.orientation = RecyclerView.HORIZONTAL
        mDatabind.rvHeader.init(
            manager, forwardUserAdapter
        )
    }

    /**
     * Shows rows with the adapter's vis tag (true for search results). In multiple mode the header
     * is hidden while the list is empty. The empty view follows baseContactList, not the list
     * passed in, so the blank search state shows it only when the level itself is empty.
     */
    private fun setList(list: List<BaseContactBean>, vis: Boolean) {
        if (mIsMultiple) {
            if (list.isEmpty()) {
                mDatabind.rvHeader.visibility = View.GONE
            } else {
                mDatabind.rvHeader.visibility = View.VISIBLE
            }
        }
        if (baseContactList.isEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
        contactsAdapter.setVisTag(vis)
        contactsAdapter.setList(list)
    }

    /**
     * Variant for search results that mix contacts and groups. In multiple mode it always hides
     * the header while results are shown.
     */
    private fun setAnyList(list: List<Any>, vis: Boolean) {
        if (baseContactList.isEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
        contactsAdapter.setVisTag(vis)
        contactsAdapter.setList(list)
        if (mIsMultiple) {
            mDatabind.rvHeader.visibility = View.GONE
        }
    }

    /**
     * Adds key to list only when all of these hold: it passes shouldDisplayUser; it is not an
     * external friend from a tenant outside the intersection (checked only for contacts held under
     * another of the user's tenants); its lower-cased nickname contains the query; and, when
     * needRefDeleted is set, it is not flagged isDeleteByFriend. Returns whether it was added.
     */
    private fun matchAndAddUser(
        key: ContactUserBean,
        queryString: String,
        list: MutableList<Any>,
        needRefDeleted: Boolean = false
    ): Boolean {
        if (!SelectUserUtils.shouldDisplayUser(
                key,
                myTenantId,
                hideImUserIds,
                intersectionTenantIds
            )
        ) {
            return false
        }
        if (key.myTenantId != myTenantId) {
            if (!intersectionTenantIds.contains(key.tenantId) && key.isExternalFriend) {
                return false
            }
        }

        if (!key.nickName.lowercase(Locale.ROOT).contains(queryString)) {
            return false
        }

        if (needRefDeleted) {
            if (key.isDeleteByFriend) {
                return false
            }
        }

        // Here selection is matched on imUserId alone, unlike the imUserId_tenantId keys used
        // elsewhere, so a person picked under any tenant shows as selected.
        key.isSelected = selectedContactsAdapter.data.any { it.imUserId == key.imUserId }

        list.add(key)
        return true
    }

    /**
     * Acts only in single mode: hides the toggle when the level has no rows, otherwise labels it
     * from mIsSelectAll. In multiple mode rightText is handled by setSelectedNumber.
     */
    @SuppressLint("SetTextI18n")
    private fun setRightText() {
        if (!mIsMultiple) {
            if (baseContactList.isEmpty()) {
                mDatabind.rightText.visibility = View.GONE
            } else {
                mDatabind.rightText.visibility = View.VISIBLE
                if (mIsSelectAll) {
                    mDatabind.rightText.setText(
                        resources.getText(R.string.unselect_all)
                    )
                } else
                    mDatabind.rightText.setText(
                        resources.getText(R.string.select_all)
                    )
            }
        }
    }

    /**
     * Does nothing once detached. Otherwise it posts FinishForwardBus, then an empty
     * ForwardSelectContactsBus whose last flag is true (selection posts pass false there), and
     * then closes its activity.
     */
    private fun finishFragment() {
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            EventBus.getDefault()
                .post(FinishForwardBus(true))
            EventBus.getDefault()
                .post(ForwardSelectContactsBus(ArrayList(), false, true))
            fragmentActivity.finish()
        }
    }

    /**
     * Applies a selection change, posted by this or another instance, to this screen. An event
     * flagged childIsFinish closes the screen at once and nothing else is done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardSelectContactsBus) {

        if (event.childIsFinish) {
            finish()
            return
        }

        // Snapshot of strip users without a scheduleEmail, keyed imUserId_tenantId.
        // setForwardSelectMap receives it together with the event and the strip adapter, and the
        // keys it holds afterwards are the ids marked selected below.
        val ta = HashMap<String, ContactUserBean>()
        for (contactUserBean in selectedContactsAdapter.data) {
            if (contactUserBean.scheduleEmail.isEmpty()) {
                ta[contactUserBean.imUserId + "_" + contactUserBean.tenantId] = contactUserBean
            }
        }
        SelectUserUtils.setForwardSelectMap(
            event,
            ta,
            myTenantId,
            selectedContactsAdapter
        )

        // Keeps the last chip in view after the strip has changed.
        linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
        // In multiple mode the header mirrors the event. Selected users are added, with external
        // friends resolved under myTenantId and unknown ids skipped. Deselected users are removed
        // by imUserId and the same tenant rule.
        if (mIsMultiple) {
            for (data in event.selectedUsers) {
                if (event.isSelect) {
                    val tenantId = if (data.isExternalFriend) myTenantId else data.tenantId
                    val bean = appViewModel.getContactUserInfo(
                        data.imUserId,
                        tenantId
                    ) ?: continue
                    bean.let {
                        forwardUserAdapter.addData(
                            ForwardUserBean(
                                it.avatar,
                                it.nickName,
                                it.userAlias ?: "",
                                false,
                                it.imGroupId ?: "",
                                data.imUserId,
                                0,
                                it.myTenantId
                            )
                        )
                    }
                } else {
                    forwardUserAdapter.data.removeIf { v ->
                        data.imUserId == v.imUserId && (if (data.isExternalFriend) myTenantId else data.tenantId) == v.myTenantId
                    }
                    forwardUserAdapter.notifyDataSetChanged()
                }
            }
        }
        setSelectedNumber()

        //修改联系人选中状态
        val selectedList = ArrayList<String>()
        selectedList.addAll(ta.keys)
        // Checkmarks are recomputed for the level's rows and, while a query is shown, for the
        // search results as well, because those are a separate list.
        updateSelection(selectedList, baseContactList)
        if (mDatabind.editText.text.isNotEmpty()) {
            updateSelection(
                selectedList, contactsAdapter.data as MutableList<BaseContactBean>
            )
        }
        //刷新列表
        contactsAdapter.notifyDataSetChanged()

        // After a deselect not everything can be selected, so the flag is cleared directly. After
        // a select it is recomputed from the rows, and the toggle text then follows.
        if (!event.isSelect) {
            mIsSelectAll = false
        } else {
            syncSelectAllToggleFromAdapterData()
        }
        setRightText()
    }


    /**
     * Single mode: OK shows the strip count, e.g. OK(3), and is disabled when the strip is empty.
     * Multiple mode: rightText shows Done(n) from the header, and both it and the header are
     * hidden when n is 0.
     */
    @SuppressLint("SetTextI18n")
    private fun setSelectedNumber() {
        if (!mIsMultiple) {
            if (selectedContactsAdapter.data.isNotEmpty()) {
                mDatabind.btnOk.text =
                    resources.getString(R.string.ok) + "(" + selectedContactsAdapter.data.size + ")"
                mDatabind.btnOk.isEnabled = true
            } else {
                mDatabind.btnOk.text = resources.getString(R.string.ok)
                mDatabind.btnOk.isEnabled = false
            }
        } else {
            mDatabind.rightText.text = getString(R.string.done) + "(${forwardUserAdapter.data.size})"
            if (forwardUserAdapter.data.isNotEmpty()) {
                mDatabind.rightText.visibility = View.VISIBLE
                mDatabind.rvHeader.visibility = View.VISIBLE
            } else {
                mDatabind.rightText.visibility = View.GONE
                mDatabind.rvHeader.visibility = View.GONE
            }
        }
    }

    /**
     * Builds the level's rows. With isExternal, each given org becomes one row. Otherwise the
     * single given org is expanded into its displayable users (none when getMyUserInfo returns
     * null), followed by its child orgs. Selection is applied before the rows are stored; then the
     * select-all flag, the count and the toggle text are refreshed, in that order, because each
     * step reads what the one before it set.
     */
    @SuppressLint("SetTextI18n")
    private fun setView(orgList: List<ContactOrgBean>, isExternal: Boolean) {
        linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
        val idList = ArrayList<String>()
        // Ids from the strip use the imUserId_tenantId format that updateSelection checks.
        selectedContactsAdapter.data.forEach { idList.add(it.imUserId + "_" + it.tenantId) }
        val data = ArrayList<BaseContactBean>()
        for (detailBean in orgList) {
            if (isExternal) {
                processChildOrgs(detailBean, data)
            } else {
                val myInfo = appViewModel.getMyUserInfo(myTenantId)
                detailBean.user?.forEach { detail ->
                    if (myInfo != null) {
                        processUsers(myInfo, detail, idList, data)
                    }
                }
                detailBean.children?.forEach { detail ->
                    processChildOrgs(detail, data)
                }
            }
        }
        //处理选中
        updateSelection(idList, data)
        //刷新列表数据
        baseContactList.clear()
        baseContactList.addAll(data)
        setList(data, false)
        //刷新全选按钮状态
        syncSelectAllToggleFromAdapterData()
        //刷新数字
        setSelectedNumber()
        //修改右上角文字描述
        setRightText()
    }

    /**
     * Adds detail when shouldDisplayUser accepts it, unless the current user's own info is flagged
     * isDeleteByFriend, in which case nothing is added and 0 is returned. Returns 1 when an added
     * user is already in idList, otherwise 0.
     */
    private fun processUsers(
        myInfo: UserInfo,
        detail: ContactUserBean,
        idList: List<String>,
        data: MutableList<BaseContactBean>,
    ): Int {
        var number = 0
        if (SelectUserUtils.shouldDisplayUser(
                detail,
                myTenantId,
                hideImUserIds,
                intersectionTenantIds
            )
        ) {
            if (myInfo.isDeleteByFriend) {
                return 0
            }
            if (idList.contains(detail.imUserId + "_" + detail.tenantId)) {
                number++
            }
            data.add(detail)
        }
        return number
    }

    /**
     * Returns the number of displayable users in the org and all its descendants (hidden child
     * orgs included), and how many of them are isSelected. Example: 2 shown users with 1 selected,
     * plus a child org with 3 shown users all selected, gives (5, 4). The counters are local to
     * each call, so each level sums only its own subtree.
     */
    private fun getChildSize(org: ContactOrgBean): Pair<Int, Int> {
        // 每次要重置，不然第一层可能会误统计
        var size = 0
        var selectedNum = 0
        org.user?.forEach {
            if (SelectUserUtils.shouldDisplayUser(
                    it,
                    myTenantId,
                    hideImUserIds,
                    intersectionTenantIds
                )
            ) {
                size++
                if (it.isSelected) {
                    selectedNum++
                }
            }
        }
        org.children?.forEach {
            val result = getChildSize(it)
            size += result.first
            selectedNum += result.second
        }
        return Pair(size, selectedNum)
    }

    /**
     * Sorts the direct children by getChildSize: [0] children without displayable users, [1]
     * children with at least one, [2] those of [1] that are fully selected. Example: children
     * counting (0,0), (3,3) and (2,1) give [1, 2, 1].
     */
    private fun getOrgNullSize(org: ContactOrgBean): List<Int> {
        var notSelectedNumber = 0
        var notAllSelectedNumber = 0
        var selectedNumber = 0
        org.children?.forEach {
            val result = getChildSize(it)
            if (result.first == 0) {
                notSelectedNumber++
            } else {
                notAllSelectedNumber++
                if (result.first == result.second) {
                    selectedNumber++
                }
            }
        }
        return arrayListOf(notSelectedNumber, notAllSelectedNumber, selectedNumber)
    }

    /**
     * Targets come from the header in multiple mode and are built from the strip in single mode;
     * with no targets nothing happens. The dialog's confirm callback records the leave message and
     * the confirmed messages before branching, because group creation sends them later from the
     * observer.
     */
    private fun forward() {
        val userList = ArrayList<ForwardUserBean>()
        if (mIsMultiple) {
            userList.addAll(forwardUserAdapter.data)
        } else {
            selectedContactsAdapter.data.forEach {
                userList.add(
                    ForwardUserBean(
                        it.avatar, it.nickName, it.userAlias ?: "", false,
                        it.imGroupId?:"",it.imUserId,0,it.myTenantId)
                )
            }
        }
        if(userList.isEmpty()){
            return
        }
        showForwardDialog(
            mIsMultiple,
            messageBeanList,
            messageBeanList.size,
            userList,
            isMultiSelect,
            mMode,
            mMergeMessageTitle,
            myTenantId,
            { messageBeanList, leaveMessage, _ ->

                mLeaveMessage = leaveMessage
                // This messageBeanList is the lambda parameter, the list the dialog confirmed; it
                // shadows the field.
                forwardMessages = messageBeanList

                // Multiple mode, and single mode with one recipient, post one ForwardEvent for all
                // targets and then close. In single mode two or more people are first put into a
                // new group.
                if (mIsMultiple) {

                    EventBus.getDefault()
                        .post(
                            ForwardEvent(
                                userList,
                                startIndex,
                                mLeaveMessage,
                                source,
                                fragmentId,
                                messageBeanList
                            )
                        )
                    finishFragment()
                } else {
                    if (userList.size == 1) {
                        EventBus.getDefault()
                            .post(
                                ForwardEvent(
                                    userList,
                                    startIndex,
                                    mLeaveMessage,
                                    source,
                                    fragmentId,
                                    messageBeanList
                                )
                            )
                        finishFragment()
                    } else {
                        createGroup()
                    }
                }
            }
        ) {
            // Trailing callback: stores the targets so that onResume can reopen the dialog.
            mViewModel.forwardUserList.postValue(userList)
        }
    }

    /**
     * Hands the strip users to SelectUserUtils.createGroup. Its callback saves the chosen name for
     * the result observer and sends the request with type 1 and myTenantId. An empty strip does
     * nothing.
     */
    private fun createGroup() {
        if (selectedContactsAdapter.data.isEmpty()) {
            return
        }
        SelectUserUtils.createGroup(
            this,
            selectedContactsAdapter.data,
            myTenantId,
            FriendFragmentType.CREATE_GROUP.type,
            ArrayList<String>(),
            mGroupId,
            { groupName, ids ->
                mViewModel.createGroupName.set(groupName)
                requestGroupViewModel.createGroup(1, groupName, ids, myTenantId)
            },
            { _, _ -> },
            true
        )
    }


    /**
     * Posts a one-user ForwardSelectContactsBus that flips the user's current state (isSelect =
     * !isSelected); the change itself is made when onMessageEvent receives it. In multiple mode a
     * ChangeForwardBus carrying the user's header entry and the same flag follows.
     */
    private fun setSel(detailBean: ContactUserBean) {
        val list = ArrayList<ForwardSelectedContactsBean>()
        list.add(
            ForwardSelectedContactsBean(
                detailBean.imUserId,
                detailBean.tenantId,
                detailBean.isExternalFriend
            )
        )
        EventBus.getDefault()
            .post(ForwardSelectContactsBus(list, !detailBean.isSelected, false))
        if (mIsMultiple) {
            detailBean.let {
                EventBus.getDefault()
                    .post(
                        ChangeForwardBus(
                            ForwardUserBean(
                                it.avatar,
                                it.nickName,
                                it.userAlias ?: "",
                                false,
                                it.imGroupId?:"",
                                it.imUserId,
                                0,
                                it.myTenantId
                            ), !detailBean.isSelected, ""
                        )
                    )
            }
        }
    }

    /**
     * Works only in multiple mode. Group picks are tracked in contactsAdapter by groupId and
     * tenantId rather than through onMessageEvent. The header is edited directly, and a
     * ChangeForwardBus is posted with true on removal and false on addition. Adding a tenth target
     * is refused with a toast.
     */
    private fun setSelectGroup(data: SGroupInfoBean) {
        if (mIsMultiple) {
            // Clears any query and returns to the level's rows before the header changes.
            if (mDatabind.editText.text.isNotEmpty()) {
                mDatabind.editText.setText("")
                setList(baseContactList, false)
            }
            data.let {
                val forwardUserBean = ForwardUserBean(
                    data.avatar,
                    data.groupName,
                    "",
                    true,
                    data.groupId?:"",
                    "",
                    1,
                    data.tenantId
                )

                if (contactsAdapter.containsGroupSelectList(data.groupId, data.tenantId)) {
                    contactsAdapter.removeGroupSelectList(data.groupId, data.tenantId)
                    forwardUserAdapter.remove(forwardUserBean)
                    EventBus.getDefault()
                        .post(ChangeForwardBus(forwardUserBean, true, ""))
                } else {
                    if (forwardUserAdapter.data.size >= 9) {
                        ToastUtil.showToast(getString(R.string.forward_max_user))
                        return
                    }
                    contactsAdapter.addGroupSelectList(data.groupId, data.tenantId)
                    forwardUserAdapter.addData(forwardUserBean)
                    EventBus.getDefault()
                        .post(ChangeForwardBus(forwardUserBean, false, ""))
                }
            }
        }
    }
    /**
     * Toggles a user. In multiple mode adding is refused at nine header entries. A user without an
     * imGroupId first needs the single-chat group id, fetched while a loading indicator shows.
     * setSel runs only when a group comes back, so an error or a null result leaves the user
     * unselected. Removals, and all single-mode taps, go straight to setSel.
     */
    private fun setSelectUser(contactUserBean: ContactUserBean) {
        if (mIsMultiple) {
            if (forwardUserAdapter.data.size >= 9 && !contactUserBean.isSelected) {
                ToastUtil.showToast(getString(R.string.forward_max_user))
                return
            }
        }
        // Any active search is cleared first, so the change shows on the level's rows.
        if (mDatabind.editText.text.isNotEmpty()) {
            mDatabind.editText.setText("")
            setList(baseContactList, false)
        }
        if (!contactUserBean.isSelected && mIsMultiple) {
            if (!TextUtils.isEmpty(contactUserBean.imGroupId)) {
                setSel(contactUserBean)
                return
            }
            showLoading()
            ContactUtils.getSingleChat(
                contactUserBean.imUserId,
                appViewModel.userInfoMap.value?.get(myTenantId)?.imUserId,
                object : ContactUtils.OnSingleChatListener {
                    override fun onError() {
                        dismissLoading()
                    }

                    override fun onSingleChatListener(data: GroupInfoBean?) {
                        dismissLoading()
                        data?.let {
                            contactUserBean.imGroupId = it.groupId
                            setSel(contactUserBean)
                        }
                    }
                }
            )
        } else {
            setSel(contactUserBean)
        }
    }

    //返回部门下可展示的人数，0表示部门下没有人
    private fun setSelectOrg(
        contactBaseBean: ContactOrgBean,
        list: MutableList<ForwardSelectedContactsBean>,
        needSendEvent: Boolean
    ): Int {
        // Returns getChildSize's user count. When that count is above 0, the subtree's distinct
        // displayable users are appended to list and, if needSendEvent, posted with isSelect =
        // !isAllSelectedChildren: a fully selected org is cleared, any other org is filled.
        // Example: an org with 2 of 3 users selected posts all 3 with isSelect true.
        var selectNumber = 0
        getChildSize(contactBaseBean).let {
            selectNumber = it.first
            if (it.first > 0) {
                // Keyed by imUserId, so a person found under several sub-orgs is listed once, in
                // first-seen order.
                val ta = LinkedHashMap<String, ContactUserBean>()
                getChildContacts(
                    contactBaseBean, ta, contactBaseBean.isAllSelectedChildren
                )
                for (bean in ta.values) {
                    list.add(
                        ForwardSelectedContactsBean(
                            bean.imUserId,
                            bean.tenantId,
                            bean.isExternalFriend
                        )
                    )
                }
                if (needSendEvent) {
                    //当前部门下有人
                    //原本是否为全选状态,反向传递
                    val isSelect = !contactBaseBean.isAllSelectedChildren
                    //发送事件
                    EventBus.getDefault()
                        .post(ForwardSelectContactsBus(list, isSelect, false))
                }
            }
        }
        return selectNumber
    }

    /**
     * Collects the displayable users of the org and all its descendants into ta, keyed by
     * imUserId. When isSelected is true, meaning the org is being cleared, the current user's own
     * id is removed again if it is in myImUserIds, so the clearing event leaves them out.
     */
    private fun getChildContacts(
        bean: ContactOrgBean, ta: LinkedHashMap<String, ContactUserBean>,
        isSelected: Boolean
    ) {
        bean.user?.forEach {
            if (SelectUserUtils.shouldDisplayUser(
                    it,
                    myTenantId,
                    hideImUserIds,
                    intersectionTenantIds
                )
            ) {
                it.let { contactUserBean -> ta[contactUserBean.imUserId] = contactUserBean }
            }
            if (isSelected) {
                if (appViewModel.getMyImUserIdByTenantId(myTenantId) == it.imUserId) {
                    if (myImUserIds.contains(it.imUserId)) {
                        ta.remove(it.imUserId)
                    }
                }
            }
        }
        bean.children?.let {
            for (orgBean in it) {
                getChildContacts(orgBean, ta, isSelected)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun addFooterView(orgList: List<ContactOrgBean>) {
        // The root level (mOrgId 0) never gets a footer. Otherwise the footer shows how many
        // distinct displayable users the orgs hold; e.g. 4 people across two sub-orgs, one of them
        // in both, shows 3. It also appears, with 0, when there are child orgs but no people.
        if (mOrgId == 0) {
            return
        }
        // Only the first call fills the cache, so later calls made on leaving search reuse the
        // original orgs.
        if (footerContactOrgBeans.isEmpty()) {
            footerContactOrgBeans.addAll(orgList)
        }
        contactsAdapter.removeAllFooterView()
        val list = LinkedHashSet<String>()
        //部门下的人数以及部门子项
        var orgListSize = 0
        for (detailBean in orgList) {
            calculateTotalUserCount(
                detailBean,
                list
            )
            orgListSize += detailBean.children?.size ?: 0
        }
        //人数不为空，添加footer，或者底下有部门的话也显示，例如：A部门有子部门A1，而A1是没有人的，当选择需要展示子部门的时候。这里也需要有展示
        if (list.isNotEmpty() || orgListSize > 0) {
            @SuppressLint("InflateParams")
            val footerView = layoutInflater.inflate(
                R.layout.item_contact_department_footer_member_count,
                null
            )
            footerView.findViewById<TextView>(R.id.tv_content)
                .setText(getString(R.string.blank_people_num, list.size))
            contactsAdapter.addFooterView(footerView)
        }
    }

    /**
     * Adds the imUserIds of displayable users to list and recurses into non-hidden child orgs. At
     * a level no user is added when getMyUserInfo is null, when the current user's userId is in
     * SWContactsFilterTool's removal set for their tenant, or when their own info is flagged
     * isDeleteByFriend; child orgs are still visited.
     */
    private fun calculateTotalUserCount(
        orgBean: ContactOrgBean?,
        list: MutableSet<String>
    ) {
        if (orgBean == null) {
            return
        }
        val myInfo = appViewModel.getMyUserInfo(myTenantId)
        //人员处理
        orgBean.user?.let forEach@{
            for (detailBean in it) {
                if (myInfo == null) {
                    continue
                }
                if (SelectUserUtils.shouldDisplayUser(
                        detailBean,
                        myTenantId,
                        hideImUserIds,
                        intersectionTenantIds
                    )
                ) {
                    if (SWContactsFilterTool.getInstance().setSearchRemoveUserIds[myInfo.tenantId]
                            ?.contains(myInfo.userId) == true || myInfo.isDeleteByFriend
                    ) {
                        continue
                    } else {
                        list.add(detailBean.imUserId)
                    }
                }
            }
        }
        //部门下的部门处理
        orgBean.children?.let {
            if (it.isNotEmpty()) {
                for (detailBean in it) {
                    if (!detailBean.isHide) {
                        calculateTotalUserCount(detailBean, list)
                    }
                }
            }
        }
    }

    /**
     * Adds a non-hidden org as a row; hidden orgs are skipped and return (0, 0). Returns (1 if
     * fully selected with users, 1 if it has no displayable user).
     */
    private fun processChildOrgs(
        detail: ContactOrgBean,
        data: MutableList<BaseContactBean>
    ): Pair<Int, Int> {
        if (detail.isHide) {
            return Pair(0, 0)
        }
        var notAllSelectedNumber = 0
        var emptyNumber = 0
        getChildSize(detail).let { result ->
            if (detail.isAllSelectedChildren && result.first > 0) {
                notAllSelectedNumber++
            }
            if (result.first == 0) {
                emptyNumber++
            }
        }
        data.add(detail)
        return Pair(notAllSelectedNumber, emptyNumber)
    }

    /**
     * 修改联系人选中状态&返回已选中的联系人及有选中人的部门数
     */
    private fun updateSelection(
        idList: List<String>,
        newList: List<BaseContactBean>
    ): Int {
        // A user row is selected when its imUserId_tenantId is in idList. For an org, size counts
        // displayable direct users plus direct child orgs, and newNumber counts selected users
        // plus child orgs holding any selection. The recursion runs before getOrgNullSize, so that
        // call reads the fresh flags.
        var selectedNumber = 0
        for (detailBean in newList) {
            var isSelected = false
            if (detailBean is ContactUserBean) {
                if (idList.contains(detailBean.imUserId + "_" + detailBean.tenantId)) {
                    isSelected = true
                }
                detailBean.isSelected = isSelected
                if (isSelected) {
                    selectedNumber++
                }
            } else if (detailBean is ContactOrgBean) {
                var size = 0
                val orgList = ArrayList<BaseContactBean>()
                detailBean.user?.forEach {
                    if (SelectUserUtils.shouldDisplayUser(
                            it,
                            myTenantId,
                            hideImUserIds,
                            intersectionTenantIds
                        )
                    ) {
                        size++
                        orgList.add(it)
                    }
                }
                detailBean.children?.let {
                    size += it.size
                    orgList.addAll(it)
                }
                val newNumber = updateSelection(idList, orgList)
                val notExistUserNumber = getOrgNullSize(detailBean)
                detailBean.selectedChildrenNumber = newNumber
                // Fully selected means every non-empty direct entry counts as selected and every
                // non-empty child org is itself full. Example: 2 users, both selected; child A1
                // empty; child A2 with 3 users, all selected: size 4, newNumber 3, counts [1, 1,
                // 1]; 3 == 4 - 1 and 1 == 1, so the result is true.
                detailBean.isAllSelectedChildren =
                    (newNumber > 0 && newNumber == size - notExistUserNumber[0] && size > 0
                            && notExistUserNumber[1] == notExistUserNumber[2])
                //记录当前有选中人的部门
                if (newNumber > 0) {
                    selectedNumber++
                }
            }
        }
        return selectedNumber
    }

    /**
     * True only for a non-empty level where every user row is selected and every org row is either
     * fully selected or has no displayable user. Other row types keep the running value. The loop
     * stops at the first failure.
     */
    private fun syncSelectAllToggleFromAdapterData() {
        var allSelected = baseContactList.isNotEmpty()
        for (baseContactBean in baseContactList) {
            allSelected = when (baseContactBean) {
                is ContactOrgBean -> {
                    // 增加部门下是否有人的判断，没人的部门不影响全选
                    baseContactBean.isAllSelectedChildren || getChildSize(baseContactBean).first <= 0
                }

                is ContactUserBean -> {
                    baseContactBean.isSelected
                }

                else -> allSelected
            }
            if (!allSelected) {
                break
            }
        }
        mIsSelectAll = allSelected
    }

    /**
     * 跳转子部门
     */
    private fun toSelectContactsFragment(orgId: Int) {
        //需要传递已选中联系人
        val selectedContactList = ArrayList<ForwardSelectedContactsBean>()
        // Passes the strip as SelectedContactsList so the child screen starts with the same
        // selection.
        for (contactUserBean in selectedContactsAdapter.data) {
            selectedContactList.add(
                ForwardSelectedContactsBean(
                    contactUserBean.imUserId,
                    contactUserBean.tenantId,
                    contactUserBean.isExternalFriend
                )
            )
        }
        // The bundle uses the keys that initData reads, so the sub-org screen behaves like this
        // one with orgId set; the header goes as JSON under data.
        val bundleOf = Bundle()
        bundleOf.putSerializable("SelectedContactsList", selectedContactList)
        bundleOf.putSerializable("SelectedMemberList", ArrayList(memberBeans))
        bundleOf.putInt("orgId", orgId)
        bundleOf.putSerializable("groupId", mGroupId)
        if (hideImUserIds.isNotEmpty()) {
            bundleOf.putSerializable("hideUserIds", hideImUserIds)
        }
        bundleOf.putBoolean("isMultiple", mIsMultiple)
        bundleOf.putInt("myTenantId", myTenantId)
        bundleOf.putSerializable("messageList", messageBeanList)
        bundleOf.putIntArray("intersectionTenantIds", intersectionTenantIds.toIntArray())
        bundleOf.putInt("forward_mode", mMode)
        bundleOf.putString("mergeMessageTitle", mMergeMessageTitle)
        bundleOf.putInt("startIndex", startIndex)
        bundleOf.putInt("source", source)
        bundleOf.putString("fragmentId", fragmentId)

        bundleOf.putString("data",GsonUtil.toJsonString(forwardUserAdapter.data))

        // Opens a new container activity that hosts another instance of this fragment.
        startContainerActivity(
            ForwardSelectContactsFragment::class.java.canonicalName,
            bundleOf
        )
    }
}
