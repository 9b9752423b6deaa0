package com.android.steadywork.data.model.bean.h5

/**
 * 插入图片返回的数据bean
 */
data class InsertImageBean(
    val thumbPath: String,   //缩略图路径
    val path: String,         //图片路径
    val imgWidth: Int,        //图片宽度
    val imgHeight: Int,       //图片高度
    val imgSize: Long         //图片大小
)
