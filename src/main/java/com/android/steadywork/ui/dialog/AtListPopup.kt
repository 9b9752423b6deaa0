/*
 * Shows a bottom sheet for picking group members to mention in a chat. A single tap returns one
 * member, multi-select mode returns several through the finish button, and the header row returns
 * everyone. Members saved locally are shown first through setDate. A network request through
 * RequestGroupViewModel then replaces them and writes the result back to GroupMemberManager.
 * groupUserList keeps the full list without the current user, and the search watcher filters it on
 * each edit. Every selection path hands the constructor callback an Intent with the same three
 * extras and then dismisses the popup.
 */
package com.android.steadywork.ui.dialog

import org.greenrobot.eventbus.EventBus
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.ext.XPopupExt
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showError
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.util.GroupHeaderItemDecoration
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.databinding.LayoutAtPopupBinding
import com.android.steadywork.ui.adapter.chat.AtUserAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.kingja.loadsir.core.LoadService
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.widget.VerticalRecyclerView
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexBean
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget.IndexBar1
import com.tencent.qcloud.tuicore.util.PinyinUtil
import com.tencent.qcloud.tuikit.tuichat.bean.bus.EditTextFocusableEvent
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView
import com.yz.fastimage.FastImageView

import app.theme.ThemeManager


import java.util.ArrayList

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState

import com.lxj.xpopup.util.XPopupUtils

/**
 * myTenantId is passed to the adapter, the local member store, the network request and the user
 * info lookups. onListener receives the Intent that describes the selection.
 */
