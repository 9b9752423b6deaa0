/*
 * Edits draft questions as cards, each with a title field, single/multi chips and a nested
 * editable option list. Edits are not written into the drafts here. Title edits, option text edits
 * and option deletions go out through callbacks, each with the draft resolved from the card's
 * binding at event time. At most one draft is active: activeDraft holds it and activeBinding the
 * view showing it. They are set on click or focus, cleared after focus leaves, and corrected in
 * onBindItem as views are recycled.
 */
package com.valdenia.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.ext.withWordBox
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.databinding.ItemVoteQuestionBinding
import com.valdenia.data.VoteQuestionDraft
import com.valdenia.ui.VoteCardStyle
import com.valdenia.ui.VoteFormatter

class VoteQuestionCreateAdapter(
    private val onTitleChanged: (VoteQuestionDraft, String) -> Unit,
    private val onOptionTextChanged: (VoteQuestionDraft, Int, String) -> Unit,
    private val onDeleteOption: (VoteQuestionDraft, Int) -> Unit,
    private val minOptionCount: Int,
    private val minQuestionCount: Int,
    private val onCardSelected: () -> Unit
) : BaseBindingAdapter<VoteQuestionDraft, ItemVoteQuestionBinding>(
    viewBindingFactory = { inflater, parent -> ItemVoteQuestionBinding.inflate(inflater, parent, false) }
) {
    // The view currently showing activeDraft, or null; it can go stale when views are recycled,
    // which onBindItem repairs.
    private var activeBinding: ItemVoteQuestionBinding? = null
    private var activeDraft: VoteQuestionDraft? = null
    private val viewPool = RecyclerView.RecycledViewPool()

    // The option adapter captures its parent binding rather than a draft. Each callback resolves
    // the question through itemAt when it fires, so a recycled card reports against whatever draft
    // it shows now. A null lookup drops the event.
    private fun createOptionAdapter(binding: ItemVoteQuestionBinding): VoteOptionInputAdapter {
        return VoteOptionInputAdapter(
            onTextChanged = { position, text ->
                itemAt(binding)?.let { question -> onOptionTextChanged(question, position, text) }
            },
            minCount = minOptionCount,
            onFocusChanged = { focused ->
                if (focused) updateActive(binding, true) else scheduleDeactivate(binding)
            }
        ).apply {
            addOnItemChildClickListener(R.id.ivDeleteOption) { _, _, position ->
                itemAt(binding)?.let { question -> onDeleteOption(question, position) }
            }
        }
    }

    override fun onBindingCreated(binding: ItemVoteQuestionBinding) {
        binding.ivDeleteQuestion.withWordBox()
        binding.rvOptions.apply {
            layoutManager = LinearLayoutManager(context)
            setRecycledViewPool(viewPool)
            itemAnimator = null
            adapter = createOptionAdapter(binding)
        }

        binding.itemLayout.setOnClickListener {
            updateActive(binding, true)
            onCardSelected()
        }

        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Text written during a bind (isBinding true) is not reported as a user edit.
                if (isBinding) return
                val question = itemAt(binding) ?: return
                onTitleChanged(question, s?.toString().orEmpty())
            }
        })

        binding.etTitle.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                updateActive(binding, true)
            } else {
                // A title left blank falls back to the default numbered title
                if (!isBinding) {
                    val question = itemAt(binding)
                    // The fallback uses the draft's own index, not the adapter position: index 2
                    // yields the default title with the number 3.
                    if (question != null && binding.etTitle.text.isNullOrBlank()) {
                        // setText runs the TextWatcher outside a bind, so onTitleChanged receives
                        // the default title as if typed.
                        binding.etTitle.setText(
                            binding.root.context.getString(
                                R.string.vote_default_question_title, question.index + 1
                            )
                        )
                        binding.etTitle.setSelection(binding.etTitle.text.length)
                    }
                }
                scheduleDeactivate(binding)
            }
        }
    }

    override fun onBindItem(binding: ItemVoteQuestionBinding, position: Int, item: VoteQuestionDraft?) {
        val question = item ?: return
        // A recycled view now showing the active draft becomes activeBinding. If it held that role
        // but now shows another draft, the reference is dropped so later style updates don't hit
        // the wrong card.
        if (question === activeDraft) activeBinding = binding else if (activeBinding === binding) activeBinding = null
        VoteCardStyle.applyCardState(binding.itemLayout, question === activeDraft)
        binding.tvQuestionNo.text = VoteFormatter.questionNoOf(position + 1)
        setTextSilently(binding.etTitle, question.title)
        updateChipStyle(binding.chipSingle, !question.multi)
        // Exactly one chip is styled selected. Below, the delete control's container is visible
        // only when more than minQuestionCount questions exist: 3 items with a minimum of 2 show
        // it, 2 hide it. Options are submitted as a fresh copy each bind.
        updateChipStyle(binding.chipMulti, question.multi)
        (binding.ivDeleteQuestion.parent as View).visibility = if (items.size > minQuestionCount) View.VISIBLE else View.GONE
        (binding.rvOptions.adapter as? VoteOptionInputAdapter)?.submitList(question.options.toList())
        binding.executePendingBindings()
    }

    // Deactivates the card once focus has settled, unless something inside it still holds focus
    private fun scheduleDeactivate(binding: ItemVoteQuestionBinding) {
        // Posting lets the focus change finish first, so focus moving within the same card, such
        // as from the title to an option field, is found by findFocus and the card stays active.
        binding.root.post {
            if (activeBinding === binding && binding.root.findFocus() == null) {
                updateActive(binding, false)
            }
        }
    }

    private fun updateActive(binding: ItemVoteQuestionBinding, active: Boolean) {
        // If the binding no longer maps to a draft, neither the state nor the style changes.
        val question = itemAt(binding) ?: return
        if (active) {
            // Switching to a different draft restores the inactive style on the previously active
            // card's view.
            if (activeDraft !== question) {
                activeBinding?.let { VoteCardStyle.applyCardState(it.itemLayout, false) }
            }
            activeDraft = question
            activeBinding = binding
        } else if (activeDraft === question) {
            activeDraft = null
            activeBinding = null
        }
        VoteCardStyle.applyCardState(binding.itemLayout, active)
    }

    private fun updateChipStyle(textView: TextView, selected: Boolean) {
        // The theme is read on every call, so chip colours follow the theme current at bind time.
        val theme = ThemeManager.getInstance().getCurrentTheme()
        ShapeViewUtil.applySolid(
            textView,
            if (selected) theme.themeColor else Color.parseColor("#1A808080"),
            16f
        )
        textView.setTextColor(
            if (selected) {
                textView.context.getColor(com.im.imsdk.R.color.text_color_FFFFFF)
            } else {
                theme.textSecondaryColor
            }
        )
        // Passing the current typeface keeps its family and changes only the weight.
        textView.setTypeface(textView.typeface, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }
}
