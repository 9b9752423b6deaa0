package com.library.view.helper

import android.content.Context
import android.util.AttributeSet
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/**
 * 大图预览的静态图：分块加载的可缩放图片，放在 [FingerDragHelper] 里可以下拉关闭
 */
class SubsamplingScaleImageViewDragClose @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SubsamplingScaleImageView(context, attrs)
