/*
 * Drives one screen that either creates a calendar or edits and deletes an existing one, depending
 * on whether a CalendarDetail arrives in the arguments. initView fills the name, color, enterprise
 * and member list, and wires the row and footer clicks. ProxyClick is handed to the binding as the
 * click handler and starts the create, delete, color and member-selection actions. Members picked
 * on other screens come back through eventViewModel LiveData, which is observed forever and
 * released in onDestroy. allMemberList is the shared state those observers, the adapter handlers
 * and the request builders all read and replace. View model results observed in createObserver
 * close or navigate away.
 */
package com.android.steadywork.ui.fragment.calendar

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initRightText
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showPermissionDialog
import com.android.steadywork.app.ext.showSelectColorDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.calendar.CalendarDetail.User
import com.android.steadywork.data.model.bean.calendar.CreateCalendarReq
import com.android.steadywork.data.model.bean.calendar.DeleteCalendarReq
import com.android.steadywork.data.model.bean.calendar.UpdateCalendarReq
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.enums.CalendarType
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentCreateNewCalendarBinding
import com.android.steadywork.ui.adapter.calendar.AddShareCalendarMemberAdapterAll
import com.android.steadywork.ui.dialog.CompanyFilterPopupView
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.lxj.xpopup.core.BasePopupView
import java.util.Random
import com.lxj.xpopup.XPopup
import app.theme.ThemeManager
import com.lxj.xpopup.interfaces.SimpleCallback
import me.hgj.jetpackmvvm.ext.parseState

class CreateNewCalendarFragment : BaseFragment<RequestCalendarViewModel, FragmentCreateNewCalendarBinding>() {
    /**
     * Members shown in the list and sent in create and update requests; the observers and initView
     * replace the whole list rather than editing it, so code must read this field each time
     * instead of keeping a reference.
     */
    var allMemberList: MutableList<User> = arrayListOf()
    private var canCrossEnterprise = false
    /**
     * Null means create mode; non-null means edit mode, which changes the title, adds the
     * right-hand Save text, locks the enterprise spinner and hides the bottom save button.
     */
    var calendarDetail: CalendarDetail? = null
    private val adapter: AddShareCalendarMemberAdapterAll by lazy { AddShareCalendarMemberAdapterAll() }
    /**
     * Both observers are kept in fields so onDestroy can remove exactly the instances registered
     * with observeForever.
     */
    private var selectContactsObserver:Observer<List<User>>? = null
    private var selectContactsPermissionsObserver:Observer<List<User>>? = null
    private var popupView: CompanyFilterPopupView? = null
    /**
     * Tenant that requests are sent under and member selection is scoped to; a 0 from the
     * arguments is replaced by the first cached enterprise near the end of initView.
     */
    private var myTenantId = 0
    /**
     * Hex color string sent in requests; it is overwritten in turn by the random palette pick, the
     * tenant default, the calendar's own color or the color dialog.
     */
    private var selectColor: String = "#FF8021"
    override fun createObserver() {
        super.createObserver()
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
        }
        mViewModel.apply {
            // On success, opens the detail screen for the new calendar id, with myTenantId under
            // both tenant keys, then finishes so back navigation skips the filled form.
            createCalendarResult.observe(this@CreateNewCalendarFragment) { resultState ->
                parseState(resultState, {
                    val bundle = Bundle().apply {
                        putLong("CalendarId", it.calendarId)
                        putInt("calendarTenantId", myTenantId)
                        putInt("tenantId", myTenantId)
                    }
                    startContainerActivity(
                        CalendarDetailListFragment::class.java.canonicalName,
                        bundle
                    )

                    finish()
                }, {
                    showToast(it)
                })
            }

            // A success and an empty result both close the page; only an error keeps the user here
            // with a toast.
            updateCalendarResult.observe(this@CreateNewCalendarFragment) { resultState ->
                parseState(resultState, {
                    closePager()
                }, {
                    showToast(it)
                },
                onEmpty = {
                    closePager()
                })
            }

            // Success and empty both report RESULT_OK to the calling activity before finishing.
            deleteCalendarResult.observe(this@CreateNewCalendarFragment) { resultState ->
                parseState(resultState, {
                    requireActivity().setResult(Activity.RESULT_OK)
                    finish()
                }, {
                    showToast(it)
                }, onEmpty = {
                    requireActivity().setResult(Activity.RESULT_OK)
                    finish()
                })
            }
        }

