/*
 * Shows image and video search results as a sectioned list. Header rows carry a String title, and
 * content rows carry an image bean or a video bean. Each content row loads a thumbnail with Glide,
 * preferring the local file when it exists and otherwise the remote URL, with a failure drawable.
 * Video rows also show a duration and a video badge. The row type comes from each item's itemType,
 * so callers must use the values registered in init.
 */
package com.android.steadywork.ui.adapter.message

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.message.SearchImageMessageBean
import com.android.steadywork.data.model.bean.message.SearchVideoMessageBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.yz.fastimage.FastImageView
import java.io.File

class SearchImageAndVideoAdapter(data: ArrayList<MultiSearchImageAndVideoItem>) :
    BaseSectionQuickAdapter<MultiSearchImageAndVideoItem, BaseViewHolder>(
        R.layout.item_search_image_video_header, data
    ) {

    init {
        // Type -99 inflates the header layout and -100 inflates the content layout.
        addItemType(-99, R.layout.item_search_image_video_header)
        addItemType(-100, R.layout.item_search_image_video)
    }

    /**
     * Returns the item's own itemType, so the layout follows the types registered in init.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType
    }

    override fun convert(holder: BaseViewHolder, item: MultiSearchImageAndVideoItem) {
        val ivImage = holder.getView<FastImageView>(R.id.ivImage)
        if (item.data is SearchImageMessageBean) {
            // Image rows hide the duration and video badge while video rows show both, so every
            // bind resets what a reused holder displayed.
            holder.setGone(R.id.tvTime, true)
            holder.setGone(R.id.ivVideo, true)
            val searchImageMessageBean = item.data as SearchImageMessageBean
            // The local thumbnail path is used only when that file exists; otherwise thumbUrl is
            // loaded.
            val file = File(searchImageMessageBean.thumbPath)
            Glide.with(context)
                .load(if (file.exists()) searchImageMessageBean.thumbPath else searchImageMessageBean.thumbUrl)
                .error(R.drawable.load_image_fail)
                .into(ivImage)
        } else if (item.data is SearchVideoMessageBean) {
            holder.setGone(R.id.tvTime, false)
            holder.setGone(R.id.ivVideo, false)
            val searchVideoMessageBean = item.data as SearchVideoMessageBean
            //视频时长
            val duration = searchVideoMessageBean.duration
            // The duration is formatted by formatSecondsTo00, which treats it as seconds.
            holder.setText(R.id.tvTime, DateTimeUtil.formatSecondsTo00(duration))
            val file = File(searchVideoMessageBean.imagePath)
            Glide.with(context)
                .load(if (file.exists()) searchVideoMessageBean.imagePath else searchVideoMessageBean.imageUrl)
                .error(R.drawable.load_image_fail)
                .into(ivImage)
        }
    }

    override fun convertHeader(helper: BaseViewHolder, item: MultiSearchImageAndVideoItem) {
        // Header items must carry a String in data for this cast.
        helper.setText(R.id.title, item.data as String)
    }

}
