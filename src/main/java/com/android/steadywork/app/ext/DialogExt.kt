/*
 * Builds and shows the app's dialogs as extension functions on Fragment, FragmentActivity,
 * Activity and Context. Most are MaterialDialog cards or bottom sheets; a few are
 * TimePickerBuilder wheel pickers and one is an XPopup bottom list. The usual builder returns
 * early when the host is missing or finishing, creates the dialog (with a BottomSheet behavior for
 * sheets) and sets its cancel rules. It then attaches an inflated binding root as the custom view,
 * makes the behavior background transparent and finds its views through getCustomView. Clicks call
 * the caller's callback and dismiss, and the dialog is shown last. Fragment overloads mostly
 * resolve the activity and forward to a FragmentActivity version, sometimes mapping arguments to
 * differently named parameters. State shared across calls lives in appViewModel flags for the
 * force-logout and join-approved dialogs, and in the two top-level fields behind debouncingCreate.
 */
package com.android.steadywork.app.ext

import android.os.Handler
import android.os.Looper
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import com.android.steadywork.app.util.ClickUtil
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
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import app.theme.ThemeManager
import android.app.Activity
import android.media.AudioManager
import androidx.window.layout.WindowMetricsCalculator
import com.android.steadywork.app.App
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.databinding.DialogScheduleTypeSelectBinding
import com.android.steadywork.databinding.DialogSelectVideoAudioChatBinding
import com.android.steadywork.databinding.DialogTwoBtnWithTitleBinding
import com.android.steadywork.databinding.DialogTwoBtnWithTodolistBinding
import com.android.steadywork.ui.adapter.calendar.ScheduleTypeSelectDialogAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yz.fastimage.FastImageView
import java.util.Calendar
import me.hgj.jetpackmvvm.ext.util.getScreenHeight
import android.annotation.SuppressLint
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.TextureView
import android.widget.FrameLayout
import com.android.steadywork.BuildConfig
import com.android.steadywork.app.util.ActivityEmbeddingStateUtil
import com.android.steadywork.databinding.DialogAddCalendarBinding
import com.android.steadywork.databinding.DialogAppUpdateBinding
import com.android.steadywork.databinding.DialogCallPhoneBinding
import com.android.steadywork.databinding.DialogDisbandGroupBinding
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dalralia.manager.ConferenceController
import app.support.AppLog
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.util.screenWidth
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.data.model.bean.RemindTimeBean
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.CustomRemind
import com.android.steadywork.data.model.enums.RemindEnum
import com.android.steadywork.data.model.enums.RepeatEnum
import com.android.steadywork.databinding.DialogChooseRemindTimeBinding
import com.android.steadywork.databinding.DialogChooseScheduleRepeatBinding
import com.android.steadywork.ui.adapter.calendar.RemindTimeDialogAdapter
import com.android.steadywork.ui.adapter.calendar.RepeatScheduleDialogAdapter
import java.text.SimpleDateFormat
import java.util.LinkedHashSet
import java.util.Locale
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.view.TimePickerView
import com.afollestad.materialdialogs.list.customListAdapter
import com.afollestad.materialdialogs.list.listItems
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.util.getScreenWidth
import timber.log.Timber
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.widget.floatView.CompanyManagerAdapter
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.databinding.DialogCommonAlertBinding
import com.android.steadywork.databinding.DialogCompanyManagerBinding
import com.android.steadywork.databinding.DialogCreateOrJoinEnterpriseBinding
import com.android.steadywork.databinding.DialogCustomRemindPickerBinding
import com.android.steadywork.databinding.LayoutCommonOptionPickerBinding
import com.contrarywind.view.WheelView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.android.steadywork.app.event.ForceLogoutEvent
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.push.PushUtil
import com.android.steadywork.data.model.bean.DurationTimeBean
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
import com.im.imsdk.gson.GsonUtil
import kotlin.jvm.internal.Ref
import app.support.FileLogger
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import com.android.steadywork.app.util.EmojiUtil
import com.android.steadywork.data.model.bean.chat.ForwardUserBean
import com.android.steadywork.databinding.DialogForwardMessageBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.chat.ForwardUserAdapter
import com.android.steadywork.ui.fragment.chat.ForwardChatPreviewFragment
import com.im.imsdk.message.BusinessCardElement
import com.im.imsdk.message.CustomContentElement
import com.im.imsdk.message.FileElement
import com.im.imsdk.message.ImageElement
import com.im.imsdk.message.MergerElement
import com.im.imsdk.message.ShareCloudElement
import com.im.imsdk.message.ShareEmailElement
import com.im.imsdk.message.ShareMeetingElement
import com.im.imsdk.message.ShareMeetingMinutesElement
import com.im.imsdk.message.SoundElement
import com.im.imsdk.message.VideoElement
import com.tencent.qcloud.tuicore.TUIConfig
import com.tencent.qcloud.tuicore.util.ImageUtil
import com.tencent.qcloud.tuikit.tuichat.bean.message.AttachmentTextMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView
import com.yz.fastimage.FastImageUtils
import java.io.File
import java.util.ArrayList
import kotlin.math.max
import org.json.JSONObject
import androidx.annotation.StringRes
import com.android.steadywork.data.model.bean.friend.Member
import com.android.steadywork.data.model.bean.workspace.H5FilePreviewMenuBean
import com.android.steadywork.databinding.DialogIgnoreEnterpriseInvitationBinding
import com.android.steadywork.databinding.DialogInviteGroupMemberApplyBinding
import com.android.steadywork.databinding.DialogInviteGroupMemberBinding
import com.android.steadywork.ui.adapter.chat.InviteGroupMemberAdapter
import com.android.steadywork.ui.adapter.workspace.H5FilePreviewMenuAdapter
import me.hgj.jetpackmvvm.ext.util.replaceBlank
import me.hgj.jetpackmvvm.ext.view.limitLengthInput
import android.text.Spanned
import com.android.steadywork.app.util.StringUtils
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.databinding.DialogJoinMeetingPadBinding
import com.android.steadywork.databinding.DialogMeetOffAllMicBinding
import com.android.steadywork.databinding.DialogMeetingBigitemtypeBinding
import com.android.steadywork.databinding.DialogMeetingDurationLimitBinding
import com.dalralia.adapter.MeetingBigItemAdapter
import com.dalralia.data.enum_.BigItemType
import com.dalralia.data.model.BigItemTypeData
import com.dalralia.data.model.JoinMeetingBean
import com.dalralia.data.model.MeetingManagerAction
import io.agora.rtc2.video.VideoCanvas
import android.graphics.Point
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.android.steadywork.databinding.DialogMeetingInManagerBinding
import com.android.steadywork.databinding.DialogMeetingLeaveBinding
import com.android.steadywork.databinding.DialogMeetingMicApplyBinding
import com.dalralia.adapter.MeetingInManagerAdapter
import com.dalralia.adapter.MeetingMicApplyAdapter
import com.dalralia.data.model.Attendee
import com.dalralia.ext.isMeetingHostNow
import com.dalralia.livedata.LiveListData
import com.dalralia.livedata.LiveListObserver
import com.afollestad.materialdialogs.LayoutMode.WRAP_CONTENT
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.android.steadywork.databinding.DialogMeetingMinutesSelectMemberBinding
import com.android.steadywork.databinding.DialogMeetingMoreBinding
import com.dalralia.adapter.MeetingMinutesSelectMemberAdapter
import com.dalralia.adapter.MeetingMinutesSelectedAvatarAdapter
import com.dalralia.adapter.MeetingMoreDialogAdapter
import com.dalralia.data.model.MeetingMinutesMember
import com.dalralia.data.model.MeetingMoreAction
import com.dalralia.data.model.MeetingMoreDialogBean
import android.media.AudioDeviceInfo
import android.os.Build
import com.android.steadywork.data.model.bean.MeetingMuteBean
import com.android.steadywork.data.model.bean.voicecall.AudioRouteBean
import com.android.steadywork.databinding.DialogMeetingMuteBinding
import com.android.steadywork.databinding.DialogMeetingResolutionBinding
import com.android.steadywork.databinding.DialogSelectAudioRouteBinding
import com.android.steadywork.ui.adapter.meet.MeetingMuteDialogAdapter
import com.android.steadywork.ui.adapter.voicecall.SelectAudioRouteAdapter
import com.dalralia.adapter.MeetingResolutionAdapter
import com.dalralia.data.enum_.ResolutionType
import com.dalralia.data.model.ResolutionData
import com.dalralia.state.RoomState
import com.android.steadywork.databinding.DialogMeetingAudioTipsBinding
import com.android.steadywork.databinding.DialogMeetingShareBinding
import com.android.steadywork.databinding.DialogMeetingShareScreenBinding
import com.android.steadywork.databinding.DialogMergeEmailConfirmBinding
import com.dalralia.data.model.MeetingDialogConfiguration
import com.dalralia.util.MeetingTimeUtils
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.android.steadywork.app.widget.button.CommonButton
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.me.PushShowContentBean
import com.android.steadywork.databinding.DialogCalendarPermissionBinding
import com.android.steadywork.databinding.DialogPcLoginoutBinding
import com.android.steadywork.databinding.DialogPushShowContentBinding
import com.android.steadywork.ui.adapter.me.PushContentAdapter
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.data.model.bean.calendar.CreateableScheduleTypes
import com.android.steadywork.databinding.DialogPrivacyAgreementBinding
import com.android.steadywork.ui.activity.CalendarHomeActivity
import com.android.steadywork.ui.activity.WebActivity
import com.android.steadywork.ui.adapter.calendar.CreateCalendarScheduleTabAdapter
import com.blankj.utilcode.util.ColorUtils
import kotlin.system.exitProcess
import com.android.steadywork.app.db.ScheduleRemindDbController
import com.android.steadywork.app.util.ResourceUtil
import com.android.steadywork.app.widget.scrollView.MaxHeightScrollView
import com.android.steadywork.data.model.bean.workspace.ScheduleRemindBean
import com.android.steadywork.databinding.DialogPunchNotInRangeAlertBinding
import com.android.steadywork.databinding.DialogResetQrCodeConfirmBinding
import com.android.steadywork.databinding.DialogScheduleRemindBinding
import com.android.steadywork.databinding.ItemScheduleReminderBinding
import kotlin.Lazy
import kotlin.Unit
import com.android.steadywork.databinding.DialogGroupIdNameBinding
import com.android.steadywork.databinding.DialogSelectAddMeetMemberBinding
import com.android.steadywork.databinding.DialogSelectColorBinding
import com.android.steadywork.databinding.DialogSelectPictureBinding
import com.android.steadywork.databinding.DialogSendMsgBinding
import com.android.steadywork.ui.adapter.calendar.SelectColorDialogAdapter
import dialoganim.setAnimations
import app.support.NightModeHelper
import com.android.steadywork.data.model.bean.workspace.TodoRemindBean
import com.android.steadywork.databinding.DialogGroupNameBinding
import com.android.steadywork.databinding.DialogSingChoiceBinding
import com.android.steadywork.databinding.DialogSystemPermissionsBinding
import com.android.steadywork.databinding.DialogWebUrlHandlerBinding
import com.android.steadywork.databinding.WheelviewTimeBinding
import me.hgj.jetpackmvvm.ext.util.copyToClipboard
import com.bigkoo.pickerview.adapter.NumericWheelAdapter
import com.android.steadywork.databinding.DialogSwitchEnterpriseBinding
import com.android.steadywork.databinding.LayoutPunchRangeFilterBinding
import com.android.steadywork.ui.adapter.me.SwitchEnterpriseAdapter
import com.android.steadywork.ui.adapter.me.SwitchEnterpriseItem
import android.text.InputFilter
import com.android.steadywork.app.db.TodoRemindDbController
import com.android.steadywork.app.widget.decoration.GridItemDecoration
import com.android.steadywork.databinding.DialogAlertCommonBinding
import com.android.steadywork.databinding.DialogCancelAccountBinding
import com.android.steadywork.databinding.DialogH5FilePreviewMenuBinding
import com.android.steadywork.databinding.DialogMeetEditNickNameBinding
import com.android.steadywork.databinding.DialogMeetPassBinding
import com.android.steadywork.databinding.DialogTodoRemindBinding
import com.lxj.xpopup.widget.VerticalRecyclerView
import java.util.regex.Matcher
import java.util.regex.Pattern
import app.insets.setLayoutSafePadding
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import app.support.isDarkModeSupported
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import com.android.steadywork.databinding.DialogCommonAlertOnlyConfirmBinding

/**
 * Fill and stroke colors of the duration-limit hint box. showMeetingDurationLimitDialog passes the
 * same two literal values to shapeSolid rather than these names, so a change here alone does not
 * reach that dialog.
 */
private const val HINT_STROKE_COLOR = 0x1A5665BB
private const val HINT_BG_COLOR = 0x0D5665BB
/**
 * Limit codes accepted by showMeetingDurationLimitDialogIfNeeded. That function and
 * showMeetingDurationLimitDialog compare the literal numbers 354, 355 and 356, so keep those in
 * step with these constants.
 */
private const val ERROR_MEETING_DURATION_EXHAUSTED = 354
private const val ERROR_MEETING_DURATION_PERSONAL_EXHAUSTED = 355
private const val ERROR_MEETING_DURATION_ENTERPRISE_EXHAUSTED = 356

/**
 * Bottom-sheet action menu for a previewed image. Each row reports a fixed index to listener:
 * forward 0, edit 1, save 2, location 3, other app 4. The four flags only show or hide rows; save
 * is always shown. Save and location close the sheet after reporting. Forward, edit and other app
 * leave it open after the callback. Cancel closes without calling listener.
 */
fun FragmentActivity.imagePreviewDialog(
    showOtherApp: Boolean,
    showEdit: Boolean,
    showLocation: Boolean,
    showForward: Boolean,
    listener: ((Int) -> Unit),
) {
    // A finishing activity gets no sheet, and listener is never called.
    if (isFinishing) {
        return
    }
    // WRAP_CONTENT makes the sheet only as tall as the inflated layout.
    val config = BottomSheet(LayoutMode.WRAP_CONTENT)
    val materialDialog = MaterialDialog(this, config).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
        customView(
            view = DialogImagePreviewBinding.inflate(layoutInflater).root,
            scrollable = false,
            noVerticalPadding = true,
        )
        // Transparent color with corner radius 0 on the behavior's own background, so only the
        // layout's drawable and its corners are seen. Nearly every builder below makes the same
        // call.
        config.setBackgroundColor(
            view,
            ContextCompat.getColor(context, R.color.transparent),
            0f,
        )
        // Binds the dialog to the activity, so material-dialogs dismisses it when the activity is
        // destroyed.
        this.lifecycleOwner(this@imagePreviewDialog)
    }
    val customView = materialDialog.getCustomView()
    val llForward = customView.findViewById<LinearLayout>(R.id.llForward)
    val llEdit = customView.findViewById<LinearLayout>(R.id.llEdit)
    val llSave = customView.findViewById<LinearLayout>(R.id.llSave)
    val llLocation = customView.findViewById<LinearLayout>(R.id.llLocation)
    val llOtherApp = customView.findViewById<LinearLayout>(R.id.llOtherApp)
    // Each flag maps to one row's visibility. GONE removes the row from the layout, so the
    // remaining rows close up.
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
    // Index 0. The sheet stays open after the callback, as it does for 1 and 4.
    llForward.setOnClickListener {
        listener.invoke(0)
    }
    llEdit.setOnClickListener {
        listener.invoke(1)
    }
    // Indexes 2 and 3 are the only rows that also close the sheet.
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

/**
 * Drops messages whose resources have expired and are missing, then decides how to continue. With
 * three messages and one expired, the user sees an alert; on confirm, listener gets the two
 * survivors. With all three expired, a toast is shown, and if the receiver is a
 * ForwardSelectUserFragment that screen finishes. With none expired, listener gets messageInfoList
 * itself. leaveMessage and groupName pass through unchanged.
 */
fun Fragment.forwardCheckMessageList(
    messageInfoList: ArrayList<TUIMessageBean>,
    leaveMessage: String,
    groupName: String,
    listener: ((List<TUIMessageBean>, String, String) -> Unit),
) {
    // Keeps the original order. Expiry is decided per message by
    // TUIMessageBean.isExpiryAndResourceNotExist.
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
        // Nothing is left to send, so listener is never called on this path.
        list.isEmpty() -> {
            //已保存或转发的资源文件被清除
            ToastUtil.showToast(R.string.message_forward_resource_has_expired)
            if (this is ForwardSelectUserFragment) {
                finish()
            }
        }
        // The sizes differ only when at least one message was dropped. The alert's confirm sends
        // the filtered list; closing the alert any other way sends nothing.
        list.size != messageInfoList.size -> {
            val content = getString(R.string.chat_forward_cant_send1)
            showCommonAlertDialog("", content, "", "") {
                listener.invoke(list, leaveMessage, groupName)
            }
        }
        else -> {
            // All messages survived, so the caller's original list object is passed rather than
            // the filtered copy.
            listener.invoke(messageInfoList, leaveMessage, groupName)
        }
    }
}

/**
 * Styles the enterprise-switch sheet. The background gets a solid fill with 16dp top corners and
 * square bottom corners. The apply button gets the current theme's primary color with radius 12.
 * Called once from switchEnterpriseDialog before the list is bound.
 */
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

/**
 * Two-action bottom sheet: forward reports 0 and collect reports 1, each closing the sheet after
 * its callback. Cancel closes without a callback.
 */
fun FragmentActivity.collectActionDialog(listener: ((Int) -> Unit)) {
    if (isFinishing) return
    val config = BottomSheet(LayoutMode.WRAP_CONTENT)
    val materialDialog = MaterialDialog(this, config).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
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
        this.lifecycleOwner(this@collectActionDialog)
    }
    val customView = materialDialog.getCustomView()
    val llForward = customView.findViewById<LinearLayout>(R.id.llForward)
    val llCollect = customView.findViewById<LinearLayout>(R.id.llCollect)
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

/**
 * Sheet for choosing who is reminded by a meeting call. The four rows carry types 4, 3, 2 and 1 in
 * display order, and the row whose type equals select starts checked; a value outside 1..4 leaves
 * every row unchecked. Tapping a row closes the sheet and reports that row's type, so there is no
 * separate confirm step.
 */
fun Fragment.meetingCallNoticeDialog(
    select: Int, listener: ((Int) -> Unit)
) {
    // A detached fragment or a finishing activity shows nothing.
    val activity = this.activity ?: return
    if (activity.isFinishing) return
    val config = BottomSheet(LayoutMode.WRAP_CONTENT)
    val materialDialog = MaterialDialog(activity, config).apply {
        // Registered before the other settings, so each show of this sheet hides the navigation
        // bar over the meeting.
        hideMeetingOverlayNavigationBarOnShow()
        cancelable(true)
        cancelOnTouchOutside(true)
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
    // Only the first row with a matching type is marked. The four types are distinct, so at most
    // one row starts selected.
    list.find {
        it.type == select
    }?.isSelect = true
    meetingCallNoticeDialogAdapter.setList(list)
    customView.findViewById<RecyclerView>(R.id.rv_remind_time).apply {
        init(LinearLayoutManager(requireContext()), meetingCallNoticeDialogAdapter)
    }
    // Dismisses before invoking listener, so the listener may open another dialog without this
    // sheet still on top.
    meetingCallNoticeDialogAdapter.setOnItemClickListener { _, _, position ->
        materialDialog.dismiss()
        listener.invoke(meetingCallNoticeDialogAdapter.getItem(position).type)
    }
    customView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
        materialDialog.dismiss()
    }
    materialDialog.show()
}

/**
 * Rewrites sender display data for a forward preview from a channel. It acts only when chatType is
 * 1, the list is non-empty, the first message has a group id, SGroupManager returns info for that
 * group and its groupType is 7. In that case every message's nickName and faceUrl become the
 * group's name and avatar. The messages are changed in place, so both the preview launch and the
 * confirm path in showForwardDialog see the new values.
 */
