package com.android.steadywork.data.model.bean.h5

/**
 * 设置文档密码返回的数据bean
 */
data class DocumentPasswordBean(
    val isPassword: Boolean,    //是否需要设置密码
    val password: String        //文档密码
)
