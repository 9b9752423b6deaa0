package com.android.steadywork.app.ext

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.window.layout.WindowMetricsCalculator
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.databinding.DialogScheduleTypeSelectBinding
import com.android.steadywork.databinding.DialogSelectVideoAudioChatBinding
import com.android.steadywork.databinding.DialogTwoBtnWithTitleBinding
import com.android.steadywork.databinding.DialogTwoBtnWithTodolistBinding
import com.android.steadywork.ui.adapter.calendar.ScheduleTypeSelectDialogAdapter
import com.android.steadywork.ui.adapter.meet.MeetingCallNoticeDialogAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yz.fastimage.FastImageView
import java.util.Calendar
import me.hgj.jetpackmvvm.ext.util.getScreenHeight
import q6.d
import v6.c

private fun meetingCallNoticeDialogItemClick(
    adapter: MeetingCallNoticeDialogAdapter,
    listener: (Int) -> Unit,
    dialog: MaterialDialog,
    adapter1: BaseQuickAdapter<*, *>,
    view: View,
    position: Int
) {

    // Single choice: all items are cleared before the tapped one is marked.
    for (bean in adapter.data) {
        bean.isSelect = false
    }
    val bean = adapter.data[position]
    bean.isSelect = true
    // The chosen type is reported before the dialog is dismissed.
    listener(bean.type)
    dialog.dismiss()
}

private fun meetingCallNoticeDialogCancel(
    dialog: MaterialDialog,
    view: View
) {
    dialog.dismiss()
}

/**
 * 会议横屏时，设置底部弹框左侧留白。
 */
fun Activity.meetingLandscapeDialogLeftPadding(): Int {

    if (!isLandscape()) return 0

    val currentWindowMetrics = WindowMetricsCalculator.getOrCreate()
        .computeCurrentWindowMetrics(this)

    val rectWidth = currentWindowMetrics.bounds.width()
    val screenHeight = getScreenHeight()

    // The padding applies only when the window is at least twice the screen height less 48dp wide.
    // With width 2400, height 1080 and 48dp = 144px, 2400 >= 2016, so the padding is 2400 - 1080 =
    // 1320.
    if (rectWidth >= screenHeight * 2 - DensityUtil.dp2px(this, 48)) {
        val padding = rectWidth - screenHeight
        // The padding is clamped so that it is never negative.
        return if (padding < 0) 0 else padding
    }

    return 0
}

/**
 * 弹出带内容的，多个、选择确认框
 * @param title 标题
 * @param text1 第一个文案
 * @param text2 第二个文案
 * @param isTextRed 第三个文案是否显示为红色文字
 * @param listener1 第一个文案的点击监听者
 * @param listener2 第二个文案的点击监听者
 * @param showCancel 是否显示取消 默认显示
 */
fun FragmentActivity.multipleBtnDialogWithTitle(
    title: String?,
    text1: String?, text2: String?, text3: String?,
    isTextRed: Boolean = false,
    listener1: ((MaterialDialog) -> Unit),
    listener2: ((MaterialDialog) -> Unit),
    listener3: ((MaterialDialog) -> Unit),
    showCancel: Boolean = true
) {
    // The dismiss callback of presentMultipleBtnDialogWithTitle is not passed on, so it stays null
    // here.
    if (isFinishing) return
    presentMultipleBtnDialogWithTitle(
        this, title, text1, text2, text3,
        isTextRed, listener1, listener2, listener3, showCancel
    )
}


/**
 * 弹出带todolist选择
 * @param     isTop true 已经置顶 false 没有置顶
 * @param     topListener 点击置顶listener
 * @param     delListener  点击删除listener
 */
