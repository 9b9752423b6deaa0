package com.android.steadywork.app.ext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.android.steadywork.R
import com.android.steadywork.app.db.TodoRemindDbController
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.widget.decoration.GridItemDecoration
import com.android.steadywork.app.widget.scrollView.MaxHeightScrollView
import com.android.steadywork.data.model.bean.workspace.H5FilePreviewMenuBean
import com.android.steadywork.data.model.bean.workspace.TodoRemindBean
import com.android.steadywork.databinding.DialogAlertCommonBinding
import com.android.steadywork.databinding.DialogCancelAccountBinding
import com.android.steadywork.databinding.DialogCommonAlertBinding
import com.android.steadywork.databinding.DialogH5FilePreviewMenuBinding
import com.android.steadywork.databinding.DialogLoginAnotherAlertBinding
import com.android.steadywork.databinding.DialogMeetEditNickNameBinding
import com.android.steadywork.databinding.DialogMeetPassBinding
import com.android.steadywork.databinding.DialogTodoRemindBinding
import com.android.steadywork.ui.adapter.workspace.H5FilePreviewMenuAdapter
import com.lxj.xpopup.widget.VerticalRecyclerView
import java.util.regex.Matcher
import java.util.regex.Pattern
import app.insets.setLayoutSafePadding
import app.popup.PopupXBuilderHost
import app.support.isDarkModeSupported
import app.theme.ThemeManager

fun FragmentActivity.showMeetingEditNickNameDialog(
    nickname: String,
    listener: (nickname: String) -> Unit
) {
    if (isFinishing || isDestroyed) return
    MaterialDialog(this).show {
        hideMeetingOverlayNavigationBarOnShow()
        cancelable(true)
        cancelOnTouchOutside(true)
        maxWidth(R.dimen.dialog_width, null)
        customView(view = DialogMeetEditNickNameBinding.inflate(layoutInflater).root)
        dialogBehavior.setBackgroundColor(
            view,
            ContextCompat.getColor(context, R.color.transparent),
            0f
        )
        setLayoutSafePadding(this@showMeetingEditNickNameDialog)
        getCustomView().run {
            val et_remark = findViewById<EditText>(R.id.et_remark)
            et_remark.filters =
                arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                    val pattern = Pattern.compile("[\t 　]")
                    val matcher: Matcher = pattern.matcher(source)
                    if (matcher.find()) {
                        return@InputFilter ""
                    }
                    null

                }, InputFilter.LengthFilter(20))
            // setText also goes through the filters. A preset nickname containing whitespace shows
            // as empty, and one of 25 characters is cut to its first 20.
            et_remark.setText(nickname)
            findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
                // The dialog closes before the callback runs, so the callback may open another
                // dialog.
                dismiss()
                listener.invoke(et_remark.text.trim().toString())
            }
            findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                dismiss()
            }
        }
    }
}


/**
 * Returns null when the activity is finishing or destroyed, otherwise the shown dialog.
 */
fun FragmentActivity.showMeetingPasswordDialog(
    listener: (nickname: String) -> Unit
): MaterialDialog? {
    if (isFinishing || isDestroyed) return null
    return MaterialDialog(this).show {
        hideMeetingOverlayNavigationBarOnShow()
        setLayoutSafePadding(this@showMeetingPasswordDialog)
        cancelable(true)
        cancelOnTouchOutside(true)
        maxWidth(R.dimen.dialog_width, null)
        customView(view = DialogMeetPassBinding.inflate(layoutInflater).root)
        dialogBehavior.setBackgroundColor(
            view,
            ContextCompat.getColor(context, R.color.transparent),
            0f
        )
        getCustomView().run {
            val et_remark = findViewById<EditText>(R.id.et_remark)
            findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
                // Confirm leaves the dialog open; the caller closes it through the returned
                // dialog, for example after checking the password.
                listener.invoke(et_remark.text.trim().toString())
            }
            findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                dismiss()
            }
        }
    }
}