private fun applyChannelSenderInfoForForwardPreview(
    chatType: Int,
    messageInfoList: List<TUIMessageBean>
) {
    if (chatType != 1 || messageInfoList.isEmpty()) {
        return
    }
    // The first message decides for the whole list; the group ids of the other messages are not
    // checked.
    val groupInfo = messageInfoList.first()
    val gId = groupInfo.groupId
    if (gId.isNullOrEmpty()) {
        return
    }
    // Looked up with the first message's tenant id and the fixed argument 302. A null result ends
    // the method with nothing changed.
    val groupBean = SGroupManager.getGroupInfo(
        groupInfo.groupId, groupInfo.myTenantId, 302
    ) ?: return
    if (groupBean.groupType != 7) {
        return
    }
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
    // Local helper. A dialog that has no window yet is skipped instead of failing.
    fun MaterialDialog.applyNavHide() {
        val w = window ?: return
        NavigationBarHider.hideNavigationBarForOverlayWindow(w)
    }
    // Hides the bar as soon as the dialog reports it is shown.
    onShow { dlg ->
        dlg.applyNavHide()
    }
    // Repeats the hide on the next frame and again 32, 120 and 280 ms after show. Each delayed
    // attempt first checks isShowing, so a dialog dismissed within that time is left alone. A
    // dialog without a window skips all retries.
    onShow { dlg ->
        dlg.applyNavHide()
        val w = dlg.window ?: return@onShow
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
    // Sizes the remind list inside the reminder sheet. Missing header, footer or divider views
    // fall back to 60dp, 50dp and 1px. Example on a 2000px screen at density 3: the panel cap is
    // 1200px (60%, at least 320dp = 960px). With a 180px header, 150px footer and 3px divider, the
    // list cap is 867px (at least 160dp = 480px). Content measuring 600px stays wrap_content;
    // content measuring 1500px is fixed at 867px and scrolls.
    val rvRemind = view.findViewById<RecyclerView>(R.id.rv_remind_time) ?: return
    val clHeader = view.findViewById<View>(R.id.cl_header)
    val tvAddCustom = view.findViewById<View>(R.id.tv_add_custom)
    val vFooterDivider = view.findViewById<View>(R.id.v_footer_divider)
    // Posted so that the header, footer and dialog view have been laid out and report real
    // heights. Before layout they report 0 and the fallbacks would be used.
    view.post {
        val t = view.context
        val screenHeight = t.resources.displayMetrics.heightPixels
        val maxPanelHeight = (screenHeight * 0.6f).toInt().coerceAtLeast(DensityUtil.dp2px(t, 320))

        val headerHeight = clHeader?.height?.takeIf { it > 0 } ?: DensityUtil.dp2px(t, 60)
        val footerHeight = tvAddCustom?.height?.takeIf { it > 0 } ?: DensityUtil.dp2px(t, 50)
        val footerDividerHeight = vFooterDivider?.height?.takeIf { it > 0 } ?: 1

        var listMaxHeight = (maxPanelHeight - headerHeight - footerHeight - footerDividerHeight)
            .coerceAtLeast(DensityUtil.dp2px(t, 160))

        val lp = rvRemind.layoutParams
        // Reset to wrap_content first so the measurement below reflects the content, not a cap set
        // by an earlier call. This runs again after each custom row is added or deleted.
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

        // Layout params are reassigned only when the height actually changes, which avoids an
        // extra layout request when the value is already in place.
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
    // Formats the hint with a single NUL character as the argument, so its position marks where
    // the date text goes. If the format string never uses the argument, the marker is absent and
    // the plain text is returned without spans.
    val full = getString(R.string.meeting_duration_limit_hint, "\u0000")
    val index = full.indexOf("\u0000")
    if (index < 0) {
        return full
    }
    val dateText = getString(R.string.meeting_duration_limit_hint_date)
    // The part before the marker, colored primaryColor.
    val sb = SpannableStringBuilder(full.substring(0, index))
    sb.setSpan(ForegroundColorSpan(primaryColor), 0, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    val start = sb.length
    sb.append(dateText)
    val end = sb.length
    // The date text gets highlightColor and bold over exactly its own range.
    sb.setSpan(ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    sb.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    val suffixStart = sb.length
    // index + 1 skips the one-character marker, so everything after it follows the date. For a
    // format that yields "A<marker>B", the result is A, the date text, then B, with A and B in
    // primaryColor.
    sb.append(full.substring(index + 1))
    // A marker at the very end leaves no suffix, and no span is added for the empty range.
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

/**
 * Single-choice click handler for the call-notice adapter. It clears isSelect on every row, marks
 * the tapped row, reports its type and dismisses. Unlike the inline listener in
 * meetingCallNoticeDialog, it updates the row flags before reporting.
 */
private fun meetingCallNoticeDialogItemClick(
    adapter: MeetingCallNoticeDialogAdapter,
    listener: (Int) -> Unit,
    dialog: MaterialDialog,
    adapter1: BaseQuickAdapter<*, *>,
    view: View,
    position: Int
) {

    for (bean in adapter.data) {
        bean.isSelect = false
    }
    val bean = adapter.data[position]
    bean.isSelect = true
    listener(bean.type)
    dialog.dismiss()
}

/**
 * Dismisses the call-notice dialog.
 */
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

    // Portrait always gets 0. isLandscape is an Activity extension defined elsewhere.
    if (!isLandscape) return 0

    // Current window bounds, which are smaller than the display in split-screen or freeform
    // windows.
    val currentWindowMetrics = WindowMetricsCalculator.getOrCreate()
        .computeCurrentWindowMetrics(this)

    val rectWidth = currentWindowMetrics.bounds.width()
    val screenHeight = getScreenHeight()

    // Pads only very wide windows: those at least twice getScreenHeight() wide, minus 48dp. At
    // density 3 with a 1080px screen height the threshold is 2016px. A 2400px-wide window then
    // gets 2400 - 1080 = 1320px of left padding; a 1920px window gets 0.
    if (rectWidth >= screenHeight * 2 - DensityUtil.dp2px(this, 48)) {
        // The width left over beyond a square of screen height. A negative value is turned into 0
        // on the next line.
        val padding = rectWidth - screenHeight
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
    // Checks the activity, then hands everything to presentMultipleBtnDialogWithTitle with no
    // dismiss callback.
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
    // A detached fragment shows nothing; the activity's finishing state is not checked here.
    activity?.let {

        val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)

        val materialDialog = MaterialDialog(it, bottomSheet)

        materialDialog.cancelable(true)
        materialDialog.cancelOnTouchOutside(true)

        val rootView = DialogTwoBtnWithTodolistBinding.inflate(materialDialog.layoutInflater).root

        materialDialog.customView(null, rootView, false, true, false, false)

        bottomSheet.setBackgroundColor(materialDialog.view,
            ContextCompat.getColor(materialDialog.context, R.color.transparent),
            0f
        )
        materialDialog.lifecycleOwner(this@multipleBtnDialogWithTodoList)

        val dialogView = materialDialog.getCustomView()

        val topTv = dialogView.findViewById<TextView>(R.id.topTv)
        val delTv = dialogView.findViewById<TextView>(R.id.delTv)
        val cancelTv = dialogView.findViewById<TextView>(R.id.btn_cancel)

        // The first row offers the opposite of the current state: an item already on top shows
        // home_todo_untop, any other shows home_todo_top. topListener is called the same way in
        // both cases.
        if (isTop) {
            topTv.text = dialogView.context.getString(R.string.home_todo_untop)
        } else {
            topTv.text = dialogView.context.getString(R.string.home_todo_top)
        }

        // Callbacks get the dialog and run before it is dismissed, so they can still use it.
        topTv.setOnClickListener {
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

    // let only names the activity as it. The finishing or destroyed check decides whether a dialog
    // is built at all.
    activity.let {
        if (it.isFinishing || it.isDestroyed) {
            return
        }

        val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)

        val materialDialog = MaterialDialog(it, bottomSheet)

        materialDialog.cancelable(true)
        materialDialog.cancelOnTouchOutside(true)

        val rootView = DialogTwoBtnWithTitleBinding.inflate(it.layoutInflater).root

        materialDialog.customView(null, rootView, false, true, false, false)

        bottomSheet.setBackgroundColor(materialDialog.view,
            ContextCompat.getColor(materialDialog.context, R.color.transparent),
            0f
        )
        materialDialog.lifecycleOwner(it)
        // Runs the optional dismiss callback on every close: a text row, the cancel button, back,
        // or a touch outside.
        materialDialog.onDismiss {
            dismiss?.invoke()
        }

        val dialogView = materialDialog.getCustomView()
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

        // Hiding cancel also hides line3, the divider that belongs to it.
        if (!showCancel) {
            cancel.visibility = View.GONE
            // 隐藏线
            line3.visibility = View.GONE
        }

        // Each text row and its divider become visible and clickable only when its text is
        // non-empty. A null or empty text keeps the layout's initial state for that row.
        if (!text1.isNullOrEmpty()) {
            tvText1.visibility = View.VISIBLE
            line0.visibility = View.VISIBLE
            tvText1.setOnClickListener {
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
            // Red applies to the third row only, and only when that row is shown.
            if (isTextRed) {
                tvText3.setTextColor(tvText3.resources.getColor(R.color.color_EE3F3F))
            }
        }
        // With a title, the rows keep their own backgrounds. Without one, the first shown row
        // takes the top-rounded drawable and loses its divider. Example: title null, text1 empty,
        // text2 set: line1 is hidden and tvText2 gets dialog_top_fillet_shape. If text1 and text2
        // are both empty, the else branch styles tvText3 whether or not text3 was set.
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
    // A blank tenant name counts as missing, so a name of spaces falls through to the lookup.
    val resolvedTenantName = tenantName?.takeIf { it.isNotBlank() }
    if (resolvedTenantName != null) {
        return resolvedTenantName
    }
    // A null tenant id, an id not in the cached enterprise list, or a listed entry without a name
    // all fall back to the current enterprise's name. With no current enterprise the result is an
    // empty string. Example: tenantName null and tenantId 5 listed as X gives X; tenantId 5
    // unlisted gives the current enterprise's name.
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
    // Integer arithmetic rounds up: minute 43 gives (47 / 5) * 5 = 45, while minutes 45 and 0 stay
    // as they are. Minute 56 gives 60, which a lenient Calendar turns into minute 0 of the next
    // hour. Seconds and milliseconds are left untouched.
    val minutes =
        (calendar.get(Calendar.MINUTE) + 4) / 5 * 5 // Round up to the next multiple of 5.
    // Mutates and returns the same Calendar instance, so the caller's object changes too.
    calendar.set(Calendar.MINUTE, minutes)
    return calendar
}

fun Fragment.selectScheduleTypeDialog(
    list: List<CalendarFestivalTypeModelListBaseResp>,
    listener: (calendarFestivalType: Int, calendarFestivalTypeId: Int, tenantId: Int) -> Unit
) {
    // A detached fragment or a finishing activity shows nothing.
    this.activity?.let {
        if (it.isFinishing) {
            return
        }
        val binding = DialogScheduleTypeSelectBinding.inflate(it.layoutInflater)
        val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
        val materialDialog = MaterialDialog(it, bottomSheet)
        materialDialog.cancelable(true)
        materialDialog.cancelOnTouchOutside(true)
        materialDialog.customView(null, binding.root, false, true, false, false)
        bottomSheet.setBackgroundColor(materialDialog.view,
            ContextCompat.getColor(materialDialog.context, R.color.transparent),
            0f
        )
        val rootView = materialDialog.getCustomView()
        val dialogAdapter = ScheduleTypeSelectDialogAdapter()
        dialogAdapter.setList(list)
        val recycleView = binding.rvScheduleType
        val params = recycleView.layoutParams
        // The list is fixed at half the display height whatever the item count, so short lists
        // leave empty space and long ones scroll.
        val maxHeight = (rootView.resources.displayMetrics.heightPixels * 0.5).toInt()
        // The params object is changed in place before the adapter is attached; the next layout
        // pass uses the new height.
        params.height = maxHeight
        recycleView.init(
            LinearLayoutManager(this.requireContext()),
            dialogAdapter
        )
        // Single choice. isNewScheduleSelect is cleared on every item of the caller's list and set
        // on the tapped one, so the caller's objects keep the selection after the sheet closes.
        // Then listener gets that item's type, type id and tenant id, and the sheet closes.
        dialogAdapter.setOnItemClickListener { adapter, view, position ->
            // 单选逻辑
            for (bean in list) {
                bean.isNewScheduleSelect = false
            }

            list[position].isNewScheduleSelect = true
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
        // withWordBox is an extension defined elsewhere, applied to the close icon after its click
        // is wired.
        close.withWordBox()

        // 取消按钮
        val cancel = rootView.findViewById<TextView>(R.id.tv_cancel)
        // Safe call, so a layout without tv_cancel still works.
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
    // A detached fragment shows nothing; no finishing check is made.
    activity?.let {

        val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)

        val materialDialog = MaterialDialog(it, bottomSheet)

        materialDialog.cancelable(true)
        materialDialog.cancelOnTouchOutside(true)

        val rootView =
            DialogSelectVideoAudioChatBinding.inflate(materialDialog.layoutInflater).root

        materialDialog.customView(null, rootView, false, true, false, false)

        bottomSheet.setBackgroundColor(materialDialog.view,
            ContextCompat.getColor(materialDialog.context, R.color.transparent),
            0f
        )
        materialDialog.lifecycleOwner(this@selectVideoOrAudioChatDialog)

        val dialogView = materialDialog.getCustomView()

        val videoLayout = dialogView.findViewById<LinearLayout>(R.id.videoLayout)
        val audioLayout = dialogView.findViewById<LinearLayout>(R.id.audioLayout)
        val cancelTv = dialogView.findViewById<TextView>(R.id.btn_cancel)

        // Both choices call their listener with the dialog first, then dismiss it.
        videoLayout.setOnClickListener {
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
    // Changes the device's audio routing, not just this dialog's. On a pad it only shows a toast
    // and returns, so neither the audio manager nor the icon changes.
    val mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // 判断是否为Pad设备 Pad不允许切换听筒与扬声器
    if (App.instance.isPadDevice()) {
        val msg = context.getString(R.string.meeting_pad_no_eir)
        ToastUtil.showToast(msg)
        return
    }
    // Speaker means speakerphone on with MODE_NORMAL. Earpiece means speakerphone off with
    // MODE_IN_CALL.
    if (isSpeaker) {
        mAudioManager.isSpeakerphoneOn = true
        mAudioManager.mode = AudioManager.MODE_NORMAL
    } else {
        mAudioManager.isSpeakerphoneOn = false
        mAudioManager.mode = AudioManager.MODE_IN_CALL
    }
    // The icon follows the requested state by asset name.
    ivVoice.setImageName(
        if (isSpeaker)
            "meeting_horn.png"
        else
            "meeting_earpiece.png"
    )
}

/**
 * Dialog扩展
 */
private fun setMicOpenStates(
    open: Boolean,
    context: Context,
    icMicStates: FastImageView,
    tvMicStates: TextView
) {
    // Mutes or unmutes the system microphone through AudioManager, so the setting outlives the
    // dialog. The icon and label then mirror open.
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    audioManager.setMicrophoneMute(!open)
    icMicStates.setImageName(if (open) "meeting_join_mic_open.png" else "meeting_join_mic_close.png")
    tvMicStates.text = context.getString(if (open) R.string.meeting_bt_mute_state else R.string.join_meet_mute_cancel)
}


private fun setOpenVideoStates(
    open: Boolean,
    context: Context,
    icVideoStates: FastImageView,
    tvVideoStates: TextView,
    camera: TextureView
) {
    // Opening shows the preview surface at once. Local video and preview start only when the
    // camera permission is already held, or once the request grants it.
    if (open) {
        camera.visibility = View.VISIBLE
        if (XXPermissions.isGranted(appContext, Permission.CAMERA)) {
            ConferenceController.getInstance().mediaController.enableLocalVideo(true)
            ConferenceController.getInstance().mediaController.startPreview()
        } else {
            // Asks for the camera permission. A denial only shows a toast; the icon and label
            // below already show the open state without waiting for the answer.
            XXPermissions.with(context)
                .permission(Permission.CAMERA)
                .request { _, all ->
                    if (all) {
                        ConferenceController.getInstance().mediaController.enableLocalVideo(true)
                        ConferenceController.getInstance().mediaController.startPreview()
                    } else {
                        ToastUtil.showToast(R.string.meeting_camera_permission_denied)
                    }
                }
        }
    } else {
        // Closing stops local video and the preview before hiding the surface.
        ConferenceController.getInstance().mediaController.enableLocalVideo(false)
        ConferenceController.getInstance().mediaController.stopPreview()
        camera.visibility = View.GONE
    }
    icVideoStates.setImageName(if (open) "meeting_join_video_open.png" else "meeting_join_video_close.png")
    tvVideoStates.text = context.getString(if (open) R.string.meeting_bt_close_video else R.string.meeting_bt_open_video)
}

/**
 * Decides whether a bottom sheet should be hosted full width. Embedded activities and dual-pane
 * layouts answer true at once. Otherwise the current window width is compared with the maximum
 * width, with an 80dp margin. At density 3 the margin is 240px, so with a 2400px maximum a 1300px
 * window gives 2600 <= 2640, true, and a 1400px window gives 2800 > 2640, false. A non-Activity
 * context, or any exception from the metrics calculator, gives false.
 */
fun Context.shouldUseFullWidthBottomSheetHost(): Boolean {
    if (ActivityEmbeddingStateUtil.isActivityEmbedded(this)) {
        AppLog.d2("FullWidthBottomSheetHost", "shouldHost=true (isActivityEmbedded)")
        return true
    }
    if (WindowSizeClassUtil.isDualPaneScreenLayout(this)) {
        AppLog.d2("FullWidthBottomSheetHost", "shouldHost=true (dualPane)")
        return true
    }
    val activity = this as? Activity ?: return false
    return try {
        val maxMetrics = WindowMetricsCalculator.getOrCreate().computeMaximumWindowMetrics(activity)
        val curMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
        val maxWidth = maxMetrics.bounds.width()
        val curWidth = curMetrics.bounds.width()
        val marginPx = (80 * resources.displayMetrics.density).toInt()
        
        // maxWidth > 0 keeps a zero maximum width from counting as a half-width window.
        val half = maxWidth > 0 && (curWidth * 2) <= maxWidth + marginPx
        AppLog.d2("FullWidthBottomSheetHost", "shouldHost check maxW=$maxWidth curW=$curWidth half=$half")
        half
    } catch (e: Exception) {
        false
    }
}


@SuppressLint("CutPasteId", "SetTextI18n")
fun Fragment.showAddCalendarDialog(item1Listener: () -> Unit, item2Listener: () -> Unit) {
    // A detached fragment shows nothing. Each item calls its listener and then closes the sheet.
    activity?.let {
        val dialog = MaterialDialog(it, BottomSheet(LayoutMode.WRAP_CONTENT))
            .cancelable(true)
            .cancelOnTouchOutside(true)
            .maxWidth(R.dimen.dialog_width, null)

        val dialogBinding = DialogAddCalendarBinding.inflate(dialog.layoutInflater)
        dialog.customView(null, dialogBinding.root, false, true)
        val customView = dialog.getCustomView()
        dialog.dialogBehavior.setBackgroundColor(
            dialog.view,
            ContextCompat.getColor(dialog.context, R.color.transparent),
            0f
        )
        dialog.lifecycleOwner(this)
        // 设置
        val clItem1 = customView.findViewById<ConstraintLayout>(R.id.clItem1)
        clItem1.setOnClickListener {
            item1Listener()
            dialog.dismiss()
        }

        val clItem2 = customView.findViewById<ConstraintLayout>(R.id.clItem2)
        clItem2.setOnClickListener {
            item2Listener()
            dialog.dismiss()
        }
        dialog.show()
    }
}

/**
 * 自定义的确定取消提示弹窗
 */
fun FragmentActivity.showAppUpdateDialog(
    title: String?,
    content: String?,
    forceVersionUpdate: Int = 0,
    confirmListener: () -> Unit,
    cancelListener: () -> Unit
): MaterialDialog? {
    // Returns null without a dialog when the activity is finishing. Otherwise it returns the shown
    // dialog, so the caller can close it later.
    if (isFinishing) return null
    // Neither back nor a touch outside closes this dialog; only its buttons can.
    val dialog = MaterialDialog(this)
        .cancelable(false)
        .cancelOnTouchOutside(false)
        .maxWidth(R.dimen.dialog_width, null)

    val dialogBinding = DialogAppUpdateBinding.inflate(dialog.layoutInflater)
    dialog.customView(null, dialogBinding.root)
    val customView = dialog.getCustomView()
    dialog.dialogBehavior.setBackgroundColor(
        dialog.view,
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f
    )
    // 设置
    if (forceVersionUpdate == 2) {
        CacheUtil.setIgnoreNewAppVersion("")
        customView.findViewById<TextView>(R.id.btn_cancel).visibility = View.GONE
        customView.findViewById<View>(R.id.view_line_2).visibility = View.GONE
    }

    if (!TextUtils.isEmpty(content)) {
        customView.findViewById<TextView>(R.id.tv_content)?.apply {
            text = content
            // Lets long release notes scroll inside tv_content instead of stretching the dialog.
            movementMethod = ScrollingMovementMethod.getInstance()
        }
    }

    if (!TextUtils.isEmpty(title)) {
        val tvTitle = customView.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = title
    }
    val btnConfirm = customView.findViewById<TextView>(R.id.btn_confirm)
    btnConfirm.setOnClickListener {
        // confirmListener always runs. The dialog then closes only in builds where
        // BuildConfig.isMY or BuildConfig.isCN is true; in other builds it stays open.
        confirmListener()
        if (BuildConfig.isMY || BuildConfig.isCN) {
            dialog.dismiss()
        }
    }

    val btnCancel = customView.findViewById<TextView>(R.id.btn_cancel)
    // Cancel calls its listener and always closes.
    btnCancel.setOnClickListener {
        cancelListener()
        dialog.dismiss()
    }
    dialog.show()
    return dialog
}

/**
 * 自定义底部展示时间
 */
fun Fragment.showBirthdayDialog(
    title: String,
    startDate: Calendar,
    endDate: Calendar,
    defaultDate: Calendar,
    listener: OnTimeSelectListener
) {
    // Year, month and day wheels only; the six flags are year, month, day, hour, minute and
    // second. It shows 7 visible rows, does not cycle, is limited to startDate..endDate and opens
    // at defaultDate. A tap outside does not close it. listener receives the chosen date on
    // submit.
    val pickerView = TimePickerBuilder(context, listener)
        .setType(booleanArrayOf(true, true, true, false, false, false))
        .isDialog(true)
        .setItemVisibleCount(7)
        .setLineSpacingMultiplier(1.5f)
        .setContentTextSize(23)
        .setTitleText(title)
        .setCancelText(this.getString(R.string.steady_cancel))
        .setSubmitText(this.getString(R.string.ok))
        .setTextColorCenter(this.resources.getColor(R.color.text_color_2D2D2D))
        .setOutSideCancelable(false)
        .isCyclic(false)
        .setTitleColor(this.resources.getColor(R.color.text_color_2D2D2D))
        .setSubmitColor(this.resources.getColor(R.color.theme_color))
        .setCancelColor(this.resources.getColor(R.color.text_color_8d8f99))
        .setBgColor(this.resources.getColor(R.color.dialog_item_color_FFFFFF))
        .setLabel("", "", "", "", "", "")
        .isAlphaGradient(true)
        .setRangDate(startDate, endDate)
        .setDate(defaultDate)
        .build()
    // In dialog mode the picker provides a dialog. Its container is pinned to the bottom at full
    // width, and its window is widened to the screen width, slides in with picker_view_slide_anim
    // and dims the background to 0.3.
    pickerView.getDialog()?.let {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        pickerView.getDialogContainerLayout().layoutParams = params

        it.window?.let { window ->
            val dialogParams = window.attributes
            // A detached fragment keeps the window's default width.
            context?.let {
                dialogParams.width = it.screenWidth
            }
            window.attributes = dialogParams
            // 动画
            window.setWindowAnimations(R.style.picker_view_slide_anim)
            window.setGravity(Gravity.BOTTOM)
            // 灰度值
            window.setDimAmount(0.3f)
        }
    }
    pickerView.show()
}

fun Fragment.showCalendarExitOrUnsubscribeConfirmDialog(
    isAttending: Boolean,
    onConfirm: () -> Unit,
) {
    // The two cases differ only in their title and content strings. Both confirm with onConfirm
    // and pass an empty cancel callback.
    if (isAttending) {
        val title = this.getString(R.string.confirm_unsubscribe_calendar_title)
        val content = this.getString(R.string.confirm_unsubscribe_calendar_content)
        val yes = this.getString(R.string.confirm)
        val no = this.getString(R.string.steady_cancel)
        this.showCommonAlertDialog(title, content, yes, no, onConfirm, {})
    } else {
        val title = this.getString(R.string.confirm_exit_calendar_title)
        val content = this.getString(R.string.confirm_exit_calendar_content)
        val yes = this.getString(R.string.confirm)
        val no = this.getString(R.string.steady_cancel)
        this.showCommonAlertDialog(title, content, yes, no, onConfirm, {})
    }
}

@SuppressLint("CutPasteId", "SetTextI18n")
fun Fragment.showCallPhoneDialog(
    phone: String,
    confirmListener: (String) -> Unit
) {
    activity?.let {
        val dialog = MaterialDialog(it, BottomSheet(LayoutMode.WRAP_CONTENT))
            .cancelable(true)
            .cancelOnTouchOutside(true)
            .maxWidth(R.dimen.dialog_width, null)

        val dialogBinding = DialogCallPhoneBinding.inflate(dialog.layoutInflater)
        dialog.customView(null, dialogBinding.root, false, true)
        val customView = dialog.getCustomView()
        dialog.dialogBehavior.setBackgroundColor(
            dialog.view,
            ContextCompat.getColor(dialog.context, R.color.transparent),
            0f
        )
        dialog.lifecycleOwner(this)
        // 播打电话
        if (!TextUtils.isEmpty(phone)) {
            customView.findViewById<TextView>(R.id.tv_content).apply {
                text = customView.context.getString(R.string.call) + phone
            }
        }
        // The whole content row is the confirm target and passes phone back unchanged.
        customView.findViewById<LinearLayout>(R.id.ll_content).setOnClickListener {
            confirmListener(phone)
            dialog.dismiss()
        }
        customView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
}

/**
 * Forwards to the FragmentActivity version only when the activity exists and is not finishing.
 */
fun Fragment.showCancelAccountDialog(listener: () -> Unit) {
    val activity = this.activity
    if (activity == null || activity.isFinishing) {
        return
    }
    activity.showCancelAccountDialog(listener)
}

/**
 * show 点击部分取消自动结束弹窗
 */
fun Fragment.showCancelDisbandDialog(
    needCancel: Boolean,
    disbandText: String,
    listener1: (MaterialDialog?) -> Unit,
    listener2: (MaterialDialog?) -> Unit
) {
    // Guard for a missing or finishing activity.
    val activity = this.activity
    if (activity == null || activity.isFinishing) {
        return
    }
    // No dialog when needCancel is false: listener1 runs at once with null, so listener1 must
    // accept a null dialog.
    if (!needCancel) {
        listener1(null)
        return
    }
    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(activity, bottomSheet)
        .cancelable(true)
        .cancelOnTouchOutside(true)
    // 取消定时结束
    val dialogBinding = DialogDisbandGroupBinding.inflate(dialog.layoutInflater)
    dialog.customView(null, dialogBinding.root, false, true)
    val customView = dialog.getCustomView()
    bottomSheet.setBackgroundColor(
        dialog.view,
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f
    )
    dialog.lifecycleOwner(this)
    // 重新选择日期
    customView.findViewById<TextView>(R.id.reselectDate).setOnClickListener {
        listener1(dialog)
    }
    // 取消自动清理
    customView.findViewById<TextView>(R.id.tvCancelAutoDisband).apply {
        // The cancel-auto-disband row reports and then closes; its label comes from disbandText.
        setOnClickListener {
            listener2(dialog)
            dialog.dismiss()
        }
        text = disbandText
    }
    customView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}

/**
 * 选择提醒时间
 */
fun Fragment.showChooseRemindTimeDialog(
    list: List<Int>,
    customReminds: List<CustomRemind> = emptyList(),
    listener: (List<RemindTimeBean>, List<CustomRemind>) -> Unit
) {
    // Guard for a missing or finishing activity.
    val activity = this.activity
    if (activity == null || activity.isFinishing) return

    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(
        activity,
        bottomSheet
    ).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
    }
    val customView = DialogChooseRemindTimeBinding.inflate(dialog.layoutInflater)
    dialog.customView(view = customView.root, scrollable = false, noVerticalPadding = true)
    bottomSheet.setBackgroundColor(
        dialog.view,
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f
    )

    // 设置对话框背景颜色和圆角
    val cardBackground = ThemeManager.getInstance().getCurrentTheme().getCardBgColor()
    val bottomSheetView = dialog.getCustomView()
    ShapeViewUtil.applySolid(
        bottomSheetView,
        cardBackground,
        ShapeViewUtil.CornerRadiiDp(16f, 16f, 0f, 0f)
    )

    // 以结构化自定义提醒为数据源
    val customRemindBeansList = CustomRemind.normalizeList(customReminds).toMutableList()

    // 构建预设时间数据
    val context = customView.root.context
    // Fixed preset rows, each carrying its RemindEnum type. The None row is the one that is
    // cleared or forced throughout this dialog.
    val remindTimeList = arrayListOf(
        RemindTimeBean(context.getString(R.string.schedule_remind_none), RemindEnum.None.type),
        RemindTimeBean(context.getString(R.string.schedule_remind_begin), RemindEnum.Begins.type),
        RemindTimeBean(context.getString(R.string.schedule_remind_five_minutes), RemindEnum.FiveMinutes.type),
        RemindTimeBean(context.getString(R.string.schedule_remind_fifteen_minutes), RemindEnum.FifteenMinutes.type),
        RemindTimeBean(context.getString(R.string.schedule_remind_an_hour), RemindEnum.AnHour.type),
        RemindTimeBean(context.getString(R.string.schedule_remind_one_day), RemindEnum.OneDay.type),
        RemindTimeBean(context.getString(R.string.schedule_remind_two_day), RemindEnum.TwoDay.type),
        RemindTimeBean(context.getString(R.string.schedule_remind_three_day), RemindEnum.ThreeDay.type),
        RemindTimeBean(context.getString(R.string.schedule_remind_one_week), RemindEnum.OneWeek.type),
        RemindTimeBean(context.getString(R.string.schedule_remind_one_month), RemindEnum.OneMonth.type)
    )

    // 转换为 RemindTimeBean 列表并添加到数据中
    customRemindBeansList.forEach { ct ->
        remindTimeList.add(
            RemindTimeBean(
                ct.formatBefore(customView.root.context),
                0,
                isCustom = true,
                customRemind = ct
            )
        )
    }

    val remindTimeListAdapter = RemindTimeDialogAdapter().apply {
        // isSelect becomes true when list holds any value other than -1. So list [-1] or an empty
        // list counts as no choice.
        var isSelect = false
        list.forEach {
            if (it != -1) {
                isSelect = true
                return@forEach
            }
        }
        // 回显：普通预设按 type；自定义行按逐条比对结构化列表
        val selectedCustomKeys = LinkedHashSet<CustomRemind>()
        val customFromChecked = CustomRemind.normalizeList(customRemindBeansList)
        var customCursor = 0
        list.forEach { timeNumber ->
            if (timeNumber == 0 && customCursor < customFromChecked.size) {
                selectedCustomKeys.add(customFromChecked[customCursor])
                customCursor++
            }
        }

        remindTimeList.forEach {
            when {
                it.isCustom -> {
                    it.isSelect = selectedCustomKeys.contains(it.customRemind)
                }
                // None is checked when nothing but -1 was passed or list is empty. Every other
                // preset is checked when its type is in list.
                it.type == RemindEnum.None.type -> it.isSelect = !isSelect || list.isEmpty()
                else -> it.isSelect = list.contains(it.type)
            }
        }
        // Repeats the None rule after the loop with the same condition.
        if (!isSelect || list.isEmpty()) {
            remindTimeList.find { item -> item.type == RemindEnum.None.type }?.isSelect = true
        }
        setList(remindTimeList)
    }

    // 点击"自定义提醒"——固定弹出默认值
    fun openCustomRemindPicker() {
        // The picker always opens on CustomRemind.defaultRemind(), not on an existing row. Its
        // result goes through handlePickedCustom.
        showCustomRemindPickerDialog(CustomRemind.defaultRemind()) { selectedCustomRemind ->
            handlePickedCustom(
                customView.root,
                remindTimeListAdapter,
                activity,
                customRemindBeansList,
                dialog,
                selectedCustomRemind
            )
        }
    }

    // 删除自定义提醒（按结构化 CustomRemind 逐条移除）
    remindTimeListAdapter.onDeleteCustomClick = { customRemind ->
        customRemindBeansList.remove(customRemind)
        remindTimeListAdapter.removeCustomRow(customRemind)
        dialog.applyRemindListMaxHeight(customView.root)
    }

    // 列表设置
    val remindTimeRecyclerView = customView.root.findViewById<RecyclerView>(R.id.rv_remind_time)
    // The adapter is attached before measuring, so applyRemindListMaxHeight sees the real rows.
    remindTimeRecyclerView.init(LinearLayoutManager(requireContext()), remindTimeListAdapter)

    // 限制列表最大高度
    dialog.applyRemindListMaxHeight(customView.root)

    // 自定义提醒入口
    customView.root.findViewById<TextView>(R.id.tv_add_custom).setOnClickListener {
        openCustomRemindPicker()
    }

    // 取消
    customView.root.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
        dialog.dismiss()
    }

    // 确定
    customView.root.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
        // On confirm, if no row is selected, the None entry in the adapter's selection is marked
        // before reporting.
        val bottomCustomBeans = remindTimeListAdapter.getSelectTime()
        var hasAnySelection = false
        bottomCustomBeans.forEach {
            if (it.isSelect) {
                hasAnySelection = true
            }
        }
        
        // 如果没有任何选中项，默认选中"无"
        if (!hasAnySelection) {
            remindTimeListAdapter.getSelectTime().find { it.type == RemindEnum.None.type }?.isSelect = true
        }

        // toList() hands the listener a snapshot, so later edits to the working list cannot reach
        // it.
        listener.invoke(remindTimeListAdapter.getSelectTime(), customRemindBeansList.toList())
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * Clears the None row's flag without notifying the adapter; callers refresh the list where they
 * need to.
 */
private fun clearNoneSelection(remindTimeListAdapter: RemindTimeDialogAdapter) {
    remindTimeListAdapter.data.find { it.type == RemindEnum.None.type }?.isSelect = false
}

/**
 * 用户从自定义提醒选择器返回后的处理：
 * 1) 规则能命中预设项 → 选中预设项；
 * 2) 否则 → 追加为自定义项。
 */
private fun handlePickedCustom(
    rootView: View,
    remindTimeListAdapter: RemindTimeDialogAdapter,
    activity: FragmentActivity,
    customRemindBeansList: MutableList<CustomRemind>,
    dialog: MaterialDialog,
    selectedCustomRemind: CustomRemind
) {
    // The picked value is first clamped through CustomRemind.clamp, and that clamped value is used
    // for every comparison below.
    val finalPicked = CustomRemind.clamp(selectedCustomRemind.unit, selectedCustomRemind.value)
    val pickedShowName = finalPicked.formatBefore(rootView.context)

    // A custom choice equal to a preset selects the preset row instead of adding a duplicate
    // custom row.
    val presetType = CustomRemind.matchPresetRemind(finalPicked)
    if (presetType != null) {
        val presetBean = remindTimeListAdapter.data.firstOrNull {
            !it.isCustom && it.type == presetType.type
        }
        if (presetBean != null) {
            // If the preset is not yet selected, it is selected, None is cleared, the list is
            // refreshed and a toast names the preset. If it is already selected, only a toast is
            // shown.
            if (!presetBean.isSelect) {
                presetBean.isSelect = true
                clearNoneSelection(remindTimeListAdapter)
                remindTimeListAdapter.notifyDataSetChanged()
                val presetName = activity.getString(presetType.stringResId)
                activity.showToast(
                    activity.getString(
                        R.string.schedule_remind_preset_auto_selected,
                        presetName
                    )
                )
            } else {
                activity.showToast(
                    activity.getString(
                        R.string.schedule_remind_custom_already_selected,
                        pickedShowName
                    )
                )
            }
            // Returns only when the preset row exists. A matched preset with no row in the adapter
            // falls through to the custom handling below.
            return
        }
    }

    when {
        // An identical custom row already exists, so it is selected and the user is told.
        remindTimeListAdapter.hasCustom(finalPicked) -> {
            remindTimeListAdapter.selectCustom(finalPicked)
            activity.showToast(
                activity.getString(
                    R.string.schedule_remind_custom_already_selected,
                    pickedShowName
                )
            )
        }
        else -> {
            // A new custom value is added once to the working list and shown as a row. The list
            // height is recalculated and None is cleared.
            if (!customRemindBeansList.contains(finalPicked)) {
                customRemindBeansList.add(finalPicked)
            }
            remindTimeListAdapter.addCustomRow(finalPicked, pickedShowName)
            dialog.applyRemindListMaxHeight(rootView)
            clearNoneSelection(remindTimeListAdapter)
        }
    }
}

/**
 * 选择重复提醒
 */
fun Fragment.showChooseRepeatDialog(selectBean: RepeatScheduleBean, listener: (RepeatScheduleBean) -> Unit) {
    // Guard for a missing or finishing activity.
    val activity = this.activity
    if (activity == null || activity.isFinishing) return
    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(
        activity,
        bottomSheet
    ).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
    }
    val customView = DialogChooseScheduleRepeatBinding.inflate(dialog.layoutInflater)
    dialog.customView(view = customView.root, scrollable = false, noVerticalPadding = true)
    bottomSheet.setBackgroundColor(
        dialog.view,
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f
    )

    // 设置对话框背景颜色和圆角
    val cardBackground = ThemeManager.getInstance().getCurrentTheme().getCardBgColor()
    val bottomSheetView = dialog.getCustomView()
    ShapeViewUtil.applySolid(
        bottomSheetView,
        cardBackground,
        ShapeViewUtil.CornerRadiiDp(16f, 16f, 0f, 0f)
    )
    val repeatScheduleListAdapter = RepeatScheduleDialogAdapter()

    // Seven fixed repeat options, shown in this order.
    val remindTimeList = arrayListOf(
        RepeatScheduleBean(RepeatEnum.None),
        RepeatScheduleBean(RepeatEnum.EveryDay),
        RepeatScheduleBean(RepeatEnum.WorkDay),
        RepeatScheduleBean(RepeatEnum.Weekly),
        RepeatScheduleBean(RepeatEnum.EveryTwoWeeks),
        RepeatScheduleBean(RepeatEnum.Monthly),
        RepeatScheduleBean(RepeatEnum.EveryYear)
    )

    repeatScheduleListAdapter.setList(remindTimeList)
    // The adapter starts from a copy of selectBean, so the caller's object is not touched until
    // confirm. A tap replaces selectBean with the tapped list item itself.
    repeatScheduleListAdapter.selectBean = selectBean.copy()
    repeatScheduleListAdapter.setOnItemClickListener { _, _, position ->
        repeatScheduleListAdapter.data.forEach {
            it.isSelect = false
        }
        repeatScheduleListAdapter.data[position].isSelect = true
        repeatScheduleListAdapter.selectBean = repeatScheduleListAdapter.data[position]
        repeatScheduleListAdapter.notifyDataSetChanged()
    }

    val remindTimeRecyclerView = customView.root.findViewById<RecyclerView>(R.id.rv_remind_time)

    val clEndTime = customView.root.findViewById<ConstraintLayout>(R.id.cl_end_time)
    val tvEndTimeValue = customView.root.findViewById<TextView>(R.id.tvStopRemind)
    var endDate: Calendar? = null
    // An existing end time is parsed with the yyyy_mm_dd pattern from resources and shown. With
    // none, endDate stays null.
    selectBean.endTime?.let {
        val yyyyMmDd = activity.getString(R.string.yyyy_mm_dd)
        val endCalendar = it.stringToCalendar(yyyyMmDd)
        endDate = endCalendar
        tvEndTimeValue.text = DatetimeUtil.formatCalendarToDo(endCalendar, true)
    }

    // The end picker runs from today to ten years from today, and opens on today rather than on
    // the current end date.
    clEndTime.setOnClickListener {
        // 选择重复结束时间
        val now = Calendar.getInstance()
        val endYear = Calendar.getInstance()
        endYear.add(Calendar.YEAR, 10)
        showChooseRepeatEndTimeDialog(
            now,
            endYear,
            now,
            {
                // In the end picker, cancel means no end. endDate is cleared, the endTime of the
                // adapter's getSelectTime() bean is set to null and the label becomes never.
                endDate = null
                repeatScheduleListAdapter.getSelectTime().endTime = null
                tvEndTimeValue.text = activity.getString(R.string.never)
            },
            { date, _ ->
                val endCalendar = Calendar.getInstance().apply { time = date }
                // A picked date replaces endDate; it is written to the bean only on confirm.
                endDate = endCalendar
                tvEndTimeValue.text = DatetimeUtil.formatCalendarToDo(endCalendar, true)
            }
        )
    }

    remindTimeRecyclerView.init(LinearLayoutManager(requireContext()), repeatScheduleListAdapter)

    customView.root.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
        // Confirm writes endDate back with the same resource pattern used for parsing, or null,
        // then reports the adapter's selected bean.
        repeatScheduleListAdapter.getSelectTime().endTime = endDate?.let {
            SimpleDateFormat(activity.getString(R.string.yyyy_mm_dd), Locale.getDefault()).format(it.time)
        }
        listener.invoke(repeatScheduleListAdapter.getSelectTime())
        dialog.dismiss()
    }

    customView.root.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
}

//重复结束时间
fun Context.showChooseRepeatEndTimeDialog(
    startDate: Calendar,
    endDate: Calendar,
    defaultDate: Calendar,
    cancelListener: () -> Unit,
    listener: OnTimeSelectListener
) {
    // tvCancel, tvOk and tvDay are assigned inside the setLayoutRes callback, which runs while
    // build() inflates the custom layout. The listeners below are attached only after build(), and
    // stay unset if the layout lacks those ids.
    var pvTime: TimePickerView? = null
    var tvCancel: TextView? = null
    var tvOk: TextView? = null
    // Cyclic year, month and day wheels with 7 visible rows and 1.5 line spacing.
    val dateTimePickerBuilder = TimePickerBuilder(this, listener)
        //滚轮文字大小
        .setContentTextSize(30)
        .setType(booleanArrayOf(true, true, true, false, false, false))//年月日是否显示
        .setCyclic(true)  //循环滚动
        .setItemVisibleCount(7)
        .setLineSpacingMultiplier(1.5f) //滚轮间距
    var tvDay: TextView? = null

    pvTime =
        dateTimePickerBuilder.setTextColorCenter(resources.getColor(R.color.text_color_2D2D2D, null))
            .setCancelable(true)
            .setBgColor(resources.getColor(R.color.dialog_item_color_FFFFFF, null))
            .setLabels("", "", "", "", "", "")
            .setOutSideCancelable(true)
            .setLayoutRes(R.layout.pickerview_time_custom_repeat_end) { v, _ ->

                tvCancel = v.findViewById(R.id.tvCancel)
                tvOk = v.findViewById(R.id.tvOk)
                tvDay = v.findViewById(R.id.tvDay)
                val currentCalendar = Calendar.getInstance()
                // The header starts at today's date, not at defaultDate, and follows the wheels
                // from the first change on.
                tvDay?.text = (DatetimeUtil.formatCalendarToDo(currentCalendar, true))
            }
            .setRangDate(startDate, endDate)
            .setDate(defaultDate)
            .setTimeSelectChangeListener { date ->
                val currentCalendar = Calendar.getInstance()
                currentCalendar.time = date
                tvDay?.text = (DatetimeUtil.formatCalendarToDo(currentCalendar, true))
            }
            .build()

    tvCancel?.setOnClickListener {
        // The custom cancel button runs cancelListener before closing. Closing by back or a touch
        // outside does not call it.
        cancelListener.invoke()
        pvTime?.dismiss()
    }

    tvOk?.setOnClickListener {
        // returnData delivers the wheel date to listener, then the picker closes.
        pvTime?.returnData()
        pvTime?.dismiss()
    }

    // Same bottom, full-width, dimmed presentation as showBirthdayDialog, using this context's
    // screen width.
    val mDialog = pvTime?.dialog
    if (mDialog != null) {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        pvTime?.dialogContainerLayout?.layoutParams = params
        val dialogWindow = mDialog.window
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
            dialogWindow.attributes = dialogWindow.attributes.apply {
                width = this@showChooseRepeatEndTimeDialog.getScreenWidth()
            }
            dialogWindow.setDimAmount(0.3f)//dialog背景蒙层透明度
        }
    }
    pvTime?.show()
}

/** The repeat end date picker of [showChooseRepeatEndTimeDialog] over this fragment's context; does nothing once detached. */
fun Fragment.showChooseRepeatEndTimeDialog(
    startDate: Calendar,
    endDate: Calendar,
    defaultDate: Calendar,
    cancelListener: () -> Unit,
    listener: OnTimeSelectListener
) {
    context?.showChooseRepeatEndTimeDialog(startDate, endDate, defaultDate, cancelListener, listener)
}

//选择日期 年 月 日
fun Fragment.showChooseTimeDialog(
    startDate: Calendar,
    endDate: Calendar,
    defaultDate: Calendar,
    listener: OnTimeSelectListener
) {
    // Same picker as the repeat end picker, but with the pickerview_time_common layout and no
    // cancel callback; tvCancel only closes it.
    var pvTime: TimePickerView? = null
    var tvCancel: TextView? = null
    var tvOk: TextView? = null
    val dateTimePickerBuilder = TimePickerBuilder(context, listener)
        .setContentTextSize(30)
        .setType(booleanArrayOf(true, true, true, false, false, false))//年月日是否显示
        .setCyclic(true)  //循环滚动
        .setItemVisibleCount(7)
        .setLineSpacingMultiplier(1.5f) //滚轮间距
    var tvDay: TextView? = null

    pvTime =
        dateTimePickerBuilder.setTextColorCenter(resources.getColor(R.color.text_color_2D2D2D, null))
            .setCancelable(true)
            .setBgColor(resources.getColor(R.color.dialog_item_color_FFFFFF, null))
            .setLabels("", "", "", "", "", "")
            .setOutSideCancelable(true)
            .setLayoutRes(R.layout.pickerview_time_common) { v, _ ->

                tvCancel = v.findViewById(R.id.tvCancel)
                tvOk = v.findViewById(R.id.tvOk)
                tvDay = v.findViewById(R.id.tvDay)
                val currentCalendar = Calendar.getInstance()
                tvDay?.text = (DatetimeUtil.formatCalendarToDo(currentCalendar, true))
            }
            .setRangDate(startDate, endDate)
            .setDate(defaultDate)
            .setTimeSelectChangeListener { date ->
                val currentCalendar = Calendar.getInstance()
                currentCalendar.time = date
                tvDay?.text = (DatetimeUtil.formatCalendarToDo(currentCalendar, true))
            }
            .build()

    tvCancel?.setOnClickListener {
        pvTime?.dismiss()
    }

    tvOk?.setOnClickListener {
        pvTime?.returnData()
        pvTime?.dismiss()
    }

    val mDialog = pvTime?.dialog
    if (mDialog != null) {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        pvTime?.dialogContainerLayout?.layoutParams = params
        val dialogWindow = mDialog.window
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
            dialogWindow.attributes = dialogWindow.attributes.apply {
                // The width is set only while the fragment has a context; otherwise the window
                // keeps its default width.
                context?.let { width = it.getScreenWidth() }
            }
            dialogWindow.setDimAmount(0.3f)//dialog背景蒙层透明度
        }
    }
    pvTime?.show()
}

//时间选择
fun Fragment.showChooseTimeDialog(
    selectDay: Boolean,
    currentTime: Calendar,
    startDate: Calendar,
    endDate: Calendar,
    showButtons: Boolean = false,
    onTimeSelectListener: OnTimeSelectListener,
    listener: View.OnClickListener? = null
) {
    // Date and time picker on one set of wheels. Tapping the day label shows year, month and day
    // wheels; tapping the time label shows hour and minute wheels. The active label gets a raised
    // white background. isDay tracks which set is shown and which label the change listener
    // updates.
    var mTvTime: TextView? = null// 时分
    var mTvDay: TextView? = null// 年月日
    var mTvOK: TextView? = null

    var pvTime: TimePickerView? = null
    var isDay = true      // true--日 / false--分
    var btnDel: TextView? = null
    var btnOK: TextView? = null
    // Read once. The initial day label drops the year when currentTime falls in the current year.
    val currentYear = getCurrentYear()
    val dateTimePickerBuilder = TimePickerBuilder(context, onTimeSelectListener)
        //滚轮文字大小
        .setContentTextSize(30)
        .setType(booleanArrayOf(true, true, true, false, false, false))//年月日是否显示
        .setCyclic(false)  //循环滚动
        .setItemVisibleCount(7)
        .setLineSpacingMultiplier(1.5f) //滚轮间距

    pvTime =
        dateTimePickerBuilder.setTextColorCenter(resources.getColor(R.color.text_color_2D2D2D, null))
            .setCancelable(true)
            .setBgColor(resources.getColor(R.color.dialog_item_color_FFFFFF, null))
            .setLabels("", "", "", "", "", "")
            .setOutSideCancelable(true)
            .setLayoutRes(R.layout.timepickerview_common) { v, dateTimePicker ->

                mTvDay = v.findViewById(R.id.tvDay)
                mTvTime = v.findViewById(R.id.tvTime)
                mTvOK = v.findViewById(R.id.tvOk)

                val rlBtn = v.findViewById<LinearLayout>(R.id.rl_btn)
                btnDel = v.findViewById<TextView>(R.id.btn_del)
                val line = v.findViewById<View>(R.id.line)
                btnOK = v.findViewById<TextView>(R.id.btn_ok)

                if (showButtons) {
                    rlBtn.visibility = View.VISIBLE
                    line.visibility = View.VISIBLE
                }

                // 显示的时间取整为5分钟的倍数

                val time = roundToNearestFiveMinutes(currentTime)


                val week = DatetimeUtil.transformDateToWeekString1(time)
                // The year check reads currentTime after rounding, since time is the same object.
                // Another year gets the yyyy_mm_dd pattern.
                if (currentYear == currentTime.get(Calendar.YEAR)) {
                    mTvDay?.text = "${time.time.toTimeStampString(getString(R.string.mm_dd))} $week"
                } else {
                    mTvDay?.text = "${time.time.toTimeStampString(getString(R.string.yyyy_mm_dd))} $week"
                }
                mTvTime?.text = (time.time.toTimeStampString("HH:mm"))


                mTvDay?.setOnClickListener {
                    isDay = true

                    dateTimePicker.setType(booleanArrayOf(true, true, true, false, false, false))

                    mTvDay?.setBackgroundResource(R.drawable.bg_ffffff_4)
                    mTvDay?.elevation = 4f

                    mTvTime?.background = null
                    mTvTime?.elevation = 0f
                }

                mTvTime?.setOnClickListener {
                    isDay = false
                    dateTimePicker.setType(
                        booleanArrayOf(
                            false,
                            false,
                            false,
                            true,
                            true,
                            false
                        )
                    )

                    mTvTime?.setBackgroundResource(R.drawable.bg_ffffff_4)
                    mTvTime?.elevation = 4f

                    mTvDay?.background = null
                    mTvDay?.elevation = 0f
                }

                // The initial set of wheels follows selectDay, with the same styling as the label
                // clicks above.
                if (selectDay) {
                    isDay = true
                    dateTimePicker.setType(booleanArrayOf(true, true, true, false, false, false))

                    mTvDay?.setBackgroundResource(R.drawable.bg_ffffff_4)
                    mTvDay?.elevation = 4f

                    mTvTime?.background = null
                    mTvTime?.elevation = 0f
                } else {
                    isDay = false
                    dateTimePicker.setType(
                        booleanArrayOf(
                            false,
                            false,
                            false,
                            true,
                            true,
                            false
                        )
                    )

                    mTvTime?.setBackgroundResource(R.drawable.bg_ffffff_4)
                    mTvTime?.elevation = 4f

                    mTvDay?.background = null
                    mTvDay?.elevation = 0f
                }

            }
            .setRangDate(startDate, endDate)
            .setDate(currentTime)
            .setTimeSelectChangeListener { date ->

                if (isDay) {
                    // A day change relabels the date with mm_dd and the weekday, without the year
                    // even for other years. A time change relabels HH:mm.
                    val currentCalendar = Calendar.getInstance()
                    currentCalendar.time = date

                    val week = DatetimeUtil.transformDateToWeekString1(currentCalendar)
                    mTvDay?.text = "${date.toTimeStampString(getString(R.string.mm_dd))} $week"
                } else {
                    mTvTime?.text = (date.toTimeStampString("HH:mm"))
                }
            }
            .build()

    // The delete and OK buttons behave the same: both deliver the wheel date to
    // onTimeSelectListener and close. They are visible only when showButtons is true.
    btnDel?.setOnClickListener {
        pvTime?.returnData()
        pvTime?.dismiss()
    }
    btnOK?.setOnClickListener {
        pvTime?.returnData()
        pvTime?.dismiss()
    }

    // tvOk passes the clicked view to listener and closes without returnData, so
    // onTimeSelectListener is not called from it.
    mTvOK?.setOnClickListener {
        listener?.onClick(it)
        pvTime?.dismiss()
    }

    val mDialog = pvTime?.dialog
    if (mDialog != null) {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        pvTime?.dialogContainerLayout?.layoutParams = params
        val dialogWindow = mDialog.window
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
            dialogWindow.attributes = dialogWindow.attributes.apply {
                context?.let { width = it.getScreenWidth() }
            }
            dialogWindow.setDimAmount(0.3f)//dialog背景蒙层透明度
        }
    }
    pvTime?.show()
}
/**
 * The repeat chooser of [Fragment.showChooseRepeatDialog] for [fragment], called with the fragment
 * named (showChooseRepeatDialog(this@SomeFragment, bean) { }).
 */
@JvmName("showChooseRepeatDialogOf")
fun showChooseRepeatDialog(
    fragment: Fragment,
    selectBean: RepeatScheduleBean,
    listener: (repeatScheduleBean: RepeatScheduleBean) -> Unit,
) = fragment.showChooseRepeatDialog(selectBean, listener)
/**
 * 默认弹窗
 * @receiver Fragment
 * @param title String
 * @param content String
 * @param confirmText String
 * @param cancelText String
 * @param confirmListener Function0<Unit>
 */
fun Fragment.showCommonAlertDialog(
    title: String = "",
    content: String = "",
    confirmText: String = "",
    cancelText: String = "",
    confirmListener: () -> Unit,
) {
    // A detached fragment shows nothing; cancel has no callback.
    activity?.showCommonAlertDialog(
        title,
        content,
        confirmText,
        cancelText,
        confirmListener,
        null
    )
}
/**
 * Card alert built from R.layout.dialog_common_alert. An empty title or content hides that view,
 * and empty button texts fall back to confirm and steady_cancel. gravity applies to the content
 * text only. It is not cancelable by default, and no finishing check is made.
 */
fun FragmentActivity.showCommonAlertDialog(
    title: String = "",
    content: String = "",
    confirmText: String = "",
    cancelText: String = "",
    gravity: Int = Gravity.CENTER_HORIZONTAL,
    isCancelable: Boolean = false,
    confirmListener: () -> Unit,
    cancelListener: (() -> Unit)? = null,
) {
    MaterialDialog(this).show {
        cancelable(isCancelable)
        cornerRadius(res = R.dimen.common_dialog_radius)
        customView(R.layout.dialog_common_alert)
        // t is reused: first the title view, then the content view.
        var t = getCustomView().findViewById<TextView>(R.id.tv_title)
        if (title.isEmpty()) {
            t.gone()
        } else {
            t.text = title
        }
        t = getCustomView().findViewById<TextView>(R.id.tv_content)
        if (content.isEmpty()) {
            t.gone()
        } else {
            t.text = content
        }
        t.gravity = gravity
        val btnConfirm = getCustomView().findViewById<TextView>(R.id.btn_confirm)
        if (confirmText.isEmpty()) {
            btnConfirm.text = getString(R.string.confirm)
        } else {
            btnConfirm.text = confirmText
        }
        // Both buttons run their callback before dismissing.
        btnConfirm.setOnClickListener {
            confirmListener.invoke()
            dismiss()
        }
        val btnCancel = getCustomView().findViewById<TextView>(R.id.btn_cancel)
        if (cancelText.isEmpty()) {
            btnCancel.text = getString(R.string.steady_cancel)
        } else {
            btnCancel.text = cancelText
        }
        btnCancel.setOnClickListener {
            cancelListener?.invoke()
            dismiss()
        }
    }
}
/**
 * Builds a standard MaterialDialog from the given texts, adding each title, message and button
 * only when its text is non-empty. The two branches differ only in binding the dialog to
 * lifecycleOwner. itemCallBack is not told which item was picked, and listCallBack runs once while
 * the dialog is built.
 */
fun Context.showAlertDialog(
    title: String? = "",
    message: String? = "",
    negativeText: String = "",
    positiveText: String = "",
    neutralText: String? = null,
    list: List<String> = mutableListOf(),
    wrapInScrollView: Boolean = true,
    cancelable: Boolean = false,
    negativeCallBack: (() -> Unit)? = null,
    positiveCallBack: (() -> Unit)? = null,
    neutralCallBack: (() -> Unit)? = null,
    itemCallBack: (() -> Unit)? = null,
    listCallBack: (() -> Unit)? = null,
    listenerCallBack: View.OnClickListener? = null,
    imagePath: String? = null,
    dismiss: Boolean = true,
    lifecycleOwner: LifecycleOwner? = null,
): MaterialDialog {
    if (lifecycleOwner != null) {
        return MaterialDialog(this).show {
            title?.run { if (isNotEmpty()) title(text = title) }
            message?.run { if (isNotEmpty()) message(text = message) }
            negativeText.run { if (isNotEmpty()) negativeButton(text = negativeText) { negativeCallBack?.invoke() } }
            positiveText.run { if (isNotEmpty()) positiveButton(text = positiveText) { positiveCallBack?.invoke() } }
            neutralText?.run { if (isNotEmpty()) neutralButton(text = neutralText) { neutralCallBack?.invoke() } }
            // list defaults to an empty list, and wrapInScrollView is also passed as
            // waitForPositiveButton.
            listItems(items = list,
                waitForPositiveButton = wrapInScrollView,
                selection = { _, index, _ -> itemCallBack?.invoke() }
            )
            wrapInScrollView.run { if (this) getContentScrollView() }
            cancelable(cancelable)
            imagePath?.also {
                imagePath(path = it)
            }
            lifecycleOwner(owner = lifecycleOwner)
            listCallBack?.invoke()

            show {
                if (dismiss) {
                    dismiss()
                }
            }
        }
    } else {
        return MaterialDialog(this).show {
            title?.run { if (isNotEmpty()) title(text = title) }
            message?.run { if (isNotEmpty()) message(text = message) }
            negativeText.run { if (isNotEmpty()) negativeButton(text = negativeText) { negativeCallBack?.invoke() } }
            positiveText.run { if (isNotEmpty()) positiveButton(text = positiveText) { positiveCallBack?.invoke() } }
            neutralText?.run { if (isNotEmpty()) neutralButton(text = neutralText) { neutralCallBack?.invoke() } }
            listItems(items = list,
                waitForPositiveButton = wrapInScrollView,
                selection = { _, index, _ -> itemCallBack?.invoke() }
            )
            wrapInScrollView.run { if (this) getContentScrollView() }
            cancelable(cancelable)
            imagePath?.also {
                imagePath(path = it)
            }
            listCallBack?.invoke()

            show {
                if (dismiss) {
                    dismiss()
                }
            }
        }
    }
}
/**
 * Variant with only a title, a message and a positive button.
 */
fun Context.showAlertDialog(
    title: String? = "",
    message: String? = "",
    negativeText: String = "",
    positiveText: String = "",
    neutralText: String? = null,
    list: List<String> = mutableListOf(),
    wrapInScrollView: Boolean = true,
    cancelable: Boolean = false,
    positiveCallBack: (() -> Unit)? = null,
    dismiss: Boolean = true,
): MaterialDialog {
    return MaterialDialog(this).show {
        title?.run { if (isNotEmpty()) title(text = title) }
        message?.run { if (isNotEmpty()) message(text = message) }
        positiveText.run { if (isNotEmpty()) positiveButton(text = positiveText) { positiveCallBack?.invoke() } }
        wrapInScrollView.run { if (this) getContentScrollView() }
        cancelable(cancelable)
        show {
            if (dismiss) {
                dismiss()
            }
        }
    }
}
/**
 * Variant with negative and positive buttons, list items whose selection does nothing, and an
 * optional icon loaded from imagePath.
 */
fun Context.showAlertDialog(
    title: String? = "",
    message: String? = "",
    negativeText: String = "",
    positiveText: String = "",
    neutralText: String? = null,
    list: List<String> = mutableListOf(),
    wrapInScrollView: Boolean = true,
    cancelable: Boolean = false,
    positiveCallBack: (() -> Unit)? = null,
    negativeCallBack: (() -> Unit)? = null,
    imagePath: String? = null,
    dismiss: Boolean = true,
): MaterialDialog {
    return MaterialDialog(this).show {
        title?.run { if (isNotEmpty()) title(text = title) }
        message?.run { if (isNotEmpty()) message(text = message) }
        negativeText.run { if (isNotEmpty()) negativeButton(text = negativeText) { negativeCallBack?.invoke() } }
        positiveText.run { if (isNotEmpty()) positiveButton(text = positiveText) { positiveCallBack?.invoke() } }
        listItems(items = list,
            waitForPositiveButton = wrapInScrollView,
            selection = { _, index, _ -> }
        )
        wrapInScrollView.run { if (this) getContentScrollView() }
        cancelable(cancelable)
        imagePath?.also {
            imagePath(path = it)
        }
        show {
            if (dismiss) {
                dismiss()
            }
        }
    }
}
/**
 * List-only dialog. selection receives the dialog, the item index and the item text.
 */
fun Context.showAlertDialog(
    list: List<String> = mutableListOf(),
    wrapInScrollView: Boolean = true,
    cancelable: Boolean = false,
    selection: ((MaterialDialog, Int, CharSequence) -> Unit)?,
): MaterialDialog {
    return MaterialDialog(this).show {
        listItems(items = list,
            waitForPositiveButton = wrapInScrollView,
            selection = selection
        )
        wrapInScrollView.run { if (this) getContentScrollView() }
        cancelable(cancelable)
    }
}
/**
 * List dialog that is cancelable by default, with an optional icon loaded from a file path.
 */
fun Context.showChoiceDialog(
    list: List<String> = mutableListOf(),
    wrapInScrollView: Boolean = true,
    cancelable: Boolean = true,
    imagePath: String? = null,
    selection: ((MaterialDialog, Int, CharSequence) -> Unit)?,
): MaterialDialog {
    return MaterialDialog(this).show {
        listItems(
            items = list,
            selection = selection,
        )
        wrapInScrollView.run { if (this) getContentScrollView() }
        cancelable(cancelable)
        imagePath?.also {
            imagePath(path = it)
        }
    }
}
/**
 * Title with OK and cancel buttons on a 10dp rounded card over a transparent window background.
 * Each button runs its callback, then dismisses. The dialog is returned even when debouncingCreate
 * skips showing it.
 */
fun Context.showDialogWithNegative(
    title: String,
    gravity: Int = Gravity.CENTER_HORIZONTAL,
    onClickOk: (() -> Unit)? = null,
    onClickCancel: (() -> Unit)? = null,
) = MaterialDialog(this).customView(R.layout.dialog_titile_with_ok_and_cancel).apply {
    cornerRadius(context.dip(10).toFloat())
    window?.decorView?.let {
        it.setBackgroundResource(R.color.transparent);
    }
    findViewById<TextView>(R.id.tvDialogTitle).run {
        this.gravity = gravity
        text = title
    }
    findViewById<TextView>(R.id.tvDialogOk).click {
        onClickOk?.invoke()
        this@apply.dismiss()
    }
    findViewById<TextView>(R.id.tvDialogCancel).click {
        onClickCancel?.invoke()
        this@apply.dismiss()
    }
    debouncingCreate(R.layout.dialog_titile_with_ok_and_cancel) {
        show()
    }
}
/**
 * Loading card with a message and no buttons; the caller closes it through the returned dialog.
 */
fun Context.showDialogWithLoading(
    msg: String,
) = MaterialDialog(this).customView(R.layout.dialog_loading).apply {
    cornerRadius(context.dip(20).toFloat())
    window?.decorView?.let {
        it.setBackgroundResource(R.color.transparent);
    }
    findViewById<TextView>(R.id.tvDialogText).run {
        text = msg
    }
    debouncingCreate(R.layout.dialog_loading) {
        show()
    }
}
/**
 * Completion card that shows msg, then after 2000 ms runs callback and closes itself. The timer
 * starts only if debouncingCreate actually shows the dialog.
 */
fun Context.showDialogWithOnlyComplete(
    msg: String,
    callback: (() -> Unit)? = null
) = MaterialDialog(this).customView(R.layout.dialog_loading_complete).apply {
    cornerRadius(context.dip(20).toFloat())
    window?.decorView?.let {
        it.setBackgroundResource(R.color.transparent);
    }
    findViewById<TextView>(R.id.tvDialogTip).run {
        text = msg
    }
    debouncingCreate(R.layout.dialog_loading_complete) {
        show()

        // launchWhenResumed holds the block while the owner (the context, when it is a lifecycle
        // owner such as an activity) is below RESUMED, so the 2000 ms wait can run longer. Any
        // other context simply waits 2000 ms on the main thread. The callback fires before dismiss.
        val owner = this@showDialogWithOnlyComplete as? LifecycleOwner
        if (owner != null) {
            owner.lifecycleScope.launchWhenResumed {
                delay(2000)
                callback?.invoke()
                dismiss()
            }
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                callback?.invoke()
                dismiss()
            }, 2000)
        }
    }
}
/**
 * 普通功能弹窗
 * @param title String
 * @param content String
 * @param cancelable Boolean
 * @param cancelText String
 * @param confirmText String
 * @param negativeListener Function1<MaterialDialog, Unit>
 * @param positiveListener Function1<MaterialDialog, Unit>
 */
fun Context.showDialogWithFunctions(
    title: String,
    content: String,
    cancelable: Boolean = false,
    cancelText: String = "",
    confirmText: String = "",
    negativeListener: (MaterialDialog.(View) -> Unit)? = null,
    positiveListener: (MaterialDialog.(View) -> Unit)? = null,
) {
    // Two-button card whose cancelable flag controls only closing by a touch outside. Each
    // listener runs with the dialog as receiver and the clicked view, then the dialog closes.
    // Through onThrottleClick, a click within 500 ms of the previous accepted click is ignored.
    MaterialDialog(this@showDialogWithFunctions).show {
        customView(R.layout.dialog_hint_witch_functions)
        cancelOnTouchOutside(cancelable)

        val cCV: MaterialDialog = this

        val titleTV = getCustomView().findViewById<TextView>(R.id.tvTitle)
        titleTV.text = title.ifEmpty { "" }

        val contentTV = getCustomView().findViewById<TextView>(R.id.tvContent)
        contentTV.text = content.ifEmpty { "" }

        val cancelTV = getCustomView().findViewById<TextView>(R.id.tvCancel)
        cancelTV.text = cancelText.ifEmpty { "" }

        val confirmTV = getCustomView().findViewById<TextView>(R.id.tvConfirm)
        confirmTV.text = confirmText.ifEmpty { "" }

        cancelTV.onThrottleClick {
            negativeListener?.invoke(cCV, it)
            dismiss()
        }
        confirmTV.onThrottleClick {
            positiveListener?.invoke(cCV, it)
            dismiss()
        }
    }

}

/**
 * One-wheel picker over data, starting at selectedIndex. Confirm reports the wheel's current index
 * and the item at that index, then closes. The wheel labels come from ArrayWheelAdapter over data.
 */
fun <T> Fragment.showCommonOptionPicker(
    data: List<T>,
    title: String = "",
    selectedIndex: Int = 0,
    listener: (index: Int, item: T) -> Unit,
) {
    // Guard for a missing or finishing activity.
    val activity = activity ?: return
    if (activity.isFinishing) return

    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)

    val dialog = MaterialDialog(activity, bottomSheet)
    dialog.apply {
        cancelable(true)
        cancelOnTouchOutside(true)
        customView(null, LayoutCommonOptionPickerBinding.inflate(layoutInflater).root, false, true)
        bottomSheet.setBackgroundColor(this.view, ContextCompat.getColor(context, R.color.transparent), 0f)
    }

    val customView = dialog.getCustomView()
    val wheelView: WheelView = customView.findViewById(R.id.wheelView)
    val tvTitle: TextView = customView.findViewById(R.id.tv_title)
    tvTitle.text = title
    customView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
        listener(wheelView.currentItem, data[wheelView.currentItem])
        dialog.dismiss()
    }
    customView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
        dialog.dismiss()
    }

    wheelView.apply {
        setCyclic(false)
        currentItem = selectedIndex
    }

    wheelView.adapter = ArrayWheelAdapter(data)

    dialog.show()
}

