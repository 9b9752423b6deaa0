/*
 * Shows the locally stored external friend groups in a list where the user can reorder, rename and
 * delete them, then saves the result to the server. Groups are loaded from the local database into
 * groupList, and that same list is handed to the adapter, so drags and removals in the adapter
 * show up in groupList. Rename and delete requests go through RequestContactViewModel, and each
 * success handler updates the local database and refreshes the list. The Done button renumbers
 * nothing itself; it sends the current sort values, which onDragFinish keeps in step with list
 * order. When the save succeeds, the whole list is written back locally and the page closes.
 */
package com.android.steadywork.ui.fragment.friend

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.android.steadywork.R
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.db.ExternalFriendGroupDbController
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.initRightText
import com.android.steadywork.app.ext.setTitleMarginHorizontal
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showSetGroupIdNameDialog
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.friend.GroupItemNode
import com.android.steadywork.data.model.bean.friend.SaveGroupBean
import com.android.steadywork.data.model.bean.friend.SaveGroupReq
import com.android.steadywork.databinding.FragmentExternalGroupManagerBinding
import com.android.steadywork.ui.adapter.friend.ExternalFriendGroupManagerAdapter
import com.android.steadywork.viewmodel.request.RequestContactViewModel
import com.android.steadywork.viewmodel.state.ExternalFriendGroupManagerViewModel
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.kingja.loadsir.core.LoadService
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager

import com.chad.library.adapter4.dragswipe.listener.OnItemDragListener

import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.ext.parseStateHasTime
import me.hgj.jetpackmvvm.ext.util.toJson

class ExternalFriendGroupManagerFragment : BaseFragment<ExternalFriendGroupManagerViewModel, FragmentExternalGroupManagerBinding>() {
    private val requestContactViewModel: RequestContactViewModel by viewModels()
    private lateinit var loadsir: LoadService<Any>
    private val mAdapter: ExternalFriendGroupManagerAdapter by lazy {
        ExternalFriendGroupManagerAdapter()
    }
    private val mManager: CustomLinearLayoutManager by lazy { CustomLinearLayoutManager(context) }
    /**
     * Backing list for the adapter. It is filled once in lazyLoadData and passed to submitList, so
     * its order is the on-screen order used for sorting and saving.
     */
    private val groupList = mutableListOf<GroupItemNode>()
    override fun createObserver() {
        // Re-applies the watermark to the list background whenever the selected watermark changes,
        // using the same call as initView.
        eventViewModel.seleWaterMark.observe(this, Observer { waterMark ->
            WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.rvFriends)
        })
        // Result of done(). A failure shows a toast and keeps the page open so the user can retry.
        requestContactViewModel.saveGroupResult.observe(this, Observer { resultState ->
            parseStateHasTime(resultState, { _, _ ->

            }, {
                showToast(it)
            }, null, {
                // The local store is updated only after the server accepts the save, so the
                // database never holds an order the server rejected.
                ExternalFriendGroupDbController.get().insertOrReplaceInTx(groupList)
                closePager()
            })
        })

        // The deleted group comes back as the request's attached parameter, so the handler knows
        // which row to drop without tracking the pending request itself.
        requestContactViewModel.deleteGroupResult.observe(this, Observer { resultState ->
            parseStateAndRequestAttachedParameters(resultState, { _, _ ->

            }, { appException, bundle ->
                showToast(appException)
            }, null, { data, bundle ->
                val bean = bundle as GroupItemNode
                ExternalFriendGroupDbController.get().removeGroupId(bean.groupId)
                mAdapter.remove(bean)
                mAdapter.notifyDataSetChanged()
                // groupList is the adapter's list, so after remove() this check sees the new size;
                // deleting the last group switches to the empty page and hides Done.
                if (groupList.isEmpty()) {
                    loadsir.showEmpty("external_friends_no_data.png", getString(R.string.dont_have_group))
                    mDatabind.titleLayout.rightText.visibility = View.GONE
                } else {
                    mDatabind.titleLayout.rightText.visibility = View.VISIBLE
                }
            })
        })

        // The edited group is passed back as the attached parameter and stored locally with
        // insertOrReplace before the rows are redrawn.
        requestContactViewModel.editGroupResult.observe(this, Observer { resultState ->
            parseStateAndRequestAttachedParameters(resultState, { _, _ ->

            }, { appException, bundle ->
                showToast(appException)
            }, null, { data, bundle ->
                val bean = bundle as GroupItemNode
                ExternalFriendGroupDbController.get().insertOrReplace(bean)
                mAdapter.notifyDataSetChanged()
            })
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.rvFriends)
        mDatabind.viewModel = mViewModel
        // loadsir is lateinit and is read by lazyLoadData and the delete observer, so it must be
        // assigned here before either runs.
        loadsir = mDatabind.rvFriends.loadServiceInit {
        }
        initAdapter()
        setTitle()
    }

    /**
     * Converts every group into a SaveGroupBean with its current sort, so the request carries the
     * full list in its reordered state.
     */
    private fun done() {
        val groups = mutableListOf<SaveGroupBean>()
        groupList.forEach {
            groups.add(SaveGroupBean(it.groupId,it.name,it.sort))
        }
        val req = SaveGroupReq(groups)
        requestContactViewModel.saveGroup(req)
    }

