package com.android.steadywork.app.ext

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.friend.Member
import com.android.steadywork.data.model.bean.workspace.H5FilePreviewMenuBean
import com.android.steadywork.databinding.DialogIgnoreEnterpriseInvitationBinding
import com.android.steadywork.databinding.DialogInviteGroupMemberApplyBinding
import com.android.steadywork.databinding.DialogInviteGroupMemberBinding
import com.android.steadywork.databinding.DialogLoginAnotherAlertBinding
import com.android.steadywork.ui.adapter.chat.InviteGroupMemberAdapter
import com.android.steadywork.ui.adapter.workspace.H5FilePreviewMenuAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.yz.fastimage.FastImageView
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.util.replaceBlank
import me.hgj.jetpackmvvm.ext.view.limitLengthInput
import v6.c

/**
 * 确认转发对话框按钮
 */
private fun forwardDialogConfirm(
    dialog: MaterialDialog,
    position: Int,
    list: ArrayList<TUIMessageBean>,
    fragment: Fragment,
    editText: EditText,
    tvCount: TextView,
    thirdPartyServiceCallback: ((List<TUIMessageBean>, String, String) -> Unit?)?,
    view: View
) {
    // The dialog closes first. Sender info for the chosen position is applied to the list before
    // the forward call reads it. The message is trimmed, then passed through replaceBlank.
    dialog.dismiss()
    applyChannelSenderInfoForForwardPreview(position, list)
    forwardCheckMessageList(
        fragment,
        list,
        replaceBlank(editText.text.trim().toString()),
        tvCount.text.toString(),
        thirdPartyServiceCallback
    )
}

/**
 * 取消转发对话框按钮
 */
private fun forwardDialogCancel(dialog: MaterialDialog, view: View) {
    dialog.dismiss()
}

/**
 * 显示Web文件预览菜单框
 * @receiver Fragment
 * @param list List<H5FilePreviewMenuBean>
 * @param listener Function1<H5FilePreviewMenuBean, Unit>
 */
fun Fragment.showH5FilePreviewMenuDialog(
    list: List<H5FilePreviewMenuBean>,
    listener: (H5FilePreviewMenuBean) -> Unit
) {
    val activity = this.activity
    // This only forwards to the FragmentActivity overload, and only while an activity is attached
    // and not finishing. Otherwise the call is silently dropped.
    if (activity != null && !activity.isFinishing) {
        activity.showH5FilePreviewMenuDialog(list, listener)
    }
}

/**
 * Web文件预览Listview菜单框选择菜单项
 */
private fun h5FilePreviewMenuItemClick(
    h5FilePreviewMenuItemClickCallback: (H5FilePreviewMenuBean) -> Unit,
    adapter: H5FilePreviewMenuAdapter,
    dialog: MaterialDialog,
    treeViewAdapter: BaseQuickAdapter<*, *>,
    view: View,
    position: Int
) {
    // position indexes adapter.data directly. The callback receives the item before the menu
    // closes.
    h5FilePreviewMenuItemClickCallback(adapter.data[position])
    dialog.dismiss()
}

/**
 * Web文件预览Listview菜单框取消按钮
 */
private fun h5FilePreviewMenuCancel(dialog: MaterialDialog, view: View) {
    dialog.dismiss()
}

/**
 * 忽略企业邀请对话框
 * @receiver Fragment
 * @param onNotMyEnterprise Function0<Unit>
 */
