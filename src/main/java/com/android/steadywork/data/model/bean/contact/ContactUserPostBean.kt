package com.android.steadywork.data.model.bean.contact

import java.io.Serializable

/**
 * @describe   联系人用户职位
 */
data class ContactUserPostBean(
    val postId: String,
    val postName: String
) : Serializable
