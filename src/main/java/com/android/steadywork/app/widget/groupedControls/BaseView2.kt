package com.android.steadywork.app.widget.groupedControls

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.im.imsdk.bean.type.GroupType
import com.yz.fastimage.FastImageView

/**
 * A settings row: a label, a value, an optional image (an avatar) and an icon at the right end
 * (an arrow or a check mark), hidden until shown.
 */
class BaseView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView1(context, attrs, defStyleAttr) {

    private val rightImage: FastImageView = FastImageView(context)
    private val rightIcon: FastImageView = FastImageView(context)

    init {
        rightImage.visibility = View.GONE
        rightIcon.visibility = View.GONE
        addView(rightImage, LayoutParams(dp(36f), dp(36f)).apply { marginStart = dp(8f) })
        addView(rightIcon, LayoutParams(dp(20f), dp(20f)).apply { marginStart = dp(8f) })
    }

    /** The colour of the whole row's text. */
    fun setTextColor(color: Int) {
        leftText.setTextColor(color)
        rightText.setTextColor(color)
    }

    fun isShowRightIcon(visibility: Int) {
        rightIcon.visibility = visibility
    }

    fun setRightIconName(imageName: String?) {
        rightIcon.setImageName(imageName)
        rightIcon.visibility = View.VISIBLE
    }

    fun setRightImageOval(oval: Boolean) {
        rightImage.isOval = oval
    }

    fun setRightImageHeader(url: String?) {
        rightImage.visibility = View.VISIBLE
        rightImage.setImageHeaderUrl(url)
    }

    /** A group's avatar with rounded corners; a channel shows the channel placeholder. */
    fun setRightGroupImageHeaderRadius(url: String?, radius: Float, groupType: Int) {
        rightImage.visibility = View.VISIBLE
        rightImage.setCornerRadius(radius)
        if (groupType == GroupType.CHANNEL) {
            rightImage.setChannelImageHeaderUrl(url)
        } else {
            rightImage.setGroupImageHeaderUrl(url)
        }
    }
}
