package com.android.steadywork.app.ext

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.R
import com.android.steadywork.app.db.ScheduleRemindDbController
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.ResourceUtil
import com.android.steadywork.app.widget.scrollView.MaxHeightScrollView
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.calendar.CreateableScheduleTypes
import com.android.steadywork.data.model.bean.workspace.ScheduleRemindBean
import com.android.steadywork.databinding.DialogPunchNotInRangeAlertBinding
import com.android.steadywork.databinding.DialogResetQrCodeConfirmBinding
import com.android.steadywork.databinding.DialogScheduleRemindBinding
import com.android.steadywork.databinding.ItemScheduleReminderBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.CreateCalendarScheduleTabAdapter
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment

import customview.customView
import customview.getCustomView
import lifecycle.DialogLifecycle
import app.theme.ThemeManager

import kotlin.Lazy
import kotlin.Unit
import kotlin.jvm.internal.Ref

/**
 * Called after one item's filter toggles, to bring the shared select-all flag and button label
 * back in line with the items.
 */
private fun onPublicItemFilterChanged(
    isSelectAll: Ref.BooleanRef,
    btnSelectAll: Ref.ObjectRef<TextView>,
    lazy: Lazy<CreateCalendarScheduleTabAdapter>,
    item: CreateableScheduleTypes,
    position: Int
) {
    // Select-all state is derived from the items. With 5 items and 4 selected it becomes false and
    // the button offers "select all". With 5 of 5 it becomes true. An empty list counts as all
    // selected, since 0 equals 0.
    val selectFilterList = showPublicPermissionDialogAdapter(lazy).data.filter { it.isFilterSelect }
    if (selectFilterList.size != showPublicPermissionDialogAdapter(lazy).data.size) {
        isSelectAll.element = false
        btnSelectAll.element.setText(R.string.select_all)
    } else {
        btnSelectAll.element.setText(R.string.unselect_all)
        isSelectAll.element = true
    }
}

/**
 * The Ref holders are shared with the caller, so the flag set here is seen by the other handlers.
 */
private fun onSelectAllClicked(isSelectAll: Ref.BooleanRef, btnSelectAll: Ref.ObjectRef<TextView>, lazy: Lazy<CreateCalendarScheduleTabAdapter>, it: View) {
    // The flag is flipped first and then copied onto every item, so after a click the button label
    // and the item states always agree.
    isSelectAll.element = !isSelectAll.element
    if (isSelectAll.element) {
        btnSelectAll.element.setText(R.string.unselect_all)
    } else {
        btnSelectAll.element.setText(R.string.select_all)
    }
    showPublicPermissionDialogAdapter(lazy).data.forEach {
        it.isFilterSelect = isSelectAll.element
    }
    // The whole list is refreshed because every item's selection may have changed.
    showPublicPermissionDialogAdapter(lazy).notifyDataSetChanged()
}

/**
 * The other user's home page opens inside ContainerActivity. The activity receives the fragment
 * class name, with the arguments nested as a Bundle under "bundle".
 */
private fun onViewProfileClicked(user: CalendarDetail.User, view: View, activity: FragmentActivity, it: View) {
    val bundle = Bundle()
    // imUserId and tenantId are the keys the target fragment's arguments are read by.
    bundle.putString("imUserId", user.imUserId)
    bundle.putInt("myTenantId", user.tenantId)
    val intent = Intent(view.context, ContainerActivity::class.java)
    intent.putExtra("fragment", OthersHomePageFragment::class.java.canonicalName)
    intent.putExtra("bundle", bundle)
    activity.startActivity(intent)
}

