/*
 * Renders a collapsible group header node in a node-tree list, showing the group name with its
 * member count, an icon, and a chevron whose rotation reflects whether the node is expanded.
 */
package com.android.steadywork.ui.adapter.friend

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.ext.rotationView
import com.android.steadywork.data.model.bean.friend.GroupItemNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

class GroupItemNodeProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = 0

    override val layoutId: Int
        get() = R.layout.adapter_external_group

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val isBuild = item is GroupItemNode
        if (isBuild) {
            val rootNode = item as GroupItemNode
            // Member count is appended in parentheses, so a node named "Sales" with 3 members
            // reads "Sales (3)".
            helper.setText(
                R.id.tv_name,
                rootNode.name + " (" + rootNode.members.size.toString() + ")"
            )
        }
        val updateIcv: FastImageView? = helper.getView(R.id.icon_list)
        // The icon is hidden only for a GroupItemNode whose groupId is -1; every other node shows
        // it.
        updateIcv!!.visibility = if (isBuild && (item as GroupItemNode).groupId == -1) {
            View.GONE
        } else {
            View.VISIBLE
        }
        setArrowSpin(helper, item, false)
    }

    /**
     * The chevron is set to 0 degrees when the node is expanded and -90 when it is collapsed;
     * convert passes isAnimate as false, so a rebind sets the angle without animating.
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean = false) {
        val rootNode = data as GroupItemNode
        val imageView = helper.getView<FastImageView>(R.id.chevron)
        if (rootNode.isExpanded) {
            imageView?.rotationView(0f, isAnimate)
        } else {
            imageView?.rotationView(-90f, isAnimate)
        }
    }
}