fun Fragment.multipleBtnDialogWithTodoList(
    isTop: Boolean,
    topListener: ((MaterialDialog) -> Unit),
    delListener: ((MaterialDialog) -> Unit)
) {
    activity?.let {

        val bottomSheet = BottomSheet(n6.b_2.WRAP_CONTENT)

        val materialDialog = MaterialDialog(it, bottomSheet)

        materialDialog.f(true)
        materialDialog.e(true)

        val rootView = DialogTwoBtnWithTodolistBinding.inflate(materialDialog.layoutInflater).root

        c.d(materialDialog, null, rootView, false, true, false, false, 49, null)

        bottomSheet.f(
            materialDialog.C(),
            ContextCompat.getColor(materialDialog.context, R.color.transparent),
            0f
        )
        a7.a_2.a(materialDialog, this@multipleBtnDialogWithTodoList)

        val dialogView = c.g(materialDialog)

        val topTv = dialogView.findViewById<TextView>(R.id.topTv)
        val delTv = dialogView.findViewById<TextView>(R.id.delTv)
        val cancelTv = dialogView.findViewById<TextView>(R.id.btn_cancel)

        // When the item is already on top, the row offers to undo that; otherwise it offers to put
        // it on top.
        if (isTop) {
            topTv.text = dialogView.context.getString(R.string.home_todo_untop)
        } else {
            topTv.text = dialogView.context.getString(R.string.home_todo_top)
        }

        topTv.setOnClickListener {
            // The listener runs before dismiss, as in the other dialogs in this file.
            topListener.invoke(materialDialog)
            materialDialog.dismiss()
        }

        delTv.setOnClickListener {
            delListener.invoke(materialDialog)
            materialDialog.dismiss()
        }

        cancelTv.setOnClickListener {
            materialDialog.dismiss()
        }

        materialDialog.show()

    }
}

/**
 * 弹出带内容的，多个、选择确认框
 * @param     title 标题
 * @param     text1 第一个文案
 * @param     text2 第二个文案
 * @param     text3 第三个文案
 * @param     isTextRed 第三个文案是否显示为红色文字
 * @param     listener1 第一个文案的点击监听者
 * @param     listener2 第二个文案的点击监听者
 * @param     listener3 第三个文案的点击监听者
 * @param     showCancel 是否显示取消 默认显示
 * @param     dismiss 弹窗关闭时的回调
 */
fun presentMultipleBtnDialogWithTitle(
    activity: FragmentActivity,
    title: String?,
    text1: String?, text2: String?, text3: String?,
    isTextRed: Boolean = false,
    listener1: ((MaterialDialog) -> Unit),
    listener2: ((MaterialDialog) -> Unit),
    listener3: ((MaterialDialog) -> Unit),
    showCancel: Boolean = true,
    dismiss: (() -> Unit)? = null
) {

    activity.let {
        // Building a dialog on a finishing or destroyed activity is skipped entirely.
        if (it.isFinishing || it.isDestroyed) {
            return
        }

        val bottomSheet = BottomSheet(n6.b_2.WRAP_CONTENT)

        val materialDialog = MaterialDialog(it, bottomSheet)

        materialDialog.f(true)
        materialDialog.e(true)

        val rootView = DialogTwoBtnWithTitleBinding.inflate(it.layoutInflater).root

        c.d(materialDialog, null, rootView, false, true, false, false, 49, null)

        bottomSheet.f(
            materialDialog.C(),
            ContextCompat.getColor(materialDialog.context, R.color.transparent),
            0f
        )
        a7.a_2.a(materialDialog, it)
        d.g(materialDialog) {
            dismiss?.invoke()
        }

        val dialogView = c.g(materialDialog)
        // 标题
        val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
        // 文案1
        val tvText1 = dialogView.findViewById<TextView>(R.id.tvText1)
        // 文案2
        val tvText2 = dialogView.findViewById<TextView>(R.id.tvText2)
        // 文案3
        val tvText3 = dialogView.findViewById<TextView>(R.id.tvText3)

        // 取消按钮
        val cancel: View = dialogView.findViewById<TextView>(R.id.btn_cancel)
        // 线0
        val line0 = dialogView.findViewById<View>(R.id.line0)
        // 线1
        val line1 = dialogView.findViewById<View>(R.id.line1)
        // 线2
        val line2 = dialogView.findViewById<View>(R.id.line2)
        // 线3
        val line3 = dialogView.findViewById<View>(R.id.line3)

        // line3 belongs to the cancel button, so it is hidden with it.
        if (!showCancel) {
            cancel.visibility = View.GONE
            // 隐藏线
            line3.visibility = View.GONE
        }

        // A row is shown and wired only when its text is non-empty. The listener of an empty row
        // is never called.
        if (!text1.isNullOrEmpty()) {
            tvText1.visibility = View.VISIBLE
            line0.visibility = View.VISIBLE
            tvText1.setOnClickListener {
                // The listener runs before dismiss, so it gets the dialog while it is still
                // showing.
                listener1.invoke(materialDialog)
                materialDialog.dismiss()
            }
            tvText1.text = text1
        }
        if (!text2.isNullOrEmpty()) {
            tvText2.visibility = View.VISIBLE
            line1.visibility = View.VISIBLE
            tvText2.setOnClickListener {
                listener2.invoke(materialDialog)
                materialDialog.dismiss()
            }
            tvText2.text = text2
        }
        if (!text3.isNullOrEmpty()) {
            tvText3.visibility = View.VISIBLE
            line2.visibility = View.VISIBLE
            tvText3.setOnClickListener {
                listener3.invoke(materialDialog)
                materialDialog.dismiss()
            }
            tvText3.text = text3
            // The red color applies only when text3 is shown.
            if (isTextRed) {
                tvText3.setTextColor(tvText3.resources.getColor(R.color.color_EE3F3F))
            }
        }
        // Without a title, the first non-empty row gets the top-rounded background and its
        // separator is hidden. If all three texts are empty, the hidden third row is styled
        // instead.
        if (!title.isNullOrEmpty()) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        } else {
            if (!text1.isNullOrEmpty()) {
                line0.visibility = View.GONE
                tvText1.background = ContextCompat.getDrawable(
                    dialogView.context,
                    R.drawable.dialog_top_fillet_shape
                )
            } else if (!text2.isNullOrEmpty()) {
                line1.visibility = View.GONE
                tvText2.background = ContextCompat.getDrawable(
                    dialogView.context,
                    R.drawable.dialog_top_fillet_shape
                )
            } else {
                line2.visibility = View.GONE
                tvText3.background = ContextCompat.getDrawable(
                    dialogView.context,
                    R.drawable.dialog_top_fillet_shape
                )
            }
        }

        cancel.setOnClickListener {
            materialDialog.dismiss()
        }
        materialDialog.show()
    }
}

