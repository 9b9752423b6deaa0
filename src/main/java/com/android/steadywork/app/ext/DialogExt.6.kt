package com.android.steadywork.app.ext

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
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
import com.android.steadywork.app.widget.floatView.CompanyManagerAdapter
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.calendar.CustomRemind
import com.android.steadywork.databinding.DialogCommonAlertBinding
import com.android.steadywork.databinding.DialogCompanyManagerBinding
import com.android.steadywork.databinding.DialogCreateOrJoinEnterpriseBinding
import com.android.steadywork.databinding.DialogCustomRemindPickerBinding
import com.android.steadywork.databinding.LayoutCommonOptionPickerBinding
import app.theme.ThemeManager
import com.contrarywind.view.WheelView
import customview.customView
import customview.getCustomView
import layout.LayoutMode
import me.hgj.jetpackmvvm.ext.util.getScreenHeight
import wheel.ListWheelAdapter

/**
 * Bottom-sheet wheel picker over data; confirm reports the selected index and its item, cancel
 * reports nothing.
 */
fun <T> Fragment.showCommonOptionPicker(
    data: List<T>,
    title: String = "",
    selectedIndex: Int = 0,
    listener: (index: Int, item: T) -> Unit,
) {
    // Returns silently when the fragment is detached or its activity is finishing; the listener is
    // then never called.
    val activity = activity ?: return
    if (activity.isFinishing) return

    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT, false)

    val dialog = MaterialDialog(activity, bottomSheet)
    dialog.apply {
        f(true)
        e(true)
        customView(null, LayoutCommonOptionPickerBinding.inflate(layoutInflater).root, false, true)
        bottomSheet.f(this.C(), ContextCompat.getColor(context, R.color.transparent), 0f)
    }

    val customView = dialog.getCustomView()
    val wheelView: WheelView = customView.findViewById(R.id.wheelView)
    val tvTitle: TextView = customView.findViewById(R.id.tv_title)
    tvTitle.text = title
    customView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
        // Indexes data by the wheel position, so data must not be empty and selectedIndex must lie
        // inside it, or confirm throws.
        listener(wheelView.currentItem, data[wheelView.currentItem])
        dialog.dismiss()
    }
    customView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
        dialog.dismiss()
    }

    wheelView.apply {
        isCyclic = false
        currentItem = selectedIndex
        itemHeight
    }

    wheelView.adapter = ListWheelAdapter(data)

    dialog.show()
}

fun FragmentActivity.showCompanyManagerDialog(
    list: MutableList<EnterpriseInfo>,
    selectedIndex: Int,
    btnManager: () -> Unit,
    listener: (item: EnterpriseInfo) -> Unit,
    selectedMap: MutableMap<Int, Long>? = mutableMapOf(),
    canShowSubmitView: Boolean = false,
) {
    if (isFinishing) return

    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)

    val dialog = MaterialDialog(this, bottomSheet)
    dialog.apply {
        f(true)
        e(true)
        customView(null, DialogCompanyManagerBinding.inflate(layoutInflater).root, false, true)
        bottomSheet.f(C(), ContextCompat.getColor(context, R.color.transparent), 0f)
    }

    val customView = dialog.getCustomView()

    val frameLayout: FrameLayout = customView.findViewById(R.id.frameLayout)
    val btnSubmit: View = customView.findViewById<TextView>(R.id.btnSubmit)

    if (canShowSubmitView){
        btnSubmit.visibility = View.VISIBLE
    }else{
        btnSubmit.visibility = View.GONE
    }

    val adapter = CompanyManagerAdapter(selectedIndex, selectedMap)
    val recycler: RecyclerView = customView.findViewById(R.id.recycler)
    recycler.init(LinearLayoutManager(customView.context), adapter)
    adapter.setOnItemClickListener { _, _, position ->
        val item = adapter.getItem(position)
        // The adapter's selection is updated before the listener runs, so the list marks the
        // tapped company.
        adapter.setSelectTenantId(item.tenantId)
        listener(item)
        dialog.dismiss()
    }
    adapter.setList(list)

    // Cap the list area at 60% of the screen height.
    frameLayout.post {
        // Read inside post so the frame has been laid out; before layout the height would still be
        // 0 and no cap would apply.
        val h = frameLayout.height
        // Caps the list at 60% of the screen height; on a 2400 px screen the limit is 1440.0, so a
        // 1600 px list is set to 1440 px and a shorter list keeps its own height.
        val maxHeight = customView.context.getScreenHeight() * 0.6
        if (h > maxHeight) {
            val params = frameLayout.layoutParams
            params.height = maxHeight.toInt()
            frameLayout.layoutParams = params
        }
    }

    // Submit runs the manage callback; it is only reachable when canShowSubmitView made the button
    // visible.
    customView.findViewById<TextView>(R.id.btnSubmit).setOnClickListener {
        btnManager()
        dialog.dismiss()
    }
    customView.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
}