/**
 * Enterprise list sheet. selectedIndex and selectedMap go to CompanyManagerAdapter, and the submit
 * button is shown only when canShowSubmitView is true; it calls btnManager. Tapping an enterprise
 * marks its tenant as selected in the adapter, reports it and closes.
 */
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
        cancelable(true)
        cancelOnTouchOutside(true)
        customView(null, DialogCompanyManagerBinding.inflate(layoutInflater).root, false, true)
        bottomSheet.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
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
        adapter.setSelectTenantId(item.tenantId)
        listener(item)
        dialog.dismiss()
    }
    adapter.setList(list)

    // Cap the list area at 60% of the screen height.
    frameLayout.post {
        // Runs after layout. Example: on a 2000px screen the cap is 1200px, so a 1500px list area
        // is cut to 1200px and scrolls, while a 900px one keeps its height.
        val h = frameLayout.height
        val maxHeight = customView.context.getScreenHeight() * 0.6
        if (h > maxHeight) {
            val params = frameLayout.layoutParams
            params.height = maxHeight.toInt()
            frameLayout.layoutParams = params
        }
    }

    customView.findViewById<TextView>(R.id.btnSubmit).setOnClickListener {
        btnManager()
        dialog.dismiss()
    }
    customView.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * Confirm card on any context, with no finishing check. An empty title or content keeps the
 * layout's own text. Confirm runs listener and closes; cancel only closes.
 */
fun showConfirmDialogWithoutCloseIcon(
    context: Context,
    title: String = "",
    content: String = "",
    listener: () -> Unit
) {
    val dialog = MaterialDialog(context)
    dialog.apply {
        cancelable(true)
        cancelOnTouchOutside(true)
        maxWidth(R.dimen.dialog_width, null)
        dialog.customView(null, DialogCommonAlertBinding.inflate(dialog.layoutInflater).root)
        val behavior = dialog.dialogBehavior
        behavior.setBackgroundColor(dialog.view, ContextCompat.getColor(context, R.color.transparent), 0f)
    }
    val customView = dialog.getCustomView()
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
    // Guard for a missing, finishing or destroyed activity.
    val activity = activity ?: return
    if (activity.isFinishing || activity.isDestroyed) return

    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
    // Inflated with the fragment's layoutInflater, not the dialog's.
    val binding = DialogCreateOrJoinEnterpriseBinding.inflate(layoutInflater)
    val dialog = MaterialDialog(activity, bottomSheet)
    dialog.apply {
                cancelable(true)
                cancelOnTouchOutside(true)
        customView(null, binding.root, false, true)
                bottomSheet.setBackgroundColor(this.view, ContextCompat.getColor(
                    context,
                    R.color.transparent
                ), 0f)
        binding.executePendingBindings()
        com.android.steadywork.app.util.ShapeViewUtil.applySolid(
            binding.clDialogCreateOrJoinEnterpriseRoot,
            ThemeManager.getInstance().currentTheme.cardBgColor,
            com.android.steadywork.app.util.ShapeViewUtil.CornerRadiiDp(16f, 16f, 0f, 0f)
        )
        // Pending invitation count from appViewModel, with negative values treated as 0. The badge
        // is hidden at 0, shows the number up to 99, and shows 99+ above that: 7 gives 7, 150
        // gives 99+.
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
        // Each choice closes the sheet before running its callback, so the callback can navigate
        // away.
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
    initial: CustomRemind = CustomRemind.defaultRemind(),
    listener: (CustomRemind) -> Unit,
) {
    // Guard for a missing or finishing activity.
    val activity = activity ?: return
    if (activity.isFinishing) return

    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(activity, bottomSheet)
    dialog.apply {
        cancelable(true)
        cancelOnTouchOutside(true)
        customView(null, DialogCustomRemindPickerBinding.inflate(layoutInflater).root, false, true)
        bottomSheet.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
    }

    val customView = dialog.getCustomView()

    // 跟随主题
    val theme = ThemeManager.getInstance().currentTheme
    val bgColor = theme.cardBgColor
    ShapeViewUtil.applySolid(customView, bgColor, ShapeViewUtil.CornerRadiiDp(16f, 16f, 0f, 0f))
    customView.findViewById<View>(R.id.ll_wheels)
        .setBackgroundColor(bgColor)

    // Unit codes 1 to 4 paired with their labels; the code is what goes into CustomRemind.unit.
    val units: List<Pair<Int, String>> = listOf(
        1 to customView.context.getString(R.string.schedule_remind_unit_minute_before),
        2 to customView.context.getString(R.string.schedule_remind_unit_hour_before),
        3 to customView.context.getString(R.string.schedule_remind_unit_day_before),
        4 to customView.context.getString(R.string.schedule_remind_unit_week_before),
    )

    // A unit outside 1..4 is clamped, so initial unit 7 opens on code 4. The value wheel then
    // offers CustomRemind.valueRange for that unit.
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

    // Replaces the value wheel's items for currentUnit and selects selected, or the first item
    // when selected is not in the range.
    fun bindValueWheel(selected: Int) {
        currentValues = CustomRemind.valueRange(currentUnit).toList()
        valueWheel.adapter = ArrayWheelAdapter(currentValues)
        val idx = currentValues.indexOf(selected).let { if (it < 0) 0 else it }
        valueWheel.currentItem = idx
    }

    unitWheel.adapter = ArrayWheelAdapter(units.map { it.second })
    // indexOfFirst gives -1 when no unit matches; coerceAtLeast(0) turns that into the first unit.
    unitWheel.currentItem = units.indexOfFirst { it.first == currentUnit }.coerceAtLeast(0)
    bindValueWheel(initial.value)

    // Changing the unit rebuilds the value wheel on CustomRemind.defaultValueForUnit; selecting
    // the same unit again keeps the current value.
    unitWheel.setOnItemSelectedListener { index ->
        val newUnit = units.getOrNull(index)?.first ?: return@setOnItemSelectedListener
        if (newUnit == currentUnit) return@setOnItemSelectedListener
        currentUnit = newUnit
        bindValueWheel(CustomRemind.defaultValueForUnit(newUnit))
    }

    customView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
        // An index outside currentValues leaves the dialog open and reports nothing. An unreadable
        // unit index falls back to currentUnit.
        val value = currentValues.getOrNull(valueWheel.currentItem) ?: return@setOnClickListener
        val unit = units.getOrNull(unitWheel.currentItem)?.first ?: currentUnit
        listener(CustomRemind(unit = unit, value = value))
        dialog.dismiss()
    }
    customView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * Confirm handler over Ref holders. It takes the value at the wheel index, or the default remind's
 * value, and the term at the term wheel index, or selectedTerm. It clamps them together, reports
 * the result and closes the dialog.
 */
private fun confirmCustomRemind(
    values: Ref.ObjectRef<List<Int>>,
    valueWheel: WheelView,
    termRangeList: List<Pair<Int, Int>>,
    termWheel: WheelView,
    selectedTerm: Ref.IntRef,
    onConfirm: (CustomRemind) -> Unit,
    dialog: MaterialDialog,
    view: View,
) {
    val valueToSave =
        values.element.getOrNull(valueWheel.currentItem) ?: CustomRemind.defaultRemind().value
    val term = termRangeList.getOrNull(termWheel.currentItem)?.first ?: selectedTerm.element
    onConfirm(CustomRemind.clamp(term, valueToSave))
    dialog.dismiss()
}

/**
 * Closes the dialog.
 */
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
    // Fills wheelView with the values of CustomRemind.valueRange for the current term, as strings,
    // and stores them in values. It then selects currentValue clamped into the range. Example:
    // with a range of 1..60 and currentValue 90, 60 is selected at index 59.
    val valueRange = CustomRemind.valueRange(term.element)
    values.element = valueRange.toList()
    val initValue = currentValue.coerceIn(valueRange)
    wheelView.adapter = ArrayWheelAdapter(values.element.map { it.toString() })
    wheelView.currentItem = values.element.indexOf(initValue).coerceAtLeast(0)
}

/** 统一设置 WheelView 的样式。 */
private fun styleWheel(
    theme: ThemeColor,
    bgColor: Int,
    wheelView: WheelView,
) {
    // Shared wheel style: non-cyclic, 5 visible rows, 2.2 line spacing, text size 16, theme text
    // colors for the center and outer rows, divider color 0, alpha fade and bgColor behind.
    wheelView.setCyclic(false)
    wheelView.setItemsVisibleCount(5)
    wheelView.setLineSpacingMultiplier(2.2f)
    wheelView.setTextSize(16.0f)
    wheelView.setTextColorCenter(theme.textPrimaryColor)
    wheelView.setTextColorOut(theme.textSecondaryColor)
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
    // Guard for a missing, finishing or destroyed activity. textId becomes the title text size, 13
    // by default.
    val activity = this.activity ?: return
    if (activity.isFinishing || activity.isDestroyed) return
    activity.showDeleteDialog(title, actions, action, textId, layoutId, textViewId)
}

/** The same, for callers that pass [action] as a trailing lambda. */
fun Fragment.showDeleteDialog(title: String, actions: Array<String>, action: (Int) -> Unit) =
    showDeleteDialog(title, actions, action, 13)

/**
 * Passes the position of the tapped action to action.
 */
private fun onDeleteActionClick(
    action: (Int) -> Unit,
    position: Int,
    item: String,
) {
    action(position)
}

/**
 * Confirm sheet for deleting a friend. title and submitTitle are string resource ids for the tip
 * and the confirm label. Confirm calls listener and closes; cancel only closes. A finishing
 * activity shows nothing.
 */
