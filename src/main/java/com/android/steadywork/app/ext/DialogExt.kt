package com.android.steadywork.app.ext

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.bottomsheets.setPeekHeight
import com.android.steadywork.R
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.util.WindowSizeClassUtil
import com.android.steadywork.data.model.bean.MeetingCallNoticeBean
import com.android.steadywork.databinding.DialogCollectActionBinding
import com.android.steadywork.databinding.DialogImagePreviewBinding
import com.android.steadywork.databinding.DialogMeetingRemindCallBinding
import com.android.steadywork.ui.adapter.meet.MeetingCallNoticeDialogAdapter
import com.android.steadywork.ui.fragment.chat.ForwardSelectUserFragment
import com.dalralia.util.NavigationBarHider
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import dialogcallbacks.onShow
import dialogcallbacks.onShowDelayed
import dialogcustomview.customView
import dialogcustomview.getCustomView
import dialoglayout.DimensionMode
import dialoglifecycle.LifecycleBinder
import app.theme.ThemeManager

private const val HINT_STROKE_COLOR = 0x1A5665BB
private const val HINT_BG_COLOR = 0x0D5665BB
private const val ERROR_MEETING_DURATION_EXHAUSTED = 354
private const val ERROR_MEETING_DURATION_PERSONAL_EXHAUSTED = 355
private const val ERROR_MEETING_DURATION_ENTERPRISE_EXHAUSTED = 356

fun FragmentActivity.imagePreviewDialog(
    showOtherApp: Boolean,
    showEdit: Boolean,
    showLocation: Boolean,
    showForward: Boolean,
    listener: ((Int) -> Unit),
) {
    // No dialog is built for an activity that is already finishing.
    if (isFinishing) {
        return
    }
    val config = BottomSheet(DimensionMode.WRAP_CONTENT)
    val materialDialog = MaterialDialog(this, config).apply {
        f(true)
        e(true)
        customView(
            view = DialogImagePreviewBinding.inflate(layoutInflater).root,
            scrollable = false,
            noVerticalPadding = true,
        )
        config.setBackgroundColor(
            view,
            ContextCompat.getColor(context, R.color.transparent),
            0f,
        )
        LifecycleBinder.bind(this, this@imagePreviewDialog)
    }
    val customView = materialDialog.getCustomView()
    val llForward = customView.findViewById<LinearLayout>(R.id.llForward)
    val llEdit = customView.findViewById<LinearLayout>(R.id.llEdit)
    val llSave = customView.findViewById<LinearLayout>(R.id.llSave)
    val llLocation = customView.findViewById<LinearLayout>(R.id.llLocation)
    val llOtherApp = customView.findViewById<LinearLayout>(R.id.llOtherApp)
    if (showForward) {
        llForward.visibility = View.VISIBLE
    } else {
        llForward.visibility = View.GONE
    }
    if (showEdit) {
        llEdit.visibility = View.VISIBLE
    } else {
        llEdit.visibility = View.GONE
    }
    if (showOtherApp) {
        llOtherApp.visibility = View.VISIBLE
    } else {
        llOtherApp.visibility = View.GONE
    }
    if (showLocation) {
        llLocation.visibility = View.VISIBLE
    } else {
        llLocation.visibility = View.GONE
    }
    // The listener gets 0 forward, 1 edit, 2 save, 3 location and 4 other app. Only save and
    // location dismiss here; the other actions leave the sheet open.
    llForward.setOnClickListener {
        listener.invoke(0)
    }
    llEdit.setOnClickListener {
        listener.invoke(1)
    }
    llSave.setOnClickListener {
        listener.invoke(2)
        materialDialog.dismiss()
    }
    llLocation.setOnClickListener {
        listener.invoke(3)
        materialDialog.dismiss()
    }
    llOtherApp.setOnClickListener {
        listener.invoke(4)
    }
    customView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
        materialDialog.dismiss()
    }
    materialDialog.show()
}

