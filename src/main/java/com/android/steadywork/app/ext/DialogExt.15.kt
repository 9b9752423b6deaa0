package com.android.steadywork.app.ext

import a7.a_2
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.android.steadywork.R
import com.android.steadywork.app.widget.button.CommonButton
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.me.PushShowContentBean
import com.android.steadywork.databinding.DialogCalendarPermissionBinding
import com.android.steadywork.databinding.DialogCommonAlertBinding
import com.android.steadywork.databinding.DialogPcLoginoutBinding
import com.android.steadywork.databinding.DialogPushShowContentBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.me.PushContentAdapter
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.yz.fastimage.FastImageView
import n6.b_2
import q6.d
import app.theme.ThemeManager
import v6.c

/**
 * 通知弹框
 */
fun Fragment.showNotificationContentDialog(
    activity: Activity,
    title: String,
    itemList: MutableList<PushShowContentBean>,
    selectedType: Int = 0,
    listener: (Int) -> Unit
) {
    // Nothing is built or shown when the activity is already finishing, so no dialog is attached
    // to a closing window.
    if (!activity.isFinishing) {
        val bottomSheet = BottomSheet(b_2.WRAP_CONTENT)
        val dialog = MaterialDialog(activity, bottomSheet).apply {
            f(true)
            e(true)
            c.d(this, null, DialogPushShowContentBinding.inflate(layoutInflater).root, false, true, false, false, 49, null)
            bottomSheet.f(C(), ContextCompat.getColor(context, R.color.transparent), 0f)
        }
        val view = c.g(dialog)

        val adapter = PushContentAdapter()
        view.findViewById<RecyclerView>(R.id.recycler).init(
            layoutManager = LinearLayoutManager(activity),
            adapter = adapter
        )
        // A tap only moves the selection. The caller hears about it only on submit. A full refresh
        // redraws every row so the previously marked row clears.
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            adapter.selectedType = adapter.data[i].type
            adapter.notifyDataSetChanged()
        }
        // The preset selection is assigned before the list is set, so the first bind already marks
        // it. With an empty list, submit still returns this value.
        adapter.selectedType = selectedType
        adapter.setList(itemList)
        view.findViewById<TextView>(R.id.btnSubmit).setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryColor())
        view.findViewById<TextView>(R.id.tvTitle).text = title
        view.findViewById<TextView>(R.id.btnSubmit).setOnClickListener {
            // This reports the current selection, which is the preset one if no row was tapped.
            listener.invoke(adapter.selectedType)
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
}

// 作为 PC 退出弹框
@SuppressLint("CutPasteId")
fun Fragment.showPcLoginOut(
    title: String,
    confirmListener: () -> Unit
) {
    // A detached fragment has no activity, so nothing is shown.
    activity?.let {
        if (it.isFinishing) {
            return
        }
        val dialog = MaterialDialog(it).apply {
            f(true)
            e(true)
            J(R.dimen.dialog_width, null)
            c.d(this, null, DialogPcLoginoutBinding.inflate(layoutInflater).root, false, false, false, false, 61, null)
            x().f(C(), ContextCompat.getColor(context, R.color.transparent), 0f)
            a_2.a(this, this@showPcLoginOut)
        }
        val view = c.g(dialog)
        // An empty title keeps the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            view.findViewById<TextView>(R.id.tv_title).text = title
        }
        view.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            confirmListener()
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
}

fun AppCompatActivity.showPermissionDeniedAlertDialog(
    title: String = "",
    content: String = "",
    confirmListener: () -> Unit,
    cancelListener: () -> Unit
) {
    if (isFinishing) {
        return
    }

    val dialog = MaterialDialog(this).apply {
        f(true)
        e(true)
        J(R.dimen.dialog_width, null)
        c.d(this, null, DialogCommonAlertBinding.inflate(layoutInflater).root, false, false, false, false, 61, null)
        x().f(C(), ContextCompat.getColor(context, R.color.transparent), 0f)
        a_2.a(this, this@showPermissionDeniedAlertDialog)
    }

    val view = c.g(dialog)
    // An empty content keeps the layout's default text.
    if (!TextUtils.isEmpty(content)) {
        view.findViewById<TextView>(R.id.tv_content).text = content
    }
    // An empty title is hidden with INVISIBLE rather than GONE, so the title still takes its space
    // in the layout.
    if (!TextUtils.isEmpty(title)) {
        view.findViewById<TextView>(R.id.tv_title).text = title
    } else {
        view.findViewById<TextView>(R.id.tv_title).visibility = View.INVISIBLE
    }
    view.findViewById<TextView>(R.id.btn_confirm).text = getString(R.string.confirm)
    view.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
        confirmListener()
        dialog.dismiss()
    }
    view.findViewById<TextView>(R.id.btn_cancel).text = getString(R.string.cancel)
    view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
        // cancelListener is called from this button before the dialog closes.
        cancelListener()
        dialog.dismiss()
    }
    dialog.show()
}

