/*
 * Shows a bottom sheet that lists the user's enterprises, lets them reorder rows by dragging, and
 * lets them edit one entry's style. onViewCreated wires the list: drags start only through the
 * adapter's touch callback, an optional header row is added for the entry from
 * CacheUtil.getEnterpriseAllInfo, and rows come from CacheUtil.getEnterpriseList(true). A finished
 * drag goes to onDragFinish, which sends saveCompanyOrder, and a saved style goes to onSave, which
 * sends setEnterpriseUserSettingDetail. Both methods write orderList first, and the observers in
 * createObserver then push orderList to appViewModel and CacheUtil.
 */
package com.android.steadywork.ui.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.ext.dismissLoadingExt
import com.android.steadywork.app.ext.showLoadingExt
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.req.SaveCompanyOrderReq
import com.android.steadywork.databinding.DialogMessageCompanyLsitBinding
import com.android.steadywork.databinding.ItemMessageCompanyHeaderBinding
import com.android.steadywork.ui.adapter.chat.MessageCompanyListAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.chad.library.adapter4.dragswipe.listener.OnItemDragListener
import me.hgj.jetpackmvvm.base.fragment.BaseVmBottomFragment
import me.hgj.jetpackmvvm.ext.parseState

class MessageCompanyListBottomDialog(private val filterAll: Boolean = false) :
    BaseVmBottomFragment<EmptyViewModel>() {

    private val requestGroupViewModel by viewModels<RequestGroupViewModel>()

    /**
     * Starts from the no-argument cached list, not the list the adapter shows. onDragFinish
     * replaces it and onSave patches it, and the result observers publish whatever it holds when a
     * response arrives.
     */
    private var orderList: MutableList<EnterpriseInfo>? = CacheUtil.getEnterpriseList()

    private var _binding: DialogMessageCompanyLsitBinding? = null

    /**
     * Only valid between onViewCreated and onDestroyView, where _binding is set and then cleared.
     */
    private val binding get() = _binding!!

    val mAdapter: MessageCompanyListAdapter by lazy {
        MessageCompanyListAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate so the style is applied before the base class builds the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogMessageCompanyLsitBinding.bind(view)

        binding.recyclerview.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                LinearLayoutManager.VERTICAL
            ).apply {
                setDrawable(resources.getDrawable(R.drawable.core_list_divider))
            }
        )

        // Rows can move only up or down. Long-press drag and swipe are off, so a drag begins only
        // when startDrag is called from the adapter's touch listener.
        val itemDragAndSwipeCallback = QuickDragAndSwipe()
            .setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN)
            .setLongPressDragEnabled(false)
            .setItemViewSwipeEnabled(false)

        // Using mAdapter as the data callback makes each drag step reorder mAdapter.items, which
        // onItemDragEnd then reads.
        itemDragAndSwipeCallback.attachToRecyclerView(binding.recyclerview).setDataCallback(mAdapter)
            .setItemDragListener(object : OnItemDragListener {

                // Fades the lifted row from white to light grey over 300 ms. The holder is
                // nullable, so a missing holder skips the colour update.
                override fun onItemDragStart(holder: RecyclerView.ViewHolder?, position: Int) {
                    val colorFrom = android.graphics.Color.WHITE
                    val colorTo = Color.rgb(245, 245, 245)
                    val colorAnimationDown = ValueAnimator.ofArgb(colorFrom, colorTo)
                    colorAnimationDown.addUpdateListener { animator ->
                        holder?.itemView?.setBackgroundColor(animator.animatedValue as Int)
                    }
                    colorAnimationDown.duration = 300
                    colorAnimationDown.start()
                }

                override fun onItemDragMoving(
                    source: RecyclerView.ViewHolder,
                    sourcePosition: Int,
                    target: RecyclerView.ViewHolder,
                    targetPosition: Int
                ) {
                }

                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, position: Int) {
                    // Copies the reordered rows and, when a cached "all" entry exists, puts it at
                    // index 0 so it is part of the saved order.
                    val list = mAdapter.items.toMutableList()
                    CacheUtil.getEnterpriseAllInfo()?.let {
                        list.add(0, it)
                    }
                    onDragFinish(list)
                    val colorFrom = Color.rgb(245, 245, 245)
                    val colorTo = Color.WHITE
                    val colorAnimationDown = ValueAnimator.ofArgb(colorFrom, colorTo)
                    colorAnimationDown.addUpdateListener { animator ->
                        viewHolder.itemView.setBackgroundColor(animator.animatedValue as Int)
                    }
                    colorAnimationDown.duration = 300
                    colorAnimationDown.start()

                }

            })

        // The RecyclerView gets helper.adapter, not mAdapter itself, so any header added before it
        // renders above the company rows.
        val helper = QuickAdapterHelper.Builder(mAdapter).build()

        CacheUtil.getEnterpriseAllInfo()?.let { all ->
            if (!filterAll) {
                val headerAdapter = HeaderAdapter(all)
                headerAdapter.setOnItemClickListener { adapter, view, position ->
                    val dialog = CompanyStyleBottomDialog(all)
                    dialog.show(childFragmentManager, dialog.tag)
                    dialog.setOnSaveCompanyListener(object : CompanyStyleBottomDialog.OnSaveCompanyListener {
                        override fun onSave(bean: EnterpriseInfo) {
                            this@MessageCompanyListBottomDialog.onSave(bean)
                        }
                    })
                }
                helper.addBeforeAdapter(headerAdapter)
            }
        }

        // Forwards the adapter's touch event as a manual drag start, which is the only way to drag
        // because long-press is disabled.
        mAdapter.setOnTouchListener(object : MessageCompanyListAdapter.OnItemTouchListener {
            override fun onTouch(position: Int) {
                itemDragAndSwipeCallback.startDrag(position)
            }
        })

        // Rows come from the cache call with true, while orderList came from the call without an
        // argument.
        val list = CacheUtil.getEnterpriseList(true)
        mAdapter.submitList(list)
        binding.recyclerview.adapter = helper.adapter

        val tvCancel = binding.tvCancel
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val sourcePot = mAdapter.items[position]
            val dialog = CompanyStyleBottomDialog(sourcePot)
            dialog.show(childFragmentManager, dialog.tag)
            dialog.setOnSaveCompanyListener(object : CompanyStyleBottomDialog.OnSaveCompanyListener {
                override fun onSave(bean: EnterpriseInfo) {
                    this@MessageCompanyListBottomDialog.onSave(bean)
                }

            })
        }

        tvCancel.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Redraws every row of mAdapter without changing its items.
     */
    fun updateList() {
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Replaces every entry in orderList whose tenantId matches bean, keeping list order. If
     * nothing matches or orderList is null, the list stays as it was, but the request is still
     * sent.
     */
    fun onSave(bean: EnterpriseInfo) {
        orderList?.replaceAll {
            if (it.tenantId == bean.tenantId) bean else it
        }
        requestGroupViewModel.setEnterpriseUserSettingDetail(bean)
    }

    /**
     * Gives rows descending sort values so the first row gets the highest. tenantId 0 always gets
     * 999. For example, tenantIds [0, 5, 7, 9] become 999, 2, 1, 0, because size 4 minus 1 minus
     * the index gives 2, 1 and 0 for the last three rows.
     */
    fun onDragFinish(list: MutableList<EnterpriseInfo>) {
        list.forEachIndexed { i, p ->
            if (p.tenantId == 0) {
                p.sort = 999
            } else {
                p.sort = list.size - 1 - i
            }
        }
        // Stored before the request so the saveCompanyOrder observer publishes this new order.
        orderList = list
        val orders = list.map { SaveCompanyOrderReq.CompanyOrder(it.tenantId, it.sort) }
        requestGroupViewModel.saveCompanyOrder(
            SaveCompanyOrderReq(orders.toMutableList())
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Makes the dialog window's background transparent so only the layout's own background
        // shows. The ?. chain skips this when no dialog exists.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The base class inflates this layout, and onViewCreated binds it.
     */
    override fun layoutId() = R.layout.dialog_message_company_lsit

    override fun initView(savedInstanceState: Bundle?) {}

    override fun lazyLoadData() {}

    override fun createObserver() {
        // On success and in the last parseState callback, the new order goes to appViewModel and
        // the cache. The second callback shows its message as a toast.
        requestGroupViewModel.saveCompanyOrderResult.observe(this) { resultState ->
            parseState(resultState, {
                appViewModel.enterpriseList.value = orderList
                CacheUtil.setEnterpriseList(orderList!!.toMutableList())
            }, {
                showToast(it)
            }, null, {
                appViewModel.enterpriseList.value = orderList
                CacheUtil.setEnterpriseList(orderList!!.toMutableList())
            })
        }
        // Handles the result the same way as the order result, and also redraws the rows so the
        // edited style appears.
        requestGroupViewModel.saveCompanyInfoResult.observe(this) { resultState ->
            parseState(resultState, {
                appViewModel.enterpriseList.value = orderList
                CacheUtil.setEnterpriseList(orderList!!.toMutableList())
                updateList()
            }, {
                showToast(it)
            }, null, {
                appViewModel.enterpriseList.value = orderList
                CacheUtil.setEnterpriseList(orderList!!.toMutableList())
                updateList()
            })
        }
    }

    override fun showLoading(message: String) {
        showLoadingExt(message)
    }

    override fun dismissLoading() {
        dismissLoadingExt()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held while the fragment lives on.
        _binding = null
    }

    /** Single header row standing for "all" companies. */
    inner class HeaderAdapter(val bean: EnterpriseInfo) :
        BaseSingleItemAdapter<Any, HeaderAdapter.VH>() {

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            val itemView = ItemMessageCompanyHeaderBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
                .root
            return VH(itemView)
        }

        /**
         * Ignores item and always shows the "all" string as the title and tag. Color.parseColor
         * throws IllegalArgumentException if bean.color is not a colour string it recognises.
         */
        override fun onBindViewHolder(holder: VH, item: Any?) {
            val title = holder.view.findViewById<TextView>(R.id.tv_title)
            val tagView = holder.view.findViewById<TagView>(R.id.tagCompany)
            title.setText(context.getString(R.string.all))
            tagView!!.setTagText(context.getString(R.string.all), true)
            tagView.setTagColor(
                Color.parseColor(bean.color)
            )
        }

        /**
         * Makes the header span the full width in grid layouts.
         */
        override fun isFullSpanItem(itemType: Int): Boolean {
            return true
        }

        /**
         * Holds the inflated root so onBindViewHolder can find the title and tag views.
         */
        inner class VH(val view: View) : RecyclerView.ViewHolder(view)
    }

    companion object {
        const val TAG = "MessageCompanyListBottomDialog"
    }

}
