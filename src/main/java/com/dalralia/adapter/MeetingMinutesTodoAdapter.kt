/*
 * Binds the editable to-do rows of meeting minutes. Each row shows a one-based index, a title
 * field and a follower field, and a deadline label. Typing in either field writes straight back
 * into the bound MeetingMinutesTodo object. A blank deadline shows a hint in the theme's weak text
 * color instead. Delete and deadline taps are passed out through the two callback fields as an
 * adapter position, so the host looks up the item itself.
 */
package com.dalralia.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.ext.withWordBox
import com.android.steadywork.databinding.ItemMeetingMinutesTodoBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalralia.data.model.MeetingMinutesTodo

class MeetingMinutesTodoAdapter : BaseQuickAdapter<MeetingMinutesTodo, BaseDataBindingHolder<ItemMeetingMinutesTodoBinding>>(
    R.layout.item_meeting_minutes_todo
) {
    /**
     * The position is read from the holder when the tap happens, so it reflects moves made since
     * the row was bound.
     */
    var onDeleteTodo: ((Int) -> Unit)? = null
    var onDeadlineClick: ((Int) -> Unit)? = null

    // 绑定文本，使用 TextWatcher 监听文本变化，当文本变化时调用 onChanged 回调
    private fun bindText(editText: EditText, text: String, onChanged: (String) -> Unit) {
        (editText.getTag(editText.id) as? TextWatcher)?.let(editText::removeTextChangedListener)
        // 仅在内容不同时重新设置文本，并将光标移到末尾
        if (editText.text?.toString() != text) {
            // Text is only replaced when it differs, so rebinding the same text leaves the user's
            // cursor alone.
            editText.setText(text)
            editText.setSelection(editText.text?.length ?: 0)
        }

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty string.
                onChanged(s?.toString().orEmpty())
            }
        }
        // The watcher is stored under the view's own id as the tag key so the next bind on this
        // recycled view can find and remove it. Without that, an old watcher would keep writing
        // into the previously bound item.
        editText.setTag(editText.id, textWatcher)
        editText.addTextChangedListener(textWatcher)
    }

    private fun renderDeadline(textView: TextView, deadline: String) {
        val empty = deadline.isBlank()
        val theme = ThemeManager.getInstance().getCurrentTheme()
        // Any blank value, such as "  ", counts as empty and shows the hint string.
        textView.text = if (empty) textView.context.getString(R.string.meeting_minutes_deadline_hint) else deadline
        textView.setTextColor(if (empty) theme.getTextWeakColor() else theme.getTextPrimaryColor())
    }

    // 转换，将数据绑定到 ViewHolder 上
    override fun convert(holder: BaseDataBindingHolder<ItemMeetingMinutesTodoBinding>, item: MeetingMinutesTodo) {
        val position = holder.adapterPosition
        // Rows not yet attached to a position are skipped, because the index label needs a real
        // position.
        if (position == RecyclerView.NO_POSITION) return
        val binding = holder.dataBinding ?: return
        // The index is one-based, so position 0 is shown as 1 through the format string.
        binding.tvTodoIndex.text = context.getString(R.string.meeting_minutes_todo_index, position + 1)
        // The lambda captures this item, so edits change the model object directly without
        // notifying the adapter.
        bindText(binding.etTodoTitle, item.title) { item.title = it }
        bindText(binding.etTodoFollower, item.follower) { item.follower = it }
        renderDeadline(binding.tvTodoDeadline, item.deadline)
        binding.ivTodoDelete.setOnClickListener { onDeleteTodo?.invoke(holder.adapterPosition) }
        binding.ivTodoDelete.withWordBox()
        binding.llDeadlineRow.setOnClickListener { onDeadlineClick?.invoke(holder.adapterPosition) }
    }
}