fun Fragment.showDeleteFriend(
    activity: Activity,
    title: Int,
    submitTitle: Int,
    listener: () -> Unit,
) {
    if (!activity.isFinishing) {
        val bottomSheetConfig = BottomSheet(LayoutMode.WRAP_CONTENT)
        val dialog = MaterialDialog(activity, bottomSheetConfig)
        dialog.cancelable(true)
        dialog.cancelOnTouchOutside(true)
        val dialogDeleteFriendBinding =
            DialogDeleteFriendBinding.inflate(dialog.getLayoutInflater())

        dialog.customView(null, dialogDeleteFriendBinding.getRoot(), false, true, false, false)
        bottomSheetConfig.setBackgroundColor(dialog.view,
            ContextCompat.getColor(dialog.getContext(), R.color.transparent),
            0.0f,
        )

        val customView: View = dialog.getCustomView()
        val mainView =
            customView.findViewById<ConstraintLayout>(R.id.cl_dialog_delete_friend_root)
        val tvTips = customView.findViewById<TextView>(R.id.tv_tips)
        val btnConfirm = customView.findViewById<TextView>(R.id.btn_confirm)
        val btnCancel = customView.findViewById<TextView>(R.id.btn_cancel)
        // Card background in the theme's card color, with 16dp top corners.
        ShapeViewUtil.applySolid(
            mainView,
            ThemeManager.getInstance().getCurrentTheme().getCardBgColor(),
            ShapeViewUtil.CornerRadiiDp(16.0f, 16.0f, 0.0f, 0.0f),
        )

        tvTips.text = activity.getResources().getString(title)
        btnConfirm.text = activity.getResources().getString(submitTitle)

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
    // A dialog without a window is skipped.
    dialog.window?.navigationBarColor = ThemeManager.getInstance().getCurrentTheme().getCardBgColor()
}

fun Fragment.showDoNotDisturbDateDialog(
    activity: Activity,
    itemList: List<NotDistrubDateBean>,
    listener: (MutableList<NotDistrubDateBean>) -> Unit,
) {
    // Only a non-finishing activity gets the sheet.
    if (!activity.isFinishing) {
        val bottomSheetConfig = BottomSheet(LayoutMode.WRAP_CONTENT)
        val dialog = MaterialDialog(activity, bottomSheetConfig)
        dialog.cancelable(true)
        dialog.cancelOnTouchOutside(true)
        val dialogNotdisturbDateBinding =
            DialogNotdisturbDateBinding.inflate(dialog.getLayoutInflater())
        dialog.customView(null, dialogNotdisturbDateBinding.getRoot(), false, true, false, false)

        bottomSheetConfig.setBackgroundColor(dialog.view,
            ContextCompat.getColor(dialog.getContext(), R.color.transparent),
            0.0f,
        )
        // 复制列表，选择状态只作用于副本。
        val temporaryList: MutableList<NotDistrubDateBean> = itemList.map { it.copy() }.toMutableList()
        val view = dialog.getCustomView()
        val adapter = NotDisTrubDateAdapter()
        view.findViewById<RecyclerView>((R.id.recycler)).init(
            LinearLayoutManager(activity),
            adapter,
        )

        adapter.setOnItemClickListener { _, _, position ->
            // 切换选中状态，点击确认时才回传。
            temporaryList[position].isSelect = !temporaryList[position].isSelect

            // Only the tapped row is redrawn.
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
        // Confirm hands over the whole copied list, selected and unselected items alike.
        btnSubmit.setOnClickListener(
            View.OnClickListener { _ ->
                listener(temporaryList)

                dialog.dismiss()
            },
        )

        view.findViewById<TextView>(R.id.btnCancel).setOnClickListener(
            View.OnClickListener { _ -> dialog.dismiss() },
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
    // Guard for a missing or finishing activity.
    val activity: Activity = this.activity ?: return
    if (activity.isFinishing) return
    val bottomSheetConfig = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(activity, bottomSheetConfig)
    dialog.cancelable(true)
    dialog.cancelOnTouchOutside(true)
    val dialogChooseDurationBinding = DialogChooseDurationBinding.inflate(dialog.getLayoutInflater())

    dialog.customView(null, dialogChooseDurationBinding.getRoot(), false, true, false, false)
    bottomSheetConfig.setBackgroundColor(dialog.view,
        ContextCompat.getColor(dialog.getContext(), R.color.transparent),
        0.0f,
    )

    val view: View = dialog.getCustomView()

    val adapter = DurationChooseDialogAdapter()
    // Five fixed durations, the last being CUSTOM.
    adapter.setList(
        arrayListOf(
            DurationTimeBean(DurationTime.MINUTES_30),
            DurationTimeBean(DurationTime.HOUR_1),
            DurationTimeBean(DurationTime.HOUR_2),
            DurationTimeBean(DurationTime.HOUR_3),
            DurationTimeBean(DurationTime.CUSTOM),
        ),
    )
    // selectBean marks the starting row through the adapter.
    adapter.setSelectBean(selectBean)
    // A tap is the choice: the row becomes the only selected one, the adapter's selected value is
    // reported and the sheet closes.
    adapter.setOnItemClickListener { _, _, position ->
        for (bean in adapter.data) {
            bean.isSelect = false
        }
        adapter.data[position].isSelect = true
        adapter.setSelectBean(adapter.data[position])
        adapter.notifyDataSetChanged()

        listener(adapter.getSelectTime())
        dialog.dismiss()
    }
    view
        .findViewById<RecyclerView>(R.id.rv_duration_time)
        .init(LinearLayoutManager(this.requireContext()), adapter)
    dialog.show()
}

/**
 * Handles a forced logout. The event is logged and logout(navigateToLogin = false) runs before any
 * check, so the session ends even when no dialog can be shown. The text is then chosen from the
 * event type, and a second dialog is refused while one is showing. Calls and push are stopped, and
 * a non-cancelable alert is shown whose dismissal leads to the login screen.
 */
fun FragmentActivity.showForceLogoutDialog(event: ForceLogoutEvent) {
    FileLogger.logDebug("FragmentActivity", javaClass.name + ";showForceLogoutDialog:" + GsonUtil.toJsonString(event))
    logout(navigateToLogin = false)
    val title: String
    var content: String = resources.getString(R.string.splash_kickoff_content)
    // Every branch assigns title. A new ForceLogoutType value needs its own branch here, or title
    // is not definitely assigned and the code does not compile.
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

        // The enterprise-related types format the enterprise name into their message through
        // resolveForceLogoutEnterpriseName.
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

    // A finishing activity stops here, after logout has already run.
    if (isFinishing) return

    // The shared flag keeps a second forced-logout event from stacking another dialog. It is set
    // here before show, set again on show, and reset on cancel or dismiss.
    if (appViewModel.forceLogoutDialogIsShowing.get()) {
        return
    } else {
        appViewModel.forceLogoutDialogIsShowing.set(true)
    }

    // An ongoing call is handed to GroupVoiceCallManger; checkIsCalling is asked not to show a
    // toast.
    if (CallManager.checkIsCalling(showToast = false)) {
        GroupVoiceCallManger.getInstance().handlerExceptionLogout()
    }
    PushUtil.setPushEnabled(enabled = false)
    val dialog = MaterialDialog(this)
    dialog.cancelable(false)
    dialog.setOnShowListener {
        appViewModel.forceLogoutDialogIsShowing.set(true)
    }
    dialog.setOnCancelListener {
        appViewModel.forceLogoutDialogIsShowing.set(false)
    }
    // Dismissing resets the flag. If the activity is still alive, it either runs logout() when
    // loginStatus is still true, or clears the token through setToken(null, 3) and
    // appViewModel.token and opens the login screen.
    dialog.setOnDismissListener {
        appViewModel.forceLogoutDialogIsShowing.set(false)
        if (!isFinishing && !isDestroyed) {
            if (appViewModel.loginStatus.value == true) {
                logout()
            } else {
                CacheUtil.setToken(null, 3)
                appViewModel.token.value = null
                jumpLogin()
            }
        }
    }
    dialog.cancelOnTouchOutside(false)
    dialog.maxWidth(R.dimen.dialog_width, null)
    dialog.customView(view = DialogLoginAnotherAlertBinding.inflate(dialog.getLayoutInflater()).getRoot())
    dialog.dialogBehavior.setBackgroundColor(dialog.view,
        ContextCompat.getColor(dialog.getContext(), R.color.transparent),
        0.0f,
    )
    val view: View = dialog.getCustomView()
    if (!TextUtils.isEmpty(title)) {
        view.findViewById<TextView>(R.id.tv_title).text = title
    }
    if (!TextUtils.isEmpty(content)) {
        view.findViewById<TextView>(R.id.tv_content).text = content
    }
    // The only button just closes; the navigation happens in the dismiss listener above.
    view.findViewById<TextView>((R.id.btn_confirm)).setOnClickListener(
        View.OnClickListener { view ->
            dialog.dismiss()
        },
    )

    dialog.show()
}

/**
 * Forward confirmation card showing a preview of the forwarded content, the recipients and a
 * remark box. mode 1 shows a merged forward titled mergeMessageTitle. Otherwise a forward with
 * merge and count > 1 shows a message count, and a single message shows a preview of its first
 * element. Confirm goes through forwardDialogConfirm, which re-checks expiry before listener runs.
 */
@SuppressLint("SetTextI18n")
fun Fragment.showForwardDialog(
    showList: Boolean,
    messageList: ArrayList<TUIMessageBean>,
    count: Int,
    conversations: MutableList<ForwardUserBean>,
    merge: Boolean,
    mode: Int,
    mergeMessageTitle: String,
    myTenantId: Int,
    listener: (messageList: MutableList<TUIMessageBean>, sendMessage: String, otherMessage: String) -> Unit,
    toPreviewMessage: () -> Unit
){
    // Nothing to forward: a toast and no dialog.
    if (messageList.isEmpty()) {
        ToastUtil.showToast(R.string.message_forward_resource_has_expired)
        return
    }
    val activity = activity ?: return
    if (activity.isFinishing) return

    val dialog = MaterialDialog(activity)
    dialog.cancelable(true)
    dialog.cancelOnTouchOutside(true)
    dialog.maxWidth(R.dimen.dialog_width, null)
    val inflate = DialogForwardMessageBinding.inflate(dialog.layoutInflater)
    dialog.customView(view = inflate.root)
    // transparent dialog background without rounded corners
    dialog.dialogBehavior.setBackgroundColor(dialog.view, ContextCompat.getColor(dialog.context, R.color.transparent), 0.0f)
    dialog.lifecycleOwner(this)
    val dialogView = dialog.getCustomView()
    val et_remark: EditText = dialogView.findViewById(R.id.et_remark)
    val rv_header: RecyclerView = dialogView.findViewById(R.id.rv_header)
    val img_header: ConversationIconView = dialogView.findViewById(R.id.img_header)
    val tv_name: TextView = dialogView.findViewById(R.id.tv_name)
    val tv_content: TextView = dialogView.findViewById(R.id.tv_content)
    val img: FastImageView = dialogView.findViewById(R.id.img)
    val img_emoji: ImageView = dialogView.findViewById(R.id.img_emoji)
    val img_play: FastImageView = dialogView.findViewById(R.id.img_play)
    val rl_content: RelativeLayout = dialogView.findViewById(R.id.rl_content)
    val iv_next: FastImageView = dialogView.findViewById(R.id.iv_next)
    // Opens the preview in ContainerActivity with the mode, the merged title when mode is 1, the
    // serialized messages and myTenantId, then calls toPreviewMessage.
    rl_content.setOnClickListener {
        val targetIntent =
            Intent(dialogView.context, ContainerActivity::class.java)
        val bundle = Bundle()
        targetIntent.putExtra("fragment", ForwardChatPreviewFragment::class.java.canonicalName)
        bundle.putInt("mode", mode)
        if (mode == 1) {
            bundle.putString("title", mergeMessageTitle)
        }
        // Channel sender data is applied before serialization so the preview shows the channel's
        // name and avatar; the change also stays on messageList.
        applyChannelSenderInfoForForwardPreview(mode, messageList)
        bundle.putSerializable("forward_merge_message_key", messageList)
        bundle.putInt("myTenantId", myTenantId)
        targetIntent.putExtra("bundle", bundle)
        dialogView.context.startActivity(targetIntent)
        toPreviewMessage()
    }
    if (mode == 1) {
        tv_content.text = "[" + dialogView.context.getString(R.string.forward_mode_merge) + "]" + mergeMessageTitle
    } else {
        // The count label applies only to a merged forward of more than one message; otherwise
        // tv_content gets the preview set below.
        if (merge && count > 1) {
            tv_content.text =
                "[" + dialogView.context.getString(R.string.forward_button) + "]" + dialogView.context.getString(
                    R.string.all_message_number,
                    count
                )
        }
        val bean = messageList[0]
        if (!merge || count == 1) {
            // An AttachmentTextMessageBean is previewed from its extra text, rendered with emoji.
            if (bean is AttachmentTextMessageBean) {
                FaceManager.handlerEmojiText(tv_content, bean.extra, false)
            } else {
                // Other messages are previewed from the first base element of the underlying
                // message, by elementType.
                val elementList = bean.v2TIMMessage.message.messageBaseElements
                if (elementList.isNullOrEmpty()) {
                    ToastUtil.showToast(R.string.message_forward_resource_has_expired)
                    // the dialog is still shown, without the remaining setup
                    dialog.show()
                    return
                }
                val element = elementList[0]
                // the preview shows the first element according to its type
                when (element.elementType) {
                    // Case 3 is read as an ImageElement. The first existing file among the
                    // original file path, the generated original path, the download directory plus
                    // the original UUID, and the generated thumbnail path is shown. If none
                    // exists, img stays empty.
                    3 -> {
                        tv_content.visibility = View.GONE
                        img.visibility = View.VISIBLE
                        element as ImageElement
                        // 原图
                        val originImage = element.originImageFilePath
                        // 原图下载文件地址
                        val originImageUrl = ImageUtil.generateImagePath(bean.groupId, bean.receiver, element.originImageUUID, 0)
                        // 原图下载地址
                        val originImageDownloadUrl: String = TUIConfig.getImageDownloadDir(bean.groupId, bean.receiver) + element.originImageUUID
                        val imageUrl = ImageUtil.generateImagePath(bean.groupId, bean.receiver, element.thumbImageUUID, 1)
                        if (File(originImage).exists()) {
                            img.setImagePath(originImage)
                        } else if (File(originImageUrl).exists()) {
                            img.setImagePath(originImageUrl)
                        } else if (File(originImageDownloadUrl).exists()) {
                            img.setImagePath(originImageDownloadUrl)
                        } else if (File(imageUrl).exists()) {
                            img.setImagePath(imageUrl)
                        }
                    }
                    // Case 1: if getTextEmojiAnimation finds no animation in the text, the text is
                    // shown; otherwise the animation replaces the text in a 100dp square.
                    1 -> {
                        if (TextUtils.isEmpty(FaceManager.getTextEmojiAnimation(bean.extra, img_emoji, 1))) {
                            tv_content.visibility = View.VISIBLE
                            img_emoji.visibility = View.GONE
                            FaceManager.handlerEmojiText(tv_content, bean.extra, false)
                        } else {
                            val params = img_emoji.layoutParams
                            params.width = DensityUtil.dp2px(img_emoji.context, 100)
                            params.height = DensityUtil.dp2px(img_emoji.context, 100)
                            img_emoji.layoutParams = params
                            tv_content.visibility = View.GONE
                            img_emoji.visibility = View.VISIBLE
                        }
                    }
                    12 -> {
                        FaceManager.handlerEmojiText(tv_content, bean.extra, false)
                    }
                    // Case 5 is read as a VideoElement. A snapshot in the download directory is
                    // preferred, then the local snapshot file, then the snapshot download URL. A
                    // play mark is shown over it.
                    5 -> {
                        tv_content.visibility = View.GONE
                        img.visibility = View.VISIBLE
                        img_play.visibility = View.VISIBLE
                        element as VideoElement
                        val snapshotUrl = if (File(element.snapshotFilePath).exists()) element.snapshotFilePath else element.snapshotDownloadUrl
                        // 截图下载地址
                        val snapshotDownloadUrl: String = TUIConfig.getImageDownloadDir(bean.groupId, bean.receiver) + element.snapshotUUID
                        snapshotDownloadUrl.let {
                            img.setImagePath(if (File(it).exists()) it else snapshotUrl)
                        }
                    }
                    // Case 99 is read as a CustomContentElement whose customContent is JSON
                    // holding another JSON string, also under customContent, that carries index.
                    // The index picks a Gifface from EmojiUtil.getFaceMap(), shown at least 40dp
                    // each way. A JSON parse failure is not caught here.
                    99 -> {
                        tv_content.visibility = View.GONE
                        img_emoji.visibility = View.VISIBLE
                        element as CustomContentElement
                        val json: JSONObject = JSONObject(element.customContent)
                        val index: Int = JSONObject(json.getString("customContent"))
                            .getInt("index")
                        val gifface: FaceBean.Gifface? = EmojiUtil.getFaceMap()[index] as FaceBean.Gifface?
                        gifface?.let {
                            val layoutParams = img_emoji.layoutParams
                            layoutParams.width =
                                DensityUtil.dp2px(
                                    img_emoji.getContext(),
                                    max(it.width.toDouble(), 40.0).toInt()
                                )
                            layoutParams.height =
                                DensityUtil.dp2px(
                                    img_emoji.getContext(),
                                    max(it.height.toDouble(), 40.0).toInt()
                                )
                            img_emoji.layoutParams = layoutParams
                            // A non-empty super animation path uses FaceManager's animation;
                            // otherwise the gif is loaded by name.
                            if (!TextUtils.isEmpty(gifface.superAnimationPath)) {
                                FaceManager.getSuperAnimation(it.gifName, img_emoji)
                            } else {
                                FastImageUtils.displayImage(
                                    App.instance.applicationContext,
                                    it.gifName,
                                    img_emoji
                                )
                            }
                        }
                    }
                    // Case 4 is read as a SoundElement. A negative duration shows 0, and so does a
                    // failed cast or lookup.
                    4 -> {
                        try {
                            element as SoundElement
                            tv_content.text =
                                dialogView.context.getString(
                                    R.string.text_voice,
                                    element.soundDuration.coerceAtLeast(0)
                                )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            tv_content.text = dialogView.context.getString(R.string.text_voice, 0)
                        }
                    }
                    6 -> {
                        element as FileElement
                        tv_content.text =
                            dialogView.context.getString(R.string.text_file) + element.fileName
                    }
                    63 -> {
                        element as BusinessCardElement
                        tv_content.text = element.extra
                    }
                    // Case 10 shows the MergerElement's title, or mergeMessageTitle when the
                    // element is of another class.
                    10 -> {
                        if (element is MergerElement) {
                            tv_content.text = "[${element.title}]"
                        } else {
                            tv_content.text = "[$mergeMessageTitle]"
                        }

                    }
                    // Case 54 is read as a ShareCloudElement. One item shows its name; more items
                    // add the file count; an empty share list leaves the text as it was.
                    54 -> {
                        element as ShareCloudElement
                        val size: Int = element.shareList.size
                        if (size > 0) {
                            val cloudBean: ShareCloudElement.ShareCloudBean = element.shareList[0] as ShareCloudElement.ShareCloudBean
                            if (size == 1) {
                                tv_content.text = dialogView.context.getString(R.string.cloud2) + cloudBean.name
                            } else {
                                tv_content.text = dialogView.context.getString(R.string.cloud2) + cloudBean.name + dialogView.context.getString(R.string.file_number, size)
                            }
                        }
                    }
                    14 -> {
                        FaceManager.handlerEmojiText(tv_content, bean.extra, false)
                    }
                    61 -> {
                        tv_content.visibility = View.VISIBLE
                        img_emoji.visibility = View.GONE
                        FaceManager.handlerEmojiText(tv_content, bean.extra, false)
                    }
                    59 -> {
                        element as ShareMeetingElement
                        tv_content.text = "[${dialogView.context.getString(R.string.meet)}]" + element.title
                    }
                    50 -> {
                        tv_content.text = bean.extra
                    }
                    51 -> {
                        tv_content.text = bean.extra
                    }
                    52 -> {
                        tv_content.text = bean.extra
                    }
                    // Case 55 shows the extra text and hides the remark input.
                    55 -> {
                        tv_content.text = bean.extra
                        et_remark.visibility = View.GONE
                    }
                    56 -> {
                        element as ShareEmailElement
                        tv_content.text = "[" + dialogView.context.getString(R.string.chat_msg_youjianfenxiang) + "]" + element.showTitle()
                    }
                    65 -> {
                        element as ShareMeetingMinutesElement
                        tv_content.text = "[${dialogView.context.getString(R.string.meeting_minutes_title)}]" + element.title
                    }
                    else -> {

                    }
                }
            }
        }
    }

    // With showList, every recipient appears in a horizontal avatar row; otherwise there is one
    // avatar and one name line.
    if (showList) {
        rv_header.visibility = View.VISIBLE
        img_header.visibility = View.GONE
        tv_name.visibility = View.GONE
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_header.layoutManager = linearLayoutManager
        val adapter = ForwardUserAdapter()
        adapter.setList(conversations)
        rv_header.adapter = adapter
    } else {
        rv_header.visibility = View.GONE
        img_header.visibility = View.VISIBLE
        tv_name.visibility = View.VISIBLE
        // Single recipient: a group with groupType 7 uses the channel avatar. Other groups use
        // cached group info from SGroupManager, or the avatar URL when none is cached. A person
        // shows the alias when set, else the nickname.
        if (conversations.size == 1) {
            val bean = conversations[0]
            if (bean.isGroup) {
                if (bean.groupType == 7) {
                    img_header.setChannelImageHeaderUrl(bean.avatar)
                } else {
                    val sGroupInfo = SGroupManager.getGroupInfo(bean.groupId, bean.myTenantId, 1)
                    if (sGroupInfo != null)
                        img_header.setGroupInfo(sGroupInfo)
                    else
                        img_header.setGroupImageHeaderUrl(bean.avatar)
                }

                tv_name.text = bean.nickName
            } else {
                img_header.setImageHeaderUrl(bean.avatar)
                if (TextUtils.isEmpty(bean.userAlias)) {
                    tv_name.text = bean.nickName
                } else {
                    tv_name.text = bean.userAlias
                }
            }
        } else {
            // Several recipients: a default group avatar, and the names joined with 、. Under 33
            // characters the trailing separator is dropped, so "A、B、" becomes "A、B"; longer text
            // is cut to its first 32 characters.
            img_header.setImageName("group_default_avatar.png")
            val stringBuffer = StringBuffer()
            conversations.forEach {
                stringBuffer.append(it.nickName)
                stringBuffer.append("、")
            }
            if (stringBuffer.isNotEmpty()) {
                if (stringBuffer.length < 33)
                    tv_name.text = stringBuffer.toString().substring(0, stringBuffer.length - 1)
                else
                    tv_name.text = stringBuffer.toString().substring(0, 32)
            }
        }
    }

    // An image preview has no detail screen, so the arrow is hidden and the preview click is
    // removed.
    if (img.visibility == View.VISIBLE) {
        iv_next.visibility = View.GONE
        rl_content.setOnClickListener(null)
    }

    // Returns true for editor actions that arrive with an Enter key event, consuming them.
    et_remark.setOnEditorActionListener { _, _, event ->
        (event?.keyCode == KeyEvent.KEYCODE_ENTER)
    }

    val btn_confirm: TextView = dialogView.findViewById(R.id.btn_confirm)
    btn_confirm.setOnClickListener {
        // mode is passed where forwardDialogConfirm takes the chat type, and the shown recipient
        // name becomes the group name.
        forwardDialogConfirm(dialog, mode, messageList, this@showForwardDialog, et_remark, tv_name, listener, it)
    }
    val btn_cancel: TextView = dialogView.findViewById(R.id.btn_cancel)
    btn_cancel.setOnClickListener {
        forwardDialogCancel(dialog, it)
    }
    dialog.show()
}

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
    thirdPartyServiceCallback: ((MutableList<TUIMessageBean>, String, String) -> Unit)?,
    view: View
) {
    // Closes first, then applies channel sender data and passes the remark, trimmed and run
    // through replaceBlank. listener receives the messages, after expired ones may have been
    // dropped, as a MutableList.
    dialog.dismiss()
    applyChannelSenderInfoForForwardPreview(position, list)
    fragment.forwardCheckMessageList(
        list,
        replaceBlank(editText.text.trim().toString()),
        tvCount.text.toString(),
        { messages, message, name -> thirdPartyServiceCallback?.invoke(messages.toMutableList(), message, name) }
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
    // A missing or finishing activity shows nothing; the list is copied into a MutableList.
    val activity = this.activity
    if (activity != null && !activity.isFinishing) {
        activity.showH5FilePreviewMenuDialog(list.toMutableList(), listener)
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
    // Reports the tapped menu item and closes.
    h5FilePreviewMenuItemClickCallback(adapter.data[position])
    dialog.dismiss()
}

/**
 * Web文件预览Listview菜单框取消按钮
 */
private fun h5FilePreviewMenuCancel(dialog: MaterialDialog, view: View) {
    // Closes the preview menu.
    dialog.dismiss()
}

/**
 * 忽略企业邀请对话框
 * @receiver Fragment
 * @param onNotMyEnterprise Function0<Unit>
 */
fun Fragment.showIgnoreEnterpriseInvitationDialog(onNotMyEnterprise: () -> Unit) {
    // Guard for a missing or finishing activity.
    val activity = this.activity
    if (activity == null || activity.isFinishing) {
        return
    }
    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(activity, bottomSheet).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
    }
    // 设置自定义视图
    dialog.customView(view = DialogIgnoreEnterpriseInvitationBinding.inflate(dialog.layoutInflater).root, scrollable = false, noVerticalPadding = true)
    // 透明背景
    bottomSheet.setBackgroundColor(dialog.view, ContextCompat.getColor(dialog.context, R.color.transparent), 0f)
    val customView = dialog.getCustomView()

    val clRoot = customView.findViewById<ConstraintLayout>(R.id.cl_dialog_ignore_enterprise_invitation_root)
    val tvNotMyEnterprise = customView.findViewById<TextView>(R.id.tv_not_my_enterprise)
    val tvCancel = customView.findViewById<TextView>(R.id.tv_cancel)

    // Card background in the theme's pageWhite color, with 16dp top corners.
    ShapeViewUtil.applySolid(
        clRoot,
        ThemeManager.getInstance().currentTheme.pageWhite,
        ShapeViewUtil.CornerRadiiDp(16f, 16f, 0f, 0f)
    )

    tvNotMyEnterprise.setOnClickListener {
        // Closes before calling onNotMyEnterprise.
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
    // Guard for a missing or finishing activity.
    val activity = this.activity
    if (activity == null || activity.isFinishing) {
        return
    }
    val dialog = MaterialDialog(activity).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
        maxWidth(R.dimen.dialog_width, null)
    }
    // 设置自定义视图
    dialog.customView(view = DialogInviteGroupMemberApplyBinding.inflate(dialog.layoutInflater).root)
    // 透明背景
    dialog.dialogBehavior.setBackgroundColor(dialog.view, ContextCompat.getColor(dialog.context, R.color.transparent), 0f)
    dialog.lifecycleOwner(this)

    val customView = dialog.getCustomView()

    val imgHeader = customView.findViewById<FastImageView>(R.id.img_header)
    val tvNickName = customView.findViewById<TextView>(R.id.tv_nickname)
    val rvHeader = customView.findViewById<RecyclerView>(R.id.rv_header)
    val tvReason = customView.findViewById<TextView>(R.id.tv_reason)
    val tvTitle = customView.findViewById<TextView>(R.id.tv_title)

    imgHeader.setImageHeaderUrl(header)
    // The applicant's name prefers the local contact's alias, then its nickname. When no contact
    // exists for createIMUserId in enterpriseId, nickname is used.
    val contactUserInfo = appViewModel.getContactUserInfo(createIMUserId, enterpriseId)
    tvNickName.text = contactUserInfo?.let { info ->
        if (TextUtils.isEmpty(info.userAlias)) {
            info.nickName
        } else {
            info.userAlias
        }
    } ?: nickname
    // An empty reason hides both the reason and its title.
    tvTitle.visibility = if (TextUtils.isEmpty(reason)) View.GONE else View.VISIBLE
    tvReason.visibility = if (TextUtils.isEmpty(reason)) View.GONE else View.VISIBLE
    tvReason.text = reason

    val linearLayoutManager = LinearLayoutManager(activity)
    linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
    rvHeader.layoutManager = linearLayoutManager
    // Invited members appear in a horizontal list built with enterpriseId.
    val inviteGroupMemberAdapter = InviteGroupMemberAdapter(enterpriseId)
    inviteGroupMemberAdapter.setList(memberList)
    rvHeader.adapter = inviteGroupMemberAdapter

    // Cancel only closes; confirm calls confirmListener and closes.
    customView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
        dialog.dismiss()
    }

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
    // Guard for a missing or finishing activity.
    val activity = this.activity
    if (activity == null || activity.isFinishing) {
        return
    }
    val dialog = MaterialDialog(activity).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
        maxWidth(R.dimen.dialog_width, null)
    }
    // 设置自定义视图
    dialog.customView(view = DialogInviteGroupMemberBinding.inflate(dialog.layoutInflater).root)
    // 透明背景
    dialog.dialogBehavior.setBackgroundColor(dialog.view, ContextCompat.getColor(dialog.context, R.color.transparent), 0f)
    dialog.lifecycleOwner(this)

    val customView = dialog.getCustomView()
    // Kept in sync with the input; if the user never types, it stays empty, and that is what
    // confirm passes.
    var remarkStr = ""

    val etRemark = customView.findViewById<EditText>(R.id.et_remark)
    val btnConfirm = customView.findViewById<TextView>(R.id.btn_confirm)

    // Editor actions that arrive with an Enter key event are consumed.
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
    // This dialog's own flag keeps a second call from stacking on it while it is visible; it is
    // also skipped while the force-logout dialog shows. It leaves the force-logout flag alone, so a
    // force logout during this dialog still shows its own dialog.
    if (this.isFinishing || appViewModel.forceLogoutDialogIsShowing.get() || appViewModel.joinEnterpriseApprovedDialogIsShowing.get()) {
        return
    }
    // The content formats tips with enterpriseName.
    val title = resources.getString(R.string.hint)
    val content = resources.getString(tips, enterpriseName)
    val dialog = MaterialDialog(this).apply {
        cancelable(false)
        cancelOnTouchOutside(false)
    }
    // This dialog's own flag is set when it shows and cleared on cancel or dismiss.
    dialog.setOnShowListener {
        appViewModel.joinEnterpriseApprovedDialogIsShowing.set(true)
    }
    dialog.setOnCancelListener {
        appViewModel.joinEnterpriseApprovedDialogIsShowing.set(false)
    }
    dialog.setOnDismissListener {
        appViewModel.joinEnterpriseApprovedDialogIsShowing.set(false)
    }
    dialog.adaptiveDialogMaxWidth(dialog.context)
    // 设置自定义视图
    dialog.customView(view = DialogLoginAnotherAlertBinding.inflate(dialog.layoutInflater).root)
    // 透明背景
    dialog.dialogBehavior.setBackgroundColor(dialog.view, ContextCompat.getColor(dialog.context, R.color.transparent), 0f)
    val customView = dialog.getCustomView()
    customView.findViewById<TextView>(R.id.tv_title).text = title
    customView.findViewById<TextView>(R.id.tv_content).text = content
    val btnConfirm = customView.findViewById<TextView>(R.id.btn_confirm)
    btnConfirm.text = btnConfirm.resources.getString(R.string.ok)
    // Closes before the optional callback.
    btnConfirm.setOnClickListener {
        dialog.dismiss()
        callback?.invoke()
    }
    dialog.show()
}

/**
 * 加入会议弹窗
 */
fun Fragment.showJoinMeetingDialog(listener: (JoinMeetingBean) -> Unit) {
    // A detached fragment or a finishing activity shows nothing.
    activity?.let {
        if (it.isFinishing) {
            return
        }
        val dialog = MaterialDialog(it).cancelable(true).cancelOnTouchOutside(false)
        dialog.customView(view = DialogJoinMeetingPadBinding.inflate(dialog.layoutInflater).root)
        dialog.dialogBehavior.setBackgroundColor(dialog.view,
            ContextCompat.getColor(
                dialog.context,
                R.color.transparent
            ), 0f
        )
        val layout = dialog.getCustomView()
        // Microphone, camera and speaker start from the saved meeting settings.
        var isOpenVideo = CacheUtil.getMeetingSet().autoCameraOn
        var isOpenMic = CacheUtil.getMeetingSet().autoMicOn
        var isAudio = CacheUtil.getMeetingSet().autoSpeakerOn
        val btnAudioIv = layout.findViewById<FastImageView>(R.id.right_icon)
        val closeMicIv = layout.findViewById<FastImageView>(R.id.btn_mic)
        val closeVideoIv = layout.findViewById<FastImageView>(R.id.btn_camera)
        val meetVideoText = layout.findViewById<TextView>(R.id.meet_video_state_text)
        val meetMicText = layout.findViewById<TextView>(R.id.meet_mute_state_text)
        val idTxt = layout.findViewById<EditText>(R.id.edit_meet_num_txt)
        val nameTxt = layout.findViewById<EditText>(R.id.meet_name_text)
        val mCameraPreview = layout.findViewById<TextureView>(R.id.camera_preview)
        val joinMeetBtn = layout.findViewById<TextView>(R.id.join_meet_btn)
        val conferenceController = ConferenceController.instance
        ShapeViewUtil.applySolid(
            joinMeetBtn,
            ThemeManager.getInstance().getCurrentTheme().themeColor,
            6f
        )

        // The name field shows the user's nickname and cannot be focused or edited.
        nameTxt.setFocusable(false)
        nameTxt.setFocusableInTouchMode(false)
        // The meeting number gets a space every three characters while typing; the spaces are
        // removed before it is reported.
        idTxt.autoAddSpaceEvery3Chars()

        val user = appViewModel.getMyUserInfo()
        val nickName = user?.nickName ?: ""
        nameTxt.setText(nickName)

        // With an RTC engine, the preview TextureView becomes the local video canvas with
        // renderMode 1 and the camera state is applied. Without one, the preview is not set up.
        conferenceController.rtcEngine?.let { engine ->
            engine.setupLocalVideo(
                VideoCanvas(mCameraPreview).apply {
                    renderMode = 1
                }
            )
            setOpenVideoStates(isOpenVideo, layout.context, closeVideoIv, meetVideoText, mCameraPreview)
        }
        // Pads always use the speaker; other devices apply the saved choice through
        // setIsSpeakerOrEarpiece.
        if (App.instance.isPadDevice()) {
            val audioManager = layout.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.isSpeakerphoneOn = true //打开扬声器播放声音
            audioManager.mode = AudioManager.MODE_NORMAL
            btnAudioIv.setImageName("meeting_horn.png")
        } else {
            setIsSpeakerOrEarpiece(isAudio, layout.context, btnAudioIv)
        }
        // Applies the saved microphone state to the system microphone right away.
        setMicOpenStates(isOpenMic, layout.context, closeMicIv, meetMicText)
        btnAudioIv.setOnClickListener {
            isAudio = !isAudio
            setIsSpeakerOrEarpiece(isAudio, layout.context, btnAudioIv)
        }
        layout.findViewById<LinearLayout>(R.id.meet_mic_layout).setOnClickListener {
            isOpenMic = !isOpenMic
            setMicOpenStates(isOpenMic, layout.context, closeMicIv, meetMicText)
        }
        layout.findViewById<LinearLayout>(R.id.meet_video_layout).setOnClickListener {
            isOpenVideo = !isOpenVideo
            setOpenVideoStates(isOpenVideo, layout.context, closeVideoIv, meetVideoText, mCameraPreview)
        }
        // A missing number is reported before a missing name. Only a filled form reports a
        // JoinMeetingBean and closes.
        joinMeetBtn.setOnClickListener {
            if (idTxt.text.toString().isEmpty()) {
                ToastUtil.showToast(R.string.join_meet_hint)
            } else if (nameTxt.text.toString().isEmpty()) {
                ToastUtil.showToast(R.string.meeting_nick_name_hint)
            } else {
                listener(
                    JoinMeetingBean(
                        isOpenMic,
                        isOpenVideo,
                        isAudio,
                        "",
                        nameTxt.text.toString(),
                        idTxt.text.toString().replace(" ", ""),
                        ""
                    )
                )
                dialog.dismiss()
            }
        }
        layout.findViewById<FastImageView>(R.id.left_icon).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }
}

/**
 * 一键禁言弹窗
 */
fun Fragment.showMeetingAllOffDialog(listener: (Boolean) -> Unit) {
    // A detached fragment or a finishing activity shows nothing.
    activity?.let {
        if (it.isFinishing) {
            return
        }
        val dialog = MaterialDialog(it).cancelable(true).cancelOnTouchOutside(true)
        dialog.hideMeetingOverlayNavigationBarOnShow()
        dialog.maxWidth(R.dimen.dialog_width, null)
        dialog.customView(view = DialogMeetOffAllMicBinding.inflate(dialog.layoutInflater).root)
        dialog.dialogBehavior.setBackgroundColor(dialog.view,
            ContextCompat.getColor(
                dialog.context,
                R.color.transparent
            ), 0f
        )
        val layout = dialog.getCustomView()
        // The checkbox starts checked, and its state is what confirm reports.
        var isCheck = true
        val ivCheckbox = layout.findViewById<FastImageView>(R.id.iv_check)
        ivCheckbox.setOnClickListener {
            isCheck = !isCheck
            ivCheckbox.setImageName(
                if (isCheck) {
                    "square_checkbox_sel.png"
                } else {
                    "square_checkbox_nor.png"
                }
            )
        }
        layout.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            listener(isCheck)
            dialog.dismiss()
        }
        layout.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }
}

/**
 * 会议大流显示类型弹窗
 * @param type 当前类型
 * @param listener 回调
 */
fun Fragment.showMeetingBigItemType(type: Int, listener: (Int) -> Unit) {
    // A detached fragment shows nothing. temp holds the pending choice, starting at type. A type
    // matching no row leaves every row unchecked, but confirm still reports it if nothing is
    // tapped.
    activity?.let {
        val bottom = BottomSheet(LayoutMode.WRAP_CONTENT)
        val dialog = MaterialDialog(it, bottom)
        dialog.hideMeetingOverlayNavigationBarOnShow()
        dialog.cancelable(true).cancelOnTouchOutside(true)
        dialog.customView(
            view = DialogMeetingBigitemtypeBinding.inflate(dialog.layoutInflater).root,
            scrollable = false,
            noVerticalPadding = true
        )
        bottom.setBackgroundColor(dialog.view,
            ContextCompat.getColor(
                dialog.context,
                R.color.transparent
            ), 0f
        )
        val layout = dialog.getCustomView()

        val dataList: MutableList<BigItemTypeData> = ArrayList()
        dataList.add(BigItemTypeData(layout.context.getString(R.string.meeting_setting_big_type_share), BigItemType.Share.type, false))
        dataList.add(BigItemTypeData(layout.context.getString(R.string.meeting_setting_big_type_user), BigItemType.User.type, false))
        var temp = type
        dataList.firstOrNull { temp == it.type }?.isSelect = true
        val adapter = MeetingBigItemAdapter()
        val smallWindowRecycler = layout.findViewById<RecyclerView>(R.id.recycler)
        smallWindowRecycler.init(LinearLayoutManager(it), adapter)
        // A tap moves the check and the pending value; nothing is reported until confirm.
        adapter.setOnItemClickListener { _, _, position ->
            temp = dataList[position].type
            dataList.forEachIndexed { index, bean ->
                bean.isSelect = position == index
            }
            adapter.notifyDataSetChanged()
        }
        adapter.setList(dataList)

        layout.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            listener(temp)
            dialog.dismiss()
        }
        layout.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }
}