@SuppressLint("CutPasteId")
fun FragmentActivity.showTodoRemindDialog(
    list: MutableList<TodoRemindBean>,
    confirmListener: () -> Unit
) {
    //没有显示直接返回
    if (window == null || window.decorView == null || window.decorView.visibility != View.VISIBLE) {
        return
    }
    // 去掉已经提醒过的待办
    val iterator = list.iterator()
    while (iterator.hasNext()) {
        if (TodoRemindDbController.get().isExist(iterator.next())) {
            iterator.remove()
        }
    }
    if (list.isEmpty()) {
        return
    }
    // Reminders are recorded before the dialog appears. Each one is offered at most once, even if
    // this dialog is never closed through a button.
    TodoRemindDbController.get().insertOrReplace(list)
    MaterialDialog(this).show {
        // Not cancelable, so only the buttons close it.
        cancelable(false)
        cancelOnTouchOutside(false)
        maxWidth(R.dimen.dialog_width, null)
        customView(view = DialogTodoRemindBinding.inflate(layoutInflater).root)
        dialogBehavior.setBackgroundColor(
            view,
            ContextCompat.getColor(context, R.color.transparent),
            0f
        )
        // Two or more reminders are listed by description in a scroll area capped at 200dp. A
        // single one shows its full description in the plain text view.
        if (list.size > 1) {
            getCustomView().run {
                findViewById<MaxHeightScrollView>(R.id.scroll_view).visibility = View.VISIBLE
                findViewById<MaxHeightScrollView>(R.id.scroll_view).setMaxHeight(
                    DensityUtil.dp2px(
                        context,
                        200
                    )
                )
                // The one-button row and the two-button row are shown alternately, never together.
                findViewById<TextView>(R.id.btn_confirm).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_button_2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_content).visibility = View.GONE
                val ll_content = findViewById<LinearLayout>(R.id.ll_content)
                list.forEach {
                    val view =
                        layoutInflater.inflate(R.layout.item_todo_reminder, null)
                    view.findViewById<TextView>(R.id.tv_title).text = it.description
                    ll_content.addView(view)
                }

                findViewById<TextView>(R.id.btn_detail).setOnClickListener {
                    dismiss()
                    // Only the detail button in the list case calls confirmListener; the
                    // single-reminder confirm just closes.
                    confirmListener.invoke()
                }
                findViewById<TextView>(R.id.btn_confirm_2).setOnClickListener {
                    dismiss()
                }
            }
        } else if (list.size == 1) {
            getCustomView().run {
                findViewById<MaxHeightScrollView>(R.id.scroll_view).visibility = View.GONE
                findViewById<TextView>(R.id.btn_confirm).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_button_2).visibility = View.GONE
                findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
                if (!TextUtils.isEmpty(list[0].description)) {
                    findViewById<TextView>(R.id.tv_content).movementMethod =
                        ScrollingMovementMethod.getInstance()
                    findViewById<TextView>(R.id.tv_content).text =
                        list[0].description
                    // This later assignment replaces the scrolling one, so link spans in the
                    // description are clickable.
                    findViewById<TextView>(R.id.tv_content).movementMethod =
                        LinkMovementMethod.getInstance()
                }
                findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
                    dismiss()
                }
            }
        }

    }
}

fun FragmentActivity.showCancelAccountDialog(listener: () -> Unit) {
    // Only isFinishing is checked here, unlike the edit-nickname dialog, which also checks
    // isDestroyed.
    if (isFinishing) return
    MaterialDialog(this).show {
        cancelable(true)
        cancelOnTouchOutside(true)
        maxWidth(R.dimen.dialog_width, null)
        customView(view = DialogCancelAccountBinding.inflate(layoutInflater).root)
        dialogBehavior.setBackgroundColor(
            view,
            ContextCompat.getColor(context, R.color.transparent),
            0f
        )
        setLayoutSafePadding(this@showCancelAccountDialog)
        getCustomView().run {
            findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                dismiss()
            }
            findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
                dismiss()
                // Closes before the callback, so the callback runs with the dialog already gone.
                listener.invoke()
            }
        }
    }
}

/**
 * 通用提示框
 * @param title: 提示语标题
 * @param content: 提示语内容
 * @param confirmText: 确认按钮文字
 * @param cancelText: 取消按钮文字
 * @param confirmListener: 确认按钮点击回调
 * @param cancelListener: 取消按钮点击回调
 * */
