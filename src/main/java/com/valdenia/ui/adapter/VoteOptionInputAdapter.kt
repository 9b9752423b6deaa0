/*
 * Edits the option texts on the create/edit page. Each row's EditText reports edits through
 * onTextChanged with the row's position and reports focus changes through onFocusChanged. Leaving
 * a blank row fills in a numbered default text. Listeners are attached once per binding, so they
 * look up the position when they fire instead of capturing it. Binding sets the text silently and
 * shows the delete control only while the list is longer than minCount.
 */
package com.valdenia.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.ext.withWordBox
import com.android.steadywork.databinding.ItemVoteOptionInputBinding

/**
 * 创建/编辑页选项输入列表适配器。
 *
 * [onTextChanged] 上报选项文本变化，[onFocusChanged] 上报任一选项输入框焦点变化。
 *
 * @param minCount 选项列表最少保留数量。
 */
class VoteOptionInputAdapter(
    private val onTextChanged: (position: Int, text: String) -> Unit,
    private val minCount: Int,
    private val onFocusChanged: (hasFocus: Boolean) -> Unit = {},
) : BaseBindingAdapter<String, ItemVoteOptionInputBinding>(
    viewBindingFactory = { inflater, parent ->
        ItemVoteOptionInputBinding.inflate(inflater, parent, false)
    },
) {
    override fun onBindingCreated(binding: ItemVoteOptionInputBinding) {
        binding.ivDeleteOption.withWordBox()
        binding.etOption.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Skips changes made while binding, so filling a row from its item is not reported
                // back as a user edit.
                if (isBinding) return
                val position = positionOf(binding)
                if (position != RecyclerView.NO_POSITION) {
                    this@VoteOptionInputAdapter.onTextChanged(position, s?.toString().orEmpty())
                }
            }
        })
        binding.etOption.setOnFocusChangeListener { _, hasFocus ->
            onFocusChanged(hasFocus)
            if (!hasFocus && !isBinding) {
                val position = positionOf(binding)
                if (position == RecyclerView.NO_POSITION) return@setOnFocusChangeListener
                // Rows with any non-blank text keep it; only empty or whitespace-only rows get the
                // default.
                if (!binding.etOption.text.isNullOrBlank()) return@setOnFocusChangeListener
                // 失焦时为空白选项填入默认文本。
                binding.etOption.setText(defaultOptionText(binding, position))
                binding.etOption.setSelection(binding.etOption.text.length)
            }
        }
    }

    override fun onBindItem(
        binding: ItemVoteOptionInputBinding,
        position: Int,
        item: String?,
    ) {
        setTextSilently(binding.etOption, item.orEmpty())
        // 只有超过 minCount 时才显示删除按钮。
        (binding.ivDeleteOption.parent as View).visibility = if (items.size > minCount) View.VISIBLE else View.GONE
    }

    private fun defaultOptionText(binding: ItemVoteOptionInputBinding, position: Int): String {
        return binding.root.context.getString(R.string.vote_default_option, position + 1)
    }
}