/**
 * 显示会议时长限制提示
 * @return 是否弹出了弹窗；activity 为空时返回 false
 */
fun Fragment.showMeetingDurationLimitDialogIfNeeded(conferenceLimitCode: Int): Boolean {
    // Returns false without a dialog when detached.
    val hostActivity = activity ?: return false
    return hostActivity.showMeetingDurationLimitDialogIfNeeded(conferenceLimitCode)
}

/**
 * 会议时长限制弹窗
 */
fun FragmentActivity.showMeetingDurationLimitDialog(conferenceLimitCode: Int) {
    // A finishing or destroyed activity shows nothing.
    if (isFinishing || isDestroyed) {
        return
    }
    val theme = ThemeManager.getInstance().getCurrentTheme()
    // 355：个人用户；356：企业用户；其他：两者
    val titleRes = when (conferenceLimitCode) {
        355 ->
            R.string.meeting_duration_limit_title_personal
        356 ->
            R.string.meeting_duration_limit_title_enterprise
        else ->
            R.string.meeting_duration_limit_title_both
    }
    val contentRes = when (conferenceLimitCode) {
        355 ->
            R.string.meeting_duration_limit_content_personal
        356 ->
            R.string.meeting_duration_limit_content_enterprise
        else ->
            R.string.meeting_duration_limit_content_both
    }
    // The hint highlights the date text in textHighlightColor over textSecondaryColor.
    val hintText = buildDurationLimitHintText(
        theme.textSecondaryColor,
        theme.textHighlightColor
    )

    // Back closes it; a touch outside does not.
    val dialog = MaterialDialog(this).cancelable(true).cancelOnTouchOutside(false)
    dialog.hideMeetingOverlayNavigationBarOnShow()
    dialog.lifecycleOwner(this)
    dialog.maxWidth(R.dimen.dialog_width, null)
    dialog.customView(view = DialogMeetingDurationLimitBinding.inflate(dialog.layoutInflater).root)
    dialog.dialogBehavior.setBackgroundColor(dialog.view,
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f
    )
    val layout = dialog.getCustomView()
    layout.findViewById<TextView>(R.id.tvTitle).setText(titleRes)
    layout.findViewById<TextView>(R.id.tvContent).setText(contentRes)
    val tvHint = layout.findViewById<TextView>(R.id.tvHint)
    tvHint.setText(hintText)
    // Hint box fill, radius 8, stroke color and width 1. These are the same values as
    // HINT_BG_COLOR and HINT_STROKE_COLOR.
    tvHint.shapeSolid(
        0x0D5665BB,
        8f,
        0x1A5665BB,
        1f
    )
    val tvHintConfirm = layout.findViewById<TextView>(R.id.btnConfirm)
    tvHintConfirm.shapeSolid(
        theme.themeColor,
        8f
    )
    tvHintConfirm.setOnClickListener { dialog.dismiss() }

    dialog.show()
}

/**
 * 会议——修改昵称弹窗
 */
fun Fragment.showMeetingEditNickNameDialog(
    nickname: String,
    listener: (String) -> Unit
) {
    // A detached fragment or a finishing activity shows nothing.
    activity?.let {
        if (it.isFinishing) {
            return
        }
        it.showMeetingEditNickNameDialog(nickname, listener)
    }
}

// 昵称输入过滤：只允许中文、字母、数字和空格
private fun nickNameFilter(
    source: CharSequence,
    start: Int,
    end: Int,
    dest: Spanned,
    dstart: Int,
    dend: Int
): CharSequence? {
    // If any character in source is not Chinese, a letter, a digit or a space character, the whole
    // inserted chunk is rejected by returning an empty string; null keeps it. Pasting "ab!"
    // therefore inserts nothing, not "ab".
    for (i in start until end) {
        val charAt = source.get(i)
        if (!StringUtils.isChinese(charAt) && !Character.isLetter(charAt) && !Character.isDigit(
                charAt
            ) && !Character.isSpaceChar(charAt)
        ) {
            return ""
        }
    }
    return null
}

private fun EditText.nickNameConfirm(oldNickName: String, listener: (String) -> Unit, dialog: MaterialDialog, view: View) {
    // Empty input shows a hint. Unchanged input shows not_modified and keeps the dialog open. Only
    // a new, non-empty name is reported and closes it.
    if (text.toString().isNotEmpty()) {
        if (text.toString() == oldNickName) {
            ToastUtil.showToast(R.string.not_modified)
            return
        }
        listener(text.toString())
        dialog.dismiss()
    } else {
        ToastUtil.showToast(R.string.meeting_nick_name_hint)
    }
}

/**
 * Closes the dialog.
 */
private fun nickNameCancel(dialog: MaterialDialog, view: View) {
    dialog.dismiss()
}

/**
 * 会议——管理弹窗
 */
fun FragmentActivity.showMeetingInManagerDialog(
    isHost: Boolean = false,
    isAudioOn: Boolean = false,
    isVideoOn: Boolean = false,
    isSelf: Boolean = false,
    canReclaimHost: Boolean = false,
    isSharingScreen: Boolean = false,
    canChangeName: Boolean = false,
    listener: (MeetingManagerAction) -> Unit
) {
    // Forwards to showMeetingInManagerDialogInternal with this activity.
    showMeetingInManagerDialogInternal(
        this,
        isHost,
        isAudioOn,
        isVideoOn,
        isSelf,
        canReclaimHost,
        isSharingScreen,
        canChangeName,
        listener
    )
}

private fun showMeetingInManagerDialogInternal(
    activity: FragmentActivity,
    isHost: Boolean,
    isAudioOn: Boolean,
    isVideoOn: Boolean,
    isSelf: Boolean,
    canReclaimHost: Boolean,
    isSharingScreen: Boolean,
    canChangeName: Boolean = false,
    onAction: (MeetingManagerAction) -> Unit
) {
    // A finishing or destroyed activity shows nothing.
    if (activity.isFinishing || activity.isDestroyed) {
        return
    }
    val lineWidth = com.afollestad.materialdialogs.bottomsheets.BottomSheet(WRAP_CONTENT)
    val dialog = MaterialDialog(activity, lineWidth)
    dialog.hideMeetingOverlayNavigationBarOnShow()
    dialog.lifecycleOwner(activity)
    dialog.cancelable(true)
    dialog.cancelOnTouchOutside(true)

    val binding = DialogMeetingInManagerBinding.inflate(dialog.layoutInflater)
    dialog.customView(null, binding.root, false, true)
    lineWidth.setBackgroundColor(dialog.view, ContextCompat.getColor(dialog.context, R.color.transparent), 0.0f)

    val view = dialog.getCustomView()
    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
    val dialogLayout = view.findViewById<ConstraintLayout>(R.id.dialogLayout)

    // 创建adapter
    val adapter = MeetingInManagerAdapter()
    // In landscape, the content gets the left padding from meetingLandscapeDialogLeftPadding.
    if (isLandscape(activity)) {
        // 横屏下给弹窗内容区加左侧内边距
        dialogLayout.setPadding(
            activity.meetingLandscapeDialogLeftPadding(),
            0,
            0,
            0
        )
    }
    // 构建数据源
    val actionList = mutableListOf<MeetingManagerAction>()
    // Actions depend on role. A non-host who can reclaim host on another member gets only
    // ReclaimHost; otherwise audio and video toggles and, if allowed, ChangeName. A host gets the
    // audio toggle, a video action, optional ChangeName, and for others TransferHost,
    // MoveToWaitRoom, RemoveFromMeeting. Example: a host on another member with audio on, video
    // off, sharing: Mute, InviteOpenVideo, TransferHost, MoveToWaitRoom, RemoveFromMeeting,
    // StopShareScreen.
    if (!isHost) {
        if (canReclaimHost && !isSelf) {
            // 可回收主持人时只提供回收主持人入口
            actionList.add(MeetingManagerAction.ReclaimHost)
        } else {
            actionList.add(if (isAudioOn) MeetingManagerAction.Mute else MeetingManagerAction.UnMute)
            actionList.add(if (isVideoOn) MeetingManagerAction.CloseVideo else MeetingManagerAction.OpenVideo)
            if (canChangeName) {
                actionList.add(MeetingManagerAction.ChangeName)
            }
        }
    } else {
        actionList.add(if (isAudioOn) MeetingManagerAction.Mute else MeetingManagerAction.UnMute)
        if (isSelf) {
            // 主持人操作自己时，始终展示视频开关入口
            actionList.add(if (isVideoOn) MeetingManagerAction.CloseVideo else MeetingManagerAction.OpenVideo)
        } else {
            if (isVideoOn) actionList.add(MeetingManagerAction.CloseVideo) else actionList.add(
                MeetingManagerAction.InviteOpenVideo
            )
        }
        if (canChangeName) actionList.add(MeetingManagerAction.ChangeName)
        if (!isSelf) actionList.add(MeetingManagerAction.TransferHost)
        if (!isSelf) actionList.add(MeetingManagerAction.MoveToWaitRoom)
        if (!isSelf) actionList.add(MeetingManagerAction.RemoveFromMeeting)
        if (isSharingScreen) {
            actionList.add(MeetingManagerAction.StopShareScreen)
        }
    }

    recyclerView.layoutManager = LinearLayoutManager(view.context)
    recyclerView.adapter = adapter
    adapter.setList(actionList)
    // Reports the tapped action, then closes.
    adapter.setOnItemClickListener { _, _, position ->
        val item = adapter.data[position]
        onAction(item)
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * Leave sheet. For the current host, as decided by isMeetingHostNow, the end button is shown and
 * the tip hidden; for others it is the reverse. Leave reports before closing; end closes before
 * reporting.
 */
fun FragmentActivity.showMeetingLeaveDialog(listenerLeave: () -> Unit, listenerEnd: () -> Unit) {
    if (isFinishing || isDestroyed) {
        return
    }
    val bottomSheetLayout = com.afollestad.materialdialogs.bottomsheets.BottomSheet(WRAP_CONTENT)
    val dialog = MaterialDialog(this, bottomSheetLayout)
    dialog.hideMeetingOverlayNavigationBarOnShow()
    dialog.lifecycleOwner(this)
    dialog.cancelable(true)
    dialog.cancelOnTouchOutside(true)

    val binding = DialogMeetingLeaveBinding.inflate(dialog.layoutInflater)
    dialog.customView(null, binding.root, false, true)
    bottomSheetLayout.setBackgroundColor(dialog.view, ContextCompat.getColor(dialog.context, R.color.transparent), 0.0f)

    val view = dialog.getCustomView()
    val tipText = view.findViewById<TextView>(R.id.tipText)
    val leaveMeeting = view.findViewById<TextView>(R.id.leaveMeeting)
    val endMeeting = view.findViewById<TextView>(R.id.endMeeting)
    val cancelBtn = view.findViewById<TextView>(R.id.cancelBtn)
    val tipLine = view.findViewById<View>(R.id.tipLine)

    if (isMeetingHostNow()) {
        tipText.visibility = View.GONE
        endMeeting.visibility = View.VISIBLE
        tipLine.visibility = View.GONE
    } else {
        tipText.visibility = View.VISIBLE
        endMeeting.visibility = View.GONE
        tipLine.visibility = View.VISIBLE
    }
    leaveMeeting.setOnClickListener {
        listenerLeave.invoke()
        dialog.dismiss()
    }
    endMeeting.setOnClickListener {
        dialog.dismiss()
        listenerEnd.invoke()
    }
    cancelBtn.setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}

/**
 * Live sheet of microphone requests. The adapter shows a copy of data's list and is rebuilt on
 * every change the observer receives. Per-item agree and reject go through the adapter; the bulk
 * buttons pass a snapshot of the current list and leave the sheet open. The observer is registered
 * just before show and removed on dismiss.
 */
fun FragmentActivity.showMeetingMicApplyDialog(
    data: LiveListData<Attendee>,
    onAgree: (Attendee) -> Unit = {},
    onReject: (Attendee) -> Unit = {},
    onAgreeAll: (List<Attendee>) -> Unit = {},
    onRejectAll: (List<Attendee>) -> Unit = {}
) {
    if (isFinishing || isDestroyed) {
        return
    }
    val binding = DialogMeetingMicApplyBinding.inflate(layoutInflater)
    val micApplyAdapter = MeetingMicApplyAdapter(onAgree, onReject)
    val theme = ThemeManager.getInstance().getCurrentTheme()
    val currentAgreeColor = theme.getThemeColor()
    fun updateList(list: List<Attendee>) {
        // A copy, so the adapter never holds the live list that data keeps changing.
        val currentList = list.toList()
        micApplyAdapter.setNewInstance(currentList.toMutableList())

        // An empty list disables and fades both bulk buttons and shows the empty text.
        val enabled = currentList.isNotEmpty()
        binding.rejectAllBtn.isEnabled = enabled
        binding.agreeAllBtn.isEnabled = enabled
        binding.rejectAllBtn.alpha = if (enabled) 1.0f else 0.5f
        binding.agreeAllBtn.alpha = if (enabled) 1.0f else 0.5f

        binding.emptyText.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    val observer = object : LiveListObserver<Attendee>() {
        override fun onDataChanged(list: MutableList<Attendee>?) {
            super.onDataChanged(list)
            // A null list is treated as empty.
            updateList(list ?: emptyList())
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            updateList(data.list)
        }

        override fun onItemChanged(position: Int, attendee: Attendee) {
            super.onItemChanged(position, attendee)
            updateList(data.list)
        }

        override fun onItemInserted(position: Int, attendee: Attendee) {
            super.onItemInserted(position, attendee)
            updateList(data.list)
        }

        override fun onItemMoved(fromPosition: Int, toPosition: Int, attendee: Attendee) {
            super.onItemMoved(fromPosition, toPosition, attendee)
            updateList(data.list)
        }

        override fun onItemRemoved(position: Int, attendee: Attendee) {
            super.onItemRemoved(position, attendee)
            updateList(data.list)
        }
    }
    // Initial fill before observing, so the sheet opens with the current requests.
    updateList(data.list)

    // 计算BottomSheet高度为当前窗口高度的95%
    val size = Point()
    windowManager.defaultDisplay.getSize(size)
    // 95% of the display height from the deprecated getSize: 2000px gives 1900px.
    val sheetHeight = (size.y * 0.95f).toInt()
    binding.sheetLayout.let { 
        val layoutParams = it.layoutParams
        layoutParams.height = sheetHeight
        it.layoutParams = layoutParams
    }

    val bottomSheetLayout = com.afollestad.materialdialogs.bottomsheets.BottomSheet(WRAP_CONTENT)
    val dialog = MaterialDialog(this, bottomSheetLayout)
    dialog.hideMeetingOverlayNavigationBarOnShow()
    dialog.lifecycleOwner(this)
    dialog.cancelable(true)
    dialog.cancelOnTouchOutside(true)
    
    dialog.customView(null, binding.root, false, true)
    
    // 设置背景透明
    bottomSheetLayout.setBackgroundColor(dialog.view, ContextCompat.getColor(dialog.context, R.color.transparent), 0.0f)
    
    // 设置sheetLayout的圆角背景
    ShapeViewUtil.applySolid(
        binding.sheetLayout,
        ContextCompat.getColor(dialog.context, R.color.color_1A1A1C),
        ShapeViewUtil.CornerRadiiDp(24f, 24f, 0f, 0f)
    )
    
    // 设置RecyclerView
    binding.micApplyRecycler.layoutManager = LinearLayoutManager(dialog.context)
    binding.micApplyRecycler.adapter = micApplyAdapter

    // 设置按钮样式
    ShapeViewUtil.applySolid(binding.rejectAllBtn, Color.parseColor("#3A3D45"), 10f)
    ShapeViewUtil.applySolid(binding.agreeAllBtn, currentAgreeColor, 10f)

    // 设置关闭按钮点击事件
    binding.closeIcon.setOnClickListener {
        dialog.dismiss()
    }

    // 设置全部拒绝按钮点击事件
    binding.rejectAllBtn.setOnClickListener {
        // The bulk actions run only when there is at least one request, and receive a copy.
        if (data.list.isNotEmpty()) {
            onRejectAll(data.list.toList())
        }
    }

    // 设置全部同意按钮点击事件
    binding.agreeAllBtn.setOnClickListener {
        if (data.list.isNotEmpty()) {
            onAgreeAll(data.list.toList())
        }
    }
    // Removing the observer on dismiss stops updates to a closed sheet.
    dialog.onDismiss {
        data.removeObserver(observer)
    }

    data.observe(observer)
    dialog.show()
}

/** 会中「更多」面板；[isTranscribedVisible] 为 true 时只列出分享到聊天与复制链接。 */
fun FragmentActivity.showMeetingMoreDialog(
    activity: Activity,
    listener: (MeetingMoreAction) -> Unit,
    isTranscribedVisible: Boolean = false
) {

    // A finishing or destroyed activity shows nothing.
    if (isFinishing || isDestroyed) return

    val config = BottomSheet(LayoutMode.WRAP_CONTENT)

    val dialog = MaterialDialog(this, config)

    val binding = DialogMeetingMoreBinding.inflate(dialog.layoutInflater)
    // In landscape the sheet takes the full window height, and the list's height is set to 0.
    if (isLandscape(this)) {
        // 横屏全屏布局
        val windowMetrics = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(this)
        val height = windowMetrics.bounds.height() // 屏幕高度
        binding.sheetLayout.updateLayoutParams {
            this.height = height
        }
        binding.recyclerView.updateLayoutParams {
            this.height = 0
        }
    }
    dialog.hideMeetingOverlayNavigationBarOnShow()
    dialog.lifecycleOwner(this)
    dialog.cancelable(true)

    dialog.cancelOnTouchOutside(true)
    dialog.customView(null, binding.root, false, true)

    // 设置弹框背景透明
    config.setBackgroundColor(dialog.view,
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f
    )

    val customView = dialog.getCustomView()
    val recyclerView = customView.findViewById<RecyclerView>(R.id.recyclerView)
    val dialogLayout = customView.findViewById<ConstraintLayout>(R.id.dialogLayout)
    val ivClose = customView.findViewById<View>(R.id.ivClose)

    ivClose.setOnClickListener { dialog.dismiss() }
    // 横屏靠左 竖屏 左右居中
    if (isLandscape(activity)) {
        // 添加左侧边距，使其靠左显示
        dialogLayout.setPadding(
            activity.meetingLandscapeDialogLeftPadding(),
            0,
            0,
            0
        )  // 左边距
    }

    val adapter = MeetingMoreDialogAdapter()
    val list = ArrayList<MeetingMoreDialogBean>()
    // With isTranscribedVisible, only share-to-chat and copy-URL. Otherwise: add, share, chat with
    // its unread badge, subtitle, transcription, vote with its red dot, and settings.
    if (isTranscribedVisible) {
        list.add(
            MeetingMoreDialogBean(
                name = getString(R.string.meeting_more_dialog_share_short),
                imageUrl = "meeting_share_chat.png",
                action = MeetingMoreAction.SHARE_TO_CHAT
            )
        )
        list.add(
            MeetingMoreDialogBean(
                name = getString(R.string.meeting_more_dialog_copy_url),
                imageUrl = "meeting_copy_channal.png",
                action = MeetingMoreAction.COPY_URL
            )
        )
    } else {
        list.add(
            MeetingMoreDialogBean(
                name = getString(R.string.meeting_more_dialog_add),
                imageUrl = "meeting_more_add.png",
                action = MeetingMoreAction.ADD
            )
        )
        list.add(
            MeetingMoreDialogBean(
                name = getString(R.string.meeting_more_dialog_share_short_2),
                imageUrl = "meeting_more_share.png",
                action = MeetingMoreAction.SHARE
            )
        )
        list.add(
            MeetingMoreDialogBean(
                name = getString(R.string.meeting_more_dialog_chat),
                imageUrl = "meeting_more_chat.png",
                action = MeetingMoreAction.CHAT,
                badgeCount = ConferenceController.getInstance().roomState.chatUnreadCount.get() ?: 0
            )
        )
        // The subtitle item offers the opposite of the current state, in both label and icon.
        val subtitleEnabled = ConferenceController.getInstance().mediaState.isSubtitleEnable.get()
        list.add(
            MeetingMoreDialogBean(
                name = getString(if (subtitleEnabled) R.string.meeting_more_dialog_subtitle_off else R.string.meeting_more_dialog_subtitle),
                imageUrl = if (subtitleEnabled) {
                    "meeting_more_subtitle_off.png"
                } else {
                    "meeting_more_subtitle.png"
                },
                action = MeetingMoreAction.SUBTITLE
            )
        )
        list.add(
            MeetingMoreDialogBean(
                name = getString(R.string.meeting_more_dialog_transcription),
                imageUrl = "meeting_more_transcription.png",
                action = MeetingMoreAction.TRANSCRIPTION
            )
        )
        list.add(
            MeetingMoreDialogBean(
                name = getString(R.string.meeting_more_dialog_vote),
                imageUrl = "meeting_more_vote.png",
                action = MeetingMoreAction.VOTE,
                showRedDot = ConferenceController.getInstance().roomState.voteBadgeVisible.get() == true
            )
        )
        list.add(
            MeetingMoreDialogBean(
                name = getString(R.string.meeting_more_dialog_setup),
                imageUrl = "meeting_more_setting.png",
                action = MeetingMoreAction.SETTING
            )
        )
    }

    recyclerView.layoutManager = GridLayoutManager(customView.context, 4)
    recyclerView.adapter = adapter
    adapter.setList(list)
    val roomState = ConferenceController.getInstance().roomState
    val chatUnreadObserver = Observer<Int> { count ->
        // Only the chat item carries the badge; it is redrawn when its count changes.
        val index = adapter.data.indexOfFirst { it.action == MeetingMoreAction.CHAT }
        if (index >= 0 && adapter.data[index].badgeCount != (count ?: 0)) {
            adapter.data[index].badgeCount = count ?: 0
            adapter.notifyItemChanged(index)
        }
    }
    // Observed with this activity as lifecycle owner and removed on dismiss, so the badge follows
    // new messages only while the sheet is open.
    roomState.chatUnreadCount.observe(this, chatUnreadObserver)

    dialog.onDismiss {
        roomState.chatUnreadCount.removeObserver(chatUnreadObserver)
    }

    // Closes before reporting the action.
    adapter.setOnItemClickListener { _, _, position ->
        dialog.dismiss()
        listener(adapter.getItem(position).action)
    }
    dialog.show()
}

/** 纪要选人弹窗；[onDismiss] 在用户未确认关闭（如点遮罩、返回）时调用。 */
fun Fragment.showMeetingMinutesSelectMemberDialog(
    allMembers: List<MeetingMinutesMember>,
    selectedMembers: List<MeetingMinutesMember>,
    lockedKeys: Set<String> = emptySet(),
    onDismiss: (() -> Unit)? = null,
    onConfirm: (List<MeetingMinutesMember>) -> Unit
) {
    // Guard for a missing or finishing activity.
    val activity = this.activity ?: return
    if (activity.isFinishing) return
    val binding = DialogMeetingMinutesSelectMemberBinding.inflate(layoutInflater)
    val memberAdapter = MeetingMinutesSelectMemberAdapter()
    val selectedAvatarAdapter = MeetingMinutesSelectedAvatarAdapter()
    // Selection keyed by uniqueKey, in insertion order. The avatar row shows this order, and
    // members sharing a key count once.
    val selectedMembersByKey = linkedMapOf<String, MeetingMinutesMember>()
    selectedMembers.forEach { member -> selectedMembersByKey[member.uniqueKey] = member }

    var forwardKeyword = ""
    // Set only by confirm, so onDismiss runs for every other way of closing.
    var completedWithCallback = false

    val config = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(activity, config)
    dialog.cancelable(true)

    dialog.cancelOnTouchOutside(true)
    dialog.customView(null, binding.root, false, true)
    config.setBackgroundColor(dialog.view,
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f,
    )
    // On show, the window neither resizes for the keyboard nor opens it.
    dialog.onShow {
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                    or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
    }
    // 顶部圆角的面板背景
    ShapeViewUtil.applySolid(
        binding.llMinutesSheetRoot,
        ThemeManager.getInstance().currentTheme.getSurfaceColor(),
        ShapeViewUtil.CornerRadiiDp(16f, 16f, 0f, 0f)
    )
    ShapeViewUtil.applySolid(
        binding.tvMinutesConfirm,
        ThemeManager.getInstance().currentTheme.getAccentColor(),
        12f,
        ThemeManager.getInstance().currentTheme.getAccentStrokeColor(),
        1f,
        1f
    )

    binding.rvMinutesMembers.layoutManager = LinearLayoutManager(dialog.context)
    binding.rvMinutesMembers.adapter = memberAdapter
    memberAdapter.setOnItemClickListener { _, _, position ->
        val item = memberAdapter.getItem(position)
        // Organizers and locked members cannot be toggled.
        if (item.isOrganizer || lockedKeys.contains(item.uniqueKey)) return@setOnItemClickListener
        // remove returns null when the member was not selected, in which case it is added;
        // otherwise the removal itself was the toggle.
        if (selectedMembersByKey.remove(item.uniqueKey) == null) {
            selectedMembersByKey[item.uniqueKey] = item
        }
        renderMemberList(
            forwardKeyword = forwardKeyword,
            allMembers = allMembers,
            memberAdapter = memberAdapter,
            selectedMembersByKey = selectedMembersByKey,
            lockedKeys = lockedKeys,
            binding = binding
        )
        renderSelectedAvatars(selectedAvatarAdapter, selectedMembersByKey, binding)
    }


    binding.rvMinutesSelectedAvatars.layoutManager =
        LinearLayoutManager(dialog.context, RecyclerView.HORIZONTAL, false)
    binding.rvMinutesSelectedAvatars.adapter = selectedAvatarAdapter



    // Heights are read from layout params, so these three views need fixed heights in the layout
    // for the sum to be in pixels.
    val titleH = binding.titleLayout.layoutParams.height
    val searchH = binding.searchBar.layoutParams.height
    val bottomH = binding.bottomBar.layoutParams.height
    val fixedH = titleH + searchH + bottomH
    val windowManager = activity.windowManager
    val screenHeight = Point().also { windowManager.defaultDisplay.getSize(it) }.y
    // The sheet is at most 92% of the display height; the list takes what the fixed parts leave,
    // but at least 240dp. Example: a 2400px display with 600px of fixed parts gives a 2208px sheet
    // and a 1608px list.
    val maxSheetHeight = (screenHeight * 0.92f).toInt()
    val listHeight = (maxSheetHeight - fixedH).coerceAtLeast(
        (240f * dialog.context.resources.displayMetrics.density).toInt()
    )
    binding.llMinutesSheetRoot.updateLayoutParams { height = fixedH + listHeight }
    binding.rvMinutesMembers.updateLayoutParams { height = listHeight }

    binding.ivMinutesSheetClose.setOnClickListener { dialog.dismiss() }
    binding.ivMinutesSearchClear.setOnClickListener { binding.etMinutesKeyword.setText("") }
    binding.tvMinutesConfirm.setOnClickListener {
        // Confirm does nothing while nothing is selected.
        if (selectedMembersByKey.isEmpty()) return@setOnClickListener
        completedWithCallback = true
        onConfirm(selectedMembersByKey.values.toList())
        dialog.dismiss()
    }
    dialog.onDismiss {
        if (!completedWithCallback) {
            onDismiss?.invoke()
        }
    }

    binding.etMinutesKeyword.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // The trimmed keyword filters the list; the clear icon is invisible while the keyword
            // is empty.
            forwardKeyword = s?.toString().orEmpty().trim()
            binding.ivMinutesSearchClear.visibility =
                if (forwardKeyword.isEmpty()) View.INVISIBLE else View.VISIBLE
            renderMemberList(
                forwardKeyword,
                allMembers,
                memberAdapter,
                selectedMembersByKey,
                lockedKeys,
                binding
            )
        }
    })

    // Initial render with an empty keyword, before show.
    renderMemberList(
        forwardKeyword = forwardKeyword,
        allMembers = allMembers,
        memberAdapter = memberAdapter,
        selectedMembersByKey = selectedMembersByKey,
        lockedKeys = lockedKeys,
        binding = binding
    )
    renderSelectedAvatars(selectedAvatarAdapter, selectedMembersByKey, binding)
    dialog.show()
}
private fun renderSelectedAvatars(
    selectedAvatarAdapter: MeetingMinutesSelectedAvatarAdapter,
    selectedMembersByKey: Map<String, MeetingMinutesMember>,
    binding: DialogMeetingMinutesSelectMemberBinding
) {
    // The avatar row gets a new list instance and scrolls to the last selected member. Confirm is
    // enabled and opaque only while something is selected.
    val selectedList = selectedMembersByKey.values.toMutableList()
    selectedAvatarAdapter.setNewInstance(selectedList)
    if (selectedAvatarAdapter.itemCount > 0) {
        binding.rvMinutesSelectedAvatars.scrollToPosition(selectedAvatarAdapter.itemCount - 1)
    }
    val enabled = selectedMembersByKey.isNotEmpty()
    binding.tvMinutesConfirm.isEnabled = enabled
    binding.tvMinutesConfirm.alpha = if (enabled) 1f else 0.5f
}