/**
 * 解析多企业被踢下线弹窗中展示的企业名称。
 *
 * 优先使用服务端直接透传的 tenantName；
 * 为空时按 tenantId 从本地企业列表中查找名称；
 * 两者都缺失时，再回退到当前企业名称兜底，避免弹窗出现空文案。
 */
private fun resolveForceLogoutEnterpriseName(tenantId: Int?, tenantName: String?): String {
    // A blank tenantName counts as missing, the same as null.
    val resolvedTenantName = tenantName?.takeIf { it.isNotBlank() }
    if (resolvedTenantName != null) {
        return resolvedTenantName
    }
    // If tenantId is null, matches no cached enterprise, or matches one with no name, this falls
    // back to the current enterprise. If there is none, the result is an empty string.
    return tenantId?.let { targetTenantId ->
        CacheUtil.getEnterpriseList()
            .firstOrNull { it.tenantId == targetTenantId }
            ?.name
    } ?: CacheUtil.getCurrentEnterprise()?.name.orEmpty()
}

/**
 * 将当前时间向上圆整到最近的5分钟粒度。
 *
 * 例如 10:43 -> 10:45，方便日程页默认开始时间落在更整洁的时间点。
 *
 * @param calendar 当前时间
 * @return 圆整后的时间，仅调整分钟部分。
 */
fun roundToNearestFiveMinutes(calendar: Calendar): Calendar {
    // Adding 4 before the integer division rounds up to a multiple of 5: 43 gives 47 / 5 * 5 = 45,
    // while 40 stays 40. Seconds and milliseconds are left as they are.
    val minutes =
        (calendar.get(Calendar.MINUTE) + 4) / 5 * 5 // Round up to the next multiple of 5.
    // From 56 minutes on this sets 60; a Calendar in its default lenient mode carries that into
    // the next hour.
    calendar.set(Calendar.MINUTE, minutes)
    return calendar
}

