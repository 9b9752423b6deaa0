/*
 * Wraps a tab bar setting list in a single settings field.
 */
package com.android.steadywork.data.model.bean.req

import com.android.steadywork.data.model.bean.tab.TabBarSettingBean

data class SaveTabBarReq(val settings: List<TabBarSettingBean>)
