/*
 * Binds emoji beans to grid cells, showing each drawable looked up by key in FaceManager and
 * passing that key to onClick on tap.
 */
package com.dalralia.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.config.EmojiResourceBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager

internal class MeetingEmojiAdapter(
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<MeetingEmojiAdapter.VH>() {

    private val data = ArrayList<EmojiResourceBean>()

    /**
     * Copies the caller's list into data, then redraws every cell.
     */
    fun setList(list: List<EmojiResourceBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_meeting_chat_emoji, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = data[position]
        // If no drawable is mapped to the key, null is set and the cell shows no image.
        val icon = FaceManager.getEmojiDrawableHashMap()[item.key]
        holder.icon.setImageDrawable(icon)
        // Set on each bind, so a recycled holder reports the key of the item it now shows.
        holder.itemView.setOnClickListener { onClick(item.key) }
    }

    override fun getItemCount(): Int = data.size

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.ivMeetingEmoji)
    }
}