private fun onTabFourClick(
    rltJobTypeOne: Ref.ObjectRef<View>,
    rltJobSiteOne: Ref.ObjectRef<View>,
    rltJobTypeTwo: Ref.ObjectRef<View>,
    rltJobSiteTwo: Ref.ObjectRef<View>,
    rltJobTypeThree: Ref.ObjectRef<View>,
    rltJobSiteThree: Ref.ObjectRef<View>,
    tabType: Ref.IntRef,
    isSelectAll: Ref.BooleanRef,
    btnSelectAll: Ref.ObjectRef<TextView>,
    publicPermissionTabChanged: (Int, MutableList<CreateableScheduleTypes>) -> Unit,
    mllBaseLayout: Ref.ObjectRef<ConstraintLayout>,
    lazy: Lazy<CreateCalendarScheduleTabAdapter>,
    dialog: MaterialDialog,
    it: View
) {
    // Tab 4 shows only the first job-type and job-site rows.
    rltJobTypeOne.element.visibility = View.VISIBLE
    rltJobSiteOne.element.visibility = View.VISIBLE
    rltJobTypeTwo.element.visibility = View.GONE
    rltJobSiteTwo.element.visibility = View.GONE
    rltJobTypeThree.element.visibility = View.GONE
    rltJobSiteThree.element.visibility = View.GONE
    // Filters are re-selected and the select-all button is re-synced only when leaving tab 1 or 2.
    // Switching between tabs 3 and 4 keeps the user's current picks.
    if (tabType.element == 1 || tabType.element == 2) {
        showPublicPermissionDialogAdapter(lazy).data.forEach {
            it.isFilterSelect = true
        }
        showPublicPermissionDialogAdapter(lazy).notifyDataSetChanged()
        // 重置全选按钮状态，再次判断是否全选
        val selectFilterList = showPublicPermissionDialogAdapter(lazy).data.filter { it.isFilterSelect }
        if (selectFilterList.size != showPublicPermissionDialogAdapter(lazy).data.size) {
            isSelectAll.element = false
            btnSelectAll.element.setText(R.string.select_all)
        } else {
            btnSelectAll.element.setText(R.string.unselect_all)
            isSelectAll.element = true
        }
    }
    // tabType is updated only after the check above, because that check has to see the tab being
    // left rather than the one being entered.
    tabType.element = 4
    publicPermissionTabChanged.invoke(4, showPublicPermissionDialogAdapter(lazy).data)
    // The layout listener is registered after the visibility changes, so it reacts to the layout
    // of the newly shown rows.
    mllBaseLayout.element.viewTreeObserver.addOnGlobalLayoutListener(
        PublicPermissionLayoutListener6(mllBaseLayout, dialog)
    )
}

private fun onTabThreeClick(
    rltJobTypeOne: Ref.ObjectRef<View>,
    rltJobSiteOne: Ref.ObjectRef<View>,
    rltJobTypeTwo: Ref.ObjectRef<View>,
    rltJobSiteTwo: Ref.ObjectRef<View>,
    rltJobTypeThree: Ref.ObjectRef<View>,
    rltJobSiteThree: Ref.ObjectRef<View>,
    tabType: Ref.IntRef,
    isSelectAll: Ref.BooleanRef,
    btnSelectAll: Ref.ObjectRef<TextView>,
    publicPermissionTabChanged: (Int, MutableList<CreateableScheduleTypes>) -> Unit,
    mllBaseLayout: Ref.ObjectRef<ConstraintLayout>,
    lazy: Lazy<CreateCalendarScheduleTabAdapter>,
    dialog: MaterialDialog,
    it: View
) {
    // Tab 3 shows the first and second job-type rows and hides every job-site row.
    rltJobTypeOne.element.visibility = View.VISIBLE
    rltJobSiteOne.element.visibility = View.GONE
    rltJobTypeTwo.element.visibility = View.VISIBLE
    rltJobSiteTwo.element.visibility = View.GONE
    rltJobTypeThree.element.visibility = View.GONE
    rltJobSiteThree.element.visibility = View.GONE
    // Same rule as the tab 4 handler: coming from tab 1 or 2 resets every filter to selected.
    if (tabType.element == 1 || tabType.element == 2) {
        showPublicPermissionDialogAdapter(lazy).data.forEach {
            it.isFilterSelect = true
        }
        showPublicPermissionDialogAdapter(lazy).notifyDataSetChanged()
        // 重置全选按钮状态，再次判断是否全选
        val selectFilterList = showPublicPermissionDialogAdapter(lazy).data.filter { it.isFilterSelect }
        if (selectFilterList.size != showPublicPermissionDialogAdapter(lazy).data.size) {
            isSelectAll.element = false
            btnSelectAll.element.setText(R.string.select_all)
        } else {
            btnSelectAll.element.setText(R.string.unselect_all)
            isSelectAll.element = true
        }
    }
    // Set after the check for the same reason as in the tab 4 handler.
    tabType.element = 3
    publicPermissionTabChanged.invoke(3, showPublicPermissionDialogAdapter(lazy).data)
    mllBaseLayout.element.viewTreeObserver.addOnGlobalLayoutListener(
        PublicPermissionLayoutListener7(mllBaseLayout, dialog)
    )
}

