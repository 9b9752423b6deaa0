/*
 * Shows one page of a notice's readers, either those who have read it or those who have not, from
 * a member list passed in through fragment arguments. newInstance packs the tab type and the
 * members into a Bundle, and initView reads them back when the view is built. The tab type is
 * handed to the view model, and the list either shows an empty placeholder or turns each member
 * into a row whose avatar comes from the app-wide contact lookup.
 */
package com.android.steadywork.ui.fragment.announcement

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.data.model.bean.resp.NoticeDetailResp
import com.android.steadywork.databinding.FragmentNoteReadPeopleBinding
import com.android.steadywork.ui.fragment.announcement.adapter.NoteReadPeopleAdapter
import com.android.steadywork.ui.fragment.announcement.bean.NoteReadPeopleBean
import com.android.steadywork.ui.fragment.announcement.viewmodel.NoteReadPeopleViewModel

class NoteReadPeopleFragment : BaseFragment<NoteReadPeopleViewModel, FragmentNoteReadPeopleBinding>() {

    private val listAdapter by lazy { NoteReadPeopleAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // The tab type is read back from arguments here, so a fragment created without newInstance
        // is treated as the read tab.
        mViewModel.tabType.set(getTabType())

        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = listAdapter

        // A missing Bundle and a missing key both end up as an empty list, which takes the
        // empty-placeholder branch.
        val members = arguments?.getParcelableArrayList<NoticeDetailResp.ReadingMember>(ARG_MEMBERS) ?: emptyList()
        if (members.isEmpty()) {
            mDatabind.llEmpty.visibility = View.VISIBLE
            mDatabind.recyclerView.visibility = View.GONE
        } else {
            mDatabind.llEmpty.visibility = View.GONE
            mDatabind.recyclerView.visibility = View.VISIBLE
            // Each avatar is looked up by the member's tenant id and user id; a member with no
            // contact entry gets an empty avatar rather than null, and the name is taken straight
            // from the member.
            listAdapter.setList(members.map { member ->
                NoteReadPeopleBean(
                    avatar = appViewModel.getContactUserInfo(member.userTenantId, member.userId)?.avatar.orEmpty(),
                    name = member.name
                )
            })
        }
    }

    private fun getTabType(): Int {
        // The read tab is the default both when there are no arguments and when the key is absent.
        return arguments?.getInt(ARG_TAB_TYPE, TAB_READ) ?: TAB_READ
    }

    companion object {
        const val TAB_READ = 0
        const val TAB_UNREAD = 1
        private const val ARG_TAB_TYPE = "note_read_people_tab_type"
        private const val ARG_MEMBERS = "note_read_people_members"

        /**
         * Members default to an empty list, so a page built with only a tab type shows the empty
         * placeholder.
         */
        fun newInstance(
            tabType: Int,
            members: ArrayList<NoticeDetailResp.ReadingMember> = arrayListOf()
        ): NoteReadPeopleFragment {
            return NoteReadPeopleFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TAB_TYPE, tabType)
                    putParcelableArrayList(ARG_MEMBERS, members)
                }
            }
        }
    }
}
