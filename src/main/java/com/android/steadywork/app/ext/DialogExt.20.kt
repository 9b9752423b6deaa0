package com.android.steadywork.app.ext

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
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
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.databinding.DialogLoginAnotherAlertBinding
import com.android.steadywork.databinding.DialogSwitchEnterpriseBinding
import com.android.steadywork.databinding.LayoutPunchRangeFilterBinding
import com.android.steadywork.ui.adapter.me.SwitchEnterpriseAdapter
import com.android.steadywork.ui.adapter.me.SwitchEnterpriseItem
import com.dalralia.data.model.MeetingManagerAction
import dialoglayout.DialogLayoutMode
import dialogview.customView
import dialogview.getCustomView

/**
 * 展示团队打卡统计范围筛选
 */
fun Fragment.teamPunchStatisticsFilter(selectedIndex: Int = 0, data: List<Int>, listener: (selectedIndex: Int) -> Unit) {
    // Shows nothing when the fragment is detached or its activity is finishing.
    val activity: Activity = activity ?: return
    if (activity.isFinishing) return
    val bottomSheet = BottomSheet(DialogLayoutMode.WRAP_CONTENT, false)
    val dialog = MaterialDialog(activity, bottomSheet).apply {
        f(true)
        e(true)
        customView(
            view = LayoutPunchRangeFilterBinding.inflate(layoutInflater).root,
            scrollable = false, noVerticalPadding = true
        )
        bottomSheet.f(C(), ContextCompat.getColor(
            context, R.color.transparent
        ), 0f)
    }
    val customView = dialog.getCustomView()
    val clAll = customView.findViewById<ConstraintLayout>(R.ViewIds.cl_all)
    val clDepartment = customView.findViewById<ConstraintLayout>(R.ViewIds.cl_department)
    val clPunchRule = customView.findViewById<ConstraintLayout>(R.ViewIds.cl_punch_rule)

    // Each row reports a fixed index (0 all, 1 department, 2 punch rule) and then closes the
    // dialog.
    clAll.setOnClickListener {
        listener.invoke(0)
        dialog.dismiss()
    }
    clDepartment.setOnClickListener {
        listener.invoke(1)
        dialog.dismiss()
    }
    clPunchRule.setOnClickListener {
        listener.invoke(2)
        dialog.dismiss()
    }

    // Confirm and cancel only close the dialog without calling the listener.
    customView.findViewById<TextView>(R.ViewIds.tv_confirm).setOnClickListener {
        dialog.dismiss()
    }

    customView.findViewById<TextView>(R.ViewIds.tv_cancel).setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
}

fun Fragment.showCommonAlertDialog(
    title: String = "",
    content: String = "",
    confirmText: String = "",
    cancelText: String = "",
    confirmListener: () -> Unit,
    cancelListener: () -> Unit
) {
    // Does nothing while the fragment has no activity.
    activity?.showCommonAlertDialog(title, content, confirmText, cancelText, confirmListener, cancelListener)
}

fun Fragment.showCreateGroupAlertDialog(blackSteadyIds: List<String>? = null,
                                        singleSteadyIds: List<String>? = null,
                                        type: Int) {
    val title = resources.getString(R.string.alert)
    var blackSteadyNames = ""
    if (blackSteadyIds != null) {
        for (id in blackSteadyIds) {
            val user = appViewModel.getContactUserInfo(id, type)
            user?.let {
                // Users that cannot be found are skipped. Each name gets a leading space and later
                // ones a comma, so Ann then Bob gives " Ann, Bob".
                blackSteadyNames += "${if (blackSteadyNames.isEmpty()) "" else ","} ${it.showName}"
            }
        }
    }
    var singleSteadyNames = ""
    if (singleSteadyIds != null) {
        for (id in singleSteadyIds) {
            val user = appViewModel.getContactUserInfo(id, type)
            user?.let {
                singleSteadyNames += "${if (singleSteadyNames.isEmpty()) "" else ","} ${it.showName}"
            }
        }
    }
    // Blocked names take priority. The stranger text is used otherwise, even when
    // singleSteadyNames is empty.
    val content: String = if (blackSteadyNames.isNotEmpty()) resources.getString(
        R.string.enterprise_deactivating,
        blackSteadyNames
    ) else
        resources.getString(
            R.string.is_stranger,
            singleSteadyNames
        )
    val dialog =
        context?.let {
            MaterialDialog(it).apply {
                f(false)
                e(false)
                J(R.dimen.dialog_width, null)
                customView(view = DialogLoginAnotherAlertBinding.inflate(layoutInflater).root)
                x().f(C(), ContextCompat.getColor(
                    context, R.color.transparent
                ), 0f)
            }
        }
    // With no context the dialog is null and every step below does nothing.
    val customView = dialog?.getCustomView()
    // Empty strings keep the layout's own text.
    if (!TextUtils.isEmpty(title)) {
        customView?.findViewById<TextView>(R.ViewIds.tv_title)?.text = title
    }
    if (!TextUtils.isEmpty(content)) {
        customView?.findViewById<TextView>(R.ViewIds.tv_content)?.text = content
    }
    // Confirm only dismisses; no callback is invoked.
    customView?.findViewById<TextView>(R.ViewIds.btn_confirm)?.setOnClickListener {
        dialog?.dismiss()
    }
    dialog?.show()
}

/**
 * 展示主持人会议管理dialog,执行对会议的某些操作
 */
