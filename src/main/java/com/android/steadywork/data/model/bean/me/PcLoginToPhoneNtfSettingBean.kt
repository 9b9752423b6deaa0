package com.android.steadywork.data.model.bean.me

/**
 * Only title is required; isSelect starts false and ntfType starts 0.
 */
data class PcLoginToPhoneNtfSettingBean(// PC端登录详情推送设置
    var title: String,//标题
    var isSelect:Boolean=false,//是否选中
    var ntfType:Int=0//推送类型
)