        // Merges a new selection with the current list by userId, so existing members keep their
        // subscribeRole and subscribeType. Example: user 7 had role 2 and is selected again, so
        // user 7 keeps role 2. New users keep their incoming values, and users missing from the
        // new selection are dropped. Because the key is userId alone, two entries with the same
        // userId under different tenants collapse to the later one.
        selectContactsObserver = Observer {
            val map = LinkedHashMap<Long, User>()
            allMemberList.onEach {
                map.put(it.userId,it)
            }
            allMemberList = it.map {
                val user = map[it.userId]
                if (null != user) {
                    it.copy(subscribeRole = user.subscribeRole, subscribeType = user.subscribeType)
                } else {
                    it
                }
            }.toMutableList()
            setAdapterData(allMemberList)
        }
        // Takes the posted list unchanged as the new member list, with no merging.
        selectContactsPermissionsObserver = Observer {
            allMemberList = it as MutableList<User>
            setAdapterData(allMemberList)
        }
        // observeForever lets selections arrive while another screen is in front; because it is
        // not tied to a lifecycle, the removal in onDestroy is required.
        selectContactsObserver?.let {
            eventViewModel.selectCalendarUser.observeForever(it)
        }
        selectContactsPermissionsObserver?.let {
            eventViewModel.selectCalendarUserPermissions.observeForever(it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
        mDatabind.rlRoot.background = ThemeManager.getInstance().currentTheme.getBackgroundDrawable()
        // Starting color for a new calendar, picked at random from these eight; later branches may
        // replace it.
        val colorList = arrayListOf(
            "#E55C5C",
            "#F2973D",
            "#E5B82E",
            "#7CBF39",
            "#5092E5",
            "#4C63D9",
            "#AD57D9",
            "#CCA166"
        )
        selectColor = colorList[Random().nextInt(colorList.size)]
        mDatabind.viewColor.setDotColor(Color.parseColor(selectColor))
        arguments?.apply {
            if (containsKey("canCrossEnterprise")) {
                canCrossEnterprise = getBoolean("canCrossEnterprise")
            }
            calendarDetail = getSerializable("CalendarDetail") as? CalendarDetail
            // getInt yields 0 when the key is absent, which triggers the fallback tenant lookup
            // further down.
            myTenantId = getInt("tenantId")
            calendarDetail?.apply {

                // For this kind of calendar the name cannot be edited and is shown with a suffix
                // string appended.
                if (isOtherDefaultCalendar){
                    mDatabind.etNewCalendarName.isEnabled = false
                    mDatabind.etNewCalendarName.setTextColor(
                        resources.getColor(
                            R.color.text_color_2d2d2d
                        )
                    )
                    mDatabind.etNewCalendarName.setText(calendarName+resources.getString(R.string.name_calendar))
                }else{
                    mDatabind.etNewCalendarName.setText(calendarName)
                }
                // With subscribeType 1 and tenantId 0, the name is locked and replaced by the "my
                // calendar" string, overriding the text set just above.
                if (subscribeType == 1) {
                    if (tenantId == 0) {
                        mDatabind.etNewCalendarName.isEnabled = false
                        mDatabind.etNewCalendarName.setTextColor(resources.getColor(R.color.text_color_2d2d2d))
                        mDatabind.etNewCalendarName.setText(requireContext().getString(R.string.my_calendar))
                    }
                }

                // In edit mode the tenant cannot change, and saving goes through the title's right
                // text instead of the bottom button.
                mDatabind.tvSpinner.isEnabled = false
                mDatabind.ivCompanyArrow.visibility = View.GONE
                mDatabind.btnSave.visibility = View.GONE

                // Falls back to a different color than the create-mode default when the calendar
                // has none.
                selectColor = color ?: "#327edc"
                // Assigns the detail's own list without copying, so edits to members also change
                // calendarDetail.user.
                allMemberList = user
                if (subscribeType == 3) {
                    // Move the current user to the top of the member list
                    val siftList = mutableListOf<User>()
                    // Reorders a copy, so iterating allMemberList is not disturbed. Example: [A,
                    // B, Me] becomes [Me, A, B].
                    siftList.addAll(allMemberList)
                    allMemberList.forEachIndexed { index, user ->
                        appViewModel.getMyUserInfo(myTenantId)
                            ?.let { myUserInfo ->
                                if (user.userId == myUserInfo.userId) {
                                    siftList.removeAt(index)
                                    siftList.add(0, user)
                                }
                            }
                    }
                    allMemberList = siftList
                }
                setAdapterData(allMemberList)
                mDatabind.viewColor.setDotColor(Color.parseColor(selectColor))
                // The company row shows only when the user has several tenants and the calendar is
                // not the tenant-less DEFAULT one.
                mDatabind.clCompany.isVisible =
                    ((calendarDetail?.calendarType != CalendarType.DEFAULT.type || calendarDetail?.tenantId != 0)) && TenantUtil.isMultipleTenant()

                // The owner sees Delete unless subscribeType is 1; anyone else depends on
                // canDelete, with null treated as false.
                val myUserInfo = appViewModel.getMyUserInfo(myTenantId)
                if (myUserInfo != null && calendarDetail?.userId == myUserInfo.userId) {
                    mDatabind.btnDelete.isVisible = calendarDetail?.subscribeType!=1
                }else{
                    mDatabind.btnDelete.isVisible = calendarDetail?.canDelete?:false
                }

                // An ALL_STAFF calendar hides Delete for every subscribeType except 4, overriding
                // the result above.
                if (calendarDetail?.calendarType==CalendarType.ALL_STAFF.type){
                    if (calendarDetail?.subscribeType!=4){
                        mDatabind.btnDelete.isVisible = false
                    }
                }

            } ?: run {
                // Create mode: the default color comes from the first cached enterprise matching
                // myTenantId, falling back to "#FF8021". This lookup still uses the argument
                // value, before the fallback at the end of initView replaces a 0.
                val enterpriseList = CacheUtil.getEnterpriseList(true)
                val myEnterpriseList = mutableListOf<EnterpriseInfo>()
                enterpriseList.forEach {
                    if (it.tenantId == myTenantId) {
                        myEnterpriseList.add(it)
                    }
                }
                if (myEnterpriseList.isNotEmpty()) {
                    selectColor = myEnterpriseList[0].calendarDefaultColor?:"#FF8021"
                    mDatabind.viewColor.setDotColor(Color.parseColor(selectColor))
                }
                mDatabind.clCompany.isVisible = (TenantUtil.isMultipleTenant())
            }
        }
        mDatabind.viewModel = mViewModel
        mDatabind.appViewModel = appViewModel
        mDatabind.click = ProxyClick()
        // In create mode the right text is empty. In edit mode Save sends the current name, color
        // and every member's role with the calendar's own id and tenantId, under myTenantId.
        mDatabind.titleLayout.titleLayout.initRightText(
            titleStr = mDatabind.titleLayout.titleLayout.context.getString(
                if (calendarDetail != null) R.string.edit_calendar else R.string.create_personal_team_calendar
            ), leftImg = "nav_back.png", rightText = if (calendarDetail == null) "" else getString(
                R.string.save
            ),
            leftClick = {
                closePager()
            },
            rightClick = {
                val list = arrayListOf<UpdateCalendarReq.CalendarUser>().apply {
                    allMemberList.forEach {
                        add(UpdateCalendarReq.CalendarUser(it.subscribeRole, it.tenantId, it.userId))
                    }
                }
                calendarDetail?.apply {
                    val updateCalendarReq = UpdateCalendarReq(
                        mDatabind.etNewCalendarName.text.toString(),
                        calendarId, tenantId, list, selectColor
                    )
                    mViewModel.updateCalendar(updateCalendarReq, myTenantId)
                }
            }
        )
        mDatabind.rvMember.layoutManager = LinearLayoutManager(requireContext())
        mDatabind.rvMember.adapter = adapter

        // Enables both save controls only while the name is non-blank. The listener is added after
        // the name was set above, so the initial enabled state is not decided here.
        mDatabind.etNewCalendarName.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank()){
                    mDatabind.btnSave.isEnabled = false
                    mDatabind.titleLayout.rightText.isEnabled = false
                }else{
                    mDatabind.btnSave.isEnabled = true
                    mDatabind.titleLayout.rightText.isEnabled = true
                }
            }

        })

        // Opens the enterprise picker; the spinner is disabled in edit mode.
        mDatabind.tvSpinner.setOnClickListener {
            showPartShadow(mDatabind.tvSpinner)
        }

        // With no tenant given, defaults to the first cached enterprise; an empty cache leaves
        // myTenantId at 0.
        if (myTenantId == 0) {
            val enterpriseList = CacheUtil.getEnterpriseList(true)
            if (enterpriseList.isNotEmpty()) {
                myTenantId = enterpriseList[0].tenantId
                mDatabind.tvSpinner.setText(enterpriseList[0].name)
            }
        } else {
            mDatabind.tvSpinner.setText(TenantUtil.getTenantNameById(myTenantId, false, false))
        }

        // Tapping an avatar opens that member's home page, scoped to the member's own tenant.
        adapter.addChildClickViewIds(R.id.ivAvatar)
        adapter.setOnItemChildClickListener { _, view, position ->
            val tagName = adapter.getItem(position)

            val bundle = Bundle().apply {
                putString("imUserId", tagName.imUserId)
                putInt("myTenantId", tagName.tenantId)
            }
            startContainerActivity(OthersHomePageFragment::class.java.canonicalName, bundle)
        }

        // Row positions match allMemberList because the adapter shows its first entries in the
        // same order. listener1 changes the role in place and refreshes one row. listener2 removes
        // the member from both lists and rebuilds, so the footer count stays correct.
        adapter.setOnItemClickListener { _, _, position ->
            showPermissionDialog(
                bean = adapter.getItem(position),
                listener1 = {
                    adapter.getItem(position).subscribeRole = it
                    adapter.notifyItemChanged(position,null)
                },
                listener2 = {
                    adapter.removeAt(position)
                    allMemberList.removeAt(position)
                    setAdapterData(allMemberList)
                }
            )
        }
    }

    /**
     * Releases the forever observers registered in createObserver; skipping this would keep the
     * fragment reachable from eventViewModel.
     */
    override fun onDestroy() {
        super.onDestroy()
        selectContactsObserver?.let {
            eventViewModel.selectCalendarUser.removeObserver(it)
        }
        selectContactsPermissionsObserver?.let {
            eventViewModel.selectCalendarUserPermissions.removeObserver(it)
        }
    }

    /**
     * Shows at most three members. With more, it adds a footer reading "view all" plus the total,
     * which opens the permission screen with the full list. Example: five members show rows 0–2
     * and a footer ending in 5. With three or fewer, any footer is removed and the whole list is
     * shown.
     */
    private fun setAdapterData(list: MutableList<User>) {
        if (list.size > 3) {
            val sList = list.subList(0, 3)
            adapter.setList(sList)
            val footerView = layoutInflater.inflate(R.layout.footer_create_calendar_add_member, null)
            footerView.findViewById<TextView>(R.id.tvViewAllMember).text =
                getString(R.string.view_all_dot) + list.size
            footerView.setOnClickListener {
                val bundle = Bundle().apply {
                    // Both extras are new ArrayLists built from allMemberList, so the bundle does
                    // not share this fragment's list; every entry is marked selected.
                    putSerializable("SelectedMemberList", ArrayList(allMemberList))
                    putSerializable("SelectedContactsList", arrayListOf<ContactUserBean>().apply {
                        allMemberList.forEach {
                            add(ContactUserBean().apply {
                                userId = it.userId
                                nickName = it.nickName
                                avatar = it.avatar
                                imUserId = it.imUserId
                                isSelected = true
                            })
                        }
                    })
                    putInt("myTenantId", myTenantId)
                    // True only for the tenant-less DEFAULT calendar that is not another user's
                    // default; false in create mode.
                    putBoolean("isDefaultCalendar",calendarDetail?.let {
                        it.tenantId==0
                                && it.calendarType == CalendarType.DEFAULT.type
                                && !it.isOtherDefaultCalendar
                    }?:false)
                    // Uses the calendar's intersection tenants when present, otherwise all of the
                    // user's tenant ids.
                    putIntArray(
                        "intersectionTenantIds",
                        calendarDetail?.intersectionTenantIds?.toIntArray()
                            ?: SelectUserUtils.getMyAllTenantId()
                    )
                }
                startContainerActivity(
                    CalendarMemberSetPermissionFragment::class.java.canonicalName,
                    bundle
                )
            }
            adapter.removeAllFooterView()
            adapter.addFooterView(footerView)

        } else {
            adapter.removeAllFooterView()
            adapter.setList(list)
        }
    }

    /**
     * Shows the cached enterprises in a popup anchored to the given view.
     */
    private fun showPartShadow(v: View) {
        val enterpriseList = CacheUtil.getEnterpriseList(true)

        val companyFilterPopupView = CompanyFilterPopupView(requireContext(), enterpriseList)
        companyFilterPopupView.setOnCompanySelectListener(object :
            CompanyFilterPopupView.OnCompanySelectListener {
            override fun onSelect(bean: EnterpriseInfo) {
                // Picking a different tenant clears every member and the footer.
                if (myTenantId != bean.tenantId) {
                    myTenantId = bean.tenantId
                    mDatabind.tvSpinner.setText(bean.name)

                    allMemberList.clear()
                    adapter.data.clear()
                    if (adapter.hasFooterLayout()) {
                        adapter.removeAllFooterView()
                    }
                    adapter.notifyDataSetChanged()
                }
                // The selected tenant's default color is applied even when the same tenant was
                // chosen again.
                val enterpriseList = CacheUtil.getEnterpriseList(true)
                val myEnterpriseList = mutableListOf<EnterpriseInfo>()
                enterpriseList.forEach {
                    if (it.tenantId == myTenantId) {
                        myEnterpriseList.add(it)
                    }
                }
                if (myEnterpriseList.isNotEmpty()) {
                    selectColor = myEnterpriseList[0].calendarDefaultColor?:"#FF8021"
                    mDatabind.viewColor.setDotColor(Color.parseColor(selectColor))
                }
            }

        })

        // The cast relies on asCustom returning the custom view passed in; the show and dismiss
        // callbacks do nothing.
        popupView = XPopup.Builder(context)
                .atView(v)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView) {
                    }

                    override fun onDismiss(popupView: BasePopupView) {
                    }
                }).asCustom(companyFilterPopupView) as CompanyFilterPopupView

        popupView?.show()
    }

    inner class ProxyClick {
        /**
         * Starts member selection with the current members preselected. hideUserIds entries have
         * the form "userId_tenantId", e.g. "12_3". For subscribeType 1 with tenantId 0, every
         * identity of the user with tenantId above 0 in userInfoMap is hidden. In other edit cases
         * the calendar owner is hidden, and in create mode the current user in myTenantId is
         * hidden.
         */
        fun selectContacts() {
            val bundle = Bundle().apply {
                val list = arrayListOf<SelectedContactsBean>().apply {
                    allMemberList.forEach {
                        add(SelectedContactsBean(it.imUserId, it.tenantId, "", false))
                    }
                }
                putSerializable(
                    "SelectedContactsList", list
                )
                putBoolean("isCreateCalendarMember", true)
                putSerializable("SelectedMemberList", ArrayList(allMemberList))
                val hideIds = arrayListOf<String>()
                calendarDetail?.run {
                    if (subscribeType == 1 && tenantId == 0) {
                        appViewModel.userInfoMap.value?.values?.let {
                            val iterator = it.iterator()
                            while (iterator.hasNext()) {
                                val next = iterator.next()
                                if (next.tenantId > 0) {
                                    hideIds.add("${next.userId}_${next.tenantId}")
                                }
                            }
                        }
                    } else {
                        hideIds.add("${userId}_${tenantId}")
                    }

                } ?: kotlin.run {
                    appViewModel.getMyUserInfo(myTenantId)?.let {
                        hideIds.add("${it.userId}_${it.tenantId}")
                    }
                }
                putSerializable("hideUserIds", hideIds)
                putInt("type", FriendFragmentType.SELECT_PARTICIPANTS.type)
                // The tenant-less default calendar may pick across tenants, using the calendar's
                // list or all tenants. Other calendars are limited to myTenantId and pass that
                // tenant's orgId when its org tree is cached.
                if (calendarDetail?.tenantId == 0 && calendarDetail?.calendarType == CalendarType.DEFAULT.type) {
                    putIntArray(
                        "intersectionTenantIds",
                        calendarDetail?.intersectionTenantIds?.toIntArray()
                            ?: SelectUserUtils.getMyAllTenantId()
                    )
                } else {
                    val bean = appViewModel.orgBeanTreeMap.get(myTenantId)
                    bean?.apply {
                        putInt("orgId", bean.orgId)
                    }
                    putIntArray("intersectionTenantIds", intArrayOf(myTenantId))
                }
                putInt("myTenantId", myTenantId)

            }
            startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
        }

        fun deleteCalendar() {
            calendarDetail?.apply {
                // Deletes only after confirmation, using the calendar's own id and tenantId; the
                // result is handled by deleteCalendarResult in createObserver.
                showCommonAlertDialog("", getString(R.string.delete_will_permanently_remove_calendar_data), getString(R.string.delete), {
                    mViewModel.deleteCalendar(
                        DeleteCalendarReq(
                            calendarId, tenantId
                        ), myTenantId
                    )
                }, {}, cancelTextColor = R.color.color_ef5e5e)
            }

        }

        fun selectColor() {
            // The chosen color replaces selectColor and the dot, and is sent with the next create
            // or update.
            showSelectColorDialog {
                selectColor = it
                mDatabind.viewColor.setDotColor(Color.parseColor(selectColor))
            }
        }

        /**
         * Builds a create request from the current name, color and member roles, sent under
         * myTenantId; success opens the new calendar's detail screen through createCalendarResult.
         */
        fun submit() {
            val list = arrayListOf<CreateCalendarReq.CalendarUser>().apply {
                allMemberList.forEach {
                    add(CreateCalendarReq.CalendarUser(it.subscribeRole, it.tenantId, it.userId))
                }
            }
            mViewModel.createCalendar(
                CreateCalendarReq(
                    mDatabind.etNewCalendarName.text.toString(),
                    1, list, selectColor, null
                ), myTenantId
            )

        }
    }

    private fun updateAdapter(){
        if (adapter.data.size <4){
            adapter.setList(allMemberList)
            adapter.removeAllFooterView()
        }else{
            setAdapterData(allMemberList)
        }
        mDatabind.rvMember.requestLayout()
    }
}
