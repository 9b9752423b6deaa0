/*
 * Shows the vote cards for a scene read from the fragment arguments, and sends taps to the
 * participate, detail or create screens. Every load goes through the refresh layout: autoRefresh
 * calls onRefresh, which asks RequestVoteViewModel for the list, and the observer stops the
 * spinner and passes results to replaceList. VoteListViewModel holds the items and a reload flag
 * that is set before leaving for another screen and checked in onResume. While the fragment is
 * resumed, vote change notifications also trigger a reload. scene and loadSir are lateinit and are
 * assigned in initView.
 */
package com.valdenia.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showError
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.databinding.FragmentVoteListBinding
import com.kingja.loadsir.core.LoadService
import com.dalralia.data.model.MeetingVoteChangeBean
import com.dalralia.vote.VoteChangeNotifier
import com.valdenia.data.model.VoteCardItem
import com.valdenia.data.model.VoteStatus
import com.valdenia.scene.VoteScene
import com.valdenia.ui.adapter.VoteListAdapter
import com.valdenia.vm.RequestVoteViewModel
import com.valdenia.vm.VoteListViewModel
import com.valdenia.widget.VoteGapDecoration
import me.hgj.jetpackmvvm.ext.parseState
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class VoteListFragment : BaseFragment<VoteListViewModel, FragmentVoteListBinding>(), OnRefreshListener {

    private val requestVoteViewModel: RequestVoteViewModel by viewModels()

    private val listAdapter: VoteListAdapter by lazy { VoteListAdapter() }

    private lateinit var loadSir: LoadService<Any>
    private lateinit var scene: VoteScene

    /**
     * Kept in a field so the same function instance goes to bind in onResume and to unbind in
     * onPause.
     */
    private val refreshOnVoteChanged: (MeetingVoteChangeBean) -> Unit = { reload() }

    /**
     * Only users without control rights go straight to participating, and only for a running vote
     * they have not joined yet. A running vote they already joined opens the detail screen
     * instead.
     */
    private fun canParticipateDirectly(item: VoteCardItem): Boolean {
        return !scene.permission.canControl
                && VoteStatus.of(item.status) == VoteStatus.RUNNING
                && !item.hasParticipated
    }

    private fun onCardClick(item: VoteCardItem) {
        // Cards with a blank id are ignored.
        if (item.id.isBlank()) return
        // Set before navigating so the list reloads when this fragment resumes.
        mViewModel.markNeedReload()
        when {
            canParticipateDirectly(item) -> {
                VoteLauncher.openParticipate(requireContext(), scene, item.id)
            }

            else -> {
                VoteLauncher.openDetail(requireContext(), scene, item.id)
            }
        }
    }

    inner class ProxyClick {
        fun onCreateClick() {
            // Without edit permission this does nothing, which matches the hidden bottom bar.
            if (!scene.permission.canEdit) return
            mViewModel.markNeedReload()
            VoteLauncher.openCreate(requireContext(), scene)
        }
    }

    private fun reload() {
        // Reloads go through the refresh layout, so the spinner shows and onRefresh sends the
        // request.
        mDatabind.refreshLayout.autoRefresh()
    }

    private fun replaceList(list: List<VoteCardItem>) {
        mViewModel.replaceItems(list)
        // The adapter gets a new list built from the view model's items, not the view model's own
        // collection.
        listAdapter.submitList(mViewModel.items.toList())
        // Emptiness is checked after the replacement, so an empty result shows the empty page.
        if (mViewModel.isEmpty()) {
            loadSir.showEmpty(message = getString(R.string.vote_list_empty))
        } else {
            loadSir.showSuccess()
        }
    }

    private fun setupList() {
        mDatabind.rvVote.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
            itemAnimator = null
            addItemDecoration(VoteGapDecoration(heightDp = 12))
        }
        listAdapter.setOnItemClickListener { _, _, position ->
            listAdapter.getItem(position)?.let { onCardClick(it) }
        }
    }

    private fun setupTitleBar() {
        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }
        mDatabind.bottomBar.visibility = if (scene.permission.canEdit) View.VISIBLE else View.GONE
    }

    override fun initView(savedInstanceState: Bundle?) {
        // If the arguments hold no scene, the rest of the setup is skipped.
        scene = VoteLauncher.sceneFrom(arguments) ?: return
        scene.watchSessionEnd(viewLifecycleOwner) { finish() }
        // An operator change can change permissions, so the bar's visibility is worked out again
        // and the list reloads.
        scene.watchOperatorChange(viewLifecycleOwner) {
            mDatabind.bottomBar.visibility = if (scene.permission.canEdit) View.VISIBLE else View.GONE
            reload()
        }
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        setupTitleBar()
        setupList()
        ShapeViewUtil.applySolid(mDatabind.btnCreate, ThemeManager.getInstance().currentTheme.primaryColor, 12f)
        loadSir = mDatabind.rvVote.loadServiceInit { reload() }
        // Only pull-to-refresh is enabled; each request fetches the whole list.
        mDatabind.refreshLayout.setEnableLoadMore(false)
        mDatabind.refreshLayout.setOnRefreshListener(this)
        mDatabind.refreshLayout.autoRefresh()
    }

    override fun createObserver() {
        requestVoteViewModel.voteListResult.observe(viewLifecycleOwner) { resultState ->
            mDatabind.refreshLayout.finishRefresh()
            // The spinner has already stopped at this point, whether the result is success, error
            // or empty.
            parseState(resultState, onSuccess = { list ->
                replaceList(list)
            }, onError = { e ->
                showToast(e)
                if (mViewModel.isEmpty()) {
                    // The error page shows only when nothing is listed. Otherwise the current
                    // cards stay and only a toast appears.
                    loadSir.showError { reload() }
                }
            }, onEmpty = { replaceList(emptyList()) })
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestVoteViewModel.getVoteList(scene.bizId)
    }

    override fun onResume() {
        super.onResume()
        VoteChangeNotifier.bind(refreshOnVoteChanged)
        // Reloads once if a screen opened from here set the flag.
        if (mViewModel.consumeNeedReload()) reload()
    }

    override fun onPause() {
        // Unbound before super, so no notifications reach the fragment while it is paused.
        VoteChangeNotifier.unbind(refreshOnVoteChanged)
        super.onPause()
    }
}
