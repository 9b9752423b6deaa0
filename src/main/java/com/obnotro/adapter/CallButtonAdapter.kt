/*
 * Binds each ChatBtnBean into a call-button row, showing its image and text only when the item has
 * an image name. Each row also holds a mic volume indicator tied to the current user's id. That
 * indicator is bound in convert and released in onViewDetachedFromWindow, so each bind is paired
 * with a release when the row leaves the window.
 */
package com.obnotro.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import com.android.steadywork.R
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.dalralia.widget.VolumeIndicatorMyMic
import com.android.steadywork.data.model.bean.videochat.ChatBtnBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

class CallButtonAdapter : BaseQuickAdapter<ChatBtnBean, BaseViewHolder>(R.layout.item_call_button) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: ChatBtnBean) {
        val imageView = holder.getView<FastImageView>(R.id.btnImg)
        val textView = holder.getView<TextView>(R.id.btnText)
        val volumeIndicatorMyMic = holder.getView<VolumeIndicatorMyMic>(R.id.volumeIndicatorMyMic)
        // Runs on every bind, before the visibility check, so rows with no image still get the
        // indicator bound, keyed by the local user's uid and the item's btnType.
        volumeIndicatorMyMic.onBindToRecyclerView(GroupVoiceCallManger.instance.myUid.toString(),item.btnType)
        if (item.btnImage.isNotEmpty()) {
            imageView.setImageName(item.btnImage)
            textView.text = item.btnText
            imageView.visibility = View.VISIBLE
            textView.visibility = View.VISIBLE
        }else {
            // INVISIBLE rather than GONE, so an empty button slot keeps its space in the layout.
            textView.visibility = View.INVISIBLE
            imageView.visibility = View.INVISIBLE
        }
    }
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Released on every detach, also when the item was removed or the list cleared (the
        // holder has no adapter position then).
        val volumeIndicatorMyMic = holder.getView<VolumeIndicatorMyMic>(R.id.volumeIndicatorMyMic)
        volumeIndicatorMyMic.onRecycledByRecyclerView()
    }
}
