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
import com.android.steadywork.app.event.ForceLogoutEvent
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.push.PushUtil
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.DurationTimeBean
import com.android.steadywork.data.model.bean.calendar.CustomRemind
import com.android.steadywork.data.model.bean.me.NotDistrubDateBean
import com.android.steadywork.data.model.enums.DurationTime
import com.android.steadywork.data.model.enums.ForceLogoutType
import com.android.steadywork.databinding.DialogChooseDurationBinding
import com.android.steadywork.databinding.DialogDeleteFriendBinding
import com.android.steadywork.databinding.DialogLoginAnotherAlertBinding
import com.android.steadywork.databinding.DialogNotdisturbDateBinding
import com.android.steadywork.ui.adapter.calendar.DurationChooseDialogAdapter
import com.android.steadywork.ui.adapter.me.NotDisTrubDateAdapter
import com.base.baselib.theme.ThemeColor
import com.contrarywind.view.WheelView
import com.im.imsdk.gson.GsonUtil
import kotlin.jvm.internal.Ref
import app.support.FileLogger
import app.theme.ThemeManager
import v6.c
import wheel.WheelStringAdapter

private fun confirmCustomRemind(
    values: Ref.ObjectRef<List<Int>>,
    valueWheel: WheelView,
    termRangeList: List<Pair<Int, Int>>,
    termWheel: WheelView,
    selectedTerm: Ref.IntRef,
    onConfirm: (Int) -> Unit,
    dialog: MaterialDialog,
    view: View,
) {
    // getOrNull covers a wheel index past the list, e.g. 5 on a 3-item list, falling back to the
    // default remind value. The term falls back to the last selected term the same way.
    val valueToSave =
        values.element.getOrNull(valueWheel.currentItem) ?: CustomRemind.defaultRemind().value
    val term = termRangeList.getOrNull(termWheel.currentItem)?.first ?: selectedTerm.element
    // The result is clamped again, so a value kept from another term is still brought into range.
    onConfirm(CustomRemind.clamp(term, valueToSave))
    dialog.dismiss()
}

private fun dismissOnClick(
    dialog: MaterialDialog,
    view: View,
) {
    dialog.dismiss()
}

/** 将 valueWheel 的可选值列表与当前选中项绑定到 wheelView。 */
private fun bindValueWheel(
    term: Ref.IntRef,
    values: Ref.ObjectRef<List<Int>>,
    wheelView: WheelView,
    currentValue: Int,
) {
    val valueRange = CustomRemind.valueRange(term.element)
    // The list is shared through the ref so confirmCustomRemind reads the exact values shown on
    // the wheel.
    values.element = valueRange.toList()
    // For a range of 1..12, a currentValue of 20 becomes 12 at index 11.
    val initValue = currentValue.coerceIn(valueRange)
    wheelView.adapter = WheelStringAdapter(values.element.map { it.toString() })
    // indexOf returns -1 when the value is absent; coercing to 0 selects the first item instead.
    wheelView.currentItem = values.element.indexOf(initValue).coerceAtLeast(0)
}

/** 统一设置 WheelView 的样式。 */
private fun styleWheel(
    theme: ThemeColor,
    bgColor: Int,
    wheelView: WheelView,
) {
    wheelView.setCyclic(false)
    wheelView.setItemsVisibleCount(5)
    wheelView.setLineSpacingMultiplier(2.2f)
    wheelView.setTextSize(16.0f)
    wheelView.setTextColorCenter(theme.textPrimaryColor)
    wheelView.setTextColorOut(theme.textSecondaryColor)
    // A color of 0 is fully transparent, which hides the divider lines.
    wheelView.setDividerColor(0)
    wheelView.setAlphaGradient(true)
    wheelView.setBackgroundColor(bgColor)
}

/**
 * 根据[actions]显示一个对应的底部数据
 * [title]对话框标题
 * [action]选项[actions]中对应索引
 * [actions]选项
 */
