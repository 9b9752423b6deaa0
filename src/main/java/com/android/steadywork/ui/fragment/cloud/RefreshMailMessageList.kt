package com.android.steadywork.ui.fragment.cloud

/**
 * 获取邮件列表
 * @param paramsJson 请求参数
 * @param jsCallback JS回调函数名称
 */
internal suspend fun CloudFragment.refreshMailMessageList(paramsJson: String, jsCallback: String) {
    // Argument order flips here: callback first, then the parameters.
    getMailMessageList(jsCallback, paramsJson)
}
