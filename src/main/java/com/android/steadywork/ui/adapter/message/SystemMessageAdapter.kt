/*
 * Binds system notices. Each row shows a fixed avatar, a time parsed from the server date string,
 * the localized notice text and an optional picture. The picture height is computed once, when the
 * adapter is built, from the screen width. Each bind resets the text margins, picture visibility
 * and height, so reused rows keep nothing from earlier items.
 */
package com.android.steadywork.ui.adapter.message

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.ext.getDateWithServerTimeStamp
import com.android.steadywork.app.util.AnnouncementI18nUtil
import com.android.steadywork.data.model.bean.message.SystemMessageBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.utils.DensityUtil
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.yz.fastimage.FastImageView
import java.util.Date

class SystemMessageAdapter : BaseQuickAdapter<SystemMessageBean, BaseViewHolder>(R.layout.item_system_message) {

    private var imageWidth = 0
    private var imageHeight = 0

    init {
        // The width is the real screen width minus 78 dp, and the height keeps a 297:114 ratio.
        // For example, a width of 891 px gives 891 * 114 / 297 = 342 px; integer division drops
        // any remainder.
        imageWidth = DensityUtil.getRealScreenWidth(App.instance) -
                com.android.steadywork.app.util.DensityUtil.dp2px(App.instance, 78)
        imageHeight = imageWidth * 114 / 297
    }

    override fun convert(holder: BaseViewHolder, item: SystemMessageBean) {
        // creationDate is converted with this pattern. When the conversion yields null, null is
        // passed instead of a Date.
        holder.getView<TextView>(R.id.tvTime).text = DateTimeUtil.getTimeFormatText(
            item.creationDate.getDateWithServerTimeStamp("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
                ?.toLong()?.let { Date(it) }, false
        )
        holder.getView<FastImageView>(R.id.ivHeader).setImageName("system_avatar.png")
        // The text is resolved by AnnouncementI18nUtil from the default content and the
        // per-language contents.
        holder.getView<TextView>(R.id.tvContent).text =
            AnnouncementI18nUtil.resolveNoticeContent(item.content, item.languageContents)

        //重置一次
        val layoutParams = holder.getView<TextView>(R.id.tvContent).layoutParams as LinearLayout.LayoutParams
        // Without a picture, the text gets 14 dp margins and the image is hidden. With one, the
        // margins shrink to 6 dp. Both branches set margins, visibility and height.
        if (TextUtils.isEmpty(item.picture)) {
            //如果服务端没有返回图片，图片隐藏，文字居中
            layoutParams.topMargin = DensityUtil.dip2px(context, 14f)
            layoutParams.bottomMargin = DensityUtil.dip2px(context, 14f)
            holder.getView<TextView>(R.id.tvContent).layoutParams = layoutParams
            holder.getView<FastImageView>(R.id.ivContent).visibility = View.GONE
            holder.getView<FastImageView>(R.id.ivContent).layoutParams.height = imageHeight
        } else {
            layoutParams.topMargin = DensityUtil.dip2px(context, 6f)
            layoutParams.bottomMargin = DensityUtil.dip2px(context, 6f)
            holder.getView<TextView>(R.id.tvContent).layoutParams = layoutParams
            holder.getView<FastImageView>(R.id.ivContent).visibility = View.VISIBLE
            holder.getView<FastImageView>(R.id.ivContent).layoutParams.height = imageHeight
            // The picture URL is loaded with 14 dp passed alongside it.
            holder.getView<FastImageView>(R.id.ivContent).setSystemImageUrl(
                item.picture,
                DensityUtil.dip2px(context, 14f)
            )
        }
    }

}
