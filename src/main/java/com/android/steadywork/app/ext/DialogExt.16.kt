package com.android.steadywork.app.ext

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.a_2
import com.android.steadywork.R
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.widget.button.CommonButton
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.calendar.CreateableScheduleTypes
import com.android.steadywork.databinding.DialogCalendarPermissionBinding
import com.android.steadywork.databinding.DialogPrivacyAgreementBinding
import com.android.steadywork.ui.activity.CalendarHomeActivity
import com.android.steadywork.ui.activity.WebActivity
import com.android.steadywork.ui.adapter.calendar.CreateCalendarScheduleTabAdapter
import com.yz.fastimage.FastImageView
import dc.ResourceUtils
import n6.LayoutMode
import q6.onDismiss
import v6.customView
import v6.getCustomView
import kotlin.system.exitProcess

@SuppressLint("CutPasteId")
fun FragmentActivity.showPrivacyAgreementDialog(confirmListener: () -> Unit) {
    run {
        // The dialog is not shown on an activity that is finishing, since its window may already
        // be going away.
        if (isFinishing) {
            return
        }
        val dialog = MaterialDialog(this)
        dialog.f(false)
        dialog.e(false)
        dialog.J(R.dimen.dialog_width, null)
        dialog.customView(view = DialogPrivacyAgreementBinding.inflate(dialog.layoutInflater).root)
        dialog.dialogBehavior.setBackgroundColor(
            dialog.view,
            ContextCompat.getColor(dialog.context, R.color.transparent),
            0f
        )
        dialog.getCustomView().run {
            val userAgreementStr = context.getString(R.string.user_agreement_notice)
            val userAgreementStr2 = context.getString(R.string.user_agreement_2)
            // Both link phrases must occur inside the notice text in every locale; if indexOf
            // returns -1, the setSpan calls below get a negative start and throw.
            val agreementStart = userAgreementStr.indexOf(userAgreementStr2)
            val agreementEnd = agreementStart + userAgreementStr2.length
            val privacyPolicyStr2 = context.getString(R.string.privacy_policy_2)
            val privacyPolicyStart = userAgreementStr.indexOf(privacyPolicyStr2)
            val privacyPolicyEnd = privacyPolicyStart + privacyPolicyStr2.length
            val spanStr = SpannableString(userAgreementStr)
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
                    // The link colour replaces the text colour, and the underline that super sets
                    // is turned off.
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                    // A white background is painted behind the link text.
                    ds.bgColor = resources.getColor(R.color.bg_color_FFFFFF, null)
                }
            }, agreementStart, agreementEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spanStr.setSpan(
                ForegroundColorSpan(ResourceUtils.getColor(R.color.theme_color)),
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
                ForegroundColorSpan(ResourceUtils.getColor(R.color.theme_color)),
                privacyPolicyStart,
                privacyPolicyEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val tvContent = findViewById<TextView>(R.id.tv_content)
            tvContent?.let {
                it.movementMethod = LinkMovementMethod.getInstance()
                it.text = spanStr
            }
            // The listener runs before the dialog is dismissed.
            findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
                confirmListener.invoke()
                dialog.dismiss()
            }
            findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                // Declining ends the whole process with status 0, so confirmListener is never
                // called on this path.
                exitProcess(0)
            }
        }
        dialog.show()
    }
}