fun Fragment.forwardCheckMessageList(
    messageInfoList: ArrayList<TUIMessageBean>,
    leaveMessage: String,
    groupName: String,
    listener: ((List<TUIMessageBean>, String, String) -> Unit),
) {
    // Only expired messages whose resource is gone are dropped. The order of the rest is kept.
    val list = messageInfoList.let {
        buildList {
            it.forEach { info ->
                if (!info.isExpiryAndResourceNotExist()) {
                    add(info)
                }
            }
        }
    }
    when {
        list.isEmpty() -> {
            //已保存或转发的资源文件被清除
            ToastUtil.showToast(R.string.message_forward_resource_has_expired)
            // Only the forward picker closes itself when nothing can be sent. Other callers just
            // show the toast.
            if (this is ForwardSelectUserFragment) {
                finish()
            }
        }
        // The kept list is a subset, so a smaller size means something was dropped. The user
        // confirms first, and only the remaining messages are forwarded.
        list.size != messageInfoList.size -> {
            val content = getString(R.string.chat_forward_cant_send1)
            showCommonAlertDialog("", content, "", "") {
                listener.invoke(list, leaveMessage, groupName)
            }
        }
        else -> {
            listener.invoke(messageInfoList, leaveMessage, groupName)
        }
    }
}

private fun initSwitchEnterpriseDialogShape(
    llSwitchEnterpriseBg: ConstraintLayout,
    buttonSwitchEnterprise: TextView
) {
    ShapeViewUtil.applySolid(
        llSwitchEnterpriseBg,
        Color.parseColor("#FBFBFB"),
        ShapeViewUtil.CornerRadiiDp(16f, 16f, 0f, 0f)
    )
    ShapeViewUtil.applySolid(
        buttonSwitchEnterprise, ThemeManager.getInstance().getCurrentTheme().getPrimaryColor(), 12f
    )
}

fun FragmentActivity.collectActionDialog(listener: ((Int) -> Unit)) {
    if (isFinishing) return
    val config = BottomSheet(DimensionMode.WRAP_CONTENT)
    val materialDialog = MaterialDialog(this, config).apply {
        f(true)
        e(true)
        customView(
            view = DialogCollectActionBinding.inflate(layoutInflater).root,
            scrollable = false,
            noVerticalPadding = true,
        )
        config.setBackgroundColor(
            view,
            ContextCompat.getColor(context, R.color.transparent),
            0f,
        )
        LifecycleBinder.bind(this, this@collectActionDialog)
    }
    val customView = materialDialog.getCustomView()
    val llForward = customView.findViewById<LinearLayout>(R.id.llForward)
    val llCollect = customView.findViewById<LinearLayout>(R.id.llCollect)
    // Both actions, 0 forward and 1 collect, close the sheet after notifying.
    llForward.setOnClickListener {
        listener.invoke(0)
        materialDialog.dismiss()
    }
    llCollect.setOnClickListener {
        listener.invoke(1)
        materialDialog.dismiss()
    }
    customView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
        materialDialog.dismiss()
    }
    materialDialog.show()
}

