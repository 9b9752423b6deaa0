/*
 * Shows one company invitation as a page inside a parent fragment, reading the invitation and its
 * page index from the arguments that newInstance sets. Text and images come from the bean, and
 * button styling comes from the current theme. The footer hint follows a count held in a view
 * model shared with the parent. Confirm and ignore taps go back to the parent with the page index.
 */
package com.android.steadywork.ui.fragment.registration

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.me.CompanyInvitationBean
import com.android.steadywork.databinding.FragmentInvitationNoticeItemBinding
import com.android.steadywork.viewmodel.state.InvitationNoticeItemViewModel
import com.android.steadywork.viewmodel.state.InvitationNoticeViewModel

class InvitationNoticeItemFragment : BaseFragment<InvitationNoticeItemViewModel, FragmentInvitationNoticeItemBinding>() {

    companion object {
        private const val ARG_DATA = "arg_invitation_data"
        private const val ARG_POSITION = "arg_position"

        /**
         * Arguments are the only path by which data reaches this fragment, and the two lazy
         * properties below read these same keys.
         */
        fun newInstance(data: CompanyInvitationBean, position: Int): InvitationNoticeItemFragment {
            return InvitationNoticeItemFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_DATA, data)
                    putInt(ARG_POSITION, position)
                }
            }
        }
    }

    /**
     * Scoped to the parent fragment, so sibling pages share one instance; requireParentFragment
     * throws if this fragment is not nested.
     */
    private val parentViewModel: InvitationNoticeViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val invitationData: CompanyInvitationBean? by lazy {
        arguments?.let {
            // API 33 and above use the typed overload, while older versions use the untyped call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_DATA, CompanyInvitationBean::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(ARG_DATA)
            }
        }
    }

    private val pagePosition: Int by lazy {
        // Missing arguments or a missing key both give position 0.
        arguments?.getInt(ARG_POSITION, 0) ?: 0
    }

    override fun shouldApplyThemeContentBgToRoot(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        // Registered before the null check below, so the hint still works without a bean; a total
        // of 6 shows it, while 5 or null hides it.
        parentViewModel.totalInvitationCount.observe(viewLifecycleOwner) { total ->
            mDatabind.tvFooterHint.visibility = if ((total ?: 0) > 5) View.VISIBLE else View.GONE
        }

        val data = invitationData ?: return
        bindData(data)
    }

    private fun bindData(bean: CompanyInvitationBean) {
        val themeColors = ThemeManager.getInstance().getCurrentTheme()

        mDatabind.tvCompanyName.text = bean.enterpriseName
        // An empty logo string falls through to the bundled default image.
        bean.floatBallOrgLogo.takeIf { it.isNotEmpty() }?.let {
            mDatabind.ivLogo.setImageHeaderUrl(it)
        } ?: run {
            mDatabind.ivLogo.setImageName("enterprise_default_icon.png")
        }

        // An unparseable date yields an empty string, which clears the time label instead of
        // filling the template.
        val dateStr = DatetimeUtil.parseDateSafe(bean.invitationDate)?.let {
            DatetimeUtil.dateFormat(it, DatetimeUtil.DATE_PATTERN_MM)
        }.orEmpty()
        mDatabind.tvInviteTime.text = if (dateStr.isNotEmpty()) {
            getString(R.string.company_invitation_invite_time, dateStr)
        } else ""

        ShapeViewUtil.applySolid(mDatabind.tvConfirm, themeColors.btnPrimaryColor, 12f)
        ShapeViewUtil.applySolid(
            mDatabind.tvIgnore,
            themeColors.cardBgColor,
            12f,
            themeColors.btnSecondaryBorderColor,
            1f
        )

        mDatabind.tvConfirm.setOnClickListener {
            hostFragment()?.onConfirmJoin(bean, pagePosition)
        }
        mDatabind.tvIgnore.setOnClickListener {
            hostFragment()?.onIgnore(bean, pagePosition)
        }
    }

    /**
     * Null when the parent is any other type, so both click handlers then do nothing.
     */
    private fun hostFragment(): InvitationNoticeFragment? = parentFragment as? InvitationNoticeFragment
}
