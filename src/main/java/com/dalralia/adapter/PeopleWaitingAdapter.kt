/*
 * Binds waiting-room Attendee rows, showing the name and an avatar or first-character initial, and
 * shapes the backgrounds of the row and of its remove and admit buttons. convert attaches no click
 * handling to the buttons.
 */
package com.dalralia.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalralia.data.model.Attendee
import com.yz.fastimage.FastImageView
import me.hgj.jetpackmvvm.ext.view.invisible

/**
 * 等待准进adapter
 */
class PeopleWaitingAdapter
    : BaseQuickAdapter<Attendee, BaseViewHolder>(R.layout.item_people_waiting) {

    override fun convert(holder: BaseViewHolder, item: Attendee) {

        holder.setText(R.id.nameTv, item.name)

        val iconImg = holder.getView<FastImageView>(R.id.headImg)
        val iconTxt = holder.getView<TextView>(R.id.nameHeadText)
        val root = holder.getView<ConstraintLayout>(R.id.itemLayout)
        ShapeViewUtil.applySolid(root, context.getColor(com.im.imsdk.R.color.meeting_people_item), 12f)
        val removeBtn = holder.getView<View>(R.id.removeBtn)
        // Remove uses a fixed translucent white written as #AARRGGBB. Admit follows the theme's
        // primary color read at bind time, so a theme change shows on the next rebind.
        ShapeViewUtil.applySolid(removeBtn, Color.parseColor("#0DFFFFFF"), 10f)
        val admitBtn = holder.getView<View>(R.id.admitBtn)
        ShapeViewUtil.applySolid(admitBtn, ThemeManager.getInstance().currentTheme.primaryColor, 10f)
        // TextUtils.isEmpty covers both a null and an empty avatar. In that case the picture is
        // made invisible and the first character of the name is shown instead.
        if (TextUtils.isEmpty(item.avatar)) {
            iconImg.invisible()
            iconTxt.visibility = View.VISIBLE
            iconTxt.text = item.name.take(1)
        } else {
            iconImg.visibility = View.VISIBLE
            iconTxt.visibility = View.GONE
            iconImg.setImageHeaderUrl(item.avatar)
        }

    }
}
