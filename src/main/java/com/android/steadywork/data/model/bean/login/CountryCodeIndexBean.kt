/*
 * Wraps a CountryBean for the pinyin index bar, which sorts and groups entries by the text
 * getTarget returns.
 */
package com.android.steadywork.data.model.bean.login

import com.android.steadywork.data.model.bean.CountryBean
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexPinyinBean

class CountryCodeIndexBean(val country: CountryBean, private val displayName: String) :
    BaseIndexPinyinBean() {
    override fun getTarget(): String = displayName
}
