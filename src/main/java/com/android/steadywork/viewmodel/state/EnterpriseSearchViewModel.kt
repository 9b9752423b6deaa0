/*
 * Holds paging and keyword state for an enterprise search; no method here changes it, so callers
 * do.
 */
package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class EnterpriseSearchViewModel : BaseViewModel() {

    /**
     * Set to 0 here; nothing in this class advances it.
     */
    var pageIndex: Int = 0

    /**
     * 企业列表总量
     */
    var totalCount = 0


    /**
     * 搜索的关键字
     */
    var keyword: StringObservableField = StringObservableField()

    /**
     * 企业列表单页数量
     */
    var pageSize = 20

}
