/*
 * Bundles an anonymous-user id, a mood-record id and a like-or-unlike flag.
 */
package com.android.steadywork.data.model.bean.req

data class LikeReq(
    /**用户匿名表Id*/
    var userAnonymId: Int,

    /**用户情绪记录表Id*/
    var userMoodRecordId: Int,

    /**是否点赞*/
    var status: Boolean
)
