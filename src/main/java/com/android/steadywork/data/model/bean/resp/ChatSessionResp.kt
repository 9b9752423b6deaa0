package com.android.steadywork.data.model.bean.resp

import com.android.steadywork.data.model.bean.group.SGroupInfoBean

/**
 * @description 会话
 */
data class ChatSessionResp(
    val topList: MutableList<ChatSessionTopBean>, // 置顶群组
    val asteriskList: MutableList<ChatSessionAsteriskBean>, // asterisk标记的
    val sessionList: MutableList<SGroupInfoBean> // 群列表信息
)
