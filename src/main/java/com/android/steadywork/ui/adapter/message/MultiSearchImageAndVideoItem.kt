package com.android.steadywork.ui.adapter.message

import entity.SectionItem

/**
 * 图片和视频搜索结果的类
 */
data class MultiSearchImageAndVideoItem(var data: Any = Any(), override val isHeader: Boolean) : SectionItem()