@SuppressLint("ViewConstructor")
class AtListPopup(
    context: Context,
    groupId: String,
    private val myTenantId: Int,
    onListener: (intent: Intent) -> Unit,
) : BottomPopupView(context) {

    private lateinit var rvFriends: VerticalRecyclerView
    private lateinit var tvFinish: Button
    private lateinit var editText: EditText
    private lateinit var tvCancel: TextView
    private lateinit var tvMulti: TextView
    private lateinit var popupClose: FastImageView
    private lateinit var contactIndexBar: IndexBar1
    private lateinit var rlIndexBar: RelativeLayout
    private lateinit var clBottom: ConstraintLayout
    /**
     * Inflated in initHeaderView, which runs inside initAdapter during onCreate. The multi-select
     * and cancel listeners and the search watcher all rely on it being set by then.
     */
    private lateinit var headerView: View
    /**
     * Created in onCreate before initAdapter runs. This order is required because initAdapter
     * calls setDate, which calls showEmpty or showSuccess on it.
     */
    private lateinit var loadsir: LoadService<Any>
    private lateinit var requestGroupViewModel: RequestGroupViewModel
    /**
     * Assigned in initAdapter. The search watcher turns its header drawing on only while the
     * search key is empty.
     */
    private lateinit var itemDecoration: GroupHeaderItemDecoration // 自定义 ItemDecoration

    private val mAdapter: AtUserAdapter by lazy { AtUserAdapter() }
    private val mManager: CustomLinearLayoutManager by lazy { CustomLinearLayoutManager(context) }
    /**
     * Decides whether tapping a row toggles that member in the adapter selection or returns that
     * single member at once.
     */
    private var multiMode: Boolean = false
    /**
     * Replaced as a whole by setDate. It is read by the search watcher and by the member count in
     * the header label, and is never filtered in place.
     */
    private val groupUserList = mutableListOf<SGroupUserInfoBean>()
    private val mGroupId: String = groupId
    private val mListener: (intent: Intent) -> Unit = onListener


    override fun getImplLayoutId(): Int {
        return R.layout.layout_at_popup
    }

    /**
     * Steps must run in this order: bind views, create loadsir, then initAdapter, which needs
     * loadsir and sets itemDecoration and headerView. The text watcher and the view model come
     * after, since both use those fields.
     */
    override fun onCreate() {
        super.onCreate()
        XPopupExt.fitNavigationBar(this)

        rvFriends = findViewById(R.id.rv_friends)
        tvFinish = findViewById(R.id.tv_finish)
        editText = findViewById(R.id.edit_text)
        tvCancel = findViewById(R.id.tv_cancel)
        tvMulti = findViewById(R.id.tv_Multi)
        // The field takes no typed input until onShow switches it to TYPE_CLASS_TEXT.
        editText.inputType = InputType.TYPE_NULL
        popupClose = findViewById<FastImageView>(R.id.popup_close)
        contactIndexBar = findViewById(R.id.contact_indexBar)
        rlIndexBar = findViewById(R.id.rl_indexBar)
        clBottom = findViewById(R.id.cl_bottom)

        popupClose.setOnClickListener {
            dismiss()
        }

        mAdapter.myTenantId = myTenantId
        // Entering multi-select hides the all-members header, the close icon and this button, and
        // shows cancel, finish and the bottom bar. Finish keeps whatever state the last selection
        // left it in.
        tvMulti.setOnClickListener {
            multiMode = true
            headerView.visibility = View.GONE
            mAdapter.setMode(multiMode)
            popupClose.visibility = View.GONE
            tvCancel.visibility = View.VISIBLE
            tvFinish.visibility = View.VISIBLE
            tvMulti.visibility = View.GONE
            clBottom.visibility = View.VISIBLE
        }

        // Clears the selection and resets finish to the same disabled look used when the selection
        // becomes empty. It then restores the single-tap layout.
        tvCancel.setOnClickListener {
            mAdapter.clearSelectContactsMap()
            tvFinish.isEnabled = false
            tvFinish.isClickable = false
            tvFinish.text = resources.getString(R.string.ok)
            ShapeViewUtil.applySolid(tvFinish, ThemeManager.getInstance().currentTheme.disabledBgColor, 5f)
            tvFinish.setTextColor(ThemeManager.getInstance().currentTheme.disabledTextColor)
            headerView.visibility = View.VISIBLE
            multiMode = false
            mAdapter.setMode(multiMode)
            popupClose.visibility = View.VISIBLE
            tvCancel.visibility = View.GONE
            tvFinish.visibility = View.GONE
            tvMulti.visibility = View.VISIBLE
            clBottom.visibility = View.GONE
        }

        // The default retry does nothing. The error branch in initViewModel supplies its own retry
        // that repeats the request.
        loadsir = loadServiceInit(rvFriends) {
            //界面状态管理空布局点击重试时触发
        }
        initAdapter()
        addTextChangeListener()
        initViewModel()
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun addTextChangeListener() {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

            // An empty key restores the full list, the header row and the index bar. Any other key
            // removes the header, hides the index bar and filters groupUserList. For example, with
            // key "li", a member matches if its contact alias or nickname contains "Li" ignoring
            // case, or if PinyinUtil.match accepts the key against that name.
            override fun afterTextChanged(editable: Editable) {
                val searchKey = editable.toString()
                mAdapter.searchKey = searchKey
                itemDecoration.setHasHeader(searchKey.isEmpty())
                if (searchKey.isEmpty()) {
                    if (groupUserList.isEmpty()) {
                        rlIndexBar.visibility = View.GONE
                        loadsir.showEmpty()
                    } else {
                        rlIndexBar.visibility = View.VISIBLE
                        loadsir.showSuccess()
                    }
                    contactIndexBar.setSourceDatas(groupUserList).invalidate() // 加载数据源
                    mAdapter.setList(groupUserList)
                    mAdapter.addHeaderView(headerView)
                } else {
                    mAdapter.removeHeaderView(headerView)
                    rlIndexBar.visibility = View.GONE
                    val filteredList = groupUserList.filter {
                        // When contact info exists for the member, only its alias and nickname are
                        // tested. Otherwise the member's own nickName is used.
                        val userInfo =
                            appViewModel.getContactUserInfo(it.imUserId, myTenantId)
                        if (userInfo != null) {
                            userInfo.userAlias.contains(searchKey, ignoreCase = true) ||
                                    PinyinUtil.match(searchKey, userInfo.userAlias) ||
                                    userInfo.nickName.contains(searchKey, ignoreCase = true) ||
                                    PinyinUtil.match(searchKey, userInfo.nickName)
                        } else {
                            it.nickName.contains(searchKey, ignoreCase = true) ||
                                    PinyinUtil.match(searchKey, it.nickName)
                        }
                    }
                    // The adapter still receives filteredList even when it is empty; only the load
                    // state changes.
                    if (filteredList.isEmpty()) {
                        loadsir.showEmpty()
                    } else {
                        loadsir.showSuccess()
                    }
                    contactIndexBar.setSourceDatas(filteredList).invalidate() // 加载数据源
                    mAdapter.setList(filteredList)
                }
            }
        })
    }

    /**
     * Hides the keyboard and drops focus from the search field before the popup closes, but only
     * if the field has focus.
     */
    override fun dismiss() {
        if (editText.hasFocus()) {
            KeyboardUtils.hideSoftInput(editText)
            editText.clearFocus()
        }
        super.dismiss()
    }

    /**
     * Tells EventBus subscribers that input focus can return, by posting
     * EditTextFocusableEvent(true) once the popup is gone.
     */
    override fun onDismiss() {
        EventBus.getDefault().post(EditTextFocusableEvent(true))
    }

    override fun onShow() {
        super.onShow()
        // Turns on text input only after the popup is fully shown.
        editText.inputType = InputType.TYPE_CLASS_TEXT
    }

    override fun getMaxHeight(): Int {
        // Caps the popup at three quarters of XPopupUtils.getAppHeight(context), e.g. 2000 gives 1500.
        return (XPopupUtils.getAppHeight(context) * 0.75f).toInt()
    }

    /**
     * Wires the list and its decoration, index bar sync, row clicks and the finish button. It also
     * shows local data and the header row before any network result arrives.
     */
    private fun initAdapter() {
        rvFriends.init(mManager, mAdapter)
        itemDecoration = GroupHeaderItemDecoration(context)
        rvFriends.addItemDecoration(itemDecoration)
        (rvFriends.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false // 取消局部刷新动画

        // The index bar shares mManager with the list, so it works on the same layout as the rows.
        contactIndexBar.setNeedRealIndex(true)
        contactIndexBar.setLayoutManager(mManager)

        // 使用 addOnScrollListener 设置滚动监听器
        rvFriends.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Subtracting the header count turns an adapter position into a data index. With
                // the header shown, adapter position 3 becomes data row 2.
                val firstPos = layoutManager.findFirstCompletelyVisibleItemPosition() - mAdapter.headerLayoutCount
                // Skips when the first fully visible item is not a data row, where the position
                // falls outside the data indices.
                if (firstPos in mAdapter.data.indices) {
                    val bean: BaseIndexBean = mAdapter.data[firstPos]
                    // Highlights the index tag of the top fully visible row, so the bar follows
                    // scrolling.
                    contactIndexBar.setSelectText(bean.baseIndexTag)
                }
            }
        })

        // 列表点击监听
        mAdapter.setOnItemClickListener { _, _, position ->
            val model: SGroupUserInfoBean = mAdapter.data[position]
            if (multiMode) {
                // In multi-select, a tap adds the member to the adapter selection map if absent
                // and removes it if present.
                if (mAdapter.containsSelectContactsMapKey(model)) {
                    mAdapter.removeSelectContactsMap(model)
                } else {
                    mAdapter.putSelectContactsMap(model)
                }
                // Finish is enabled only while something is selected, and its label shows the
                // count. For example, three selected members give the ok text followed by "(3)".
                if (mAdapter.getMyMap().isEmpty()) {
                    tvFinish.isEnabled = false
                    tvFinish.isClickable = false
                    tvFinish.text = resources.getString(R.string.ok)
                    ShapeViewUtil.applySolid(tvFinish, ThemeManager.getInstance().currentTheme.disabledBgColor, 5f)
                    tvFinish.setTextColor(ThemeManager.getInstance().currentTheme.disabledTextColor)
                } else {
                    tvFinish.isEnabled = true
                    tvFinish.isClickable = true
                    tvFinish.text =
                        "${resources.getString(R.string.ok)}(${mAdapter.getMyMap().size})"
                    ShapeViewUtil.applySolid(tvFinish, ThemeManager.getInstance().currentTheme.enabledBgColor, 5f)
                    tvFinish.setTextColor(resources.getColor(R.color.color_FFFFFF))
                }
            } else {
                // In single mode, "list" and "user_id_select" carry the same one-element id list,
                // and "user_namecard_select" carries the matching nickname.
                val intent = Intent()
                val list: ArrayList<String> = arrayListOf(model.imUserId)
                val userNames: ArrayList<String> = arrayListOf(model.nickName)
                intent.putExtra("list", list)
                intent.putStringArrayListExtra("user_namecard_select", userNames)
                intent.putStringArrayListExtra("user_id_select", list)
                mListener(intent)
                dismiss()
            }
        }

        // 先展示本地数据库
        setDate(GroupMemberManager.searchByGroupId(mGroupId, myTenantId))
        // The header label's count is read from groupUserList here, right after the local data
        // load.
        initHeaderView()
        mAdapter.addHeaderView(headerView)

        // Ids and nicknames are added in the same pass over the selection map values, so entries
        // at the same index in both lists belong to the same member.
        tvFinish.setOnClickListener {
            val intent = Intent()
            val list = ArrayList<String>()
            val userNames = ArrayList<String>() // 存储选择的userName
            mAdapter.getMyMap().forEach { (_, value) ->
                list.add(value.imUserId)
                userNames.add(value.nickName)
            }
            intent.putExtra("list", list)
            intent.putStringArrayListExtra("user_namecard_select", userNames)
            intent.putStringArrayListExtra("user_id_select", list)
            mListener(intent)
            dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initHeaderView() {
        // Reuses the member row layout with the selection mark hidden, so the all-members entry
        // looks like a normal row.
        headerView = LayoutInflater.from(context).inflate(R.layout.adapter_at_user, null)
        headerView.findViewById<View>(R.id.img_select).visibility = View.GONE
        headerView.findViewById<ConversationIconView>(R.id.img_header)
            .setImageName("group_at_all.png")
        headerView.findViewById<TextView>(R.id.tv_name).text =
            context.getString(R.string.at_all_user) + "(" + groupUserList.size + ")"
        // Sends a fixed marker string as the only id, with the localized all-members label as the
        // name.
        headerView.findViewById<RelativeLayout>(R.id.rl_content).setOnClickListener {
            val intent = Intent().apply {
                val list = ArrayList<String>()
                list.add("__ksgImSDK_MesssageAtALL__")
                val userNames = ArrayList<String>() // 存储选择的userName
                userNames.add(context.getString(R.string.at_all_user))

                putExtra("list", list)
                putStringArrayListExtra("user_namecard_select", userNames)
                putStringArrayListExtra("user_id_select", list)
            }
            mListener(intent)
            dismiss()
        }
    }

    /**
     * Inflates the popup layout through its view binding and adds the root view to
     * bottomPopupContainer.
     */
    override fun addInnerContent() {
        val binding: LayoutAtPopupBinding = LayoutAtPopupBinding.inflate(
            LayoutInflater.from(context), bottomPopupContainer, false,
        )
        bottomPopupContainer.addView(binding.root)
    }

    /**
     * Starts the member request, then observes the result with the popup as lifecycle owner.
     */
    private fun initViewModel() {
        requestGroupViewModel = RequestGroupViewModel()
        requestGroupViewModel.getGroupUser(mutableListOf(mGroupId), myTenantId)

        //群成员列表
        requestGroupViewModel.getGroupUserResult.observe(this, Observer {
            // On success the new members are diffed into the local store and then shown. On error
            // a toast is shown. The error layout, whose retry repeats the request, appears only
            // when no rows are displayed, so local data stays visible after a failed refresh.
            BaseViewModel().parseState(
                it,
                { data ->
                    GroupMemberManager.insertWithDiff(mGroupId, data, myTenantId)
                    setDate(data)
                },
                { error ->
                    (context as FragmentActivity).showToast(error)
                    if (mAdapter.data.isEmpty()) {
                        loadsir.showError {
                            requestGroupViewModel.getGroupUser(mutableListOf(mGroupId), myTenantId)
                        }
                    }
                }
            )
        })
    }

    /**
     * Copies the given list, drops the current user, then refreshes the index bar, the adapter and
     * the load state. For example, five members including yourself give four rows with the index
     * bar shown. A list holding only yourself gives the empty layout with the index bar hidden.
     */
    private fun setDate(list: List<SGroupUserInfoBean>) {
        groupUserList.clear()
        groupUserList.addAll(list)
        val myUserInfo = appViewModel.getMyUserInfo(myTenantId)
        if (myUserInfo != null) {
            for (sGroupUserInfoBean in groupUserList) {
                // Only the first entry with the current user's imUserId is removed. Leaving the
                // loop right after the removal keeps the for-each iterator from running on over a
                // list changed during iteration.
                if (sGroupUserInfoBean.imUserId == myUserInfo.imUserId) {
                    groupUserList.remove(sGroupUserInfoBean)
                    break
                }
            }
        }
        contactIndexBar.setSourceDatas(groupUserList).invalidate()
        mAdapter.setList(groupUserList)
        if (groupUserList.isEmpty()) {
            rlIndexBar.visibility = View.GONE
            loadsir.showEmpty()
        } else {
            rlIndexBar.visibility = View.VISIBLE
            loadsir.showSuccess()
        }
    }

}
