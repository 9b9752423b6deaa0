package com.android.steadywork.ui.adapter.message

import com.chad.library.adapter.base.entity.JSectionEntity

/**
 * 图片和视频搜索结果的类
 */
data class MultiSearchImageAndVideoItem(var data: Any = Any(), override val isHeader: Boolean) : JSectionEntity()
