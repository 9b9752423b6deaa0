/*
 * Renders one row per quick emoji reply in a bottom sheet, showing the sender's avatar and name,
 * the emoji they picked and, when several messages are involved, a thumbnail of the message they
 * reacted to. convert() reads each row's emoji index and quoted message id from the JSON in
 * MessageBean.message. It then resolves the id against the shared message map and picks an emoji
 * source by index. The same map also decides the row layout: with more than one entry, the emoji
 * is pinned as a badge on the thumbnail; otherwise it sits alone at the row's end. clickEmojiBean,
 * set from outside, marks which emoji's rows are tinted on the next bind.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.steadywork.R
import com.android.steadywork.databinding.ItemBottomSheetQuickReplyBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.utils.FileUtil
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.QuickEmojiReplyBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.VideoMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.tencent.qcloud.tuikit.tuichat.component.face.QuickEmojiBean
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import com.yz.fastimage.FastImageUtils
import org.json.JSONObject

class QuickReplyBottomSheetAdapter(quickEmojiBeanMap: Map<Int, QuickEmojiBean>,
                                   msgMap: MutableMap<String, TUIMessageBean>,
                                   private var mMyTenantId: Int) :
    BaseQuickAdapter<MessageBean, BaseDataBindingHolder<ItemBottomSheetQuickReplyBinding>>(R.layout.item_bottom_sheet_quick_reply){

    /**
     * Keeps the caller's map as is, so lookups go by the same instance the caller holds.
     */
    private val emojiMap: Map<Int, QuickEmojiBean> = quickEmojiBeanMap

    /**
     * Same map instance as the caller's msgMap, so entries the caller adds or removes affect later
     * binds, both the layout choice (size > 1) and the quoted-content lookup.
     */
    private val mMsgsMap = msgMap
    /**
     * The reply currently selected by the user. Only rows whose exprIndex equals its emojiIndex
     * get the tinted background, and only once the adapter rebinds them.
     */
    var clickEmojiBean: QuickEmojiReplyBean? = null

    /**
     * Built lazily on the first bind and then reused for every row and every later bind of this
     * adapter.
     */
    private var drawable: Drawable? = null

    override fun convert(holder: BaseDataBindingHolder<ItemBottomSheetQuickReplyBinding>, item: MessageBean) {
        if (drawable == null) {
            // Loaded once and scaled to a 34dp square, so every image load below gets the same
            // ready-sized bitmap instead of decoding the asset per row.
            val assetBitmap = FastImageUtils.loadAssetBitmap(context, "message_quick_emoji_item_message_error.png")
            val dip2px = ScreenUtil.dip2px(34f)
            val scaledBitmap = Bitmap.createScaledBitmap(assetBitmap, dip2px, dip2px, true)
            drawable = BitmapDrawable(context.resources, scaledBitmap)
        }
        val itemBinding = holder.dataBinding?:return

        itemBinding.imgHeader.setImageHeaderUrl(TUIChatUtils.getGroupDisplayAvatar(item.groupId, item.fromId, item.faceUrl, mMyTenantId))
        itemBinding.tvNickName.text = TUIChatUtils.getGroupDisplayName(item.groupId, item.fromId, item.nickName, false, mMyTenantId)
        // Hides the divider under the last row only, for example position 4 when itemCount is 5.
        itemBinding.viewSplitLine.visibility = if (holder.absoluteAdapterPosition == itemCount - 1) View.GONE else View.VISIBLE

        val emojiLayoutParams = itemBinding.imgEmoji.layoutParams as ConstraintLayout.LayoutParams
        val lpName = itemBinding.tvNickName.layoutParams as ConstraintLayout.LayoutParams
        val lpContent = itemBinding.imgContent.layoutParams as ConstraintLayout.LayoutParams

        // With more than one message in the map, the row shows a thumbnail. The emoji is anchored
        // to the thumbnail's bottom-end corner with small negative margins so it overlaps that
        // corner, and the nick name is constrained to end before the thumbnail.
        if (mMsgsMap.size > 1){
            itemBinding.imgContent.visibility = View.VISIBLE
            emojiLayoutParams.endToEnd = R.id.img_content
            emojiLayoutParams.bottomToBottom = R.id.img_content
            emojiLayoutParams.marginEnd = ScreenUtil.dip2px(-2f)
            emojiLayoutParams.bottomMargin = ScreenUtil.dip2px(-3f)
            lpName.endToStart = R.id.img_content
            lpContent.startToEnd = R.id.tv_nick_name
            lpContent.marginEnd = ScreenUtil.dip2px(24f)
        } else {
            // With a single message, the thumbnail and remove view are hidden. The emoji is
            // centred vertically against the parent, placed after the nick name with a 16dp end
            // margin.
            itemBinding.tvRemove.visibility = View.GONE
            itemBinding.imgContent.visibility = View.GONE
            emojiLayoutParams.startToEnd = R.id.tv_nick_name
            emojiLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            emojiLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            emojiLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            emojiLayoutParams.marginEnd = ScreenUtil.dip2px(16f)
            lpName.endToStart = com.tencent.qcloud.tuikit.tuichat.R.id.img_emoji
        }

        try {
            // getInt and getString throw if a key is missing or mistyped. The catch below then
            // skips the emoji, thumbnail and highlight for this row, while the avatar, name and
            // layout set above remain.
            val jsonObject = JSONObject(item.message)

            val emojiIndex = jsonObject.getInt("exprIndex")

            val quoteMsgId = jsonObject.getString("quoteMsgId")

            // Indexes above 10 come from the emoji resources, the rest from the quick emoji map
            if (emojiIndex > 10) {
                // Linear search over all emoji resource beans for a matching index. If none
                // matches, imgEmoji is left with whatever it showed before.
                val emojiBean = FaceManager.getEmojiResourceBeanHashMap()
                    .values.firstOrNull { it.index == emojiIndex }
                if (emojiBean != null) {
                    // This local shadows the drawable field only inside this block; the thumbnail
                    // loads below still use the field.
                    val drawable = FaceManager.getEmojiDrawableHashMap()[emojiBean.key]
                    itemBinding.imgEmoji.setImageDrawable(drawable)
                }
            } else {
                // A missing key, for example index 3 absent from the map, leaves imgEmoji
                // unchanged.
                emojiMap[emojiIndex]?.apply {
                    itemBinding.imgEmoji.setImageName(emojiFile + "." + emojiType)
                }
            }

            if (mMsgsMap.containsKey(quoteMsgId)){
                val msg = mMsgsMap[quoteMsgId]
                if (msg != null) {
                    if (msg is ImageMessageBean){
                        val localImagePath = msg.localImagePath
                        // Prefers the local file when the path resolves to one; otherwise loads
                        // the download URL against BaseManager.fileDomain.
                        if (FileUtil.getPathToFile(localImagePath) != null){
                            itemBinding.imgContent.setImagePath(localImagePath, drawable)
                        } else {
                            itemBinding.imgContent.setImageUrl(msg.downloadImageBean.url, drawable, BaseManager.fileDomain)
                        }
                    } else if (msg is VideoMessageBean){
                        // When originImageFile is non-null, the video's dataPath is loaded;
                        // otherwise the snapshot URL is fetched remotely.
                        if (msg.originImageFile != null){
                            itemBinding.imgContent.setImagePath(msg.dataPath)
                        } else {
                            itemBinding.imgContent.setImageUrl(msg.snapshotDownloadUrl, drawable, BaseManager.fileDomain)
                        }
                    }
                }
            }

            // When no emoji has been selected (null), the background is not touched at all on this
            // bind.
            clickEmojiBean?.apply {
                if (this.emojiIndex == emojiIndex){
                    holder.setBackgroundColor(R.id.root_view, Color.parseColor("#223A93DE"))
                } else {
                    holder.setBackgroundColor(R.id.root_view, Color.TRANSPARENT)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
