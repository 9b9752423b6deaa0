package com.android.steadywork.data.model.bean.me

// 仅工作日不接收通知
data class NotDistrubDateBean(
    var day: String,
    var isSelect:Boolean=false,//是否选中
    var dayIndex:Int//排序
)