internal fun renderMemberList(
    forwardKeyword: String,
    allMembers: List<MeetingMinutesMember>,
    memberAdapter: MeetingMinutesSelectMemberAdapter,
    selectedMembersByKey: Map<String, MeetingMinutesMember>,
    lockedKeys: Set<String>,
    binding: DialogMeetingMinutesSelectMemberBinding
) {
    // An empty keyword shows everyone; otherwise only names containing it, ignoring case. The
    // adapter also receives the current selected and locked keys, and the empty label shows when
    // nothing matches.
    val filtered = if (forwardKeyword.isEmpty()) {
        allMembers
    } else {
        allMembers.filter { member ->
            member.name.contains(forwardKeyword, ignoreCase = true)
        }
    }
    memberAdapter.submit(
        members = filtered,
        keys = selectedMembersByKey.keys,
        locked = lockedKeys
    )
    binding.tvMinutesMemberEmpty.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
}

/**
 * Updates the chat item's badge and redraws that item only when the count changed. Without a chat
 * item there is nothing to do.
 */
private fun MeetingMoreDialogAdapter.updateChatBadgeCount(count: Int) {
    val idx = data.indexOfFirst { it.action == MeetingMoreAction.CHAT }
    if (idx < 0) return
    val item = data[idx]
    if (item.badgeCount != count) {
        item.badgeCount = count
        notifyItemChanged(idx)
    }
}

/**
 * Stops the chat badge observer.
 */
private fun RoomState.removeChatUnreadObserver(
    observer: Observer<Int>,
    dialog: MaterialDialog
) {
    chatUnreadCount.removeObserver(observer)
}



/**
 * Closes before reporting the tapped item's action.
 */
private fun MeetingMoreDialogAdapter.onMoreItemSelected(
    dialog: MaterialDialog,
    callback: (MeetingMoreAction) -> Unit,
    pos: Int
) {
    val item = data[pos]
    dialog.dismiss()
    callback.invoke(item.action)
}


//显示静音设置
fun Fragment.showMeetingMuteDialog(muteType: Int, listener: (type: Int) -> Unit) {
    // Guard for a missing or finishing activity.
    val activity = activity ?: return
    if (activity.isFinishing) return
    val sheetLayout =
        BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(activity, sheetLayout)
    dialog.hideMeetingOverlayNavigationBarOnShow()
    dialog.cancelable(true)
    dialog.cancelOnTouchOutside(true)
    dialog.customView(
        view = DialogMeetingMuteBinding.inflate(dialog.layoutInflater).root,
        scrollable = false,
        noVerticalPadding = true
    )
    //更新背景
    sheetLayout.setBackgroundColor(
        dialog.view,
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f
    )
    val customView = dialog.getCustomView()
    // Three options with types 1, 2 and 3; the one equal to muteType starts checked.
    val list =
        arrayListOf(
            MeetingMuteBean(activity.getString(R.string.enable), 1),
            MeetingMuteBean(activity.getString(R.string.disable), 2),
            MeetingMuteBean(activity.getString(R.string.mute_over_6), 3)
        )
    val adapter = MeetingMuteDialogAdapter()
    list?.find { it.type == muteType }?.isSelect = true
    adapter.setList(list)
    customView.findViewById<RecyclerView>(R.id.rv_remind_time).init(
        LinearLayoutManager(requireContext()),
        adapter
    )
    adapter.setOnItemClickListener { _, _, position ->
        adapter.selectTime[position].isSelect = !adapter.selectTime[position].isSelect
    }
    // A tap selects that option alone, reports its type and closes.
    adapter.setOnItemClickListener { _, _, position ->
        adapter.data.forEach {
            it.isSelect = false
        }
        adapter.data[position].isSelect = true
        listener.invoke(adapter.data[position].type)
        dialog.dismiss()
    }

    customView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}

//自己静音弹窗
fun FragmentActivity.showMeetingMuteSelfDialog(onConfirm: () -> Unit) {
    // Confirm-style alert using this activity's strings, with an empty cancel callback.
    val title = this.getString(R.string.meeting_mute_self_title)
    val content = this.getString(R.string.meeting_mute_self_apply_content)
    val sureBtn = this.getString(R.string.meeting_apply_unmute)
    val cancelBtn = this.getString(R.string.steady_cancel)
    showCommonAlertDialog(
        title = title,
        content = content,
        confirmText = sureBtn,
        cancelText = cancelBtn,
        confirmListener = onConfirm,
        cancelListener = {

        }
    )
}

/**
 * Returns null when detached or finishing. Otherwise it returns the password dialog, which the
 * caller closes itself.
 */
fun Fragment.showMeetingPasswordDialog(listener: ((String) -> Unit)): MaterialDialog? {
    val activity = activity ?: return null
    if (activity.isFinishing) return null
    val fragmentActivity = this.activity ?: return null
    return fragmentActivity.showMeetingPasswordDialog { listener.invoke(it) }
}

private fun MaterialDialog.cancelPasswordDialog(view: View) {
    dismiss()
}

/**
 * Empty input shows a toast; non-empty input is reported.
 */
private fun EditText.confirmPasswordInput(callback: (password: String) -> Unit, view: View) {
    if (text.toString().isNotEmpty()) {
        callback.invoke(text.toString())
    } else {
        ToastUtil.showToast(R.string.please_input_password)
    }
}

//显示推流分辨率列表
fun Fragment.showMeetingResolution(resolutionType: Int, listener: ((type: Int) -> Unit)) {
    // A detached fragment shows nothing. typeCurrent is the pending choice and is committed only
    // by confirm.
    val activity = activity ?: return
    val sheetLayout = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(activity, sheetLayout)
    dialog.hideMeetingOverlayNavigationBarOnShow()
    dialog.cancelable(true)
    dialog.cancelOnTouchOutside(true)
    dialog.customView(
        view = DialogMeetingResolutionBinding.inflate(dialog.layoutInflater).root,
        scrollable = false,
        noVerticalPadding = true
    )
    //更新背景
    sheetLayout.setBackgroundColor(
        dialog.view,
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f
    )
    val customView = dialog.getCustomView()
    val list = arrayListOf(
        ResolutionData("720", ResolutionType.LD.type, false),
        ResolutionData("1080", ResolutionType.HD.type, false)
    )
    list.find { resolutionType == it.resolutionType }?.isSelect = true
    var typeCurrent = resolutionType
    val adapter = MeetingResolutionAdapter()
    customView.findViewById<RecyclerView>(R.id.recycler).init(
        LinearLayoutManager(activity),
        adapter
    )
    adapter.setOnItemClickListener { _, _, position ->
        typeCurrent = list[position].resolutionType
        list.forEachIndexed { index, resolutionData ->
            resolutionData.isSelect = index == position
        }
        adapter.notifyDataSetChanged()
    }
    adapter.setList(list)
    customView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
        listener.invoke(typeCurrent)
        dialog.dismiss()
    }
    customView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}

/**
 * 选择输出源弹窗
 * @param audioType 当前音频输出设备
 * @param onSelectedListener 选中默认输出设备回调
 */
@SuppressLint("CutPasteId")
fun FragmentActivity.showMeetingSelectAudioRouteDialog(
    audioType: Int = 0,
    onSelectedListener: (AudioRouteBean) -> Unit,
) {
    // A finishing or destroyed activity shows nothing.
    if (this.isFinishing || this.isDestroyed) return
    val audioRouteList =
        ArrayList<AudioRouteBean>()
    val audioManager = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // Android 12 and later list communication devices; earlier versions list all output devices.
    val devices = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        audioManager.availableCommunicationDevices
    } else {
        audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).toList()
    }
    // Only wired, earpiece, speaker and Bluetooth SCO devices become rows; other types are
    // skipped, and two devices of one type give two rows. Wired rows are selected when audioType
    // is 4 and Bluetooth when it is 3. Earpiece and speaker are selected when audioType equals
    // their device type.
    devices.forEach {
        when (it.type) {
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_WIRED_HEADSET,
            -> audioRouteList.add(
                AudioRouteBean(
                    it.type,
                    this.getString(R.string.headphone),
                    audioType == 4
                ),
            )
            AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> audioRouteList.add(
                AudioRouteBean(
                    it.type,
                    this.getString(R.string.earpiece),
                    audioType == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
                ),
            )
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> audioRouteList.add(
                AudioRouteBean(
                    it.type,
                    this.getString(R.string.speaker),
                    audioType == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
                ),
            )
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> audioRouteList.add(
                AudioRouteBean(
                    it.type,
                    it.productName.toString(),
                    audioType == 3
                )
            )
        }
    }
    val dialog = MaterialDialog(this)
    dialog.hideMeetingOverlayNavigationBarOnShow()
    // No dimming behind this dialog.
    dialog.window?.setDimAmount(0f)
    dialog.cancelable(true)
    dialog.cancelOnTouchOutside(true)
    dialog.maxWidth(res = R.dimen.dialog_width)
    dialog.customView(
        view = DialogSelectAudioRouteBinding.inflate(dialog.layoutInflater).root
    )
    //更新背景
    dialog.dialogBehavior.setBackgroundColor(
        dialog.view,
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f
    )
    dialog.lifecycleOwner(this)
    val view = dialog.getCustomView()
    view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
        dialog.dismiss()
    }
    val adapter = SelectAudioRouteAdapter()
    view.findViewById<RecyclerView>(R.id.recycler_view).run {
        layoutManager = LinearLayoutManager(this@showMeetingSelectAudioRouteDialog)
        this.adapter = adapter
    }
    adapter.setNewInstance(audioRouteList)
    // Reports the tapped route and closes.
    adapter.setOnItemClickListener { _, _, position ->
        onSelectedListener.invoke(adapter.data[position])
        dialog.dismiss()
    }
    dialog.show()
}

/**
 * Share card showing the room's title, number, password, host and running times, read from
 * ConferenceController's room state. The timer helper is cleaned up on dismiss.
 */
fun FragmentActivity.showMeetingShareDialog(listener: (String) -> Unit) {
    if (this.isFinishing || this.isDestroyed) return
    val meetingTime = MeetingTimeUtils()
    val v = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(this, v)
    dialog.hideMeetingOverlayNavigationBarOnShow()
    dialog.lifecycleOwner(this)
    dialog.cancelable(true)
    dialog.cancelOnTouchOutside(true)
    dialog.setOnDismissListener {
        meetingTime.cleanup()
    }
    val binding = DialogMeetingShareBinding.inflate(dialog.layoutInflater)
    dialog.customView(
        view = binding.root,
        scrollable = false,
        noVerticalPadding = true
    )
    v.setBackgroundColor(dialog.view, ContextCompat.getColor(dialog.context, R.color.transparent), 0f)
    val dialogView = dialog.getCustomView()
    val meetingNumber = dialogView.findViewById<TextView>(R.id.meetingNumber)
    val meetingPassWord = dialogView.findViewById<TextView>(R.id.meetingPassWord)
    val meetingAuthorName = dialogView.findViewById<TextView>(R.id.meetingAuthorName)
    val meetingTimeSub = dialogView.findViewById<TextView>(R.id.meetingTime)
    val meetingAllTime = dialogView.findViewById<TextView>(R.id.meetingAllTime)
    val copyIcon = dialogView.findViewById<FastImageView>(R.id.copyIcon)
    val layoutPwd = dialogView.findViewById<ConstraintLayout>(R.id.layoutPwd)
    val meetingName = dialogView.findViewById<TextView>(R.id.meetingName)
    val img_close = dialogView.findViewById<FastImageView>(R.id.closeImg)
    meetingName.text = ConferenceController.getInstance().roomState.title.get()
    // An absent room id becomes empty. The number is shown with a space every three characters,
    // and that spaced text is what the copy actions report.
    meetingNumber.text = ConferenceController.getInstance().roomState.roomId.get().orEmpty().addSpaceEvery3Chars()
    meetingPassWord.text = ConferenceController.getInstance().roomState.psw.get()
    // The password row is hidden when there is no password.
    layoutPwd.visibility =
        if (TextUtils.isEmpty(ConferenceController.getInstance().roomState.psw.get())) View.GONE else View.VISIBLE
    meetingAuthorName.text = ConferenceController.getInstance().roomState.hostName.get()
    val enterRoomTime = App.enterRoomTime.get()               // 进入房间时间（毫秒时间戳）
    val startTimeStr = ConferenceController.getInstance().roomState.startTime.get()  // 会议开始时间字符串
// 转换会议开始时间为毫秒时间戳（ISO 格式如 "2024-07-01T10:00:00+08:00"）
    val meetingStartTime = OffsetDateTime.parse(startTimeStr, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        .toInstant()
        .toEpochMilli()
// 启动跟踪函数
    meetingTime.startTracking(
        enterRoomTime,
        meetingStartTime,
    )
    meetingTime.setOnTimeUpdateListener { elapsedTime, system ->
        meetingTimeSub.text = elapsedTime
    }
    meetingTime.setSecondTimeUpdateListener { elapsedTime, countdown ->
        meetingAllTime.text = elapsedTime
    }
    // The copy icon and the number itself both report the shown number and close.
    copyIcon.setOnClickListener {
        listener.invoke(meetingNumber.text.toString())
        dialog.dismiss()
    }
    meetingNumber.setOnClickListener {
        listener.invoke(meetingNumber.text.toString())
        dialog.dismiss()
    }
    img_close.setOnClickListener { dialog.dismiss() }
    dialog.show()
}
fun FragmentActivity.showMeetingShareScreenDialog(onShareScreen: () -> Unit = {},
                                                  onShareWhiteboard: () -> Unit = {}
): MaterialDialog? {
    // Returns null when finishing or destroyed, else the shown sheet. Both options close before
    // their callback.
    if (this.isFinishing || this.isDestroyed) return null
    val v = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(this, v)
    dialog.hideMeetingOverlayNavigationBarOnShow()
    dialog.lifecycleOwner(this)
    dialog.cancelable(true)
    dialog.cancelOnTouchOutside(true)
    val binding = DialogMeetingShareScreenBinding.inflate(dialog.layoutInflater)
    dialog.customView(
        view = binding.root,
        scrollable = false,
        noVerticalPadding = true
    )
    v.setBackgroundColor(dialog.view, ContextCompat.getColor(dialog.context, R.color.transparent), 0f)
    val dialogView = dialog.getCustomView()
    val tvShareScreen = dialogView.findViewById<TextView>(R.id.tvShareScreen)
    val tvShareWhiteboard = dialogView.findViewById<TextView>(R.id.tvShareWhiteboard)
    val tvShareCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
    tvShareScreen.setOnClickListener {
        dialog.dismiss()
        onShareScreen()
    }
    tvShareWhiteboard.setOnClickListener {
        dialog.dismiss()
        onShareWhiteboard()
    }
    tvShareCancel.setOnClickListener { dialog.dismiss() }
    dialog.show()
    return dialog
}
/**
 * cancelListener ->  left 下的按钮
 * confirmListener ->right下的按钮
 */
@SuppressLint("CutPasteId")
fun FragmentActivity.showMeetingTips(
    type: Int = 0,
    contentTextStr: String = "",
    cancelListener: (type: Int) -> Unit,
    confirmListener:(type:Int)->Unit
) {
    // Meeting notice card chosen by type. The matching branch sets the content text, which buttons
    // are visible and their labels. A type that matches no branch shows empty content with the
    // layout's own buttons. Both buttons pass type to their listener and close.
    var contentText = ""
    if (this.isFinishing || this.isDestroyed) return
    val dialog = MaterialDialog(this)
    dialog.hideMeetingOverlayNavigationBarOnShow()
    dialog.cancelable(true)
    dialog.cancelOnTouchOutside(true)
    dialog.maxWidth(R.dimen.dialog_width, null)
    val binding = DialogMeetingAudioTipsBinding.inflate(dialog.layoutInflater)
    dialog.customView(
        view = binding.root
    )
    dialog.dialogBehavior.setBackgroundColor(dialog.view, ContextCompat.getColor(dialog.context, R.color.transparent), 0f)
    dialog.lifecycleOwner(this)
    val dialogView = dialog.getCustomView()
    val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
    val btnCancel = dialogView.findViewById<TextView>(R.id.btnCancel)
    val btnConfirm = dialogView.findViewById<TextView>(R.id.btnConfirm)
    val titleText = dialogView.findViewById<TextView>(R.id.titleText)
    // The host name must be non-null here, since it is cast to String.
    val host = ConferenceController.getInstance().roomState.hostName.get() as String
    // Unmute requests from the host: two buttons, with keep-muted as cancel and unmute as confirm.
    if (type == MeetingDialogConfiguration.dialogType.AllVoice.value){
        btnCancel.visibility = View.VISIBLE
        btnConfirm.text=getString(R.string.join_meet_mute_cancel)
        btnCancel.text=getString(R.string.meeting_hostname_keep_mute)
        contentText = getString(R.string.meeting_hostname_cancel_all_voice,host)
    }else if (type == MeetingDialogConfiguration.dialogType.OneYour.value){
        btnCancel.visibility = View.VISIBLE
        btnCancel.text=getString(R.string.meeting_hostname_keep_mute)
        btnConfirm.text=getString(R.string.join_meet_mute_cancel)
        contentText = getString(R.string.meeting_hostname_cancel_your_voice,host)
    }else if (type == MeetingDialogConfiguration.dialogType.selectHost.value){
        btnCancel.visibility = View.GONE
        btnConfirm.text=getString(R.string.meeting_tips_dialog_sure)
        contentText = getString(R.string.meeting_select_host, ConferenceController.getInstance().roomState.oldHostName.get())
    }else if (type == MeetingDialogConfiguration.dialogType.selectOldHost.value){
        btnCancel.visibility = View.GONE
        btnConfirm.text=getString(R.string.meeting_tips_dialog_sure)
        // Finds the user whose id equals originalHost. When none matches, null is formatted into
        // the text.
        val list = ConferenceController.getInstance().userState.allUsers.list
        val selectedUser = list.find { it.userId== ConferenceController.getInstance().roomState.originalHost.get() }
        contentText = getString(R.string.meeting_canceled_host,selectedUser?.name)
    }else if (type == MeetingDialogConfiguration.dialogType.refuseMicToHost.value){
        btnCancel.visibility = View.GONE
        btnConfirm.text=getString(R.string.meeting_tips_dialog_sure)
        contentText = getString(R.string.meeting_refuse_cancel_mute,contentTextStr)
    }else if (type == MeetingDialogConfiguration.dialogType.hostStetingRoomCloseVideo.value){
        btnCancel.visibility = View.GONE
        btnConfirm.text=getString(R.string.meeting_tips_dialog_sure)
        contentText = getString(R.string.meeting_manager_mute_self_tip1)
    }else if (type == MeetingDialogConfiguration.dialogType.hostStetingRoomCloseShare.value){
        btnCancel.visibility = View.GONE
        btnConfirm.text=getString(R.string.meeting_tips_dialog_sure)
        contentText = getString(R.string.host_take_up_share)
    }else if (type == MeetingDialogConfiguration.dialogType.yourAreHost.value){
        btnCancel.visibility = View.GONE
        btnConfirm.text=getString(R.string.meeting_tips_dialog_sure)
        contentText = getString(R.string.your_are_host)
    }else if (type == MeetingDialogConfiguration.dialogType.hostInviteYourOpenVideo.value){
        btnCancel.visibility =View.VISIBLE
        btnCancel.text=getString(R.string.not_upgrade_yet)
        btnConfirm.text=getString(R.string.dialog_btn_open_video)
        contentText = getString(R.string.meeting_hostname_cancel_your_video,host)
    }else if (type == MeetingDialogConfiguration.dialogType.refuseVideoToHost.value){
        btnCancel.visibility = View.GONE
        btnConfirm.text=getString(R.string.meeting_tips_dialog_sure)
        contentText = getString(R.string.meeting_refuse_cancel_video,contentTextStr)
    }else if (type == MeetingDialogConfiguration.dialogType.hostMicUnmuteRejected.value){
        titleText.visibility = View.VISIBLE
        titleText.text=getString(R.string.meeting_mic_host_agree)
        if (contentTextStr.equals("1")){
            btnCancel.visibility = View.VISIBLE
            btnCancel.text=getString(R.string.meeting_hostname_keep_mute)
            btnConfirm.text=getString(R.string.join_meet_mute_cancel)
            contentText = getString(R.string.meeting_mic_host_agree_contentstr)
        }else{
            btnCancel.visibility = View.GONE
            btnConfirm.text=getString(R.string.meeting_tips_dialog_sure)
            contentText = getString(R.string.meeting_mic_host_reject_contentstr)
        }
    }
    tvTitle.text = contentText
    btnCancel.setOnClickListener {
        cancelListener(type)
        dialog.dismiss()
    }
    btnConfirm.setOnClickListener {
        confirmListener(type)
        dialog.dismiss()
    }
    dialog.show()
}
/**
 * 边缘端 合并Email
 */
fun Fragment.showMergeEmailDialog(listener: (type: Boolean) -> Unit){
    // Guard for a missing or finishing activity.
    val activity = activity
    if (activity == null || activity.isFinishing) return
    val dialog = MaterialDialog(activity)
    dialog.cancelable(true)
    dialog.cancelOnTouchOutside(true)
    dialog.maxWidth(R.dimen.dialog_width, null)
    val binding = DialogMergeEmailConfirmBinding.inflate(dialog.layoutInflater)
    dialog.customView(
        view = binding.root
    )
    dialog.dialogBehavior.setBackgroundColor(dialog.view, ContextCompat.getColor(dialog.context, R.color.transparent), 0f)
    dialog.lifecycleOwner(this)
    val dialogView = dialog.getCustomView()
    val closeBtn = dialogView.findViewById<FastImageView>(R.id.img_close)
    val tvEmailMerge = dialogView.findViewById<TextView>(R.id.btn_confirm)
    val tvEmailN = dialogView.findViewById<TextView>(R.id.btn_cancel)
    closeBtn.setOnClickListener { dialog.dismiss() }
    // Merge reports true and the other button reports false; the close icon reports nothing.
    tvEmailMerge.setOnClickListener {
        listener.invoke(true)
        dialog.dismiss()
    }
    tvEmailN.setOnClickListener {
        listener.invoke(false)
        dialog.dismiss()
    }
    dialog.show()
}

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
    // Only a non-finishing activity gets the sheet. The adapter keeps the pending choice in
    // selectedType, and confirm reports it.
    if (!activity.isFinishing) {
        val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
        val dialog = MaterialDialog(activity, bottomSheet).apply {
            cancelable(true)
            cancelOnTouchOutside(true)
            this.customView(null, DialogPushShowContentBinding.inflate(layoutInflater).root, false, true, false, false)
            bottomSheet.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
        }
        val view = dialog.getCustomView()

        val adapter = PushContentAdapter()
        view.findViewById<RecyclerView>(R.id.recycler).init(
            layoutManger = LinearLayoutManager(activity),
            bindAdapter = adapter
        )
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            adapter.selectedType = adapter.data[i].type
            adapter.notifyDataSetChanged()
        }
        adapter.selectedType = selectedType
        adapter.setList(itemList)
        view.findViewById<TextView>(R.id.btnSubmit).setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryColor())
        view.findViewById<TextView>(R.id.tvTitle).text = title
        view.findViewById<TextView>(R.id.btnSubmit).setOnClickListener {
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
    // A detached fragment or a finishing activity shows nothing. An empty title keeps the layout's
    // text.
    activity?.let {
        if (it.isFinishing) {
            return
        }
        val dialog = MaterialDialog(it).apply {
            cancelable(true)
            cancelOnTouchOutside(true)
            maxWidth(R.dimen.dialog_width, null)
            this.customView(view = DialogPcLoginoutBinding.inflate(layoutInflater).root)
            dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
            this.lifecycleOwner(this@showPcLoginOut)
        }
        val view = dialog.getCustomView()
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
    // A finishing activity shows nothing.
    if (isFinishing) {
        return
    }

    val dialog = MaterialDialog(this).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
        maxWidth(R.dimen.dialog_width, null)
        this.customView(view = DialogCommonAlertBinding.inflate(layoutInflater).root)
        dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
        this.lifecycleOwner(this@showPermissionDeniedAlertDialog)
    }

    val view = dialog.getCustomView()
    if (!TextUtils.isEmpty(content)) {
        view.findViewById<TextView>(R.id.tv_content).text = content
    }
    if (!TextUtils.isEmpty(title)) {
        view.findViewById<TextView>(R.id.tv_title).text = title
    } else {
        // INVISIBLE keeps the title's space in the layout.
        view.findViewById<TextView>(R.id.tv_title).visibility = View.INVISIBLE
    }
    view.findViewById<TextView>(R.id.btn_confirm).text = getString(R.string.confirm)
    view.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
        confirmListener()
        dialog.dismiss()
    }
    view.findViewById<TextView>(R.id.btn_cancel).text = getString(R.string.cancel)
    view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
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
    // Calendar permission sheet for bean. Each option reports its code to listener1 immediately:
    // first row 4, second row 3, third row 1 with the switch on or 2 with it off. The delete
    // button calls listener2 and closes.
    activity?.let { activity ->
        if (activity.isFinishing) {
            return
        }
        // The switch state and the last reported code. The switch starts on only for subscribeRole
        // 1.
        var isSwitchOn = false
        var selectedType = 2

        val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
        val dialog = MaterialDialog(activity, bottomSheet).apply {
            cancelable(true)
            cancelOnTouchOutside(true)
            this.customView(null, DialogCalendarPermissionBinding.inflate(layoutInflater).root, false, true, false, false)
        }
        val view = dialog.getCustomView()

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

        // Initial checks follow subscribeRole: 1 and 2 check the third row, 3 checks the second
        // and 4 the first. Roles 3 and 4 also hide the second card and the notice.
        when (bean.subscribeRole) {
            1 -> {
                ivCheck3.isVisible = true
                // 开启
                (ivSwitch as FastImageView).setImageName("switch_on.png")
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

        // The avatar opens the member's home page through ContainerActivity.
        ivAvatar.setOnClickListener {
            // 前往主页
            val bundle = Bundle()
            bundle.putString("imUserId", bean.imUserId)
            bundle.putInt("myTenantId", bean.tenantId)
            val intent = Intent(view.context, ContainerActivity::class.java)
            intent.putExtra("fragment", OthersHomePageFragment::class.java.canonicalName)
            intent.putExtra("bundle", bundle)
            activity.startActivity(intent)
        }
        cl1.setOnClickListener {
            ivCheck1.isVisible = true
            ivCheck2.isVisible = false
            ivCheck3.isVisible = false
            clCard2.isVisible = false
            tvNotice.isVisible = false

            selectedType = 4
            listener1(selectedType)

            // Showing or hiding the card changes the sheet's height, so the peek height is
            // recomputed after layout.
            updateBottomSheetPeekHeight(dialog, root)
        }
        cl2.setOnClickListener {
            ivCheck1.isVisible = false
            ivCheck2.isVisible = true
            ivCheck3.isVisible = false
            clCard2.isVisible = false
            tvNotice.isVisible = false

            selectedType = 3
            listener1(selectedType)

            updateBottomSheetPeekHeight(dialog, root)
        }
        cl3.setOnClickListener {
            ivCheck1.isVisible = false
            ivCheck2.isVisible = false
            ivCheck3.isVisible = true
            clCard2.isVisible = true
            tvNotice.isVisible = true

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
            // The switch flips between codes 1 and 2 and reports right away.
            if (isSwitchOn) {
                ivSwitch.setImageName("switch_off.png")
                selectedType = 2
                listener1(selectedType)
            } else {
                ivSwitch.setImageName("switch_on.png")
                selectedType = 1
                listener1(selectedType)
            }
            isSwitchOn = !isSwitchOn
        }

        bottomSheet.setBackgroundColor(dialog.view, ContextCompat.getColor(view.context, R.color.transparent), 0f) // 设置透明背景

        (btnDelete as CommonButton).setOnClickListener {
            listener2.invoke()
            dialog.dismiss()
        }

        dialog.onDismiss { }
        dialog.show()
    }
}

// 布局完成后按内容高度更新底部弹框高度
private fun updateBottomSheetPeekHeight(dialog: MaterialDialog, contentRoot: View) {
    // One-shot listener: after the next layout pass it removes itself and sets the peek height to
    // the content's measured height. Each call adds one such listener.
    contentRoot.viewTreeObserver.addOnGlobalLayoutListener (object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // 确保只执行一次
            contentRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
            dialog.setPeekHeight(contentRoot.measuredHeight)
        }
    })
}

@SuppressLint("CutPasteId")
fun FragmentActivity.showPrivacyAgreementDialog(confirmListener: () -> Unit) {
    // Back and a touch outside cannot close it. Cancel ends the process with exitProcess(0).
    run {
        if (isFinishing) {
            return
        }
        val dialog = MaterialDialog(this)
        dialog.cancelable(false)
        dialog.cancelOnTouchOutside(false)
        dialog.maxWidth(R.dimen.dialog_width, null)
        dialog.customView(view = DialogPrivacyAgreementBinding.inflate(dialog.layoutInflater).root)
        dialog.dialogBehavior.setBackgroundColor(
            dialog.view,
            ContextCompat.getColor(dialog.context, R.color.transparent),
            0f
        )
        dialog.getCustomView().run {
            val userAgreementStr = context.getString(R.string.user_agreement_notice)
            val agreementLinkText = context.getString(R.string.user_agreement_2)
            // Both link texts must occur in user_agreement_notice; otherwise indexOf gives -1 and
            // setSpan rejects the negative start.
            val agreementStart = userAgreementStr.indexOf(agreementLinkText)
            val agreementEnd = agreementStart + agreementLinkText.length
            val privacyPolicyLinkText = context.getString(R.string.privacy_policy_2)
            val privacyPolicyStart = userAgreementStr.indexOf(privacyPolicyLinkText)
            val privacyPolicyEnd = privacyPolicyStart + privacyPolicyLinkText.length
            val spanStr = SpannableString(userAgreementStr)
            // Each link opens WebActivity on its page. updateDrawState gives it the link color, no
            // underline and a white background.
            spanStr.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    context?.let {
                        WebActivity.openActivity(
                            it, context.getString(R.string.terms_of_service),
                            AppConfig.termsofserviceUrl
                        )
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                    ds.bgColor = resources.getColor(R.color.bg_color_FFFFFF, null)
                }
            }, agreementStart, agreementEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spanStr.setSpan(
                ForegroundColorSpan(ColorUtils.getColor(R.color.theme_color)),
                agreementStart,
                agreementEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spanStr.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    context?.let {
                        WebActivity.openActivity(
                            it, context.getString(R.string.privacy_policy),
                            AppConfig.privacypolicyUrl
                        )
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                    ds.bgColor = resources.getColor(R.color.bg_color_FFFFFF, null)
                }
            }, privacyPolicyStart, privacyPolicyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spanStr.setSpan(
                ForegroundColorSpan(ColorUtils.getColor(R.color.theme_color)),
                privacyPolicyStart,
                privacyPolicyEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val tvContent = findViewById<TextView>(R.id.tv_content)
            tvContent?.let {
                // LinkMovementMethod is what lets the clickable spans receive taps.
                it.movementMethod = LinkMovementMethod.getInstance()
                it.text = spanStr
            }
            findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
                confirmListener.invoke()
                dialog.dismiss()
            }
            findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                exitProcess(0)
            }
        }
        dialog.show()
    }
}