fun Fragment.meetingCallNoticeDialog(
    select: Int, listener: ((Int) -> Unit)
) {
    // A detached fragment has no activity, so no dialog is shown.
    val activity = this.activity ?: return
    if (activity.isFinishing) return
    val config = BottomSheet(DimensionMode.WRAP_CONTENT, false)
    val materialDialog = MaterialDialog(activity, config).apply {
        hideMeetingOverlayNavigationBarOnShow()
        f(true)
        e(true)
        customView(
            view = DialogMeetingRemindCallBinding.inflate(layoutInflater).root,
            scrollable = false,
            noVerticalPadding = true,
        )
        config.setBackgroundColor(
            view,
            ContextCompat.getColor(context, R.color.transparent),
            0f,
        )
    }
    val customView = materialDialog.getCustomView()
    val list = arrayListOf(
        MeetingCallNoticeBean(
            activity.getString(R.string.meeting_remind_all_member),
            4
        ),
        MeetingCallNoticeBean(
            activity.getString(R.string.remind_designated_member),
            3
        ),
        MeetingCallNoticeBean(
            activity.getString(R.string.meeting_remind_host_only),
            2
        ),
        MeetingCallNoticeBean(
            activity.getString(R.string.meeting_remind_not_remind),
            1
        ),
    )
    val meetingCallNoticeDialogAdapter = MeetingCallNoticeDialogAdapter()
    // Only the first entry whose type equals select is marked. A select with no match leaves
    // nothing checked.
    list.find {
        it.type == select
    }?.isSelect = true
    meetingCallNoticeDialogAdapter.setList(list)
    customView.findViewById<RecyclerView>(R.id.rv_remind_time).apply {
        init(LinearLayoutManager(requireContext()), meetingCallNoticeDialogAdapter)
    }
    // The dialog is dismissed before the listener runs. The type passed on comes from the adapter
    // item, not from the position.
    meetingCallNoticeDialogAdapter.setOnItemClickListener { _, _, position ->
        materialDialog.dismiss()
        listener.invoke(meetingCallNoticeDialogAdapter.getItem(position).type)
    }
    customView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
        materialDialog.dismiss()
    }
    materialDialog.show()
}

private fun applyChannelSenderInfoForForwardPreview(
    chatType: Int,
    messageInfoList: List<TUIMessageBean>
) {
    // Only chatType 1 with at least one message is handled. The first message's group is taken to
    // stand for the whole list.
    if (chatType != 1 || messageInfoList.isEmpty()) {
        return
    }
    val groupInfo = messageInfoList.first()
    val gId = groupInfo.groupId
    if (gId.isNullOrEmpty()) {
        return
    }
    val groupBean = SGroupManager.getGroupInfo(
        groupInfo.groupId, groupInfo.myTenantId, 302
    ) ?: return
    if (groupBean.groupType != 7) {
        return
    }
    // The sender name and avatar are overwritten in place on the caller's beans.
    messageInfoList.forEach {
        it.nickName = groupBean.groupName
        it.faceUrl = groupBean.groupAvatar
    }
}

/**
 * 按窗口尺寸类别限制弹窗最大宽度。
 */
private fun MaterialDialog.adaptiveDialogMaxWidth(context: Context): MaterialDialog =
    maxWidth(null, DensityUtil.dp2px(context, WindowSizeClassUtil.adaptiveDialogMaxWidthDp(context)))

/**
 * 弹窗显示时隐藏导航条，并在显示后延迟多次重试。
 */
fun MaterialDialog.hideMeetingOverlayNavigationBarOnShow() {
    fun MaterialDialog.applyNavHide() {
        // The window can be null before the dialog is attached, and the call is then skipped.
        val w = window ?: return
        NavigationBarHider.hideNavigationBarForOverlayWindow(w)
    }
    onShow { dlg ->
        dlg.applyNavHide()
    }
    // The hide call is repeated at 0, 32, 120 and 280 ms. Each delayed retry checks isShowing, so
    // a dialog dismissed in the meantime is left alone.
    onShowDelayed { dlg ->
        dlg.applyNavHide()
        val w = dlg.window ?: return@onShowDelayed
        val decor = w.decorView
        decor.post { dlg.applyNavHide() }
        decor.postDelayed({ if (dlg.isShowing) dlg.applyNavHide() }, 32L)
        decor.postDelayed({ if (dlg.isShowing) dlg.applyNavHide() }, 120L)
        decor.postDelayed({ if (dlg.isShowing) dlg.applyNavHide() }, 280L)
    }
}

/**
 * 在 WRAP_CONTENT 后恢复列表正常高度；若内容小于屏幕 60%，保持 wrap_content 自适应高度。
 */
