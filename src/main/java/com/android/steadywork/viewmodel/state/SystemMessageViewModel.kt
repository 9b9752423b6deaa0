/*
 * Keeps separate page counters and page sizes for system messages read from the local database and
 * from the server, plus the list already loaded.
 */
package com.android.steadywork.viewmodel.state

import com.android.steadywork.data.model.bean.message.SystemMessageBean

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class SystemMessageViewModel : BaseViewModel() {
    var dbPageIndex = 0 // 本地数据库请求页码
    var pageIndex = 0 // 服务器请求页码
    var limit = 100 // 远程聊天记录每页数量
    var dbLimit = 100 // 本地数据库聊天记录每页数量
    // 首次已过滤查询本地数据库后页面加载的系统消息列表数据
    var loadedSystemMessages: MutableList<SystemMessageBean> = ArrayList()
}