/**
 * Calendar permission sheet with schedule-type tabs. Every option change reports its code and the
 * current tab list to listener1, and closing the sheet in any way reports the final state once
 * more.
 */
fun Fragment.showPublicPermissionDialog(
    defaultSelected: List<CreateableScheduleTypes>? = null,
    bean: CalendarDetail.User,
    listener1: (Int, List<CreateableScheduleTypes>) -> Unit,
    listener2: () -> Unit
) {
    var isExampleShown = false
    var spanClickStatus = false
    var selectState = 2
    var rootView: View? = null
    var ivCheck1: View? = null
    var ivCheck2: View? = null
    var ivCheck3: View? = null
    var ivSwitch: View? = null
    var clCard2: View? = null
    var llTypes: View? = null
    var tvNotice: View? = null
    var selectAll: View? = null
    var ivExample: View? = null
    var isUnderline = true
    var selectTypesStatus = false
    // Created on first use inside the builder.
    val createCalendarAdapter by lazy { CreateCalendarScheduleTabAdapter() }
    activity?.run {
        if (isFinishing) return
        val bottomSheetCustom = BottomSheet(LayoutMode.WRAP_CONTENT)
        val dialog = MaterialDialog(this, bottomSheetCustom)
        dialog.cancelable(true)
        dialog.cancelOnTouchOutside(true)

        dialog.customView(
            view = DialogCalendarPermissionBinding.inflate(dialog.layoutInflater).root,
            scrollable = false,
            noVerticalPadding = true
        )
        dialog.getCustomView().apply {
            rootView = findViewById(R.id.root)
            val avatar = findViewById<FastImageView>(R.id.ivAvatar)
            val rvScheduleType = findViewById<RecyclerView>(R.id.rvScheduleType)
            ivCheck1 = findViewById<View>(R.id.ivCheck1)
            ivCheck2 = findViewById<View>(R.id.ivCheck2)
            ivCheck3 = findViewById<View>(R.id.ivCheck3)
            ivSwitch = findViewById<View>(R.id.ivSwitch)
            val ivClose = findViewById<FastImageView>(R.id.ivCancel)
            selectAll = findViewById<View>(R.id.selectALl)
            val cl1 = findViewById<ConstraintLayout>(R.id.cl1)
            val cl2 = findViewById<ConstraintLayout>(R.id.cl2)
            val cl3 = findViewById<ConstraintLayout>(R.id.cl3)
            clCard2 = findViewById<View>(R.id.clCard2)
            llTypes = findViewById<View>(R.id.cl_create_type_root)
            llTypes?.isVisible = true
            tvNotice = findViewById<View>(R.id.tvNotice)
            val tvName = findViewById<TextView>(R.id.tvName)
            ivExample = findViewById<View>(R.id.ivExample)
            val btnDelete = findViewById<CommonButton>(R.id.btnDelete)

            tvName.text = bean.nickName
            avatar.setImageHeaderUrl(bean.avatar)

            rvScheduleType.run {
                layoutManager = GridLayoutManager(this@showPublicPermissionDialog.requireContext(), 3)
                adapter = createCalendarAdapter
            }
            // (type, typeId) pairs the user may already create; matching tabs start selected
            val data = bean.createableScheduleTypes
                ?.map { it.calendarFestivalType to it.calendarFestivalTypeId }
                ?.toSet()
                ?: mutableSetOf()

            defaultSelected?.forEach { selectData ->
                selectData.isFilterSelect =
                    (selectData.calendarFestivalType to selectData.calendarFestivalTypeId) in data
            }

            createCalendarAdapter.setTabList((defaultSelected ?: emptyList()).toMutableList())
            // True when every tab is selected, including when there are no tabs; the button then
            // reads unselect_all.
            val defaultSelectScheduleTypes =
                createCalendarAdapter.data.filter { it.isFilterSelect }.size == createCalendarAdapter.data.size
            selectTypesStatus = defaultSelectScheduleTypes
            if (defaultSelectScheduleTypes) {
                (selectAll as TextView).setText(R.string.unselect_all)
            } else {
                (selectAll as TextView).setText(R.string.select_all)
            }

            // Any tab click re-checks whether all tabs are selected and relabels the button to
            // match.
            createCalendarAdapter.onItemClick = { _, _ ->
                selectTypesStatus = createCalendarAdapter.data.all { it.isFilterSelect }
                if (selectTypesStatus) {
                    (selectAll as TextView).setText(R.string.unselect_all)
                } else {
                    (selectAll as TextView).setText(R.string.select_all)
                }
            }

            // The initial code is subscribeRole. Roles 3 and 4 show the type tabs; 1 and 2 hide
            // them.
            selectState = bean.subscribeRole
            when (bean.subscribeRole) {
                1 -> {
                    llTypes!!.visibility = View.GONE
                    ivCheck3!!.visibility = View.VISIBLE
                    (ivSwitch as FastImageView).setImageName("switch_on.png")
                    spanClickStatus = true
                }
                2 -> {
                    llTypes!!.visibility = View.GONE
                    ivCheck3!!.visibility = View.VISIBLE
                }
                3 -> {
                    llTypes!!.visibility = View.VISIBLE
                    clCard2!!.visibility = View.GONE
                    tvNotice!!.visibility = View.GONE
                    ivCheck2!!.visibility = View.VISIBLE
                }
                4 -> {
                    llTypes!!.visibility = View.VISIBLE
                    clCard2!!.visibility = View.GONE
                    tvNotice!!.visibility = View.GONE
                    ivCheck1!!.visibility = View.VISIBLE
                }
            }

            (selectAll as TextView).setOnClickListener {
                // Select all flips the state and applies it to every tab.
                selectTypesStatus = !selectTypesStatus
                if (selectTypesStatus) {
                    (selectAll as TextView).setText(R.string.unselect_all)
                } else {
                    (selectAll as TextView).setText(R.string.select_all)
                }
                createCalendarAdapter.data.forEach { it.isFilterSelect = selectTypesStatus }
                createCalendarAdapter.notifyDataSetChanged()
            }
            avatar.setOnClickListener {
                CalendarHomeActivity.openActivity(this@run, context, bean.userId.toString())
            }
            // The rows report 4, 3, and 1 or 2 depending on the switch, each with the current tab
            // list.
            cl1.setOnClickListener {
                selectState = 4
                llTypes!!.visibility = View.VISIBLE
                ivCheck1!!.visibility = View.VISIBLE
                ivCheck2!!.visibility = View.GONE
                ivCheck3!!.visibility = View.GONE
                clCard2!!.visibility = View.GONE
                tvNotice!!.visibility = View.GONE
                listener1.invoke(selectState, createCalendarAdapter.data)
            }
            cl2.setOnClickListener {
                selectState = 3
                llTypes!!.visibility = View.VISIBLE
                ivCheck1!!.visibility = View.GONE
                ivCheck2!!.visibility = View.VISIBLE
                ivCheck3!!.visibility = View.GONE
                clCard2!!.visibility = View.GONE
                tvNotice!!.visibility = View.GONE
                listener1.invoke(selectState, createCalendarAdapter.data)
            }
            cl3.setOnClickListener {
                llTypes!!.visibility = View.GONE
                ivCheck1!!.visibility = View.GONE
                ivCheck2!!.visibility = View.GONE
                ivCheck3!!.visibility = View.VISIBLE
                clCard2!!.visibility = View.VISIBLE
                tvNotice!!.visibility = View.GONE
                if (spanClickStatus) {
                    selectState = 1
                } else {
                    selectState = 2
                }
                listener1.invoke(selectState, createCalendarAdapter.data)
            }
            ivClose.setOnClickListener {
                dialog.dismiss()
            }
            (ivSwitch as FastImageView).setOnClickListener {
                // The switch reports 2 when turning off and 1 when turning on, then flips.
                if (spanClickStatus) {
                    (ivSwitch as FastImageView).setImageName("switch_off.png")
                    selectState = 2
                    listener1.invoke(2, createCalendarAdapter.data)
                } else {
                    (ivSwitch as FastImageView).setImageName("switch_on.png")
                    selectState = 1
                    listener1.invoke(1, createCalendarAdapter.data)
                }
                spanClickStatus = !spanClickStatus
            }

            // The expand text is appended to the notice, and only that appended part is clickable.
            val spanStr = this@run.getString(R.string.create_calendar_view_state_notice)
            val spanClickStartIndex = spanStr.length
            val spanClickStr =
                spanStr + this@run.getString(R.string.expand_view_state_notice)
            val spanClickEndIndex = spanClickStr.length
            val spanString =
                SpannableString(spanClickStr)
            val exampleToggleSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Toggles the example image. The underline shows only while the image is
                    // hidden, and resetting the text redraws the span.
                    isExampleShown = !isExampleShown
                    ivExample!!.visibility = if (isExampleShown) View.VISIBLE else View.GONE
                    isUnderline = !isExampleShown
                    (tvNotice as TextView).text = spanString
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ds.linkColor
                    ds.isUnderlineText = isUnderline
                    ds.bgColor = ContextCompat.getColor(this@run, R.color.bg_color_FFFFFF)
                }
            }
            spanString.setSpan(
                exampleToggleSpan,
                spanClickStartIndex,
                spanClickEndIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spanString.setSpan(
                ForegroundColorSpan(ColorUtils.getColor(R.color.theme_color)),
                spanClickStartIndex,
                spanClickEndIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            (tvNotice as TextView).movementMethod = LinkMovementMethod.getInstance()
            (tvNotice as TextView).text = spanString

            bottomSheetCustom.setBackgroundColor(
                dialog.view,
                ContextCompat.getColor(context, R.color.transparent),
                0f
            )
            btnDelete.setOnClickListener {
                listener2.invoke()
                dialog.dismiss()
            }
            // Reports the final state on every close.
            dialog.onDismiss {
                listener1.invoke(selectState, createCalendarAdapter.data)
            }
            dialog.show()
        }
    }
}

/**
 * Recomputes the select-all state after a tab filter change: all tabs selected gives unselect_all
 * and true, anything else gives select_all and false.
 */
private fun onPublicItemFilterChanged(
    isSelectAll: Ref.BooleanRef,
    btnSelectAll: Ref.ObjectRef<TextView>,
    lazy: Lazy<CreateCalendarScheduleTabAdapter>,
    item: CreateableScheduleTypes,
    position: Int
) {
    val selectFilterList = showPublicPermissionDialogAdapter(lazy).data.filter { it.isFilterSelect }
    if (selectFilterList.size != showPublicPermissionDialogAdapter(lazy).data.size) {
        isSelectAll.element = false
        btnSelectAll.element.setText(R.string.select_all)
    } else {
        btnSelectAll.element.setText(R.string.unselect_all)
        isSelectAll.element = true
    }
}

/** The tab adapter of the public-permission dialog, made on first use. */
private fun showPublicPermissionDialogAdapter(lazy: Lazy<CreateCalendarScheduleTabAdapter>) = lazy.value

/**
 * Flips the select-all state, relabels the button and applies the state to every tab.
 */
private fun onSelectAllClicked(isSelectAll: Ref.BooleanRef, btnSelectAll: Ref.ObjectRef<TextView>, lazy: Lazy<CreateCalendarScheduleTabAdapter>, it: View) {
    isSelectAll.element = !isSelectAll.element
    if (isSelectAll.element) {
        btnSelectAll.element.setText(R.string.unselect_all)
    } else {
        btnSelectAll.element.setText(R.string.select_all)
    }
    showPublicPermissionDialogAdapter(lazy).data.forEach {
        it.isFilterSelect = isSelectAll.element
    }
    showPublicPermissionDialogAdapter(lazy).notifyDataSetChanged()
}

/**
 * Opens the user's home page in ContainerActivity.
 */
private fun onViewProfileClicked(user: CalendarDetail.User, view: View, activity: FragmentActivity, it: View) {
    val bundle = Bundle()
    bundle.putString("imUserId", user.imUserId)
    bundle.putInt("myTenantId", user.tenantId)
    val intent = Intent(view.context, ContainerActivity::class.java)
    intent.putExtra("fragment", OthersHomePageFragment::class.java.canonicalName)
    intent.putExtra("bundle", bundle)
    activity.startActivity(intent)
}

/**
 * Tab 4 shows the first type and site rows and hides the rest. Coming from tab 1 or 2, it selects
 * every filter. It then sets tabType to 4, reports it with the tab list and adds a
 * PublicPermissionLayoutListener to the base layout.
 */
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
    rltJobTypeOne.element.visibility = View.VISIBLE
    rltJobSiteOne.element.visibility = View.VISIBLE
    rltJobTypeTwo.element.visibility = View.GONE
    rltJobSiteTwo.element.visibility = View.GONE
    rltJobTypeThree.element.visibility = View.GONE
    rltJobSiteThree.element.visibility = View.GONE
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
    tabType.element = 4
    publicPermissionTabChanged.invoke(4, showPublicPermissionDialogAdapter(lazy).data)
    mllBaseLayout.element.viewTreeObserver.addOnGlobalLayoutListener(
        PublicPermissionLayoutListener(mllBaseLayout, dialog)
    )
}

/**
 * Tab 3 works like tab 4, but shows the first and second type rows.
 */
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
    rltJobTypeOne.element.visibility = View.VISIBLE
    rltJobSiteOne.element.visibility = View.GONE
    rltJobTypeTwo.element.visibility = View.VISIBLE
    rltJobSiteTwo.element.visibility = View.GONE
    rltJobTypeThree.element.visibility = View.GONE
    rltJobSiteThree.element.visibility = View.GONE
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
    tabType.element = 3
    publicPermissionTabChanged.invoke(3, showPublicPermissionDialogAdapter(lazy).data)
    mllBaseLayout.element.viewTreeObserver.addOnGlobalLayoutListener(
        PublicPermissionLayoutListener(mllBaseLayout, dialog)
    )
}

/**
 * Tabs 1 and 2 share this handler, and isJobType picks which code is reported.
 */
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
    if (isJobType.element) {
        tabType.element = 1
        publicPermissionTabChanged.invoke(1, showPublicPermissionDialogAdapter(lazy).data)
    } else {
        tabType.element = 2
        publicPermissionTabChanged.invoke(2, showPublicPermissionDialogAdapter(lazy).data)
    }
    mllBaseLayout.element.viewTreeObserver.addOnGlobalLayoutListener(
        PublicPermissionLayoutListener(mllBaseLayout, dialog)
    )
}

/**
 * Closes the dialog.
 */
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
    // Guard for a missing or finishing activity.
    val activity: FragmentActivity = this.activity ?: return
    if (activity.isFinishing) return

    val dialog = MaterialDialog(activity)
    dialog.cancelable(true)
    dialog.cancelOnTouchOutside(true)
    dialog.maxWidth(R.dimen.dialog_width, null)
    val binding = DialogPunchNotInRangeAlertBinding.inflate(dialog.layoutInflater)
    dialog.customView(view = binding.root)
    dialog.dialogBehavior.setBackgroundColor(dialog.view, ContextCompat.getColor(dialog.context, R.color.transparent), 0.0f)
    dialog.lifecycleOwner(this)
    val view = dialog.getCustomView()
    // 内容
    if (!TextUtils.isEmpty(content)) {
        view.findViewById<TextView>(R.id.tv_content).setText(content)
        // LinkMovementMethod lets spans in content receive taps.
        view.findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
    }
    // 标题
    if (!TextUtils.isEmpty(title)) {
        view.findViewById<TextView>(R.id.tv_title).setText(title)
    } else {
        view.findViewById<View>(R.id.tv_title).visibility = View.GONE
    }
    // color may be a color resource id or a color value; ResourceUtil.isResourceIdValid decides
    // which it is treated as.
    if (ResourceUtil.isResourceIdValid(color)) {
        view.findViewById<TextView>(R.id.btn_confirm).setTextColor(view.resources.getColor(color))
    } else {
        view.findViewById<TextView>(R.id.btn_confirm).setTextColor(color)
    }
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

fun showResetQrCodeConfirmDialog(
    context: Context,
    title: String = "",
    content: String = "",
    listener: () -> Unit
) {
    // Works on any context, with no finishing check.
    val dialog = MaterialDialog(context)
    dialog.cancelable(true)
    dialog.cancelOnTouchOutside(true)
    dialog.maxWidth(R.dimen.dialog_width, null)
    val binding = DialogResetQrCodeConfirmBinding.inflate(dialog.layoutInflater)
    dialog.customView(view = binding.root)
    dialog.dialogBehavior.setBackgroundColor(dialog.view, ContextCompat.getColor(context, R.color.transparent), 0.0f)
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

/** The schedule reminders of [activity], as the base activities call it. */
@JvmName("showScheduleRemindDialogOf")
fun showScheduleRemindDialog(
    activity: FragmentActivity,
    list: MutableList<ScheduleRemindBean>,
    confirmListener: () -> Unit
) = activity.showScheduleRemindDialog(list, confirmListener)

/** The to-do reminders of [activity] (the to-do entries of [list]), as the base activities call it. */
@JvmName("showTodoRemindDialogOf")
fun showTodoRemindDialog(
    activity: FragmentActivity,
    list: MutableList<ScheduleRemindBean>,
    confirmListener: () -> Unit
) = activity.showTodoRemindDialog(list.filterIsInstance<TodoRemindBean>().toMutableList(), confirmListener)

@SuppressLint("CutPasteId")
fun FragmentActivity.showScheduleRemindDialog(
    list: MutableList<ScheduleRemindBean>,
    confirmListener: () -> Unit
) {
    // Nothing is shown when there is no window, the decor view is not VISIBLE, or the list is
    // empty.
    if (window?.decorView?.visibility != View.VISIBLE) return
    if (list.isEmpty()) return

    // The reminders are stored before the dialog is built.
    ScheduleRemindDbController.get().insertOrReplace(list)

    val dialog = MaterialDialog(this)
    dialog.cancelable(false)
    dialog.cancelOnTouchOutside(false)
    dialog.maxWidth(R.dimen.dialog_width, null)
    val binding = DialogScheduleRemindBinding.inflate(dialog.layoutInflater)
    dialog.customView(view = binding.root)
    dialog.dialogBehavior.setBackgroundColor(dialog.view, ContextCompat.getColor(dialog.context, R.color.transparent), 0.0f)
    val view = dialog.getCustomView()

    // One reminder uses the single layout with its title and remind label. Several use a scroll
    // list capped at 200dp with one row each.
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
        view.findViewById<MaxHeightScrollView>(R.id.scroll_view).maxHeight = DensityUtil.dp2px(view.context, 200)
        view.findViewById<LinearLayout>(R.id.ll_single).visibility = View.GONE

        list.forEach {
            val itemBinding = ItemScheduleReminderBinding.inflate(dialog.layoutInflater)
            // 类型
            itemBinding.root.findViewById<TextView>(R.id.tv_title).movementMethod = LinkMovementMethod.getInstance()
            // A name is shown through schedule_reminder_title; without a name the title is used.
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

    // Detail runs confirmListener, then closes; confirm only closes.
    view.findViewById<TextView>(R.id.btn_detail).setOnClickListener {
        confirmListener.invoke()
        dialog.dismiss()
    }
    view.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * 通话扬声器,听筒,有线,蓝牙
 */
@SuppressLint("CutPasteId")
fun FragmentActivity.showSelectAudioRouteDialog(
    selectedAudioRoute: Int = 0,
    onSelectedListener: (AudioRouteBean) -> Unit,
) {
    // A finishing activity shows nothing.
    if (isFinishing) return
    val audioInfoList = ArrayList<AudioRouteBean>()
    val audioManager = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val list =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) audioManager.availableCommunicationDevices
        else audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).toList()
    // Same device filtering as the meeting version, except that wired rows are selected when
    // selectedAudioRoute equals TYPE_WIRED_HEADPHONES.
    list.forEach { audioDeviceInfo ->
        when (audioDeviceInfo.type) {
            // 内置听筒（出现在可通讯设备列表）
            AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> {
                audioInfoList.add(
                    AudioRouteBean(
                        audioDeviceInfo.type,
                        this.getString(R.string.earpiece),
                        selectedAudioRoute == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
                    )
                )
            }
            // 扬声器
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> {
                audioInfoList.add(
                    AudioRouteBean(
                        audioDeviceInfo.type,
                        this.getString(R.string.speaker),
                        selectedAudioRoute == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
                    )
                )
            }
            // 有线
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_WIRED_HEADSET -> {
                audioInfoList.add(
                    AudioRouteBean(
                        audioDeviceInfo.type,
                        this.getString(R.string.headphone),
                        selectedAudioRoute == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    )
                )
            }
            // 蓝牙（选中的路由值为 3）
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> {
                audioInfoList.add(
                    AudioRouteBean(
                        audioDeviceInfo.type,
                        audioDeviceInfo.productName.toString(),
                        selectedAudioRoute == 3
                    )
                )
            }
        }
    }
    MaterialDialog(this).apply {
        window?.setDimAmount(0f)
        cancelable(true)
        cancelOnTouchOutside(true)
        maxWidth(R.dimen.dialog_width, null)

        customView(null, DialogSelectAudioRouteBinding.inflate(layoutInflater).root)
        dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
        setAnimations(this@showSelectAudioRouteDialog)
        val customView = getCustomView()

        customView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        val mBaseAdapter = SelectAudioRouteAdapter()
        customView.findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(this@showSelectAudioRouteDialog)
            adapter = mBaseAdapter
        }
        mBaseAdapter.setNewInstance(audioInfoList)
        // Reports the tapped route and closes.
        mBaseAdapter.setOnItemClickListener { _, _, position ->
            onSelectedListener.invoke(mBaseAdapter.data[position])
            dismiss()
        }
        show()
    }
}

/**
 * 选择颜色
 */
fun Fragment.showSelectColorDialog(
    listener: (String) -> Unit,
) {
    // Guard for a missing or finishing activity.
    val context = this.activity
    if (context == null || context.isFinishing) return
    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(context, bottomSheet)
    dialog.apply {
        cancelable(true)
        cancelOnTouchOutside(true)
        customView(null, DialogSelectColorBinding.inflate(layoutInflater).root, false, true)
        bottomSheet.setBackgroundColor(
            view,
            ContextCompat.getColor(
                dialog.context, R.color.transparent
            ),
            0f
        )
        val layoutView = dialog.getCustomView()
        // Eight fixed colors, four per row. The tapped hex string is reported and the sheet
        // closes.
        val colorList =
            arrayListOf("#E55C5C", "#F2973D", "#E5B82E", "#7CBF39", "#5092E5", "#4C63D9", "#AD57D9", "#CCA166")
        val adapter = SelectColorDialogAdapter()
        adapter.setList(colorList)
        adapter.setOnItemClickListener { _, _, position ->
            listener.invoke(adapter.data[position])
            dismiss()
        }
        layoutView.findViewById<RecyclerView>(R.id.rv_select_color).init(
            GridLayoutManager(this@showSelectColorDialog.requireContext(), 4), adapter
        )
        layoutView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        show()
    }
}

/**
 * 选择图片
 */
fun Activity.showSelectPicture(
    showRestore: Boolean = false,
    showReset: Boolean = false,
    listener: (index: Int) -> Unit,
) {
    // A finishing activity shows nothing.
    if (isFinishing) return
    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(this, bottomSheet)
    dialog.apply {
        cancelable(true)
        cancelOnTouchOutside(true)
        customView(null, DialogSelectPictureBinding.inflate(layoutInflater).root, false, true)
        bottomSheet.setBackgroundColor(
            view,
            ContextCompat.getColor(
                dialog.context, R.color.transparent
            ),
            0f
        )

        val layoutView = dialog.getCustomView()
        val btn_photograph = layoutView.findViewById<TextView>(R.id.btn_photograph)
        val btn_gallery = layoutView.findViewById<TextView>(R.id.btn_gallery)
        val btn_restore = layoutView.findViewById<TextView>(R.id.btn_restore)
        val btn_cancel = layoutView.findViewById<TextView>(R.id.btn_cancel)
        val line1 = layoutView.findViewById<View>(R.id.line1)
        val line2 = layoutView.findViewById<View>(R.id.line2)
        val line3 = layoutView.findViewById<View>(R.id.line3)
        // The restore row appears only when both showRestore and showReset are true.
        if (showRestore && showReset) {
            btn_restore.visibility = View.VISIBLE
            line3.visibility = View.VISIBLE
        } else {
            btn_restore.visibility = View.GONE
            line3.visibility = View.GONE
        }
        // Colors depend on NightModeHelper.isDarkModeSupported.
        if (NightModeHelper.isDarkModeSupported(this@showSelectPicture)) {
            btn_photograph.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_1F1F1F))
            btn_gallery.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_1F1F1F))
            btn_cancel.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_1F1F1F))
            btn_photograph.setTextColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_FFFFFF))
            btn_gallery.setTextColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_FFFFFF))
            btn_cancel.setTextColor(ContextCompat.getColor(this@showSelectPicture, R.color.text_color_999999))
            line1.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_303030))
            line2.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_303030))
        } else {
            btn_photograph.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_FFFFFF))
            btn_gallery.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_FFFFFF))
            btn_cancel.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_FFFFFF))
            btn_photograph.setTextColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_333333))
            btn_gallery.setTextColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_333333))
            btn_cancel.setTextColor(ContextCompat.getColor(this@showSelectPicture, R.color.text_color_999999))
            line1.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_EDEDED))
            line2.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_EDEDED))
        }
        // Photograph reports 1, gallery 2 and restore 3, each closing afterwards.
        btn_photograph.setOnClickListener {
            listener.invoke(1)
            dismiss()
        }
        btn_gallery.setOnClickListener {
            listener.invoke(2)
            dismiss()
        }
        btn_restore.setOnClickListener {
            listener.invoke(3)
            dismiss()
        }
        btn_cancel.setOnClickListener {
            dismiss()
        }
    }
    dialog.show()
}

/**
 *  邀请成员/推荐
 */
fun Fragment.showSelectShareMeeting(
    listener: (type: Int) -> Unit,
) {
    // Guard for a missing or finishing activity. Member reports 1 and share reports 2.
    val context = this.activity ?: return
    if (context.isFinishing) return
    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(context, bottomSheet)
    dialog.hideMeetingOverlayNavigationBarOnShow()
    dialog.apply {
        cancelable(true)
        cancelOnTouchOutside(true)
        customView(null, DialogSelectAddMeetMemberBinding.inflate(layoutInflater).root, false, true)
        bottomSheet.setBackgroundColor(
            view,
            ContextCompat.getColor(
                dialog.context, R.color.transparent
            ),
            0f
        )
        val layoutView = dialog.getCustomView()
        val btnMember = layoutView.findViewById<TextView>(R.id.btn_member)
        val btnShare = layoutView.findViewById<TextView>(R.id.btn_share)
        val btnCancel = layoutView.findViewById<TextView>(R.id.btn_cancel)
        btnMember.setOnClickListener {
            listener.invoke(1)
            dismiss()
        }
        btnShare.setOnClickListener {
            listener.invoke(2)
            dismiss()
        }
        btnCancel.setOnClickListener {
            dismiss()
        }
    }
    dialog.show()
}

@SuppressLint("CutPasteId")
fun Fragment.showSendMsgDialog(
    content: CharSequence = "",
    confirmListener: () -> Unit,
) {
    // Guard for a missing or finishing activity. Non-empty content gets LinkMovementMethod.
    val context = this.activity ?: return
    if (context.isFinishing) return
    MaterialDialog(context).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
        maxWidth(R.dimen.dialog_width, null)
        customView(null, DialogSendMsgBinding.inflate(layoutInflater).root)
        dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(this.context, R.color.transparent), 0f)
        setAnimations(this@showSendMsgDialog)
        val customView = getCustomView()
        if (!TextUtils.isEmpty(content)) {
            customView.findViewById<TextView>(R.id.tv_content)
                .text = content
            customView.findViewById<TextView>(R.id.tv_content).movementMethod =
                LinkMovementMethod.getInstance()
        }
        customView.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            confirmListener.invoke()
            dismiss()
        }
        customView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        show()
    }
}

//输入群组id和名称

/**
 * 加好友的群组id设置
 */
@SuppressLint("CutPasteId")
fun Fragment.showSetGroupIdNameDialog(
    content: String = "",
    isAdding: Boolean = true,
    listener: (nameId: String) -> Unit,
) {
    // Guard for a missing or finishing activity.
    val context = this.activity
    if (context == null || context.isFinishing) return
    MaterialDialog(context).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
        maxWidth(R.dimen.dialog_width, null)

        customView(null, DialogGroupIdNameBinding.inflate(layoutInflater).root)
        dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(this.context, R.color.transparent), 0f)
        setAnimations(this@showSetGroupIdNameDialog)
        val customView = getCustomView()
        // The text reported on confirm. It is set only by the limitLengthInput callback below,
        // which is attached after the initial text is placed.
        var num: CharSequence = ""
        val text = customView.findViewById<EditText>(R.id.et_remark)
        val btnConfirm = customView.findViewById<TextView>(R.id.btn_confirm)
        val ivClean = customView.findViewById<FastImageView>(R.id.iv_clean)
        val tvTitle = customView.findViewById<TextView>(R.id.tv_title)
        text.setOnEditorActionListener { _, _, event ->
            event?.keyCode == KeyEvent.KEYCODE_ENTER
        }
        text.requestFocus()
        text.disableEmojiInput()
        //如果是已经创建,显示的是编辑名称标题
        if (isAdding) {
            tvTitle.text = this@showSetGroupIdNameDialog.getString(R.string.add_group)
        }else{
            tvTitle.text = this@showSetGroupIdNameDialog.getString(R.string.edit_group_id)
        }
        // Prefilled text puts the cursor at its end and shows the clear icon.
        text.setText(content)
        if (content.isNotEmpty()) {
            text.setSelection(content.count())
            ivClean.visibility = View.VISIBLE
        }
        ivClean.setOnClickListener {
            text.setText("")
        }

        //群id
        btnConfirm.alpha = if (num.isNotEmpty()) 1f else 0.3f
        // limitLengthInput(10) keeps num as the trimmed input with blanks removed. The confirm
        // button's alpha and the clear icon follow whether num is empty.
        text.limitLengthInput(10) { str, _ ->
            num = str.trim().toString().replaceBlank()
            btnConfirm.alpha = if (num.isNotEmpty()) 1f else 0.3f
            if (TextUtils.isEmpty(num)){
                ivClean.visibility = View.GONE
            }else{
                ivClean.visibility = View.VISIBLE
            }
        }
        customView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        // The alpha is only visual; a click reports num as it stands.
        btnConfirm.setOnClickListener {
            listener.invoke(num.toString())
            dismiss()
        }
        show()
    }
}

/**
 * set group name
 * @param listener 保存名称
 */
fun Fragment.showSetGroupNameDialog(
    listener: (String) -> Unit
) {
    // Guard for a missing or finishing activity.
    val act = activity ?: return
    if (act.isFinishing) return
    val dialog = MaterialDialog(act).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
        maxWidth(R.dimen.dialog_width, null)
    }
    dialog.customView(
            view = DialogGroupNameBinding.inflate(dialog.layoutInflater).root
    )
    dialog.dialogBehavior.setBackgroundColor(
            dialog.view,
            ContextCompat.getColor(dialog.getContext(), R.color.transparent),
            0f
    )
    dialog.lifecycleOwner(this)

    val customerView = dialog.getCustomView()
    //名字
    var groupName: String = ""
    val edtName = customerView.findViewById<EditText>(R.id.et_remark)
    val tvConfirm = customerView.findViewById<TextView>(R.id.btn_confirm)

    edtName.setOnEditorActionListener { _, actionId, event ->
        event?.keyCode == KeyEvent.KEYCODE_ENTER //回车键时消费事件
    }

    // limitLengthInput(32) keeps groupName trimmed with blanks removed. The confirm text takes the
    // theme's primary color while the name is non-empty.
    edtName.limitLengthInput(32) { text, _ ->
        groupName = text.trim().toString().replaceBlank()
        tvConfirm.setTextColor(
                if (groupName.isNotEmpty()) {
                    ThemeManager.getInstance().currentTheme.primaryColor()
                } else {
                    customerView.resources.getColor(R.color.text_color_C0C6D2, null)
                }
        )
    }

    //取消
    customerView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
        dialog.dismiss()
    }
    tvConfirm.setOnClickListener {
        // Confirm does nothing while groupName is empty.
        if (!TextUtils.isEmpty(groupName)) {
            listener(groupName)
            dialog.dismiss()
        }
    }
    dialog.show()
}

