package com.android.steadywork.data.model.bean.h5

/**
 * 插入文件返回的数据bean
 */
data class InsertFileBean(
    val showImg: String,     //文件展示的图标
    val filePath: String,    //文件路径
    val fileName: String,     //文件名称
    val fileSize: Int       //文件大小
)