fun FragmentActivity.showCommonAlertDialog(
    title: String = "",
    content: String = "",
    confirmText: String = "",
    cancelText: String = "",
    confirmListener: () -> Unit,

    cancelListener: (() -> Unit)? = null
) {
    if (isFinishing) return
    MaterialDialog(this).show {
        cancelable(true)
        cancelOnTouchOutside(true)
        maxWidth(R.dimen.dialog_width, null)
        customView(view = DialogCommonAlertBinding.inflate(layoutInflater).root)
        dialogBehavior.setBackgroundColor(
            view,
            ContextCompat.getColor(context, R.color.transparent),
            0f
        )
        setLayoutSafePadding(this@showCommonAlertDialog)
        getCustomView().run {
            // Empty strings keep whatever text the layout defines, except the title, which is
            // hidden.
            if (!TextUtils.isEmpty(content)) {
                findViewById<TextView>(R.id.tv_content).text = content
            }
            if (!TextUtils.isEmpty(title)) {
                findViewById<TextView>(R.id.tv_title).text = title
            } else {
                // INVISIBLE keeps the title's space, so the content does not move up.
                findViewById<TextView>(R.id.tv_title).visibility = View.INVISIBLE
            }
            if (confirmText.isNotEmpty()) {
                findViewById<TextView>(R.id.btn_confirm).text = confirmText
            }

            findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
                dismiss()
                confirmListener.invoke()
            }

            if (cancelText.isNotEmpty()) {
                findViewById<TextView>(R.id.btn_cancel).text = cancelText
            }
            findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                dismiss()
                // Cancel always closes the dialog; the callback is optional.
                cancelListener?.invoke()
            }
        }
    }
}

/**
 * 底部操作列表弹窗
 * @param title: 标题
 * @param actions: 操作项
 * @param action: 点击操作项回调
 * @param titleTextSize: 标题文字大小
 * */
fun FragmentActivity.showDeleteDialog(
    title: String,
    actions: Array<String>,
    action: ((Int) -> Unit),
    titleTextSize: Int,
    layoutId: Int,
    itemLayoutId: Int
) {

    // Dark styling follows isDarkModeSupported. isDestroyOnDismiss(true) means a new popup is
    // built on every call.
    val content = XPopupExt.fitNavigationBar(
        PopupXBuilderHost.Builder(this)
            .isDarkTheme(this.isDarkModeSupported)
            .hasStatusBarShadow(true)
            .hasShadowBg(true)
            .isDestroyOnDismiss(true)
            .asAttachList(
                title,
                actions,
                null,
                -1,
                { position, _ ->
                    action.invoke(position)
                },
                layoutId,
                itemLayoutId
            )
    )

    (content.findViewById<VerticalRecyclerView>(R.id.recyclerView))
        .setupDivider(this.isDarkModeSupported)
    // TextView.textSize is in sp, so 16 gives 16sp, scaled by the user's font setting. It is set
    // after building and before show.
    content.findViewById<TextView>(R.id.tv_title).textSize = titleTextSize.toFloat()
    content.show()
}

/**
 * H5文件预览菜单弹窗
 * @param list: 菜单项
 * @param listener: 点击菜单项回调
 * */
fun FragmentActivity.showH5FilePreviewMenuDialog(
    list: MutableList<H5FilePreviewMenuBean>,
    listener: ((H5FilePreviewMenuBean) -> Unit)
) {
    if (isFinishing) return
    // Kept in a variable so the background can be set on this same bottom-sheet behavior.
    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
    MaterialDialog(this, bottomSheet).show {
        cancelable(true)
        cancelOnTouchOutside(true)

        customView(
            view = DialogH5FilePreviewMenuBinding.inflate(layoutInflater).root,
            scrollable = false,
            noVerticalPadding = true
        )
        bottomSheet.setBackgroundColor(
            view,
            ContextCompat.getColor(context, R.color.transparent),
            0f
        )
        setLayoutSafePadding(this@showH5FilePreviewMenuDialog)
        getCustomView().run {

            val recycler_view = findViewById<RecyclerView>(R.id.recycler_view)
            // Four columns. Spacing of 10dp comes from the decoration plus left padding only, so
            // the first column lines up with the others.
            recycler_view.layoutManager =
                GridLayoutManager(this@showH5FilePreviewMenuDialog, 4)
            val padding = DensityUtil.dp2px(this@showH5FilePreviewMenuDialog, 10)
            recycler_view.addItemDecoration(GridItemDecoration(padding))
            recycler_view.setPadding(padding, 0, 0, 0)
            val mAdapter = H5FilePreviewMenuAdapter()
            recycler_view.adapter = mAdapter
            mAdapter.setList(list)
            mAdapter.setOnItemClickListener { _, _, position ->
                this@show.dismiss()
                // The clicked item is read from the adapter's current data at the clicked position
                // after closing.
                listener.invoke(mAdapter.data[position])
            }

            findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                dismiss()
            }
        }
    }
}


