// Stand-in for BlurView's eightbitlab.com.blurview.BlurTarget (not served by a registry): the
// layout whose drawing a BlurView shows blurred.
package eightbitlab.com.blurview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BlurTarget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