private fun onTabOneOrTwoClick(
    rltJobTypeOne: Ref.ObjectRef<View>,
    rltJobSiteOne: Ref.ObjectRef<View>,
    rltJobTypeTwo: Ref.ObjectRef<View>,
    rltJobSiteTwo: Ref.ObjectRef<View>,
    rltJobTypeThree: Ref.ObjectRef<View>,
    rltJobSiteThree: Ref.ObjectRef<View>,
    isJobType: Ref.BooleanRef,
    tabType: Ref.IntRef,
    publicPermissionTabChanged: (Int, MutableList<CreateableScheduleTypes>) -> Unit,
    mllBaseLayout: Ref.ObjectRef<ConstraintLayout>,
    lazy: Lazy<CreateCalendarScheduleTabAdapter>,
    dialog: MaterialDialog,
    it: View
) {
    rltJobTypeOne.element.visibility = View.GONE
    rltJobSiteOne.element.visibility = View.GONE
    rltJobTypeTwo.element.visibility = View.GONE
    rltJobSiteTwo.element.visibility = View.VISIBLE
    rltJobTypeThree.element.visibility = View.VISIBLE
    rltJobSiteThree.element.visibility = View.VISIBLE
    // isJobType alone decides between tab 1 and tab 2. Both tabs use the same row visibility.
    if (isJobType.element) {
        tabType.element = 1
        publicPermissionTabChanged.invoke(1, showPublicPermissionDialogAdapter(lazy).data)
    } else {
        tabType.element = 2
        publicPermissionTabChanged.invoke(2, showPublicPermissionDialogAdapter(lazy).data)
    }
    mllBaseLayout.element.viewTreeObserver.addOnGlobalLayoutListener(
        PublicPermissionLayoutListener8(mllBaseLayout, dialog)
    )
}

private fun onDismissClick(dialog: MaterialDialog, it: View) {
    dialog.dismiss()
}

@SuppressLint("CutPasteId", "ResourceType")
fun Fragment.showPunchNotInRangeAlertDialog(
    title: String = getString(R.string.out_of_clock_in_range),
    content: CharSequence = "",
    confirmListener: () -> Unit,
    cancelListener: () -> Unit,
    color: Int = ThemeManager.getInstance().getCurrentTheme().getPrimaryColor()
) {
    // A fragment with no activity, or a finishing activity, gets no dialog, and neither listener
    // runs.
    val activity: FragmentActivity = this.activity ?: return
    if (activity.isFinishing) return

    val dialog = MaterialDialog(activity)
    dialog.f(true)
    dialog.e(true)
    dialog.J(R.dimen.dialog_width, null)
    val binding = DialogPunchNotInRangeAlertBinding.inflate(dialog.layoutInflater)
    dialog.customView(view = binding.root)
    dialog.x().f(dialog.C(), ContextCompat.getColor(dialog.context, R.color.transparent), 0.0f)
    DialogLifecycle.bind(dialog, this)
    val view = dialog.getCustomView()
    // 内容
    if (!TextUtils.isEmpty(content)) {
        view.findViewById<TextView>(R.id.tv_content).setText(content)
        view.findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
    }
    // 标题
    if (!TextUtils.isEmpty(title)) {
        // An empty title hides the title view rather than leaving a blank line.
        view.findViewById<TextView>(R.id.tv_title).setText(title)
    } else {
        view.findViewById<View>(R.id.tv_title).visibility = View.GONE
    }
    // color may be a color resource id or an already resolved color value, and isResourceIdValid
    // picks which one. The default is the current theme's primary color.
    if (ResourceUtil.isResourceIdValid(color)) {
        view.findViewById<TextView>(R.id.btn_confirm).setTextColor(view.resources.getColor(color))
    } else {
        view.findViewById<TextView>(R.id.btn_confirm).setTextColor(color)
    }
    // The listener runs before dismiss, so it fires while the dialog is still showing.
    view.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
        confirmListener.invoke()
        dialog.dismiss()
    }
    // 取消按钮
    view.findViewById<TextView>(R.id.btn_cancel).text = activity.getString(R.string.steady_cancel)
    view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
        cancelListener.invoke()
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * Unlike the punch alert, this dialog is not bound to a lifecycle, and an empty title keeps the
 * layout's default text instead of hiding it.
 */
