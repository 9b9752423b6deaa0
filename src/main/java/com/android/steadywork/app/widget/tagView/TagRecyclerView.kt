/*
 * Wraps a horizontal RecyclerView, inflated from layout_tag_recycler, in a FrameLayout backed by a
 * TagAdapter it creates once. Callers pass tags and a selected tenant through setTags, can move
 * the selection by position and can read it back. Every change triggers a full
 * notifyDataSetChanged. Item clicks go from the adapter to this view's own listener, which is
 * looked up at click time, so it may be set after construction.
 */
package com.android.steadywork.app.widget.tagView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.EnterpriseInfo

class TagRecyclerView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val recyclerView: RecyclerView
    private val adapter: TagAdapter

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_tag_recycler, this, true)

        recyclerView = findViewById(R.id.recyclerView)

        // 初始化 RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // 设置适配器
        adapter = TagAdapter()
        recyclerView.adapter = adapter

        adapter.setOnItemClickListener(object : TagAdapter.OnItemClickListener {
            override fun onItemClick(item: EnterpriseInfo, position: Int) {
                onItemClickListener?.onItemClick(item, position)
            }
        })
    }

    // 设置标签列表
    fun setTags(tags: List<EnterpriseInfo>, selectedTenantId: Int, isMain: Boolean = false) {
        // Each item is copied with copy(), and the adapter gets a new list rather than the
        // caller's list object.
        val copyTags = tags.map { it.copy()}.toMutableList()

        // A 0 selection falls back to the first tag, so tags must be non-empty here or tags[0]
        // throws; e.g. tenants [5, 9] with 0 selects 5. Because the adapter's selection is then
        // nonzero unless that id is itself 0, setData skips its currentTenantId lookup.
        if (selectedTenantId == 0) {
            adapter.selectedTenantId = tags[0].tenantId
        } else {
            adapter.selectedTenantId = selectedTenantId
        }
        adapter.setData(copyTags, isMain)
        adapter.notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        if (adapter.getData().isEmpty()) return
        // position must lie within the data list. The selection is stored as the tenantId at that
        // index, not as the index itself.
        adapter.selectedTenantId = adapter.getData()[position].tenantId
        adapter.notifyDataSetChanged()
    }

    fun getSelectedData(): EnterpriseInfo {
        return adapter.getSelectedData()
    }

    fun getSelectedTenantId(): Int {
        return adapter.selectedTenantId
    }

    private var onItemClickListener: TagAdapter.OnItemClickListener? = null

    fun setOnItemClickListener(listener: TagAdapter.OnItemClickListener) {
        onItemClickListener = listener
    }
}
