/*
 * Builds and shows the meeting chat bottom sheet. The sheet takes its messages and unread count
 * from the activity-scoped MeetingChatViewModel, so both outlast the sheet. The message list
 * follows the messages LiveData while the sheet is open and stops following it on dismiss. Text
 * from the send button, the keyboard's send action and the emoji panel all goes through one send
 * lambda.
 */
package com.dalralia.ui.dialog

import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.android.steadywork.R
import com.android.steadywork.app.ext.hideMeetingOverlayNavigationBarOnShow
import com.dalralia.adapter.MeetingChatAdapter
import com.dalralia.data.model.MeetingChatMessage
import com.dalralia.ui.activity.MeetingActivity
import com.dalralia.viewmodel.state.MeetingChatViewModel

/**
 * The meeting's chat as a bottom sheet: the group's messages (the meeting screen's
 * [MeetingChatViewModel]), an input that sends text, and the emoji panel, which opens first in
 * [InputMode.EMOJI].
 */
object MeetingChatDialog {

    enum class InputMode { KEYBOARD, EMOJI }

    /**
     * Returns null without showing anything when the activity is finishing or destroyed; otherwise
     * it returns the dialog it has shown. The mode chooses between showing the emoji panel first
     * and focusing the input.
     */
    fun show(activity: MeetingActivity, mode: InputMode = InputMode.KEYBOARD): MaterialDialog? {
        if (activity.isFinishing || activity.isDestroyed) return null
        // The provider is scoped to the activity, so this is the same view model the meeting
        // screen uses, not a new one for each dialog.
        val chat = ViewModelProvider(activity)[MeetingChatViewModel::class.java]
        val dialog = MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT))
        dialog.hideMeetingOverlayNavigationBarOnShow()
        dialog.lifecycleOwner(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_meeting_chat, null, false)
        dialog.customView(view = view, scrollable = false, noVerticalPadding = true)

        val adapter = MeetingChatAdapter()
        val list = view.findViewById<RecyclerView>(R.id.chatMessageList)
        // With stackFromEnd set, a short list sits at the bottom, next to the input.
        list.layoutManager = LinearLayoutManager(activity).apply { stackFromEnd = true }
        list.adapter = adapter
        // Each change replaces the whole adapter list and scrolls to the newest message. An empty
        // list skips the scroll, since it would ask for position -1.
        val render = Observer<List<MeetingChatMessage>> { messages ->
            adapter.setList(messages)
            if (messages.isNotEmpty()) list.scrollToPosition(messages.size - 1)
        }
        // The observer is tied to the activity, not the dialog. Without the removal on dismiss,
        // each opening would leave one more observer rendering into a sheet that is gone.
        chat.messages.observe(activity, render)
        dialog.setOnDismissListener { chat.messages.removeObserver(render) }
        // Opening the chat reads what came in.
        chat.unreadCount.value = 0

        val input = view.findViewById<EditText>(R.id.chatInput)
        val panel = view.findViewById<MeetingChatEmojiPanel>(R.id.chatEmojiPanel)
        // Blank text, such as "  ", is not sent and stays in the input. Sent text clears the
        // input, and through the watcher below that calls updateButtons(false).
        val send = {
            val text = input.text.toString()
            if (text.isNotBlank()) {
                chat.send(text)
                input.setText("")
            }
        }
        view.findViewById<TextView>(R.id.chatSend).setOnClickListener { send() }
        // Returns true, consuming the action, only for IME_ACTION_SEND. Any other action is left
        // to the default handling.
        input.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEND).also { if (it) send() }
        }
        view.findViewById<TextView>(R.id.chatEmoji).setOnClickListener { panel.isVisible = !panel.isVisible }
        panel.isVisible = mode == InputMode.EMOJI
        panel.setOnEmojiActionListener(object : MeetingChatEmojiPanel.OnEmojiActionListener {
            override fun onEmojiClick(emojiKey: String) {
                // The text goes in at the cursor. selectionStart is -1 when the input has no
                // selection, so coerceAtLeast(0) puts the text at the start in that case.
                input.text.insert(input.selectionStart.coerceAtLeast(0), emojiKey)
            }

            override fun onEmojiDelete() {
                // Deletes the one char before the cursor. At position 0 or -1 nothing is deleted.
                val end = input.selectionStart
                if (end > 0) input.text.delete(end - 1, end)
            }

            override fun onEmojiSend() = send()
        })
        input.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The panel gets true only when the input holds non-blank text; for "  " it gets
            // false.
            override fun afterTextChanged(s: android.text.Editable?) = panel.updateButtons(!s.isNullOrBlank())
        })
        // In emoji mode the input is not asked for focus.
        if (mode == InputMode.KEYBOARD) input.requestFocus()
        dialog.show()
        return dialog
    }
}