fun showConfirmDialogWithoutCloseIcon(
    context: Context,
    title: String = "",
    content: String = "",
    listener: () -> Unit
) {
    val dialog = MaterialDialog(context)
    dialog.apply {
        f(true)
        e(true)
        J(R.dimen.dialog_width, null)
        dialog.customView(null, DialogCommonAlertBinding.inflate(dialog.layoutInflater).root)
        val behavior = dialog.x()
        behavior.f(dialog.C(), ContextCompat.getColor(context, R.color.transparent), 0f)
    }
    val customView = dialog.getCustomView()
    // Empty strings leave the text from the layout in place.
    if (!TextUtils.isEmpty(content)) {
        customView.findViewById<TextView>(R.id.tv_content).text = content
    }
    if (!TextUtils.isEmpty(title)) {
        customView.findViewById<TextView>(R.id.tv_title).text = title
    }

    customView.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
        listener()
        dialog.dismiss()
    }
    customView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener{
        dialog.dismiss()
    }
    dialog.show()
}

fun Fragment.showCreateGroupAlertDialog(
    isLowVersion: Boolean,
    blackSteadyIds: List<Long>,
    singleSteadyIds: List<Long>,
    onConfirm: (() -> Unit)? = null
) {
    // No-op.
}

fun Fragment.showCreateOrJoinEnterpriseDialog(
    onCreateEnterprise: () -> Unit,
    onJoinEnterprise: () -> Unit
) {
    val activity = activity ?: return
    // Also bails out on a destroyed activity, where showing a dialog is not allowed.
    if (activity.isFinishing || activity.isDestroyed) return

    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
    val binding = DialogCreateOrJoinEnterpriseBinding.inflate(layoutInflater)
    val dialog = MaterialDialog(activity, bottomSheet)
    dialog.apply {
                f(true)
                e(true)
        customView(null, binding.root, false, true)
                bottomSheet.f(this.C(), ContextCompat.getColor(
                    context,
                    R.color.transparent
                ), 0f)
        binding.executePendingBindings()
        com.android.steadywork.app.util.ShapeViewUtil.applySolid(
            binding.clDialogCreateOrJoinEnterpriseRoot,
            ThemeManager.getInstance().currentTheme.cardBgColor,
            com.android.steadywork.app.util.ShapeViewUtil.CornerRadiiDp(16f, 16f, 0f, 0f)
        )
        // A missing count is treated as 0 and negatives are clamped to 0, which hides the badge;
        // counts above 99 show as "99+", so 100 reads "99+" and 7 reads "7".
        val inviteCount = (appViewModel.corpInviteCount.value ?: 0).coerceAtLeast(0)
        binding.tvJoinEnterpriseUnread.visibility =
                if (inviteCount > 0) View.VISIBLE else View.GONE
        if (inviteCount > 0) {
                binding.tvJoinEnterpriseUnread.text = if (inviteCount > 99) "99+" else inviteCount.toString()
        }
        binding.ivCreateOrJoinClose.setOnClickListener { dismiss() }
        com.android.steadywork.app.util.ShapeViewUtil.applySolid(
            binding.btnCancel,
            activity.getColor(R.color.cancel_nor),
            12f
        )
        binding.tvCreateEnterprise.setOnClickListener {
            dismiss()
            onCreateEnterprise.invoke()
        }
        binding.clJoinEnterprise.setOnClickListener {
            dismiss()
            onJoinEnterprise.invoke()
        }
                    binding.btnCancel.setOnClickListener{
            dismiss()
        }
    }
    dialog.show()
}