fun showResetQrCodeConfirmDialog(
    context: Context,
    title: String = "",
    content: String = "",
    listener: () -> Unit
) {
    val dialog = MaterialDialog(context)
    dialog.f(true)
    dialog.e(true)
    dialog.J(R.dimen.dialog_width, null)
    val binding = DialogResetQrCodeConfirmBinding.inflate(dialog.layoutInflater)
    dialog.customView(view = binding.root)
    dialog.x().f(dialog.C(), ContextCompat.getColor(context, R.color.transparent), 0.0f)
    val view = dialog.getCustomView()
    // 内容
    if (!TextUtils.isEmpty(content)) {
        view.findViewById<TextView>(R.id.tv_content).setText(content)
    }
    // 标题
    if (!TextUtils.isEmpty(title)) {
        view.findViewById<TextView>(R.id.tv_title).setText(title)
    }
    view.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
        listener.invoke()
        dialog.dismiss()
    }
    view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
}

@SuppressLint("CutPasteId")
fun FragmentActivity.showScheduleRemindDialog(
    list: MutableList<ScheduleRemindBean>,
    confirmListener: () -> Unit
) {
    // Nothing is stored or shown when the window is missing or not visible. An empty list also
    // returns here, so list[0] below always exists.
    if (window?.decorView?.visibility != View.VISIBLE) return
    if (list.isEmpty()) return

    // Reminders are written before the dialog is built, so they are stored even if the user never
    // taps a button.
    ScheduleRemindDbController.get().insertOrReplace(list)

    val dialog = MaterialDialog(this)
    dialog.f(false)
    dialog.e(false)
    dialog.J(R.dimen.dialog_width, null)
    val binding = DialogScheduleRemindBinding.inflate(dialog.layoutInflater)
    dialog.customView(view = binding.root)
    dialog.x().f(dialog.C(), ContextCompat.getColor(dialog.context, R.color.transparent), 0.0f)
    val view = dialog.getCustomView()

    // A single reminder uses the fixed layout. Two or more are inflated as rows into a scroll
    // view.
    if (list.size == 1) {
        view.findViewById<MaxHeightScrollView>(R.id.scroll_view).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.ll_single).visibility = View.VISIBLE

        // 日程标题
        if (!TextUtils.isEmpty(list[0].title)) {
            view.findViewById<TextView>(R.id.tv_content).setText(list[0].title)
            view.findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
        }
        // 提醒日期
        val bean = list[0]
        val remindDateStr = bean.formatRemindLaterLabel(view.context)
        if (!TextUtils.isEmpty(remindDateStr)) {
            view.findViewById<TextView>(R.id.tv_time).setText(remindDateStr)
            view.findViewById<TextView>(R.id.tv_time).movementMethod = LinkMovementMethod.getInstance()
        }
    } else {
        view.findViewById<MaxHeightScrollView>(R.id.scroll_view).visibility = View.VISIBLE
        // 200dp is converted to pixels for the current screen density. Past that height the rows
        // scroll.
        view.findViewById<MaxHeightScrollView>(R.id.scroll_view).maxHeight = DensityUtil.dp2px(view.context, 200)
        view.findViewById<LinearLayout>(R.id.ll_single).visibility = View.GONE

        list.forEach {
            val itemBinding = ItemScheduleReminderBinding.inflate(dialog.layoutInflater)
            // 类型
            itemBinding.root.findViewById<TextView>(R.id.tv_title).movementMethod = LinkMovementMethod.getInstance()
            // A non-empty name takes precedence and is wrapped in the reminder title string.
            // Otherwise the raw title is used. With neither, the row keeps its layout text.
            if (!TextUtils.isEmpty(it.name)) {
                itemBinding.root.findViewById<TextView>(R.id.tv_title).setText(
                    view.context.getString(R.string.schedule_reminder_title, it.name)
                )
            } else if (!TextUtils.isEmpty(it.title)) {
                itemBinding.root.findViewById<TextView>(R.id.tv_title).setText(it.title)
            }
            // 提醒日期
            val remindDateStr = it.formatRemindLaterLabel(view.context)
            if (!TextUtils.isEmpty(remindDateStr)) {
                itemBinding.root.findViewById<TextView>(R.id.tv_time).setText(remindDateStr)
                itemBinding.root.findViewById<TextView>(R.id.tv_time).movementMethod =
                    LinkMovementMethod.getInstance()
            }
            view.findViewById<LinearLayout>(R.id.ll_content).addView(itemBinding.root)
        }
    }

    // Only the detail button runs confirmListener. The confirm button just dismisses the dialog.
    view.findViewById<TextView>(R.id.btn_detail).setOnClickListener {
        confirmListener.invoke()
        dialog.dismiss()
    }
    view.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
}