/**
 *
 * @param title String
 * @param content String
 * @param confirmText String
 * @param listener Function0<Unit>
 */
fun FragmentActivity.showSingleButtonDialog(
        title: String, content: String, confirmText: String,
        listener: () -> Unit
) {
    // A finishing or destroyed activity shows nothing. Not cancelable; empty texts keep the
    // layout's own.
    if (isFinishing || isDestroyed) return
    val dialog = MaterialDialog(this).apply {
        this.lifecycleOwner(this@showSingleButtonDialog)
        cancelable(false)
        cancelOnTouchOutside(false)
        adaptiveDialogMaxWidth(context)
    }
    dialog.customView(
            view = DialogLoginAnotherAlertBinding.inflate(dialog.layoutInflater).root
    )
    dialog.dialogBehavior.setBackgroundColor(
            dialog.view,
            ContextCompat.getColor(dialog.getContext(), R.color.transparent),
            0f
    )
    val customerView = dialog.getCustomView()
    if (!TextUtils.isEmpty(title)) customerView.findViewById<TextView>(R.id.tv_title).text =
        title
    if (!TextUtils.isEmpty(content)) customerView.findViewById<TextView>(R.id.tv_content).text =
        content
    if (!TextUtils.isEmpty(confirmText)) customerView.findViewById<TextView>(R.id.btn_confirm).text =
        confirmText
    customerView.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
        listener()
        dialog.dismiss()
    }
    dialog.show()
}

fun FragmentActivity.showSystemPermissionsDialog(
        title: String = "",
        content: String = "",
        isShowCancel: Boolean = true,
        confirmListener: () -> Unit
) {
    // A finishing activity shows nothing. Not cancelable; isShowCancel false removes the cancel
    // button and its divider.
    if (isFinishing) return
    val dialog = MaterialDialog(this).apply {
        cancelable(false)
        cancelOnTouchOutside(false)
        maxWidth(R.dimen.dialog_width, null)
    }
    dialog.customView(
            view = DialogSystemPermissionsBinding.inflate(dialog.layoutInflater).root
    )
    dialog.dialogBehavior.setBackgroundColor(
            dialog.view,
            ContextCompat.getColor(dialog.getContext(), R.color.transparent),
            0f
    )

    val customerView = dialog.getCustomView()
    if (!isShowCancel) {
        customerView.findViewById<TextView>(R.id.btn_cancel).visibility = View.GONE
        customerView.findViewById<View>(R.id.view_line_2).visibility = View.GONE
    }
    if (!TextUtils.isEmpty(content)) customerView.findViewById<TextView>(R.id.tv_content)
        ?.run {
            text = content
            movementMethod = ScrollingMovementMethod.getInstance()
        }

    if (!TextUtils.isEmpty(title)) customerView.findViewById<TextView>(R.id.tv_title).text =
        title
    customerView.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
        confirmListener()
        dialog.dismiss()
    }
    customerView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}


/**
 * 时间选择器
 * @param activity Activity
 * @param startTime String
 * @param endTime String
 * @param listener Function2<String, String, Unit>
 */
fun Fragment.showTimeDialog(
        activity: Activity, startTime: String, endTime: String,
        listener: (startTime: String, endTime: String) -> Unit
) {
    // startTime and endTime must begin with an integer hour before the first colon, or toInt
    // throws. This parsing happens before the finishing check.
    var startHour = startTime.split(":")[0].toInt()
    var endHour = endTime.split(":")[0].toInt()
    if (activity.isFinishing) return
    val bottomSheetBehavior = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(activity, bottomSheetBehavior).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
    }
    dialog.customView(
            view = WheelviewTimeBinding.inflate(dialog.layoutInflater).root,
            scrollable = true,
            noVerticalPadding = false
    )

    bottomSheetBehavior.setBackgroundColor(
            dialog.view,
            ContextCompat.getColor(dialog.getContext(), R.color.transparent),
            0f
    )
    val customerView = dialog.getCustomView()
    customerView.findViewById<TextView>(R.id.btnSubmit)
        .setTextColor(ThemeManager.getInstance().currentTheme.primaryColor())
    customerView.findViewById<TextView>(R.id.btnCancel)
        .setTextColor(ThemeManager.getInstance().currentTheme.secondaryColor())
    customerView.findViewById<TextView>(R.id.tvTitle)
        .setText(customerView.context.resources.getString((R.string.period)))
    // Hours are zero-padded and minutes are always 00: hours 7 and 14 give 07:00 and 14:00.
    customerView.findViewById<TextView>(R.id.btnSubmit).setOnClickListener {
        listener(
                if (startHour < 10) "0$startHour:00" else "$startHour:00",
                if (endHour < 10) "0$endHour:00" else "$endHour:00"
        )
        dialog.dismiss()
    }

    customerView.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
        dialog.dismiss()
    }

    val wvStart = customerView.findViewById<WheelView>(R.id.start_time)
    val wvEnd = customerView.findViewById<WheelView>(R.id.end_time)
    wvStart.setTextColorCenter(
        customerView.resources.getColor(
                R.color
                    .text_color_2D2D2D, null
        )
    )
    wvEnd.setTextColorCenter(
        customerView.resources.getColor(
                R.color
                    .text_color_2D2D2D, null
        )
    )
    wvStart.setDividerColor(
        ContextCompat.getColor(
                wvStart.context,
                R.color.color_00000000
        )
    )
    wvStart.setTextSize(22f)
    wvStart.setCyclic(false)
    // Both wheels offer hours 0 to 23 and store their hour as they move.
    wvStart.currentItem = startHour
    wvStart.adapter = NumericWheelAdapter(0, 23)
    wvStart.setOnItemSelectedListener { index -> startHour = index }

    wvEnd.setDividerColor(
        ContextCompat.getColor(
                wvEnd.context,
                R.color.color_00000000
        )
    )
    wvEnd.setTextSize(22f)
    wvEnd.setCyclic(false)
    wvEnd.currentItem = endHour
    wvEnd.adapter = NumericWheelAdapter(0, 23)
    wvEnd.setOnItemSelectedListener { index -> endHour = index }
    dialog.show()
}

/**
 * 显示待办提醒的弹窗
 * @param list MutableList<TodoRemindBean>
 */
fun Fragment.showTodoRemindDialog(
        list: MutableList<TodoRemindBean>,
        confirmListener: () -> Unit
) {
    // A detached fragment shows nothing.
    activity?.showTodoRemindDialog(list, confirmListener)
}

@SuppressLint("CutPasteId")
fun FragmentActivity.showWebUrlHandlerDialog(
    url: String?,
    onForwardClickListener: (String) -> Unit
) {
    // A finishing activity shows nothing. Every row closes the sheet; a null url skips only the
    // row's action.
    if (isFinishing) return
    val bottomSheetBehavior = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(this, bottomSheetBehavior).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
    }
    dialog.customView(
            view = DialogWebUrlHandlerBinding.inflate(dialog.layoutInflater).root,
            scrollable = true,
            noVerticalPadding = false
    )
    dialog.dialogBehavior.setBackgroundColor(
            dialog.view,
            ContextCompat.getColor(dialog.getContext(), R.color.transparent),
            0f
    )
    dialog.lifecycleOwner(this)
    val customerView = dialog.getCustomView()
    customerView.findViewById<LinearLayout>(R.id.ll_forward).setOnClickListener {
        url?.let(onForwardClickListener)
        dialog.dismiss()
    }
    customerView.findViewById<LinearLayout>(R.id.ll_browser).setOnClickListener {
        url?.let {
            this.openBrowser(it)
        }
        dialog.dismiss()
    }
    customerView.findViewById<LinearLayout>(R.id.ll_copy).setOnClickListener {
        // The toast is shown before the copy.
        url?.let {
            showToast(this.getString(R.string.copy_successful))
            this.copyToClipboard(it)
        }
        dialog.dismiss()
    }
    dialog.show()
}

fun Fragment.singleChoiceDialog(
    isOpen: Boolean,
    listener1: (MaterialDialog) -> Unit,
    listener2: (MaterialDialog) -> Unit
) {
    // Guard for a missing or finishing activity.
    val act = activity ?: return
    if (act.isFinishing) return
    val bottomSheetBehavior = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(act, bottomSheetBehavior).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
    }
    dialog.customView(
            view = DialogSingChoiceBinding.inflate(dialog.layoutInflater).root,
            scrollable = true,
            noVerticalPadding = false
    )
    bottomSheetBehavior.setBackgroundColor(
            dialog.view,
            ContextCompat.getColor(dialog.getContext(), R.color.transparent),
            0f
    )
    dialog.lifecycleOwner(this)
    val customView = dialog.getCustomView()

    val btnOpen = customView.findViewById<RelativeLayout>(R.id.btnOpen)
    val btnClose = customView.findViewById<RelativeLayout>(R.id.btnClose)

    val imgOpen = customView.findViewById<FastImageView>(R.id.imgOpen)
    val imgClose = customView.findViewById<FastImageView>(R.id.imgClose)
    // The mark shows the current state. Choosing either option moves the mark, reports with the
    // dialog and closes.
    if (isOpen) {
        imgOpen.visibility = View.VISIBLE
        imgClose.visibility = View.INVISIBLE
    } else {
        imgClose.visibility = View.VISIBLE
        imgOpen.visibility = View.INVISIBLE
    }

    btnOpen.setOnClickListener {
        imgOpen.visibility = View.VISIBLE
        imgClose.visibility = View.INVISIBLE
        listener1(dialog)
        dialog.dismiss()
    }
    btnClose.setOnClickListener {
        imgClose.visibility = View.VISIBLE
        imgOpen.visibility = View.INVISIBLE
        listener2(dialog)
        dialog.dismiss()
    }
    customView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}


/**
 * 切换企业
 * @param list MutableList<EnterpriseInfo>
 * @param positionCallback Function1<EnterpriseInfo, Unit>
 */
fun Fragment.switchEnterpriseDialog(
    list: MutableList<EnterpriseInfo>,
    selectedEnterprisePosition: Int,
    isShowAdd: Boolean = false,
    isShowBindPersonalAccount: Boolean = false,
    bindPersonalAccountLister: (() -> Unit)? = null,
    positionCallback: ((EnterpriseInfo) -> Unit)?
) {
    // Maps by position to the FragmentActivity version: selectedEnterprisePosition becomes the
    // current tenant id, isShowAdd becomes keepAll and isShowBindPersonalAccount becomes
    // showManagerBtn.
    activity?.switchEnterpriseDialog(
            list,
            selectedEnterprisePosition,
            isShowAdd,
            isShowBindPersonalAccount,
            bindPersonalAccountLister,
            positionCallback
    )
}

/**
 * 展示团队打卡统计范围筛选
 */
fun Fragment.teamPunchStatisticsFilter(selectedIndex: Int = 0, data: List<Int>, listener: (selectedIndex: Int) -> Unit) {
    // Guard for a missing or finishing activity. The rows report 0, 1 and 2 and close at once;
    // confirm and cancel only close.
    val activity: Activity = activity ?: return
    if (activity.isFinishing) return
    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(activity, bottomSheet).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
        customView(
            view = LayoutPunchRangeFilterBinding.inflate(layoutInflater).root,
            scrollable = false, noVerticalPadding = true
        )
        bottomSheet.setBackgroundColor(view, ContextCompat.getColor(
            context, R.color.transparent
        ), 0f)
    }
    val customView = dialog.getCustomView()
    val clAll = customView.findViewById<ConstraintLayout>(R.id.cl_all)
    val clDepartment = customView.findViewById<ConstraintLayout>(R.id.cl_department)
    val clPunchRule = customView.findViewById<ConstraintLayout>(R.id.cl_punch_rule)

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

    customView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
        dialog.dismiss()
    }

    customView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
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
    // A detached fragment shows nothing.
    activity?.showCommonAlertDialog(title, content, confirmText, cancelText, confirmListener, cancelListener)
}

/**
 * Alert listing contacts by name. Names are looked up with type as the enterprise id; unknown ids
 * are skipped. Each name is joined with a leading space, so A and B give " A, B". Blocked names
 * take priority; otherwise the stranger text is used, even with no names. Not cancelable; confirm
 * only closes, and without a context nothing is shown.
 */
fun Fragment.showCreateGroupAlertDialog(blackSteadyIds: List<String>? = null,
                                        singleSteadyIds: List<String>? = null,
                                        type: Int) {
    val title = resources.getString(R.string.alert)
    var blackSteadyNames = ""
    if (blackSteadyIds != null) {
        for (id in blackSteadyIds) {
            val user = appViewModel.getContactUserInfo(id, type)
            user?.let {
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
                cancelable(false)
                cancelOnTouchOutside(false)
                maxWidth(R.dimen.dialog_width, null)
                customView(view = DialogLoginAnotherAlertBinding.inflate(layoutInflater).root)
                dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(
                    context, R.color.transparent
                ), 0f)
            }
        }
    val customView = dialog?.getCustomView()
    if (!TextUtils.isEmpty(title)) {
        customView?.findViewById<TextView>(R.id.tv_title)?.text = title
    }
    if (!TextUtils.isEmpty(content)) {
        customView?.findViewById<TextView>(R.id.tv_content)?.text = content
    }
    customView?.findViewById<TextView>(R.id.btn_confirm)?.setOnClickListener {
        dialog?.dismiss()
    }
    dialog?.show()
}

/**
 * 展示主持人会议管理dialog,执行对会议的某些操作
 */
fun Fragment.showMeetingInManagerDialog(isHost: Boolean = false,
                                        isAudioOn: Boolean = false,
                                        isVideoOn: Boolean = false,
                                        isSelf: Boolean = false,
                                        canReclaimHost: Boolean = false,
                                        isSharingScreen: Boolean = false,
                                        canChangeName: Boolean = false,
                                        listener: (meetingManagerAction: MeetingManagerAction) -> Unit) {
   // A detached fragment shows nothing.
   activity?.let { showMeetingInManagerDialogInternal(it, isHost, isAudioOn, isVideoOn, isSelf, canReclaimHost, isSharingScreen, canChangeName, listener) }
}

fun FragmentActivity.switchEnterpriseDialog(
    list: MutableList<EnterpriseInfo>,
    currentTenantId: Int,
    keepAll: Boolean = false,
    showManagerBtn: Boolean = false,
    onManagerClick: (() -> Unit)? = null,
    onApply: ((EnterpriseInfo) -> Unit)?
) {
    // A finishing activity shows nothing.
    if (isFinishing) return
    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(this, bottomSheet).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
        customView(
            view = DialogSwitchEnterpriseBinding.inflate(layoutInflater).root,
            scrollable = false,
            noVerticalPadding = true
        )
        bottomSheet.setBackgroundColor(
            view,
            ContextCompat.getColor(context, R.color.transparent),
            0f
        )
    }

    val customView = dialog.getCustomView()
    val dialogRoot = customView.findViewById<ConstraintLayout>(R.id.cl_dialog_switch_root)
    val cancelBtn = customView.findViewById<TextView>(R.id.cancelBtn)
    val managerBtn = customView.findViewById<TextView>(R.id.managerBtn)
    val applyBtn = customView.findViewById<TextView>(R.id.btn_switch_enterprise_apply)
    val recycler = customView.findViewById<RecyclerView>(R.id.recycler_switch_enterprise)

    // With keepAll false, entries for which shouldRemoveEnterprise is true are removed from the
    // caller's list itself.
    if (!keepAll) {
        list.removeAll { it.shouldRemoveEnterprise() }
    }

    managerBtn.visibility = if (showManagerBtn) View.VISIBLE else View.GONE

    initSwitchEnterpriseDialogShape(dialogRoot, applyBtn)

    // currentTenantId is compared with each entry's tenantId.
    val currentIndex = currentTenantId
    val adapterData = list.mapTo(ArrayList(list.size)) { enterprise ->
        SwitchEnterpriseItem(enterprise, enterprise.tenantId == currentIndex)
    }.let { list ->
        if (list.isNotEmpty() && list.none { it.selected }) {
            // When no tenant matches, the first entry is selected. Tenants 3, 5 and 8 with current
            // 5 select the second; with current 9, the first.
            list.mapIndexed { index, item ->
                if (index == 0) item.copy(selected = true) else item
            }
        } else {
            list
        }
    }

    val adapter = SwitchEnterpriseAdapter()
    recycler.init(LinearLayoutManager(customView.context), adapter)
    // No item animator, so the two item changes on a tap redraw without animation.
    recycler.itemAnimator = null
    adapter.setList(adapterData.toMutableList())
    adapter.setOnItemClickListener { _, _, position ->
        val data = adapter.data
        // Items are replaced through copy rather than edited, and only the old and new rows are
        // redrawn. Tapping the selected row does nothing.
        if (position !in data.indices) return@setOnItemClickListener
        val oldSelected = data.indexOfFirst { it.selected }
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
        onManagerClick?.invoke()
        dialog.dismiss()
    }
    applyBtn.setOnClickListener {
        // Apply reports the selected enterprise, if any, and closes.
        adapter.data.firstOrNull { it.selected }?.enterprise?.let {
            onApply?.invoke(it)
        }
        dialog.dismiss()
    }
    dialog.show()
}

/**
 * Returns false for every enterprise, so the keepAll filter keeps all entries.
 */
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
    // Maps by position to the FragmentActivity version: content becomes text1, confirmText text2,
    // cancelText text3, currentDialogHasNoTitle becomes isTextRed and isCancellable becomes
    // showCancel.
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
    // Same alert with no cancel callback.
    showCommonAlertDialog(title, content, confirmText, cancelText, confirmListener, null)
}

/**
 *  根据错误码判断是否为会议时长限制错误，并执行对应的处理
 *  @return true表示已处理会议时长限制错误，false表示不是会议时长错误
 */
fun FragmentActivity.showMeetingDurationLimitDialogIfNeeded(code: Int): Boolean {
    // Only codes 354, 355 and 356 show the dialog and return true; any other code returns false
    // and shows nothing.
    if (code == 354
        || code == 355
        || code == 356 ) {
        showMeetingDurationLimitDialog(code)
        return true
    }
    return false
}

fun FragmentActivity.showMeetingEditNickNameDialog(
    nickname: String,
    listener: (nickname: String) -> Unit
) {
    // A finishing or destroyed activity shows nothing.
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
            // Two filters: any inserted chunk containing a tab, a space or an ideographic space is
            // rejected whole, and the length is capped at 20.
            et_remark.filters =
                arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                    val pattern = Pattern.compile("[\t 　]")
                    val matcher: Matcher = pattern.matcher(source)
                    if (matcher.find()) {
                        return@InputFilter ""
                    }
                    null

                }, InputFilter.LengthFilter(20))
            et_remark.setText(nickname)
            // Closes, then reports the trimmed text; empty input is reported too.
            findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
                dismiss()
                listener.invoke(et_remark.text.trim().toString())
            }
            findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                dismiss()
            }
        }
    }
}


fun FragmentActivity.showMeetingPasswordDialog(
    listener: (nickname: String) -> Unit
): MaterialDialog? {
    // Returns null when finishing or destroyed. Confirm reports the trimmed text, possibly empty,
    // without closing; the caller closes the returned dialog.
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
    // Items already stored are removed from the caller's list, so the caller sees the shortened
    // list.
    while (iterator.hasNext()) {
        if (TodoRemindDbController.get().isExist(iterator.next())) {
            iterator.remove()
        }
    }
    if (list.isEmpty()) {
        return
    }
    // The remaining items are stored before the dialog is shown.
    TodoRemindDbController.get().insertOrReplace(list)
    MaterialDialog(this).show {
        cancelable(false)
        cancelOnTouchOutside(false)
        maxWidth(R.dimen.dialog_width, null)
        customView(view = DialogTodoRemindBinding.inflate(layoutInflater).root)
        dialogBehavior.setBackgroundColor(
            view,
            ContextCompat.getColor(context, R.color.transparent),
            0f
        )
        // Several items get a list capped at 200dp with detail and confirm buttons; detail closes
        // and runs confirmListener. One item gets its description in tv_content with a single
        // confirm button.
        if (list.size > 1) {
            getCustomView().run {
                findViewById<MaxHeightScrollView>(R.id.scroll_view).visibility = View.VISIBLE
                findViewById<MaxHeightScrollView>(R.id.scroll_view).maxHeight =
                    DensityUtil.dp2px(
                        context,
                        200
                    )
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

/**
 * A finishing activity shows nothing. Confirm closes, then runs listener.
 */
fun FragmentActivity.showCancelAccountDialog(listener: () -> Unit) {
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
    // A finishing activity shows nothing. Empty texts keep the layout's own, and an empty title is
    // made INVISIBLE. Both buttons close before their callback.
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

    // XPopup bottom list: dark when isDarkModeSupported, destroyed on dismiss and fitted to the
    // navigation bar by XPopupExt. -1 means no item is checked, and a tap reports its position.
    val content = XPopupExt.fitNavigationBar(
        XPopup.Builder(this)
            .isDarkTheme(this.isDarkModeSupported)
            .hasStatusBarShadow(true)
            .hasShadowBg(true)
            .isDestroyOnDismiss(true)
            .asBottomList(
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
    // TextView.textSize is set in sp.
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
    // A finishing activity shows nothing.
    if (isFinishing) return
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
            // Four-column grid with 10dp item spacing and 10dp of left padding.
            recycler_view.layoutManager =
                GridLayoutManager(this@showH5FilePreviewMenuDialog, 4)
            val padding = DensityUtil.dp2px(this@showH5FilePreviewMenuDialog, 10)
            recycler_view.addItemDecoration(GridItemDecoration(padding))
            recycler_view.setPadding(padding, 0, 0, 0)
            val mAdapter = H5FilePreviewMenuAdapter()
            recycler_view.adapter = mAdapter
            mAdapter.setList(list)
            // Closes, then reports the tapped item.
            mAdapter.setOnItemClickListener { _, _, position ->
                this@show.dismiss()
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
    // A detached fragment shows nothing.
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
    // A finishing activity shows nothing. The confirm label is always set, and an empty title is
    // made INVISIBLE. Both buttons close before their callback.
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
    // A detached fragment shows nothing.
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
    // A finishing activity shows nothing. Its single confirm button only closes; bold makes the
    // content bold, and an empty title is removed.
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
                findViewById<TextView>(R.id.tv_title).visibility = View.GONE
            }
            if (bold) {
                findViewById<TextView>(R.id.tv_content).typeface = Typeface.DEFAULT_BOLD
            }
            findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
                dismiss()
            }
        }
    }

}

/**
 * Works on any context. Confirm closes, then passes the clicked view to listener.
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
                listener.onClick(it)
            }
        }
    }

}


/**
 * The title is always alert; not cancelable; confirm closes, then runs listener.
 */
fun FragmentActivity.showSingleButtonDialog(content: String, listener: (() -> Unit)) {
    val title = this.resources.getString(R.string.alert)
    if (isFinishing || isDestroyed) return
    MaterialDialog(this).show {
        setLayoutSafePadding(this@showSingleButtonDialog)
        cancelable(false)
        cancelOnTouchOutside(false)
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
    // innermost is passed as isShowCancel.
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
    // versionCode is passed as forceVersionUpdate, and the returned dialog is dropped.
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
    // cancelText is passed as tips, the message resource, and cancelListener as callback.
    this.activity?.let {
        if (!it.isFinishing) {
            it.showJoinEnterpriseApprovedDialog(enterpriseName, cancelText, cancelListener)
        }
    }
}

fun Fragment.showCompanyManagerDialog(
    list: MutableList<EnterpriseInfo?>,
    mExtendStatus: Int,
    btnManager: () -> Unit,
    listener: (lEnterpriseInfo: EnterpriseInfo) -> Unit, mExpiredTimeMap: Map<Int, Long>?, mIsParentAndSubCompanyMode: Boolean
) {
    // Null entries are dropped. mExtendStatus becomes selectedIndex, mExpiredTimeMap is copied
    // into selectedMap, and mIsParentAndSubCompanyMode decides whether the submit button shows.
    activity?.let {
        if (!it.isFinishing) {
            it.showCompanyManagerDialog(list.filterNotNull().toMutableList(), mExtendStatus, btnManager, listener, mExpiredTimeMap?.toMutableMap(), mIsParentAndSubCompanyMode)
        }
    }
}

/** The same with no expiry times and no parent/sub-company mode, [listener] last. */
fun Fragment.showCompanyManagerDialog(
    list: List<EnterpriseInfo?>,
    selectedTenantId: Int,
    btnManager: () -> Unit,
    listener: (EnterpriseInfo) -> Unit,
) = showCompanyManagerDialog(list.toMutableList(), selectedTenantId, btnManager, listener, null, false)

@JvmName("showCommonAlertDialogCancelColor")
fun Fragment.showCommonAlertDialog(
    title: String,
    content: CharSequence,
    confirmText: String, confirmListener: () -> Unit, cancelListener: () -> Unit,
    @IdRes @ColorInt cancelTextColor: Int,
) {
    // A detached fragment shows nothing.
    activity?.let { it.showCommonAlertDialog(title, content, confirmText, confirmListener, cancelListener, cancelTextColor) }
}

@SuppressLint("CutPasteId", "ResourceType")
@JvmName("showCommonAlertDialogCancelColor")
fun FragmentActivity.showCommonAlertDialog(
    title: String,
    content: CharSequence,
    confirmText: String,
    confirmListener: () -> Unit, cancelListener: () -> Unit,
    @IdRes @ColorInt cancelTextColor: Int,
) {
    // Only a non-finishing activity gets the dialog. cancelTextColor colors the confirm button's
    // text, and the cancel label is always steady_cancel.
    if (!isFinishing) {
        val dialog = MaterialDialog(this).apply {
            cancelable(true)
            cancelOnTouchOutside(true)
            maxWidth(R.dimen.dialog_width, null)
            val v = DialogCommonAlertBinding.inflate(this.layoutInflater).root
            customView(view = v)
            dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
            this.lifecycleOwner(this@showCommonAlertDialog)
        }
        val dialogLayout = dialog.getCustomView()
        if (!TextUtils.isEmpty(content)) {
            dialogLayout.findViewById<TextView>(R.id.tv_content).text = content
            dialogLayout.findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
        }
        if (!TextUtils.isEmpty(title)) {
            dialogLayout.findViewById<TextView>(R.id.tv_title).text = title
        } else {
            dialogLayout.findViewById<View>(R.id.tv_title).visibility = View.GONE
        }
        dialogLayout.findViewById<TextView>(R.id.btn_confirm).text = confirmText
        // 判断是否是资源id，如果是就获取对应的颜色值，否则从ff开始的当做一个颜色值
        if (ResourceUtil.isResourceIdValid(cancelTextColor)) {
            dialogLayout.findViewById<TextView>(R.id.btn_confirm).setTextColor(dialogLayout.resources.getColor(cancelTextColor))
        } else {
            dialogLayout.findViewById<TextView>(R.id.btn_confirm).setTextColor(cancelTextColor)
        }
        dialogLayout.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            confirmListener()
            dialog.dismiss()
        }
        dialogLayout.findViewById<TextView>(R.id.btn_cancel).text = getString(R.string.steady_cancel)
        dialogLayout.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            cancelListener()
            dialog.dismiss()
        }
        dialog.show()
    }
}
/**
 * Title alert; not cancelable; confirm runs onConfirm, then closes. Without a context nothing is
 * shown.
 */
fun Fragment.showCreateGroupAlertDialog(content: String, onConfirm: () -> Unit) {
    val title = resources.getString(R.string.alert)
    context?.let { context ->
        MaterialDialog(context).apply {
            cancelable(false)
            cancelOnTouchOutside(false)
            maxWidth(R.dimen.dialog_width, null)
            val v = DialogLoginAnotherAlertBinding.inflate(this.layoutInflater).root
            customView(view = v)
            dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(this.context, R.color.transparent), 0f)
            val dialogLayout = getCustomView()
            if (!TextUtils.isEmpty(title)) {
                dialogLayout.findViewById<TextView>(R.id.tv_title).text = title
            }
            if (!TextUtils.isEmpty(content)) {
                dialogLayout.findViewById<TextView>(R.id.tv_content).text = content
            }
            dialogLayout.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
                onConfirm()
                dismiss()
            }
            show()
        }
    }
}


fun Fragment.showSingleButtonDialog(content: String, listener: () -> Unit) {
    // The title is the activity's title; not cancelable; confirm runs listener, then closes.
    activity?.let { activity ->
        if (!activity.isFinishing) {
            MaterialDialog(activity).apply {
                cancelable(false)
                cancelOnTouchOutside(false)
                adaptiveDialogMaxWidth(context)
                val v = DialogLoginAnotherAlertBinding.inflate(this.layoutInflater).root
                customView(view = v)
                dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
                val dialogLayout = getCustomView()
                if (!TextUtils.isEmpty(activity.title)) {
                    dialogLayout.findViewById<TextView>(R.id.tv_title).text = activity.title
                }
                if (!TextUtils.isEmpty(content)) {
                    dialogLayout.findViewById<TextView>(R.id.tv_content).text = content
                }
                dialogLayout.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
                    listener()
                    dismiss()
                }
                show()
            }
        }
    }
}


@JvmName("showCommonAlertDialogCancelable")
fun Fragment.showCommonAlertDialog(
    title: String, content: CharSequence,
    cancelable: Boolean = true,confirmListener: () -> Unit,
) {
    // A detached fragment shows nothing.
    activity?.let { it.showCommonAlertDialog(title, content, cancelable,confirmListener) }
}

@SuppressLint("CutPasteId")
@JvmName("showCommonAlertDialogCancelable")
fun FragmentActivity.showCommonAlertDialog(
    title: String, content: CharSequence,
    cancelable: Boolean = true,confirmListener: () -> Unit,
) {
    // cancelable controls both back and a touch outside. The single OK button runs
    // confirmListener, then closes.
    if (!isFinishing) {
        val dialog = MaterialDialog(this).apply {
            cancelable(cancelable)
            cancelOnTouchOutside(cancelable)
            maxWidth(R.dimen.dialog_width, null)
            val v = DialogCommonAlertOnlyConfirmBinding.inflate(this.layoutInflater).root
            customView(view = v)
            dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
            this.lifecycleOwner(this@showCommonAlertDialog)
        }
        val dialogLayout = dialog.getCustomView()
        if (!TextUtils.isEmpty(content)) {
            dialogLayout.findViewById<TextView>(R.id.tv_content).text = content
            dialogLayout.findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
        }
        if (!TextUtils.isEmpty(title)) {
            dialogLayout.findViewById<TextView>(R.id.tv_title).text = title
        } else {
            dialogLayout.findViewById<TextView>(R.id.tv_title).visibility = View.INVISIBLE
        }
        dialogLayout.findViewById<TextView>(R.id.btn_confirm).text = getString(R.string.ok)
        dialogLayout.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            confirmListener()
            dialog.dismiss()
        }
        dialog.show()
    }
}


fun Fragment.showMeetingMoreDialog(activity: Activity, listener: (action: MeetingMoreAction)-> Unit, speakingMode: Boolean) {
    // Only a non-finishing FragmentActivity gets the sheet; speakingMode is passed as
    // isTranscribedVisible.
    if (activity is FragmentActivity && !activity.isFinishing) {
        activity.showMeetingMoreDialog(activity, listener, speakingMode)
    }
}

/**
 * Rounds to the nearest pixel: 10dp at density 2.75 is 27.5 + 0.5, giving 28px.
 */
private fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

/** The scroll view that holds a dialog's message, when it has one. */
private fun MaterialDialog.getContentScrollView() = view.contentLayout.scrollView

/** Clicks that come within 500 ms of the last one taken are dropped. */
private fun View.onThrottleClick(action: (View) -> Unit) {
    setOnClickListener { if (!ClickUtil.isFastClick(it, 500)) action(it) }
}

/**
 * Time and layout id of the last dialog shown through debouncingCreate, shared by all of its
 * callers.
 */
private var lastDialogShownAt = 0L
private var lastDialogShownLayout = 0

/** Runs [show] unless the dialog of [layout] was shown in the last 500 ms (a double tap opens one dialog). */
private fun debouncingCreate(layout: Int, show: () -> Unit) {
    val now = android.os.SystemClock.elapsedRealtime()
    // Example: layout A at 1000 ms, then A again at 1300 ms, is skipped. B at 1300 ms is shown and
    // becomes the last, so A at 1400 ms is shown. elapsedRealtime is unaffected by wall-clock
    // changes.
    if (now - lastDialogShownAt < 500 && layout == lastDialogShownLayout) return
    lastDialogShownAt = now
    lastDialogShownLayout = layout
    show()
}

private fun View.click(action: (View) -> Unit) = setOnClickListener(action)

/** Shows the picture at [path] as the dialog's icon. */
private fun MaterialDialog.imagePath(path: String) = icon(drawable = android.graphics.drawable.Drawable.createFromPath(path))

/**
 * Year of the current time in the default time zone.
 */
private fun getCurrentYear(): Int = Calendar.getInstance().get(Calendar.YEAR)