fun Fragment.showPublicPermissionDialog(
    defaultSelected: List<CreateableScheduleTypes>? = null,
    bean: CalendarDetail.User,
    listener1: (Int, List<CreateableScheduleTypes>) -> Unit,
    listener2: () -> Unit
) {
    // These locals are captured by the click handlers and hold the dialog's state for as long as
    // it is shown.
    var isExampleShown = false
    var spanClickStatus = false
    // The default is replaced by bean.subscribeRole before any listener can read it.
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
    // The adapter is created on first access, when the RecyclerView is bound. The click handlers
    // then share the same instance.
    val createCalendarAdapter by lazy { CreateCalendarScheduleTabAdapter() }
    activity?.run {
        if (isFinishing) return
        val bottomSheetCustom = a_2(LayoutMode.WRAP_CONTENT, false)
        val dialog = MaterialDialog(this, bottomSheetCustom)
        dialog.f(true)
        dialog.e(true)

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
            // This is overridden below for roles 1 to 4, and stays visible only for other roles.
            llTypes?.isVisible = true
            tvNotice = findViewById<View>(R.id.tvNotice)
            val tvName = findViewById<TextView>(R.id.tvName)
            ivExample = findViewById<View>(R.id.ivExample)
            val btnDelete = findViewById<CommonButton>(R.id.btnDelete)

            tvName.text = bean.nickName
            avatar.setImageHeaderUrl(bean.avatar)

            rvScheduleType.run {
                // The schedule types are laid out three per row.
                layoutManager = GridLayoutManager(this@showPublicPermissionDialog.requireContext(), 3)
                adapter = createCalendarAdapter
            }
            // (type, typeId) pairs the user may already create; matching tabs start selected
            val data = bean.createableScheduleTypes
                ?.map { it.calendarFestivalType to it.calendarFestivalTypeId }
                ?.toSet()
                ?: mutableSetOf()

            // Mutates the caller's items in place, and every flag is overwritten. An item is
            // selected only if its (type, typeId) pair is in the user's set. For example, with
            // data {(1, 5)}, items (1, 5) and (1, 6) become true and false.
            defaultSelected?.forEach { selectData ->
                selectData.isFilterSelect =
                    (selectData.calendarFestivalType to selectData.calendarFestivalTypeId) in data
            }

            createCalendarAdapter.setTabList(defaultSelected ?: ArrayList())
            // On an empty list, 0 == 0 makes this true, so the label reads "unselect all".
            val defaultSelectScheduleTypes =
                createCalendarAdapter.data.filter { it.isFilterSelect }.size == createCalendarAdapter.data.size
            selectTypesStatus = defaultSelectScheduleTypes
            if (defaultSelectScheduleTypes) {
                (selectAll as TextView).setText(R.string.unselect_all)
            } else {
                (selectAll as TextView).setText(R.string.select_all)
            }

            createCalendarAdapter.setOnItemClick { _, _ ->
                selectTypesStatus = createCalendarAdapter.data.all { it.isFilterSelect }
                if (selectTypesStatus) {
                    (selectAll as TextView).setText(R.string.unselect_all)
                } else {
                    (selectAll as TextView).setText(R.string.select_all)
                }
            }

            // selectState takes the role as is. A role outside 1..4 changes no views but is still
            // reported to listener1 on dismiss.
            selectState = bean.subscribeRole
            when (bean.subscribeRole) {
                1 -> {
                    llTypes!!.visibility = View.GONE
                    ivCheck3!!.visibility = View.VISIBLE
                    (ivSwitch as FastImageView).setImageName("switch_on.png")
                    // spanClickStatus mirrors the switch: true means switch on and state 1, false
                    // means off and state 2.
                    spanClickStatus = true
                }
                2 -> {
                    llTypes!!.visibility = View.GONE
                    ivCheck3!!.visibility = View.VISIBLE
                }
                3 -> {
                    // Roles 3 and 4 show the type grid and hide the second card and notice. Roles
                    // 1 and 2 hide the grid.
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
                selectTypesStatus = !selectTypesStatus
                if (selectTypesStatus) {
                    (selectAll as TextView).setText(R.string.unselect_all)
                } else {
                    (selectAll as TextView).setText(R.string.select_all)
                }
                // Every item is flipped together, so the whole grid must be rebound.
                createCalendarAdapter.data.forEach { it.isFilterSelect = selectTypesStatus }
                createCalendarAdapter.notifyDataSetChanged()
            }
            avatar.setOnClickListener {
                CalendarHomeActivity.openActivity(this@run, context, bean.userId.toString())
            }
            cl1.setOnClickListener {
                // The card-to-state mapping is: cl1 gives 4, cl2 gives 3, and cl3 gives 1 or 2.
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
                // Choosing this card restores 1 or 2 from the current switch position rather than
                // a fixed value.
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
                if (spanClickStatus) {
                    (ivSwitch as FastImageView).setImageName("switch_off.png")
                    selectState = 2
                    // State is reported before the flag flips below, so each branch passes the new
                    // value explicitly.
                    listener1.invoke(2, createCalendarAdapter.data)
                } else {
                    (ivSwitch as FastImageView).setImageName("switch_on.png")
                    selectState = 1
                    listener1.invoke(1, createCalendarAdapter.data)
                }
                // Flipped last, so the checks above read the state from before the tap.
                spanClickStatus = !spanClickStatus
            }

            val spanStr = this@run.getString(R.string.create_calendar_view_state_notice)
            // The clickable range covers only the appended text. For example, a 10-char notice
            // plus a 4-char suffix gives the range [10, 14).
            val spanClickStartIndex = spanStr.length
            val spanClickStr =
                spanStr + this@run.getString(R.string.expand_view_state_notice)
            val spanClickEndIndex = spanClickStr.length
            val spanString =
                SpannableString(spanClickStr)
            val clickableSpan1 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    isExampleShown = !isExampleShown
                    ivExample!!.visibility = if (isExampleShown) View.VISIBLE else View.GONE
                    // The link is underlined only while the example image is hidden.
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
                clickableSpan1,
                spanClickStartIndex,
                spanClickEndIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spanString.setSpan(
                ForegroundColorSpan(ResourceUtils.getColor(R.color.theme_color)),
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
            // This runs on every dismissal: close, delete, or outside tap. After a delete,
            // listener1 therefore fires after listener2. listener1 is also called on each card or
            // switch tap, so it may receive the same state several times.
            dialog.onDismiss {
                listener1.invoke(selectState, createCalendarAdapter.data)
            }
            dialog.show()
        }
    }
}
