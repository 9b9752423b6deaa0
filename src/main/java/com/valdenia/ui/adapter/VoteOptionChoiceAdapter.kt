/*
 * Shows vote options as tappable rows and keeps each option's selected flag in step with taps:
 * multi mode toggles the tapped option, and single mode clears every option and marks the tapped
 * one. Binding picks one of four icons from selected and multi.
 */
package com.valdenia.ui.adapter

import com.android.steadywork.databinding.ItemVoteOptionChoiceBinding
import com.valdenia.ui.VoteIconStyle

/**
 * 参与投票时可点击的选项适配器。
 *
 * 单选点击互斥，多选点击切换，均通过 [onAnswerChanged] 回调通知选择变化。
 *
 * @param onAnswerChanged 选择变化时回调。
 */
class VoteOptionChoiceAdapter(
    private val onAnswerChanged: () -> Unit = {},
) : BaseBindingAdapter<VoteChoiceOption, ItemVoteOptionChoiceBinding>(
    viewBindingFactory = { inflater, parent ->
        ItemVoteOptionChoiceBinding.inflate(inflater, parent, false)
    },
) {

    /** 是否多选（为 true 时图标使用复选框，且支持多选）。 */
    var multi = false

    init {
        setOnItemClickListener { _, _, position ->
            val current = getItem(position)
            if (current != null) {
                if (multi) {
                    // 多选：点击直接切换当前项选中状态。
                    current.selected = !current.selected
                    notifyItemChanged(position)
                } else {
                    // 单选：点击已选项无需操作。
                    if (current.selected) return@setOnItemClickListener

                    // 点击未选项：清空其他已选项，仅保留当前项为选中状态。
                    items.forEach { it.selected = false }
                    current.selected = true
                    // Any row may have lost its selection, so all rows are redrawn; with three
                    // options, tapping the third after the first repaints rows 0 to 2.
                    notifyItemRangeChanged(0, items.size)
                }
                // Not reached when a single-mode tap hits the option that is already selected.
                onAnswerChanged()
            }
        }
    }

    override fun onBindItem(
        binding: ItemVoteOptionChoiceBinding,
        position: Int,
        option: VoteChoiceOption?,
    ) {
        val current = option ?: return
        val selected = current.selected

        // 根据选中状态与单选/多选决定图标。
        val iconName = when {
            selected && multi -> "vote_checkbox_on.png"
            selected -> "vote_radio_on.png"
            multi -> "vote_checkbox_off.png"
            else -> "vote_radio_off.png"
        }

        // Selected icons get the theme colour; unselected ones show the plain image.
        if (selected) {
            VoteIconStyle.setImageThemeColor(binding.ivIcon, iconName)
        } else {
            binding.ivIcon.setImageName(iconName)
        }
        binding.tvText.text = current.text
    }
}