fun Fragment.showDeleteDialog(
    title: String,
    actions: Array<String>,
    action: (Int) -> Unit,
    textId: Int = 13,
    layoutId: Int = R.layout.chat_delete_layout,
    textViewId: Int = R.layout.chat_revoke_item,
) {
    // Returns without showing anything when the fragment is detached or its activity is finishing
    // or destroyed.
    val activity = this.activity ?: return
    if (activity.isFinishing || activity.isDestroyed) return
    activity.showDeleteDialog(title, actions, action, textId, layoutId, textViewId)
}

private fun onDeleteActionClick(
    action: (Int) -> Unit,
    position: Int,
    item: String,
) {
    action(position)
}

fun Fragment.showDeleteFriend(
    activity: Activity,
    title: Int,
    submitTitle: Int,
    listener: () -> Unit,
) {
    // Only the passed activity is checked, not the fragment's own; nothing is shown while it is
    // finishing.
    if (!activity.isFinishing) {
        val bottomSheetConfig = BottomSheet(n6.b_2.WRAP_CONTENT)
        val dialog = MaterialDialog(activity, bottomSheetConfig)
        dialog.f(true)
        dialog.e(true)
        val dialogDeleteFriendBinding =
            DialogDeleteFriendBinding.inflate(dialog.getLayoutInflater())

        c.d(dialog, null, dialogDeleteFriendBinding.getRoot(), false, true, false, false, 49, null)
        bottomSheetConfig.f(
            dialog.C(),
            ContextCompat.getColor(dialog.getContext(), R.color.transparent),
            0.0f,
        )

        val customView: View = c.g(dialog)
        val mainView =
            customView.findViewById<ConstraintLayout>(R.id.cl_dialog_delete_friend_root)
        val tvTips = customView.findViewById<TextView>(R.id.tv_tips)
        val btnConfirm = customView.findViewById<TextView>(R.id.btn_confirm)
        val btnCancel = customView.findViewById<TextView>(R.id.btn_cancel)
        ShapeViewUtil.applySolid(
            mainView,
            ThemeManager.getInstance().getCurrentTheme().getCardBgColor(),
            ShapeViewUtil.CornerRadiiDp(16.0f, 16.0f, 0.0f, 0.0f),
        )

        tvTips.text = activity.getResources().getString(title)
        btnConfirm.text = activity.getResources().getString(submitTitle)

        // The listener runs before dismiss; cancel closes without calling it.
        btnConfirm.setOnClickListener(
            View.OnClickListener { view ->
                listener()
                dialog.dismiss()
            },
        )
        btnCancel.setOnClickListener(
            View.OnClickListener { view -> dialog.dismiss() },
        )
        dialog.show()
    }
}

/** 将弹窗的导航栏颜色设为卡片背景色。 */
private fun syncNavBarWithDialog(dialog: MaterialDialog) {
    // If the window is null, nothing is changed.
    dialog.window?.navigationBarColor = ThemeManager.getInstance().getCurrentTheme().getCardBgColor()
}

fun Fragment.showDoNotDisturbDateDialog(
    activity: Activity,
    itemList: List<NotDistrubDateBean>,
    listener: (MutableList<NotDistrubDateBean>) -> Unit,
) {
    if (!activity.isFinishing) {
        val bottomSheetConfig = BottomSheet(n6.b_2.WRAP_CONTENT)
        val dialog = MaterialDialog(activity, bottomSheetConfig)
        dialog.f(true)
        dialog.e(true)
        val dialogNotdisturbDateBinding =
            DialogNotdisturbDateBinding.inflate(dialog.getLayoutInflater())
        c.d(dialog, null, dialogNotdisturbDateBinding.getRoot(), false, true, false, false, 49, null)

        bottomSheetConfig.f(
            dialog.C(),
            ContextCompat.getColor(dialog.getContext(), R.color.transparent),
            0.0f,
        )
        // 复制列表，选择状态只作用于副本。
        val temporaryList: MutableList<NotDistrubDateBean> = itemList.map { it.copy() }.toMutableList()
        val view = c.g(dialog)
        val adapter = NotDisTrubDateAdapter()
        view.findViewById<RecyclerView>((R.id.recycler)).init(
            LinearLayoutManager(activity),
            adapter,
        )

        adapter.setOnItemClickListener { _, _, position ->
            // 切换选中状态，点击确认时才回传。
            temporaryList[position].isSelect = !temporaryList[position].isSelect

            adapter.notifyItemChanged(position)
        }
        adapter.setList(temporaryList)

        val btnSubmit = view.findViewById<TextView>(R.id.btnSubmit)
        btnSubmit.setTextColor(
            ThemeManager.getInstance().getCurrentTheme().getThemeColor(),
        )
        view.findViewById<TextView>(R.id.tvTitle).setText(
            view.getContext().getResources().getString(R.string.do_not_disturb_date),
        )
        btnSubmit.setOnClickListener(
            View.OnClickListener { view2 ->
                listener(temporaryList)

                dialog.dismiss()
            },
        )

        view.findViewById<TextView>(R.id.btnCancel).setOnClickListener(
            View.OnClickListener { view1 -> dialog.dismiss() },
        )
        dialog.show()
    }
}