fun Fragment.showIgnoreEnterpriseInvitationDialog(onNotMyEnterprise: () -> Unit) {
    val activity = this.activity
    // Nothing is shown when the fragment has no activity (detached) or its activity is finishing.
    // The same guard is used by the other Fragment dialogs here.
    if (activity == null || activity.isFinishing) {
        return
    }
    val bottomSheet = BottomSheet(n6.b_2.WRAP_CONTENT)
    val dialog = MaterialDialog(activity, bottomSheet).apply {
        f(true)
        e(true)
    }
    // 设置自定义视图
    c.d(
        dialog, null, DialogIgnoreEnterpriseInvitationBinding.inflate(dialog.layoutInflater).root,
        false, true, false, false, 49, null
    )
    // 透明背景
    bottomSheet.f(dialog.C(), ContextCompat.getColor(dialog.context, R.color.transparent), 0f)
    val customView = c.g(dialog)

    val clRoot = customView.findViewById<ConstraintLayout>(R.id.cl_dialog_ignore_enterprise_invitation_root)
    val tvNotMyEnterprise = customView.findViewById<TextView>(R.id.tv_not_my_enterprise)
    val tvCancel = customView.findViewById<TextView>(R.id.tv_cancel)

    ShapeViewUtil.applySolid(
        clRoot,
        ThemeManager.getInstance().currentTheme.pageWhite,
        ShapeViewUtil.CornerRadiiDp(16f, 16f, 0f, 0f)
    )

    // The dialog is dismissed before onNotMyEnterprise runs, so the callback may open another
    // dialog without this one still on screen.
    tvNotMyEnterprise.setOnClickListener {
        dialog.dismiss()
        onNotMyEnterprise()
    }

    tvCancel.setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * 显示邀请入群申请对话框（自定义）
 */
@SuppressLint("SetTextI18n")
fun Fragment.showInviteGroupMemberApplyDialog(
    createIMUserId: String,
    header: String,
    nickname: String,
    reason: String,
    groupId: String,
    enterpriseId: Int,
    memberList: List<Member>,
    confirmListener: () -> Unit,
    cancelListener: () -> Unit,
    onMemberClickListener: (Member, Int) -> Unit
) {
    val activity = this.activity
    if (activity == null || activity.isFinishing) {
        return
    }
    val dialog = MaterialDialog(activity).apply {
        f(true)
        e(true)
        J(R.dimen.dialog_width, null)
    }
    // 设置自定义视图
    c.d(
        dialog, null, DialogInviteGroupMemberApplyBinding.inflate(dialog.layoutInflater).root,
        false, false, false, false, 61, null
    )
    // 透明背景
    dialog.x().f(dialog.C(), ContextCompat.getColor(dialog.context, R.color.transparent), 0f)
    a7.a_2.a(dialog, this)

    val customView = c.g(dialog)

    val imgHeader = customView.findViewById<FastImageView>(R.id.img_header)
    val tvNickName = customView.findViewById<TextView>(R.id.tv_nickname)
    val rvHeader = customView.findViewById<RecyclerView>(R.id.rv_header)
    val tvReason = customView.findViewById<TextView>(R.id.tv_reason)
    val tvTitle = customView.findViewById<TextView>(R.id.tv_title)

    imgHeader.setImageHeaderUrl(header)
    val contactUserInfo = appViewModel.getContactUserInfo(createIMUserId, enterpriseId)
    // Name precedence: a non-empty userAlias, then the contact's nickName, then the passed
    // nickname. The passed nickname is also used when no contact info is found or the chosen value
    // is null.
    tvNickName.text = contactUserInfo?.let { info ->
        if (TextUtils.isEmpty(info.userAlias)) {
            info.nickName
        } else {
            info.userAlias
        }
    } ?: nickname
    // The title and reason are hidden together whenever reason is empty. The reason text is still
    // assigned below.
    tvTitle.visibility = if (TextUtils.isEmpty(reason)) View.GONE else View.VISIBLE
    tvReason.visibility = if (TextUtils.isEmpty(reason)) View.GONE else View.VISIBLE
    tvReason.text = reason

    // The member header list scrolls horizontally.
    val linearLayoutManager = LinearLayoutManager(activity)
    linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
    rvHeader.layoutManager = linearLayoutManager
    val inviteGroupMemberAdapter = InviteGroupMemberAdapter(enterpriseId)
    inviteGroupMemberAdapter.setList(memberList)
    rvHeader.adapter = inviteGroupMemberAdapter

    customView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
        dialog.dismiss()
    }

    // confirmListener runs before dismiss, while the dialog is still showing.
    customView.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
        confirmListener()
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * 显示邀请入群对话框（自定义）
 */
fun Fragment.showInviteGroupMemberDialog(listener: (String) -> Unit) {
    val activity = this.activity
    if (activity == null || activity.isFinishing) {
        return
    }
    val dialog = MaterialDialog(activity).apply {
        f(true)
        e(true)
        J(R.dimen.dialog_width, null)
    }
    // 设置自定义视图
    c.d(
        dialog, null, DialogInviteGroupMemberBinding.inflate(dialog.layoutInflater).root,
        false, false, false, false, 61, null
    )
    // 透明背景
    dialog.x().f(dialog.C(), ContextCompat.getColor(dialog.context, R.color.transparent), 0f)
    a7.a_2.a(dialog, this)

    val customView = c.g(dialog)
    var remarkStr = ""

    val etRemark = customView.findViewById<EditText>(R.id.et_remark)
    val btnConfirm = customView.findViewById<TextView>(R.id.btn_confirm)

    // A hardware Enter key event is consumed here. IME actions arrive with a null event and fall
    // through as not handled.
    etRemark.setOnEditorActionListener { _, _, event ->
        if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
            return@setOnEditorActionListener true
        } else {
            return@setOnEditorActionListener false
        }
    }

    // 限制输入长度
    etRemark.limitLengthInput(50) { edt, _ ->
        remarkStr = replaceBlank(edt.trim().toString())
    }

    btnConfirm.setOnClickListener {
        listener.invoke(remarkStr)
        dialog.dismiss()
    }

    customView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * 显示加入企业已通过审核对话框
 */
fun FragmentActivity.showJoinEnterpriseApprovedDialog(
    enterpriseName: String,
    @StringRes tips: Int,
    callback: (() -> Unit)? = null
) {
    // The shared flag acts as a single-slot lock. This dialog sets it when shown, so a second call
    // while it is visible returns here. A call is also skipped while any other dialog holds the
    // flag.
    if (this.isFinishing || appViewModel.forceLogoutDialogIsShowing.get()) {
        return
    }
    val title = resources.getString(R.string.hint)
    // The tips string must contain a format placeholder that takes enterpriseName.
    val content = resources.getString(tips, enterpriseName)
    val dialog = MaterialDialog(this).apply {
        f(false)
        e(false)
    }
    // The flag is raised only once the show event fires, not when show() is called. Both cancel
    // and dismiss clear it, so it cannot stay set after this dialog closes.
    dialog.setOnShowListener {
        appViewModel.forceLogoutDialogIsShowing.set(true)
    }
    dialog.setOnCancelListener {
        appViewModel.forceLogoutDialogIsShowing.set(false)
    }
    dialog.setOnDismissListener {
        appViewModel.forceLogoutDialogIsShowing.set(false)
    }
    dialog.adaptiveDialogMaxWidth(dialog.context)
    // 设置自定义视图
    c.d(
        dialog, null, DialogLoginAnotherAlertBinding.inflate(dialog.layoutInflater).root,
        false, false, false, false, 61, null
    )
    // 透明背景
    dialog.x().f(dialog.C(), ContextCompat.getColor(dialog.context, R.color.transparent), 0f)
    val customView = c.g(dialog)
    customView.findViewById<TextView>(R.id.tv_title).text = title
    customView.findViewById<TextView>(R.id.tv_content).text = content
    val btnConfirm = customView.findViewById<TextView>(R.id.btn_confirm)
    btnConfirm.text = btnConfirm.resources.getString(R.string.ok)
    // Dismiss comes before the callback, so the callback runs with this dialog already closing.
    btnConfirm.setOnClickListener {
        dialog.dismiss()
        callback?.invoke()
    }
    dialog.show()
}
