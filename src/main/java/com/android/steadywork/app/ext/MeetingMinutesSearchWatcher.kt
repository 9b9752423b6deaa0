/*
 * Filters the meeting-minutes member list as the search box changes. Each edit stores the text in
 * the shared keyword reference, toggles the clear icon, and re-renders the list with the current
 * selection and locked keys.
 */
package com.android.steadywork.app.ext

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.android.steadywork.databinding.DialogMeetingMinutesSelectMemberBinding
import com.dalralia.adapter.MeetingMinutesSelectMemberAdapter
import com.dalralia.data.model.MeetingMinutesMember
import kotlin.jvm.internal.Ref

/**
 * The keyword holder, selection map and locked keys are shared by reference with the creator.
 * Renders see the latest selection, and the creator can read the current keyword.
 */
class MeetingMinutesSearchWatcher(
    private val keyword: Ref.ObjectRef<String>,
    private val binding: DialogMeetingMinutesSelectMemberBinding,
    private val allMembers: List<MeetingMinutesMember>,
    private val memberAdapter: MeetingMinutesSelectMemberAdapter,
    private val selected: LinkedHashMap<String, MeetingMinutesMember>,
    private val lockedKeys: Set<String>
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // A null editable is stored as an empty keyword.
        keyword.element = editable?.toString().orEmpty()
        // The clear button shows only while there is text.
        binding.ivMinutesSearchClear.visibility =
            if (editable.isNullOrEmpty()) View.GONE else View.VISIBLE
        renderMemberList(
            forwardKeyword = keyword.element,
            allMembers = allMembers,
            memberAdapter = memberAdapter,
            selectedMembersByKey = selected,
            lockedKeys = lockedKeys,
            binding = binding
        )
    }
}
