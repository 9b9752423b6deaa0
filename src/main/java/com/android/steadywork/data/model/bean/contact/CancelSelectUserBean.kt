package com.android.steadywork.data.model.bean.contact

/**
 * 取消选中用户
 */

data class CancelSelectUserBean(val isCancel: Boolean, var source: Int)