private fun MaterialDialog.applyRemindListMaxHeight(view: View) {
    val rvRemind = view.findViewById<RecyclerView>(R.id.rv_remind_time) ?: return
    val clHeader = view.findViewById<View>(R.id.cl_header)
    val tvAddCustom = view.findViewById<View>(R.id.tv_add_custom)
    val vFooterDivider = view.findViewById<View>(R.id.v_footer_divider)
    // Posting the work waits for the first layout, so the header and footer have real heights. A
    // view that is still zero high falls back to 60dp, 50dp or 1px.
    view.post {
        val t = view.context
        val screenHeight = t.resources.displayMetrics.heightPixels
        // The panel may use 60% of the screen, but never less than 320dp. For example, a 2000px
        // screen at density 3 gives 1200px, which stays above the 960px floor. A 1000px screen
        // gives 600px, which is raised to 960px.
        val maxPanelHeight = (screenHeight * 0.6f).toInt().coerceAtLeast(DensityUtil.dp2px(t, 320))

        val headerHeight = clHeader?.height?.takeIf { it > 0 } ?: DensityUtil.dp2px(t, 60)
        val footerHeight = tvAddCustom?.height?.takeIf { it > 0 } ?: DensityUtil.dp2px(t, 50)
        val footerDividerHeight = vFooterDivider?.height?.takeIf { it > 0 } ?: 1

        // With the numbers above, 1200 - 180 - 150 - 1 = 869px is left for the list, and the list
        // never gets less than 160dp.
        var listMaxHeight = (maxPanelHeight - headerHeight - footerHeight - footerDividerHeight)
            .coerceAtLeast(DensityUtil.dp2px(t, 160))

        val lp = rvRemind.layoutParams
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        rvRemind.layoutParams = lp

        // 测量真实内容高度，避免固定 maxHeight 造成列表内容上下留白。
        val widthSpec = View.MeasureSpec.makeMeasureSpec(view.width.coerceAtLeast(1), View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        rvRemind.measure(widthSpec, heightSpec)

        // 内容不足60%高度时自适应，超出则按 60% 最大高度收缩。
        if (rvRemind.measuredHeight <= listMaxHeight) {
            listMaxHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // This is true only when the content is taller than the limit. Otherwise the height is
        // already WRAP_CONTENT from the step above.
        if (lp.height != listMaxHeight) {
            lp.height = listMaxHeight
            rvRemind.layoutParams = lp
        }

        // 让 BottomSheet 打开时的初始弹起高度按内容收缩，最高不超过面板最大高度。
        view.post {
            val peekHeight = view.measuredHeight.coerceAtMost(maxPanelHeight).coerceAtLeast(1)
            setPeekHeight(peekHeight)
        }
    }
}

/**
 * 会议时长受限提示文案：日期部分高亮并加粗，其余部分使用普通颜色。
 */
private fun FragmentActivity.buildDurationLimitHintText(
    primaryColor: Int,
    highlightColor: Int
): CharSequence {
    // The NUL character is passed as the format argument only to mark where the date belongs. Such
    // a character is unlikely to occur in translated text, so indexOf finds the insertion point.
    // If a translation has no placeholder, the text is returned unstyled.
    val full = getString(R.string.meeting_duration_limit_hint, "\u0000")
    val index = full.indexOf("\u0000")
    if (index < 0) {
        return full
    }
    val dateText = getString(R.string.meeting_duration_limit_hint_date)
    val sb = SpannableStringBuilder(full.substring(0, index))
    sb.setSpan(ForegroundColorSpan(primaryColor), 0, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    val start = sb.length
    sb.append(dateText)
    val end = sb.length
    sb.setSpan(ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    sb.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    val suffixStart = sb.length
    sb.append(full.substring(index + 1))
    // When the placeholder ends the string, the suffix is empty and no span is set on it.
    if (sb.length > suffixStart) {
        sb.setSpan(
            ForegroundColorSpan(primaryColor),
            suffixStart,
            sb.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
    return sb
}