/**
 * 显示时长选择对话框
 */
fun Fragment.showDurationDialog(
    selectBean: DurationTimeBean,
    listener: (DurationTimeBean) -> Unit,
) {
    val activity: Activity = this.activity ?: return
    if (activity.isFinishing) return
    val bottomSheetConfig = BottomSheet(n6.b_2.WRAP_CONTENT, false)
    val dialog = MaterialDialog(activity, bottomSheetConfig)
    dialog.f(true)
    dialog.e(true)
    val dialogChooseDurationBinding = DialogChooseDurationBinding.inflate(dialog.getLayoutInflater())

    c.d(dialog, null, dialogChooseDurationBinding.getRoot(), false, true, false, false, 49, null)
    bottomSheetConfig.f(
        dialog.C(),
        ContextCompat.getColor(dialog.getContext(), R.color.transparent),
        0.0f,
    )

    val view: View = c.g(dialog)

    val adapter = DurationChooseDialogAdapter()
    adapter.setList(
        arrayListOf(
            DurationTimeBean(DurationTime.MINUTES_30),
            DurationTimeBean(DurationTime.HOUR_1),
            DurationTimeBean(DurationTime.HOUR_2),
            DurationTimeBean(DurationTime.HOUR_3),
            DurationTimeBean(DurationTime.CUSTOM),
        ),
    )
    // The initial selection is set before any click, so the adapter can mark the caller's current
    // choice when it first binds.
    adapter.selectBean = selectBean
    // Selection is single-choice: every item is cleared first, then the clicked one is marked.
    adapter.setOnItemClickListener { _, _, position ->
        for (bean in adapter.data) {
            bean.isSelect = false
        }
        adapter.data[position].isSelect = true
        adapter.selectBean = adapter.data[position]
        adapter.notifyDataSetChanged()

        // There is no confirm button; a tap reports the choice and closes at once.
        listener(adapter.getSelectTime())
        dialog.dismiss()
    }
    view
        .findViewById<RecyclerView>(R.id.rv_duration_time)
        .init(LinearLayoutManager(this.requireContext()), adapter)
    dialog.show()
}

