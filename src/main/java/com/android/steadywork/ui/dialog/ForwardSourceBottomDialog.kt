/*
 * Shows a bottom sheet with details about the origin of a forwarded message: tenant, conversation,
 * sender and time. `show` runs first and checks everything up front. It finds the hosting
 * `FragmentActivity` and refuses unsafe or duplicate shows. It also precomputes display strings
 * and passes them in as arguments. Once the sheet is visible, `onStart` and a pre-draw listener
 * keep re-checking `ForwardSourceManager.canViewSource` and close the sheet if that check fails.
 * `onStop` removes the listener again. `onViewCreated` styles the views and fills the rows from
 * the arguments.
 */
package com.android.steadywork.ui.dialog

import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.android.steadywork.R
import com.android.steadywork.app.manger.ForwardSourceManager
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.databinding.DialogForwardSourceBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.im.imsdk.bean.message.ForwardSourceBean
import app.theme.ThemeManager

class ForwardSourceBottomDialog : BottomSheetDialogFragment() {

    companion object {
        @JvmOverloads
        @JvmStatic
        fun show(context: Context, source: ForwardSourceBean, onDismiss: Runnable? = null) {
            // Viewing permission is checked before any UI work; a source that cannot be viewed is
            // ignored silently.
            if (!ForwardSourceManager.canViewSource(source)) {
                return
            }

            var currentContext: Context = context
            // This walks the `ContextWrapper` chain until it reaches a `FragmentActivity`. The
            // loop stops early if a wrapper returns itself as its base, which would otherwise loop
            // forever.
            while (currentContext !is FragmentActivity && currentContext is ContextWrapper) {
                val baseContext = currentContext.baseContext
                if (baseContext === currentContext) {
                    break
                }
                currentContext = baseContext
            }

            val activity = currentContext as? FragmentActivity ?: return
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }

            val fragmentManager = activity.supportFragmentManager
            // Committing a fragment after state is saved throws, so the call does nothing in that
            // window.
            if (fragmentManager.isStateSaved) {
                return
            }
            // `showNow` commits synchronously, so a second call right after the first finds the
            // tag and returns. That prevents stacked duplicate sheets.
            if (fragmentManager.findFragmentByTag(TAG) != null) {
                return
            }

            // With `groupType` 0 and exactly two entries in `userInfos`, both go into the
            // formatted name. With `groupType` 0 and any other count, the sender's `nickName` is
            // used. Any other `groupType` uses `groupName`.
            val conversationName = if (source.groupType == 0) {
                if (source.userInfos.size == 2) {
                    activity.getString(
                        R.string.forward_source_details_c2c_name,
                        source.userInfos[0],
                        source.userInfos[1],
                    )
                } else {
                    source.nickName
                }
            } else {
                source.groupName
            }
            val time = if (source.timeStamp > 0) {
                // Values below 100000000000 are treated as seconds. For example, 1700000000
                // becomes 1700000000000 ms. Larger values pass through as milliseconds. A zero or
                // negative stamp gives an empty string, which later shows as "--".
                val millis = if (source.timeStamp < 100000000000L) {
                    source.timeStamp * 1000L
                } else {
                    source.timeStamp
                }
                DatetimeUtil.formatDate(millis, "yyyy-MM-dd HH:mm")
            } else {
                ""
            }

            ForwardSourceBottomDialog().apply {
                // The callback is kept in a field rather than in the arguments bundle.
                onDismissCallback = onDismiss
                arguments = bundleOf(
                    ARG_SOURCE to source,
                    ARG_TENANT to source.tenantName,
                    ARG_CONVERSATION to conversationName,
                    ARG_SENDER to source.nickName,
                    ARG_TIME to time,
                )
                showNow(fragmentManager, TAG)
            }
        }

        private const val TAG = "ForwardSourceBottomDialog"

        private const val ARG_SOURCE = "source"
        private const val ARG_TENANT = "tenant"
        private const val ARG_CONVERSATION = "conversation"
        private const val ARG_SENDER = "sender"
        private const val ARG_TIME = "time"
    }

    /**
     * Set in `onCreateView` and cleared in `onDestroyView`, so the binding never outlives the
     * fragment's view.
     */
    private var _binding: DialogForwardSourceBinding? = null

    private var onDismissCallback: Runnable? = null

    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 应用自定义背景样式
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogForwardSourceBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback runs at most once, because it is cleared right after it runs.
        onDismissCallback?.run()
        onDismissCallback = null
    }

    override fun onStart() {
        super.onStart()
        val source = arguments?.let { BundleCompat.getSerializable(it, ARG_SOURCE, ForwardSourceBean::class.java) }
        // Viewing permission is checked again each time the sheet starts. Missing arguments or
        // lost access closes it without needing a state commit.
        if (source == null || !ForwardSourceManager.canViewSource(source)) {
            dismissAllowingStateLoss()
            return
        }
        // Before every frame, the listener checks access again and dismisses if it was lost. It
        // returns true, so the current frame still draws.
        val listener = ViewTreeObserver.OnPreDrawListener {
            if (!ForwardSourceManager.canViewSource(source)) {
                dismissAllowingStateLoss()
            }
            true
        }
        preDrawListener = listener
        view?.viewTreeObserver?.addOnPreDrawListener(listener)
        // `design_bottom_sheet` is the container that the Material bottom sheet wraps around this
        // content.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { sheet ->
            // 将底层的默认背景设为透明
            sheet.setBackgroundResource(android.R.color.transparent)
            BottomSheetBehavior.from(sheet).apply {
                // The sheet opens fully expanded, and `skipCollapsed` makes dragging down hide it
                // instead of stopping at the peek height.
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }
    }

    override fun onStop() {
        // Removing the listener here pairs with adding it in `onStart`. This stops duplicate
        // listeners from building up across start and stop cycles.
        preDrawListener?.let { view?.viewTreeObserver?.removeOnPreDrawListener(it) }
        preDrawListener = null
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing binding means there is no view to fill, so setup is skipped.
        val binding = _binding ?: return
        val themeColor = ThemeManager.getInstance().getCurrentTheme()

        // 顶部两角 16dp 圆角
        val bgColor = 0xFFEEF1F4.toInt()
        val cornerRadii = ShapeViewUtil.CornerRadiiDp(16f, 16f)
        ShapeViewUtil.applySolid(binding.root, bgColor, cornerRadii)

        // 清除按钮背景着色，由 ShapeViewUtil 根据主题着色
        binding.btnConfirm.backgroundTintList = null
        ShapeViewUtil.applySolid(binding.btnConfirm, themeColor.getThemeColor(), 8f)

        // group_type == 11 时不展示租户和发送者行
        val source = arguments?.let { BundleCompat.getSerializable(it, ARG_SOURCE, ForwardSourceBean::class.java) }
        if (source?.groupType == 11) {
            binding.llTenant.visibility = View.GONE
            binding.llSender.visibility = View.GONE
        }

        // A null or blank argument shows "--", including an empty time.
        binding.tvTenant.text = arguments?.getString(ARG_TENANT).orEmpty().ifBlank { "--" }
        binding.tvConversation.text = arguments?.getString(ARG_CONVERSATION).orEmpty().ifBlank { "--" }
        binding.tvSender.text = arguments?.getString(ARG_SENDER).orEmpty().ifBlank { "--" }
        binding.tvTime.text = arguments?.getString(ARG_TIME).orEmpty().ifBlank { "--" }

        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnConfirm.setOnClickListener { dismiss() }
    }
}