fun Fragment.selectScheduleTypeDialog(
    list: List<CalendarFestivalTypeModelListBaseResp>,
    listener: (calendarFestivalType: Int, calendarFestivalTypeId: Int, tenantId: Int) -> Unit
) {
    this.activity?.let {
        if (it.isFinishing) {
            return
        }
        val binding = DialogScheduleTypeSelectBinding.inflate(it.layoutInflater)
        val bottomSheet = BottomSheet(n6.b_2.WRAP_CONTENT, false)
        val materialDialog = MaterialDialog(it, bottomSheet)
        materialDialog.f(true)
        materialDialog.e(true)
        c.d(materialDialog, null, binding.root, false, true, false, false, 49, null)
        bottomSheet.f(
            materialDialog.C(),
            ContextCompat.getColor(materialDialog.context, R.color.transparent),
            0f
        )
        val rootView = c.g(materialDialog)
        val dialogAdapter = ScheduleTypeSelectDialogAdapter()
        dialogAdapter.setList(list)
        val recycleView = binding.rvScheduleType
        val params = recycleView.layoutParams
        // Sets a fixed height of half the display height, not a cap: on a 2400px-tall display the
        // list is 1200px even when it has few items.
        val maxHeight = (rootView.resources.displayMetrics.heightPixels * 0.5).toInt()
        params.height = maxHeight
        recycleView.init(
            LinearLayoutManager(this.requireContext()),
            dialogAdapter
        )
        dialogAdapter.setOnItemClickListener { adapter, view, position ->
            // 单选逻辑
            for (bean in list) {
                bean.newScheduleSelect = false
            }

            // The list is indexed by the adapter position, so it must keep the order it was given
            // to the adapter in. The flag is set on the caller's own objects.
            list[position].newScheduleSelect = true
            dialogAdapter.notifyDataSetChanged()
            listener(
                list[position].calendarFestivalType,
                list[position].calendarFestivalTypeId,
                list[position].tenantId
            )
            materialDialog.dismiss()
        }

        // 事件
        val close = binding.ivClose
        close.setOnClickListener {
            // 关闭窗口
            materialDialog.dismiss()
        }

        // 取消按钮
        val cancel = rootView.findViewById<TextView>(R.id.tv_cancel)
        cancel?.setOnClickListener {
            materialDialog.dismiss()
        }

        materialDialog.show()
    }
}

/**
 * 选择视频通话/语音通话弹窗
 */
fun Fragment.selectVideoOrAudioChatDialog(
    videoListener: (MaterialDialog) -> Unit,
    audioListener: (MaterialDialog) -> Unit
) {
    activity?.let {

        val bottomSheet = BottomSheet(n6.b_2.WRAP_CONTENT)

        val materialDialog = MaterialDialog(it, bottomSheet)

        materialDialog.f(true)
        materialDialog.e(true)

        val rootView =
            DialogSelectVideoAudioChatBinding.inflate(materialDialog.layoutInflater).root

        c.d(materialDialog, null, rootView, false, true, false, false, 49, null)

        bottomSheet.f(
            materialDialog.C(),
            ContextCompat.getColor(materialDialog.context, R.color.transparent),
            0f
        )
        a7.a_2.a(materialDialog, this@selectVideoOrAudioChatDialog)

        val dialogView = c.g(materialDialog)

        val videoLayout = dialogView.findViewById<LinearLayout>(R.id.videoLayout)
        val audioLayout = dialogView.findViewById<LinearLayout>(R.id.audioLayout)
        val cancelTv = dialogView.findViewById<TextView>(R.id.btn_cancel)

        videoLayout.setOnClickListener {
            // The listener gets the dialog before dismiss is called.
            videoListener.invoke(materialDialog)
            materialDialog.dismiss()
        }

        audioLayout.setOnClickListener {
            audioListener.invoke(materialDialog)
            materialDialog.dismiss()
        }

        cancelTv.setOnClickListener {
            materialDialog.dismiss()
        }

        materialDialog.show()
    }
}

/**
 * 切换扬声器与听筒
 */
@Suppress("DEPRECATION")
private fun setIsSpeakerOrEarpiece(isSpeaker: Boolean, context: Context, ivVoice: FastImageView) {
    val mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // 判断是否为Pad设备 Pad不允许切换听筒与扬声器
    if (App.getInstance().isPadDevice()) {
        val msg = context.getString(R.string.meeting_pad_no_eir)
        ToastUtil.showToast(msg)
        return
    }
    // Speaker output pairs with MODE_NORMAL and earpiece output with MODE_IN_CALL. The two
    // settings are always changed together.
    if (isSpeaker) {
        mAudioManager.isSpeakerphoneOn = true
        mAudioManager.mode = AudioManager.MODE_NORMAL
    } else {
        mAudioManager.isSpeakerphoneOn = false
        mAudioManager.mode = AudioManager.MODE_IN_CALL
    }
    // The icon is updated only after the routing has been set, so it matches the new state.
    ivVoice.setImageName(
        if (isSpeaker)
            "meeting_horn.png"
        else
            "meeting_earpiece.png"
    )
}
