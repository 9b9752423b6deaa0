/*
 * Shows a list of ActionSheetItem rows in a bottom sheet and reports which row was tapped.
 * newInstance puts the items into the fragment arguments as a parcelable ArrayList, and bindItems
 * reads them back once the view exists. The click callback and the dismissOnItemClick flag are
 * plain properties held only on this instance, not in the arguments, and show sets them right
 * after construction. onStart forces the sheet open at full height.
 */
package com.android.steadywork.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.applySolid
import com.android.steadywork.databinding.DialogActionSheetBottomBinding
import com.android.steadywork.ui.adapter.ActionSheetItemAdapter
import app.theme.ThemeManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ActionSheetBottomDialog : BottomSheetDialogFragment() {
    private var _binding: DialogActionSheetBottomBinding? = null
    /**
     * The binding is valid only between onCreateView and onDestroyView; reading it outside that
     * window fails checkNotNull with an IllegalStateException.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * The adapter belongs to the fragment, not the view, so a recreated view reuses the same
     * instance.
     */
    private val adapter by lazy { ActionSheetItemAdapter() }
    var onItemClickListener: ((Int, ActionSheetItem) -> Unit)? = null
    var dismissOnItemClick: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // is in onCreate.
        this.setStyle(STYLE_NORMAL, R.style.CustomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogActionSheetBottomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // The sheet container exists once the dialog is started. With skipCollapsed set, dragging
        // down hides the sheet instead of stopping at the peek height.
        dialog?.findViewById<View>(com.android.steadywork.R.id.design_bottom_sheet)
            ?.let { view ->
                com.google.android.material.bottomsheet.BottomSheetBehavior.from(view).apply {
                    state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                    isDraggable = true
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 应用主题色
        applySheetBackground()

        // 绑定数据
        bindItems()
    }

    /**
     * The fill colour comes from the current theme's card colour. Only the top corners are
     * rounded, by 16dp, because the sheet sits flush against the bottom edge.
     */
    private fun applySheetBackground() {
        val color = ThemeManager.getInstance().getCurrentTheme()

        val bgColor = color.getCardBgColor()

        binding.llSheetRoot.applySolid(
            fillColor = bgColor,
            cornerRadiiDp = ShapeViewUtil.CornerRadiiDp(
                topLeft = 16f, topRight = 16f, bottomRight = 0f, bottomLeft = 0f
            )
        )
    }

    private fun bindItems() {
        // This getParcelableArrayList overload is deprecated from API 33. If the arguments or the
        // key are absent, orEmpty yields an empty list and no rows are shown.
        @Suppress("DEPRECATION")
        val items = arguments?.getParcelableArrayList<ActionSheetItem>(ARG_ITEMS).orEmpty()
        adapter.submitList(items)
        binding.rvActions.adapter = adapter
        // The position is resolved through the adapter. If no item exists there, neither the
        // callback nor the dismiss runs. The callback fires before the dismiss.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let { item ->
                onItemClickListener?.invoke(position, item)
                // The allowing-state-loss variant does not throw if the host has already saved its
                // state.
                if (dismissOnItemClick) dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        const val TAG = "ActionSheetBottomDialog"
        private const val ARG_ITEMS = "arg_items"

        fun newInstance(items: List<ActionSheetItem>): ActionSheetBottomDialog {
            return ActionSheetBottomDialog().apply {
                // Bundles hold parcelable lists as ArrayList. The copy also means later changes to
                // the caller's list do not reach the sheet.
                arguments = bundleOf(ARG_ITEMS to ArrayList(items))
            }
        }

        fun show(
            fragmentManager: FragmentManager,
            items: List<ActionSheetItem>,
            tag: String = TAG,
            dismissOnItemClick: Boolean = true,
            onItemClick: (position: Int, item: ActionSheetItem) -> Unit
        ) {
            newInstance(items).apply {
                this.dismissOnItemClick = dismissOnItemClick
                this.onItemClickListener = onItemClick
            }.show(fragmentManager, tag)
        }
    }
}