fun Fragment.showMeetingInManagerDialog(option1: Boolean = false,
                                        option2: Boolean = false,
                                        option3: Boolean = false,
                                        option4: Boolean = false,
                                        option5: Boolean = false,
                                        option6: Boolean = false,
                                        option7: Boolean = false,
                                        listener: (meetingManagerAction: MeetingManagerAction) -> Unit) {
   // Does nothing while the fragment has no activity.
   activity?.showMeetingInManagerDialogInternal(option1, option2, option3, option4, option5, option6, option7, listener)
}

fun FragmentActivity.switchEnterpriseDialog(
    list: MutableList<EnterpriseInfo>,
    currentTenantId: Int,
    keepAll: Boolean = false,
    showManagerBtn: Boolean = false,
    onManagerClick: (() -> Unit)? = null,
    onApply: ((EnterpriseInfo) -> Unit)?
) {
    // A finishing activity gets no dialog.
    if (isFinishing) return
    val bottomSheet = BottomSheet(DialogLayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(this, bottomSheet).apply {
        f(true)
        e(true)
        customView(
            view = DialogSwitchEnterpriseBinding.inflate(layoutInflater).root,
            scrollable = false,
            noVerticalPadding = true
        )
        bottomSheet.f(
            C(),
            ContextCompat.getColor(context, R.color.transparent),
            0f
        )
    }

    val customView = dialog.getCustomView()
    val dialogRoot = customView.findViewById<ConstraintLayout>(R.ViewIds.cl_dialog_switch_root)
    val cancelBtn = customView.findViewById<TextView>(R.ViewIds.cancelBtn)
    val managerBtn = customView.findViewById<TextView>(R.ViewIds.managerBtn)
    val applyBtn = customView.findViewById<TextView>(R.ViewIds.btn_switch_enterprise_apply)
    val recycler = customView.findViewById<RecyclerView>(R.ViewIds.recycler_switch_enterprise)

    if (!keepAll) {
        // Removes entries from the caller's list in place, not from a copy.
        list.removeAll { it.shouldRemoveEnterprise() }
    }

    managerBtn.visibility = if (showManagerBtn) View.VISIBLE else View.GONE

    dialogRoot.initSwitchEnterpriseDialogShape(applyBtn)

    val currentIndex = currentTenantId
    val adapterData = list.mapTo(ArrayList(list.size)) { enterprise ->
        SwitchEnterpriseItem(enterprise, enterprise.tenantId == currentIndex)
    }.let { list ->
        if (list.isNotEmpty() && list.none { it.selected }) {
            list.mapIndexed { index, item ->
                if (index == 0) item.copy(selected = true) else item
            }
        } else {
            list
        }
    }

    val adapter = SwitchEnterpriseAdapter()
    recycler.init(LinearLayoutManager(customView.context), adapter)
    // With no item animator, notifyItemChanged redraws a row without the change animation.
    recycler.itemAnimator = null
    adapter.setList(adapterData.toMutableList())
    adapter.setOnItemClickListener { _, _, position ->
        val data = adapter.data
        if (position !in data.indices) return@setOnItemClickListener
        // indexOfFirst gives -1 when nothing is selected, which the indices check below skips.
        val oldSelected = data.indexOfFirst { it.selected }
        // Tapping the row that is already selected changes nothing, so exactly one row stays
        // selected.
        if (oldSelected == position) return@setOnItemClickListener
        if (oldSelected in data.indices) {
            data[oldSelected] = data[oldSelected].copy(selected = false)
            adapter.notifyItemChanged(oldSelected)
        }
        data[position] = data[position].copy(selected = true)
        adapter.notifyItemChanged(position)
    }

    cancelBtn.setOnClickListener {
        dialog.dismiss()
    }
    managerBtn.setOnClickListener {
        // The callback runs before the dialog is dismissed.
        onManagerClick?.invoke()
        dialog.dismiss()
    }
    applyBtn.setOnClickListener {
        // With an empty list nothing is selected, so onApply is skipped but the dialog still
        // closes.
        adapter.data.firstOrNull { it.selected }?.enterprise?.let {
            onApply?.invoke(it)
        }
        dialog.dismiss()
    }
    dialog.show()
}

private fun EnterpriseInfo.shouldRemoveEnterprise(): Boolean {
    return false
}

fun Fragment.multipleBtnDialogWithTitle(title: String?, content: String?,
                                        confirmText: String?, cancelText: String?,
                                        currentDialogHasNoTitle: Boolean = false,
                                        listener1: (MaterialDialog) -> Unit,
                                        listener2: (MaterialDialog) -> Unit,
                                        listener3: (MaterialDialog) -> Unit,
                                        isCancellable: Boolean = true) {
    // No dialog is shown while the fragment is detached.
    val activity = activity ?: return
    activity.multipleBtnDialogWithTitle(
        title,
        content,
        confirmText,
        cancelText,
        currentDialogHasNoTitle,
        listener1,
        listener2,
        listener3,
        isCancellable
    )
}

/**
 * 带标题
 */
fun FragmentActivity.showCommonAlertDialog(
    title: String = "",
    content: String = "",
    confirmText: String = "",
    cancelText: String = "",
    confirmListener: () -> Unit
) {
    // No cancel callback is passed for this overload.
    showCommonAlertDialog(title, content, confirmText, cancelText, confirmListener, null)
}

/**
 *  根据错误码判断是否为会议时长限制错误，并执行对应的处理
 *  @return true表示已处理会议时长限制错误，false表示不是会议时长错误
 */
fun FragmentActivity.showMeetingDurationLimitDialogIfNeeded(code: Int): Boolean {
    // Only these three codes are handled here. For any other code, no dialog is shown and false is
    // returned, so the caller handles the error itself.
    if (code == 354
        || code == 355
        || code == 356 ) {
        showMeetingDurationLimitDialog(code)
        return true
    }
    return false
}
