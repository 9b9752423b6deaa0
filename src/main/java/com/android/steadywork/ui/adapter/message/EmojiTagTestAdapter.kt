/*
 * Supplies FlowLayout tags for quick emoji replies. setData swaps in a new list and asks the
 * layout to redraw, and getView inflates one tag view per bean. Each tag's image comes either from
 * FaceManager's drawable map or from an image name. isMyself only returns the flag passed to the
 * constructor.
 */
package com.android.steadywork.ui.adapter.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.widget.flowLayout.FlowLayout
import com.android.steadywork.app.widget.flowLayout.TagAdapter
import com.tencent.qcloud.tuikit.tuichat.bean.message.QuickEmojiReplyBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.yz.fastimage.FastImageView

/**
 * @description flowLayout标签嵌套bean类测试
 */
class EmojiTagTestAdapter(context: Context, private val isMyself: Boolean) : TagAdapter<QuickEmojiReplyBean?>() {
    private val mContext: Context = context

    fun isMyself(): Boolean {
        return isMyself
    }

    fun setData(mTagDatas: List<QuickEmojiReplyBean>?) {
        // A null list is ignored, so the previous tags stay on screen. An empty list does replace
        // them.
        if (mTagDatas != null) {
            this.mTagDatas = mTagDatas
            notifyDataChanged()
        }
    }

    override fun getView(layout: FlowLayout?, position: Int, tagBean: QuickEmojiReplyBean?): View {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.adapter_quick_reply_emoji_tag, null)
        val mImgEmoji = view.findViewById<FastImageView>(R.id.img_emoji)
        val mTVNumber = view.findViewById<TextView>(R.id.tv_number)
        val rootView = view.findViewById<LinearLayout>(R.id.rootView)
        if (tagBean != null) {
            // For an index above 10, the code scans every emoji resource bean for a matching index
            // and loads that bean's drawable by key. If no bean matches, the image is left unset.
            // An index of 10 or below loads the bean's emoji string as an image name.
            if (tagBean.emojiIndex > 10) {
                val emojiBean = FaceManager.emojiResourceBeanHashMap.values
                        .firstOrNull { item -> item.index == tagBean.emojiIndex }
                if (emojiBean != null) {
                    mImgEmoji.setImageDrawable(FaceManager.emojiDrawableHashMap[emojiBean.key])
                }
            } else {
                mImgEmoji.setImageName(tagBean.emoji)
            }
        }
        return view
    }
}
