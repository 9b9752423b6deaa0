package com.android.steadywork.data.model.bean

import android.os.Bundle

/**
 * FragmentBean
 * 打开指定fragment的时候的参数实体类
 * @param navigationID 对应navigationId
 * @param bundle 携带的参数
 * @param startNavId 跳转进来的Fragment的id
 */
data class FragmentBean(
    val navigationID: Int,
    val bundle:Bundle?,
    var startNavId: Int = 0,
)