fun Fragment.showCommonAlertDialog(
    title: String = "",
    content: CharSequence = "",
    confirmText: String = getString(R.string.confirm),
    confirmListener: () -> Unit,
    cancelListener: (() -> Unit)?,
    theme: Int = ThemeManager.getInstance().getCurrentTheme().getThemeResId()
) {
    // Does nothing when the fragment has no activity.
    activity?.showCommonAlertDialog(
        title,
        content,
        confirmText,
        confirmListener = confirmListener,
        cancelListener = cancelListener,
        theme = theme
    )
}

/**
 * 通用提示框
 * @param confirmText: 确认按钮文字
 * @param confirmListener: 确认按钮点击回调
 * @param cancelListener: 取消按钮点击回调
 * @param theme: 主题
 * */
fun FragmentActivity.showCommonAlertDialog(
    title: String = "",
    content: CharSequence = "",
    confirmText: String = getString(R.string.confirm),
    confirmListener: () -> Unit,
    cancelListener: (() -> Unit)?,
    theme: Int = ThemeManager.getInstance().getCurrentTheme().getThemeResId()
) {
    // theme is accepted here, but the dialog below does not apply it.
    if (isFinishing) return
    MaterialDialog(this).show {
        cancelable(true)
        cancelOnTouchOutside(true)
        maxWidth(R.dimen.dialog_width, null)
        customView(view = DialogCommonAlertBinding.inflate(layoutInflater).root)
        dialogBehavior.setBackgroundColor(
            view,
            ContextCompat.getColor(context, R.color.transparent),
            0f
        )
        setLayoutSafePadding(this@showCommonAlertDialog)
        getCustomView().run {
            if (!TextUtils.isEmpty(content)) {
                findViewById<TextView>(R.id.tv_content).text = content
            }
            if (!TextUtils.isEmpty(title)) {
                findViewById<TextView>(R.id.tv_title).text = title
            } else {
                findViewById<TextView>(R.id.tv_title).visibility = View.INVISIBLE
            }

            // Always overwritten; with no argument it shows R.string.confirm.
            findViewById<TextView>(R.id.btn_confirm).text = confirmText
            findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
                dismiss()
                confirmListener.invoke()
            }

            findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                dismiss()
                cancelListener?.invoke()
            }
        }
    }

}

/**
 * 通用提示框
 * @param title: 提示语标题
 * @param content: 提示语内容
 * @param bold: 内容是否加粗
 * @param cancelListener: 关闭回调
 * */
fun Fragment.showCommonAlertDialog(
    title: String = "",
    content: CharSequence = "",
    bold: Boolean = true,
    cancelListener: (() -> Unit)?
) {
    // Does nothing when the fragment has no activity. bold is passed by position, which matches
    // the overload below.
    activity?.showCommonAlertDialog(
        title,
        content,
        bold,
        cancelListener = cancelListener
    )
}

/**
 * 通用提示框
 * @param title: 提示语标题
 * @param content: 提示语内容
 * @param bold: 内容是否加粗
 * @param cancelListener: 关闭回调
 * */
fun FragmentActivity.showCommonAlertDialog(
    title: String = "",
    content: CharSequence = "",
    bold: Boolean = true,
    cancelListener: (() -> Unit)?
) {
    if (isFinishing) return
    MaterialDialog(this).show {
        cancelable(true)
        cancelOnTouchOutside(true)
        maxWidth(R.dimen.dialog_width, null)
        customView(view = DialogAlertCommonBinding.inflate(layoutInflater).root)
        dialogBehavior.setBackgroundColor(
            view,
            ContextCompat.getColor(context, R.color.transparent),
            0f
        )
        setLayoutSafePadding(this@showCommonAlertDialog)
        getCustomView().run {
            if (!TextUtils.isEmpty(content)) {
                findViewById<TextView>(R.id.tv_content).text = content
            }
            if (!TextUtils.isEmpty(title)) {
                findViewById<TextView>(R.id.tv_title).text = title
            } else {
                // GONE here, unlike the INVISIBLE in the other alert layout, so the content moves
                // up when there is no title.
                findViewById<TextView>(R.id.tv_title).visibility = View.GONE
            }
            if (bold) {
                // Only bold is applied; false keeps the layout's own typeface.
                findViewById<TextView>(R.id.tv_content).typeface = Typeface.DEFAULT_BOLD
            }
            // The only button just closes; cancelListener is not invoked anywhere in this
            // overload.
            findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
                dismiss()
            }
        }
    }

}