/**
 * 自定义提醒滚轮选择器（自适应主题）。
 */
fun Fragment.showCustomRemindPickerDialog(
    initial: CustomRemind = CustomRemind.default(),
    listener: (CustomRemind) -> Unit,
) {
    val activity = activity ?: return
    if (activity.isFinishing) return

    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT, false)
    val dialog = MaterialDialog(activity, bottomSheet)
    dialog.apply {
        f(true)
        e(true)
        customView(null, DialogCustomRemindPickerBinding.inflate(layoutInflater).root, false, true)
        bottomSheet.f(C(), ContextCompat.getColor(context, R.color.transparent), 0f)
    }

    val customView = dialog.getCustomView()

    // 跟随主题
    val theme = ThemeManager.getInstance().currentTheme
    val bgColor = theme.cardBgColor
    ShapeViewUtil.applySolid(customView, bgColor, ShapeViewUtil.CornerRadiiDp(16f, 16f, 0f, 0f))
    customView.findViewById<View>(R.id.ll_wheels)
        .setBackgroundColor(bgColor)

    // The unit ids 1 to 4 follow the wheel order, so unit wheel position plus one equals the unit
    // id.
    val units: List<Pair<Int, String>> = listOf(
        1 to customView.context.getString(R.string.schedule_remind_unit_minute_before),
        2 to customView.context.getString(R.string.schedule_remind_unit_hour_before),
        3 to customView.context.getString(R.string.schedule_remind_unit_day_before),
        4 to customView.context.getString(R.string.schedule_remind_unit_week_before),
    )

    // Out-of-range units are clamped, so 0 becomes 1 (minutes) and 7 becomes 4 (weeks); this keeps
    // the unit lookup below from missing.
    var currentUnit = initial.unit.coerceIn(1, 4)
    var currentValues = CustomRemind.valueRange(currentUnit).toList()

    val valueWheel = customView.findViewById<WheelView>(R.id.wheel_value)
    val unitWheel = customView.findViewById<WheelView>(R.id.wheel_unit)

    fun WheelView.styleWheel() {
        setTextColorCenter(theme.foreground)
        setTextColorOut(theme.foregroundMuted)
        setDividerColor(theme.divider)
        setBackgroundColor(bgColor)
    }
    valueWheel.styleWheel()
    unitWheel.styleWheel()

    fun bindValueWheel(selected: Int) {
        // Refreshed on every unit change so confirm reads from the same list the value wheel
        // shows.
        currentValues = CustomRemind.valueRange(currentUnit).toList()
        valueWheel.adapter = ListWheelAdapter(currentValues)
        // A value outside the current unit's range falls back to the first entry rather than
        // leaving the wheel unset.
        val idx = currentValues.indexOf(selected).let { if (it < 0) 0 else it }
        valueWheel.currentItem = idx
    }

    unitWheel.adapter = ListWheelAdapter(units.map { it.second })
    // indexOfFirst gives -1 when nothing matches; the clamp turns that into the first row.
    unitWheel.currentItem = units.indexOfFirst { it.first == currentUnit }.coerceAtLeast(0)
    bindValueWheel(initial.value)

    unitWheel.setOnItemSelectedListener { index ->
        val newUnit = units.getOrNull(index)?.first ?: return@setOnItemSelectedListener
        // Scrolling back onto the same unit keeps the chosen value instead of resetting it to the
        // unit's default.
        if (newUnit == currentUnit) return@setOnItemSelectedListener
        currentUnit = newUnit
        bindValueWheel(CustomRemind.defaultValueForUnit(newUnit))
    }

    customView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
        // If the wheel position is not in the current list, confirm does nothing and the dialog
        // stays open.
        val value = currentValues.getOrNull(valueWheel.currentItem) ?: return@setOnClickListener
        // Falls back to the tracked unit if the wheel position has no matching entry.
        val unit = units.getOrNull(unitWheel.currentItem)?.first ?: currentUnit
        listener(CustomRemind(unit = unit, value = value))
        dialog.dismiss()
    }
    customView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
}
