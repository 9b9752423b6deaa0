/*
 * Holds contact-page state: tenant id, whether the view is the home page's company section, an
 * init flag, a display-by-name toggle, a group name being created, and the loaded contacts.
 */
package com.android.steadywork.viewmodel.state

import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.contact.BaseContactBean

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class ContactCompanyViewModel : BaseViewModel() {

    /**
     * Stays 0 until assigned by the caller.
     */
    var tenantId: Int = 0

    /**
     * 是否是主页的通讯录-企业栏
     */
    var isCompanyHomePage: Boolean = false

    /**
     * 初始化
     */
    val isInited: BooleanObservableField = BooleanObservableField(false)

    /**
     * 是否按姓名展示
     */
    val isDisplayByName: BooleanObservableField =
        BooleanObservableField(CacheUtil.getContactCompanyDisplayByName())

    /**
     * 创建群组名称
     */
    val createGroupName: StringObservableField = StringObservableField()

    var allContacts: List<BaseContactBean> = mutableListOf()
}