/**
 * There is no finishing check, so context must still be able to show a window.
 */
fun showCommonAlertDialog(
    context: Context,
    title: String = "",
    content: CharSequence = "",
    listener: View.OnClickListener
) {
    MaterialDialog(context).show {
        cancelable(true)
        cancelOnTouchOutside(true)
        maxWidth(R.dimen.dialog_width, null)
        customView(view = DialogAlertCommonBinding.inflate(layoutInflater).root)
        dialogBehavior.setBackgroundColor(
            view,
            ContextCompat.getColor(context, R.color.transparent),
            0f
        )
        setLayoutSafePadding(context)
        getCustomView().run {
            if (!TextUtils.isEmpty(content)) {
                findViewById<TextView>(R.id.tv_content).text = content
            }
            if (!TextUtils.isEmpty(title)) {
                findViewById<TextView>(R.id.tv_title).text = title
            } else {
                findViewById<TextView>(R.id.tv_title).visibility = View.GONE
            }
            findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
                dismiss()
                // Receives the confirm button as the clicked view, after the dialog has closed.
                listener.onClick(it)
            }
        }
    }

}


fun FragmentActivity.showSingleButtonDialog(content: String, listener: (() -> Unit)) {
    // The title is always the R.string.alert text; callers set only the content.
    val title = this.resources.getString(R.string.alert)
    if (isFinishing || isDestroyed) return
    MaterialDialog(this).show {
        setLayoutSafePadding(this@showSingleButtonDialog)
        // Not cancelable, so the callback runs only through the confirm button.
        cancelable(false)
        cancelOnTouchOutside(false)
        // Width comes from adaptiveDialogMaxWidth, unlike the fixed R.dimen.dialog_width cap used
        // by the other dialogs.
        adaptiveDialogMaxWidth(context)
        customView(view = DialogLoginAnotherAlertBinding.inflate(layoutInflater).root)
        dialogBehavior.setBackgroundColor(
            view,
            ContextCompat.getColor(context, R.color.transparent),
            0f
        )
        getCustomView().run {
            if (!TextUtils.isEmpty(title)) {
                findViewById<TextView>(R.id.tv_title).text = title
            }
            if (!TextUtils.isEmpty(content)) {
                findViewById<TextView>(R.id.tv_content).text = content
            }
            findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
                dismiss()
                listener.invoke()
            }
        }
    }
}


fun Fragment.showSystemPermissionsDialog(
    title: String,
    content: String,
    innermost: Boolean,
    confirmListener: (() -> Unit),
) {
    // Does nothing when the fragment has no activity; any finishing check is left to the activity
    // overload.
    this.activity?.showSystemPermissionsDialog(
        title,
        content,
        innermost,
        confirmListener
    )
}



fun Fragment.showAppUpdateDialog(
    title: String?,
    content: String?,
    versionCode: Int,
    confirmListener: (() -> Unit),
    cancelListener: (() -> Unit)
) {
    // Does nothing when the fragment is detached or its activity is finishing.
    this.activity?.let {
        if (!it.isFinishing) {
            it.showAppUpdateDialog(title, content, versionCode, confirmListener, cancelListener)
        }
    }
}


fun Fragment.showJoinEnterpriseApprovedDialog(
    enterpriseName: String,
    @StringRes cancelText: Int,
    cancelListener: (() -> Unit)?
) {
    // Does nothing when the fragment is detached or its activity is finishing. cancelText is a
    // string resource id.
    this.activity?.let {
        if (!it.isFinishing) {
            it.showJoinEnterpriseApprovedDialog(enterpriseName, cancelText, cancelListener)
        }
    }
}
