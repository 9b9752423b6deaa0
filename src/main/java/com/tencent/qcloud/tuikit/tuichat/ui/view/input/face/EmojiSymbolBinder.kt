/*
 * Binds one emoji cell in the emoji list. It shows the drawable that FaceManager's map holds for
 * the bean's key. Click and long-click are forwarded to the constructor lambdas together with the
 * item's adapter position.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input.face

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.steadywork.data.model.bean.config.EmojiResourceBean
import com.android.steadywork.databinding.ItemSteadyNewEmojiBinding
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager

class EmojiSymbolBinder(
    private val onClick: (EmojiResourceBean, Int) -> Unit,
    private val onLongClick: (EmojiResourceBean, Int, View) -> Unit,
) : QuickViewBindingItemBinder<EmojiResourceBean, ItemSteadyNewEmojiBinding>() {
    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemSteadyNewEmojiBinding = ItemSteadyNewEmojiBinding.inflate(
        layoutInflater,
        parent,
        false
    )

    override fun convert(
        holder: BinderVBHolder<ItemSteadyNewEmojiBinding>,
        data: EmojiResourceBean
    ) {
        // A key with no entry gives null, which clears the image so a recycled holder does not
        // show an old emoji.
        holder.viewBinding.ivEmoji.setImageDrawable(FaceManager.getEmojiDrawableHashMap().get(data.key) as Drawable?)
        holder.viewBinding.root.setOnClickListener {
            // The position is read when the click happens, not at bind time, so it follows later
            // moves. It can be RecyclerView.NO_POSITION if the item was removed.
            onClick(data, holder.bindingAdapterPosition)
        }
        holder.viewBinding.root.setOnLongClickListener {
            onLongClick(data, holder.bindingAdapterPosition,holder.viewBinding.root)
            // Returning true consumes the long press, so no click fires after it.
            true
        }
    }
}