    private fun initAdapter() {
        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // If the drawable cannot be found, the decoration keeps its default divider.
        ContextCompat.getDrawable(requireContext(), R.drawable.core_list_divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        mDatabind.rvFriends.addItemDecoration(dividerItemDecoration)

        // Drag is limited to vertical moves. Long-press drag and swipe are turned off, so a drag
        // starts only when startDrag is called from the adapter's touch callback.
        val dragAndSwipe =
            QuickDragAndSwipe().setDragMoveFlags(ItemTouchHelper.DOWN or ItemTouchHelper.UP)
                .setLongPressDragEnabled(false).setItemViewSwipeEnabled(false)
        dragAndSwipe.attachToRecyclerView(mDatabind.rvFriends).setDataCallback(mAdapter)
            .setItemDragListener(object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                // Fade the dragged row from white to light grey
                val animator = ValueAnimator.ofArgb(Color.WHITE, Color.rgb(245, 245, 245))
                animator.addUpdateListener { animation ->
                    viewHolder?.itemView?.setBackgroundColor(animation.animatedValue as Int)
                }
                animator.duration = 300L
                animator.start()
            }

            override fun onItemDragMoving(source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int) {
            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                Log.d(TAG, "drag end" + mAdapter.items.toJson())
                // Runs before the colour fade so that sort values match the new order as soon as
                // the drop happens.
                onDragFinish()
                val animator = ValueAnimator.ofArgb(Color.rgb(245, 245, 245), Color.WHITE)
                animator.addUpdateListener { animation ->
                    viewHolder.itemView.setBackgroundColor(animation.animatedValue as Int)
                }
                animator.duration = 300L
                animator.start()
            }
        })

        // The RecyclerView is given the helper's adapter, which wraps mAdapter, rather than
        // mAdapter itself.
        val swipeHelper = QuickAdapterHelper.Builder(mAdapter).build()
        mAdapter.setOnTouchListener(object : ExternalFriendGroupManagerAdapter.OnItemTouchListener {
            override fun onTouch(position: Int) {
                dragAndSwipe.startDrag(position)
            }
        })
        mDatabind.rvFriends.layoutManager = mManager
        mDatabind.rvFriends.adapter = swipeHelper.adapter
        // Deletion goes to the server only after the user confirms; the row stays until
        // deleteGroupResult reports success.
        mAdapter.addOnItemChildClickListener(R.id.btn_del) { adapter, view, position ->
            val bean = adapter.getItem(position)
            if (bean != null) {
                showCommonAlertDialog(resources.getString(R.string.alert),
                    getString(R.string.deletion_of_the_group),
                    confirmListener = {
                        requestContactViewModel.deleteGroup(bean)
                    })
            }
        }
        // Toggles the delete state of the tapped row and clears it on all others, so at most one
        // row is open. For example, with A open, tapping B closes A and opens B, and tapping B
        // again closes B.
        mAdapter.addOnItemChildClickListener(R.id.imgDel) { adapter, view, position ->
            val bean = adapter.getItem(position)
            if (bean != null) {
                groupList.forEach { group ->
                    if (bean.groupId == group.groupId) {
                        group.isDelStatus = !bean.isDelStatus
                    } else {
                        group.isDelStatus = false
                    }
                }
                mAdapter.notifyDataSetChanged()
            }
        }

        // Opens the name dialog pre-filled with the current name and sends the entered text
        // together with the group to editGroup.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position)
            if (bean != null) {
                showSetGroupIdNameDialog(bean.name,false) {
                    requestContactViewModel.editGroup(bean,it)
                }
            }
        }

    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Every loaded group is reset to isDelStatus false, so no row opens already showing its
        // delete button.
        val groups = ExternalFriendGroupDbController.get().searchAll()
        groups.forEach {
            it.isDelStatus = false
        }
        groupList.addAll(groups)
        mAdapter.submitList(groupList)
        // With no groups, the empty page is shown and Done is hidden, since there is nothing to
        // save.
        if (groupList.isEmpty()) {
            loadsir.showEmpty("external_friends_no_data.png", getString(R.string.dont_have_group))
            mDatabind.titleLayout.rightText.visibility = View.GONE
        } else {
            loadsir.showSuccess()
            mDatabind.titleLayout.rightText.visibility = View.VISIBLE
        }
    }

    // Renumbers the sort order (starting at 1) after a drag
    private fun onDragFinish() {
        // Sort follows list position starting at 1. For example, dragging the third of three
        // groups to the top gives it sort 1 and moves the others to 2 and 3.
        groupList.forEachIndexed { index, groupInfo ->
            groupInfo.sort = index + 1
        }

    }

    @SuppressLint("SetTextI18n")
    private fun setTitle() {
        // The back action closes the page without saving. Only the right-hand Done text calls
        // done().
        mDatabind.titleLayout.titleLayout.initRightText(mDatabind.titleLayout.titleLayout.context.getString(R.string.external_friend_group_manager),
            "nav_back.png",
            getString(R.string.done),
            {
                closePager()
            },
            {
                done()
            })
        mDatabind.titleLayout.middleContainer.setTitleMarginHorizontal(50F)
    }

}
