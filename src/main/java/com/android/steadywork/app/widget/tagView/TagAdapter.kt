/*
 * Feeds a list of EnterpriseInfo items to a RecyclerView as tags and tracks one selected tag by
 * tenantId rather than by position. setData stores the list and may take the first selection from
 * appViewModel.currentTenantId. onBindViewHolder then draws each row either as a TagView or, for
 * tenantId -99, as a star image, and highlights whichever item matches selectedTenantId. Clicks go
 * out through OnItemClickListener, and the adapter itself never changes the selection on a click.
 */
package com.android.steadywork.app.widget.tagView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.yz.fastimage.FastImageView

class TagAdapter : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

    private var tags: List<EnterpriseInfo> = emptyList()

    private var isMain = false

    var selectedPosition: Int = 0
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Selection key, where 0 means nothing is chosen yet. Changing it does not redraw anything by
     * itself; TagRecyclerView follows each change with notifyDataSetChanged.
     */
    var selectedTenantId: Int = 0

    fun setData(newData: List<EnterpriseInfo>, isMain: Boolean = false) {
        //newData包含tenantId=0的数据时，直接使用
        if (newData.any { it.tenantId == 0 }) {
            tags = newData
            this.isMain = isMain
            return
        }
        //判断有无选中的租户信息
        if (selectedTenantId == 0) {
            //取当前租户id
            val currentTenantId = appViewModel.currentTenantId.value ?: 0
            // Example: currentTenantId 7 with tenants [3, 7] gives index 1, so selectedTenantId
            // becomes 7. If 7 is absent, or currentTenantId is null, it stays 0 and nothing is
            // highlighted.
            val selectIndex = newData.indexOfFirst { it.tenantId == currentTenantId }
            selectedTenantId = if (selectIndex != -1) {
                newData[selectIndex].tenantId
            } else {
                0
            }
        }
        tags = newData
        this.isMain = isMain
    }

    fun getData(): List<EnterpriseInfo> = tags

    fun getSelectedData(): EnterpriseInfo {
        // Throws NullPointerException when no tag has selectedTenantId, for example when the
        // selection is still 0 after setData found no current tenant in the list.
        return tags.find { it.tenantId == selectedTenantId }!!
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(item: EnterpriseInfo, position: Int)
    }

    class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val tagView: TagView = view.findViewById(R.id.tagView)
        val imgStar: FastImageView = view.findViewById(R.id.img_star)

        /**
         * Each bind replaces the row's click handler, so the item and position reported are those
         * of the latest bind.
         */
        fun bind(item: EnterpriseInfo, position: Int, itemClickListener: OnItemClickListener) {
            itemView.setOnClickListener {
                itemClickListener.onItemClick(item, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_tag, parent, false)
        return TagViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val item = tags[position]
        // Rows with tenantId -99 hide the text tag and show a star instead. The star image
        // switches between the selected and normal file by comparing the id with selectedTenantId.
        if (item.tenantId == -99) {
            holder.tagView.visibility = View.GONE
            holder.imgStar.visibility = View.VISIBLE
            if (item.tenantId == selectedTenantId) {
                holder.imgStar.setImageName("conversation_star_sel.png")
            } else {
                holder.imgStar.setImageName("conversation_star_nor.png")
            }
        } else {
            holder.tagView.visibility = View.VISIBLE
            holder.imgStar.visibility = View.GONE
            holder.tagView.setTagText(item.showName, isMain, true)
            holder.tagView.setTagColor(item.color)
            // Runs after setTagColor because it rebuilds the background from the color just set,
            // adding the border only for the selected tag.
            holder.tagView.setSelectStatus(item.tenantId == selectedTenantId)
        }
        // With no listener set at bind time, the row keeps whatever click handler it had before,
        // or none.
        onItemClickListener?.let { holder.bind(item, position, it) }
    }

    override fun getItemCount() = tags.size
}