fun FragmentActivity.showForceLogoutDialog(event: ForceLogoutEvent) {
    FileLogger.logDebug("FragmentActivity", javaClass.name + ";showForceLogoutDialog:" + GsonUtil.toJsonString(event))
    // Session state is cleared before any finishing or duplicate check, so a second event or a
    // finishing activity still logs out even though no dialog appears.
    logout(jumpToLogin = false)
    val title: String
    // This default is overwritten by every branch below.
    var content: String = resources.getString(R.string.splash_kickoff_content)
    // The title is a val assigned only inside these branches, so every ForceLogoutType branch must
    // set it or this stops compiling.
    when (event.type) {
        ForceLogoutType.KICK_OFFLINE -> {
            title = resources.getString(R.string.alert)
            content = resources.getString(R.string.splash_kickoff_content)
        }

        ForceLogoutType.LOGIN_BY_ANOTHER -> {
            title = resources.getString(R.string.alert)
            content = resources.getString(R.string.splash_login_another_content)
        }

        ForceLogoutType.ACCOUNT_BANNED -> {
            title = resources.getString(R.string.hint)
            content = resources.getString(R.string.splash_ban_content)
        }

        ForceLogoutType.LOGIN_INFO_INVALID -> {
            title = resources.getString(R.string.alert)
            content = resources.getString(R.string.splash_info_invalid_content)
        }

        ForceLogoutType.COMPANY_LEAVED -> {
            title = resources.getString(R.string.alert)
            content =
                resources.getString(
                    R.string.E148,
                    resolveForceLogoutEnterpriseName(event.tenantId, event.enterpriseName),
                )
        }
        ForceLogoutType.ENTERPRISE_TRIAL_ENDED,
        -> {
            title = resources.getString(R.string.alert)
            content =
                resources.getString(
                    R.string.E319,
                    resolveForceLogoutEnterpriseName(event.tenantId, event.enterpriseName),
                )
        }
        ForceLogoutType.ENTERPRISE_DISABLED,
        -> {
            title = resources.getString(R.string.alert)
            content =
                resources.getString(
                    R.string.E326,
                    resolveForceLogoutEnterpriseName(event.tenantId, event.enterpriseName),
                )
        }
        ForceLogoutType.ENTERPRISE_AUDIT_REJECTED,
        -> {
            title = resources.getString(R.string.alert)
            content =
                resources.getString(
                    R.string.E327,
                    resolveForceLogoutEnterpriseName(event.tenantId, event.enterpriseName),
                )
        }
    }

    if (isFinishing) return

    // The shared flag keeps concurrent force-logout events from stacking dialogs; it is set here
    // before show, so a second caller returns even before the first dialog is visible.
    if (appViewModel.forceLogoutDialogIsShowing.get()) {
        return
    } else {
        appViewModel.forceLogoutDialogIsShowing.set(true)
    }

    // An ongoing call is ended before the dialog, and push is turned off so no further
    // notifications arrive for the dropped session.
    if (CallManager.checkIsCalling(bNeedToFront = false)) {
        GroupVoiceCallManger.getInstance().handlerExceptionLogout()
    }
    PushUtil.setPushEnabled(enable = false)
    val dialog = MaterialDialog(this)
    dialog.f(false)
    dialog.setOnShowListener {
        appViewModel.forceLogoutDialogIsShowing.set(true)
    }
    // Cancel and dismiss both clear the flag, so the next force-logout event can show a new
    // dialog.
    dialog.setOnCancelListener {
        appViewModel.forceLogoutDialogIsShowing.set(false)
    }
    dialog.setOnDismissListener {
        appViewModel.forceLogoutDialogIsShowing.set(false)
        if (!isFinishing && !isDestroyed) {
            // If the user is still marked logged in, the full logout runs; otherwise the token is
            // cleared and login is opened directly. Nothing runs once the activity is finishing or
            // destroyed.
            if (appViewModel.loginStatus.value == true) {
                logout()
            } else {
                CacheUtil.setToken(null, 3)
                appViewModel.token.value = null
                jumpLogin()
            }
        }
    }
    dialog.e(false)
    dialog.J(R.dimen.dialog_width, null)
    c.d(dialog, null, DialogLoginAnotherAlertBinding.inflate(dialog.getLayoutInflater()).getRoot(), false, false, false, false, 61, null)
    dialog.x().f(
        dialog.C(),
        ContextCompat.getColor(dialog.getContext(), R.color.transparent),
        0.0f,
    )
    val view: View = c.g(dialog)
    // An empty string leaves the layout's own text in place.
    if (!TextUtils.isEmpty(title)) {
        view.findViewById<TextView>(R.id.tv_title).text = title
    }
    if (!TextUtils.isEmpty(content)) {
        view.findViewById<TextView>(R.id.tv_content).text = content
    }
    view.findViewById<TextView>((R.id.btn_confirm)).setOnClickListener(
        View.OnClickListener { view ->
            dialog.dismiss()
        },
    )

    dialog.show()
}