// 权限选择
fun Fragment.showPermissionDialog(
    bean: CalendarDetail.User,
    listener1: (Int) -> Unit,
    listener2: () -> Unit
) {
    activity?.let { activity ->
        if (activity.isFinishing) {
            return
        }
        var isSwitchOn = false
        // Type codes: 4 is the first row, 3 is the second row, 1 is the third row with the switch
        // on, and 2 is the third row with the switch off. Every handler assigns selectedType
        // before reporting it.
        var selectedType = 2

        val bottomSheet = BottomSheet(b_2.WRAP_CONTENT, false)
        val dialog = MaterialDialog(activity, bottomSheet).apply {
            f(true)
            e(true)
            c.d(this, null, DialogCalendarPermissionBinding.inflate(layoutInflater).root, false, true, false, false, 49, null)
        }
        val view = c.g(dialog)

        val root = view.findViewById<View>(R.id.root)
        val ivAvatar = view.findViewById<View>(R.id.ivAvatar)
        val ivCheck1 = view.findViewById<View>(R.id.ivCheck1)
        val ivCheck2 = view.findViewById<View>(R.id.ivCheck2)
        val ivCheck3 = view.findViewById<View>(R.id.ivCheck3)
        val ivSwitch = view.findViewById<View>(R.id.ivSwitch)
        val ivCancel = view.findViewById<View>(R.id.ivCancel)

        val cl1 = view.findViewById<View>(R.id.cl1)
        val cl2 = view.findViewById<View>(R.id.cl2)
        val cl3 = view.findViewById<View>(R.id.cl3)
        val clCard2 = view.findViewById<View>(R.id.clCard2)
        val tvNotice = view.findViewById<View>(R.id.tvNotice)

        val tvName = view.findViewById<View>(R.id.tvName)
        val btnDelete = view.findViewById<View>(R.id.btnDelete)

        (tvName as TextView).text = bean.nickName
        (ivAvatar as FastImageView).setImageHeaderUrl(bean.avatar)

        // Roles 1 and 2 check the third row and keep the card and notice visible. Roles 3 and 4
        // hide both. Any other value leaves no row checked.
        when (bean.subscribeRole) {
            1 -> {
                ivCheck3.isVisible = true
                // 开启
                (ivSwitch as FastImageView).setImageName("switch_on.png")
                // The switch state must start in step with the role, otherwise the first toggle
                // would report the wrong value.
                isSwitchOn = true
            }

            2 -> {
                ivCheck3.isVisible = true
            }

            3 -> {
                clCard2.isVisible = false
                tvNotice.isVisible = false
                ivCheck2.isVisible = true
            }

            4 -> {
                clCard2.isVisible = false
                tvNotice.isVisible = false
                ivCheck1.isVisible = true
            }
        }
        (tvNotice as TextView).text = activity.getString(R.string.create_calendar_view_state_notice)

        ivAvatar.setOnClickListener {
            // 前往主页
            val bundle = Bundle()
            // The extras carry the target fragment's class name and its arguments under "fragment"
            // and "bundle".
            bundle.putString("imUserId", bean.imUserId)
            bundle.putInt("myTenantId", bean.tenantId)
            val intent = Intent(view.context, ContainerActivity::class.java)
            intent.putExtra("fragment", OthersHomePageFragment::class.java.canonicalName)
            intent.putExtra("bundle", bundle)
            activity.startActivity(intent)
        }
        (cl1 as ConstraintLayout).setOnClickListener {
            ivCheck1.isVisible = true
            ivCheck2.isVisible = false
            ivCheck3.isVisible = false
            clCard2.isVisible = false
            tvNotice.isVisible = false

            selectedType = 4
            listener1(selectedType)

            // Showing or hiding the card changes the content height, so the sheet is re-measured.
            updateBottomSheetPeekHeight(dialog, root)
        }
        (cl2 as ConstraintLayout).setOnClickListener {
            ivCheck1.isVisible = false
            ivCheck2.isVisible = true
            ivCheck3.isVisible = false
            clCard2.isVisible = false
            tvNotice.isVisible = false

            selectedType = 3
            listener1(selectedType)

            updateBottomSheetPeekHeight(dialog, root)
        }
        (cl3 as ConstraintLayout).setOnClickListener {
            ivCheck1.isVisible = false
            ivCheck2.isVisible = false
            ivCheck3.isVisible = true
            clCard2.isVisible = true
            tvNotice.isVisible = true

            // The third row reports 1 or 2 depending on the current switch state.
            if (isSwitchOn) {
                selectedType = 1
                listener1(selectedType)
            } else {
                selectedType = 2
                listener1(selectedType)
            }

            updateBottomSheetPeekHeight(dialog, root)
        }
        // 取消
        (ivCancel as FastImageView).setOnClickListener {
            dialog.dismiss()
        }
        (ivSwitch as FastImageView).setOnClickListener {
            // Each toggle reports immediately: 2 when turning off, 1 when turning on.
            if (isSwitchOn) {
                ivSwitch.setImageName("switch_off.png")
                selectedType = 2
                listener1(selectedType)
            } else {
                ivSwitch.setImageName("switch_on.png")
                selectedType = 1
                listener1(selectedType)
            }
            // The state flips after the report, so the branch above reads the old state.
            isSwitchOn = !isSwitchOn
        }

        bottomSheet.f(dialog.C(), ContextCompat.getColor(view.context, R.color.transparent), 0f) // 设置透明背景

        (btnDelete as CommonButton).setOnClickListener {
            // listener2 runs before the dialog is dismissed.
            listener2.invoke()
            dialog.dismiss()
        }

        d.g(dialog) { }
        dialog.show()
    }
}

// 布局完成后按内容高度更新底部弹框高度
private fun updateBottomSheetPeekHeight(dialog: MaterialDialog, contentRoot: View) {
    // A new listener is added on every row tap. It removes itself on its first layout pass, so
    // each change triggers exactly one resize.
    contentRoot.viewTreeObserver.addOnGlobalLayoutListener (object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // 确保只执行一次
            contentRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // The height is read inside the layout callback so it reflects the new visibility.
            // Before layout, measuredHeight would still hold the old size.
            com.afollestad.materialdialogs.bottomsheets.b_2.f(dialog, contentRoot.measuredHeight, null, 2, null)
        }
    })
}
