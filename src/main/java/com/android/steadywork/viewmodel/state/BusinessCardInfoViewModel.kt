/*
 * Holds the business-card screen state: the card bean, whether the card is the viewer's own,
 * template and left-office flags, user and tenant ids, and an optional shared chat message.
 */
package com.android.steadywork.viewmodel.state

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData

import com.android.steadywork.data.model.bean.businesscard.BusinessCardTemplate
import com.android.steadywork.data.model.bean.businesscard.BusinessSettingInfoBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class BusinessCardInfoViewModel : BaseViewModel() {
    /**
     * 表示当前名片信息的展示
     */
    val cardInfo = MutableLiveData<BusinessSettingInfoBean?>()
    /**
     * 是否是自己的页面
     */
    val isSelf = ObservableBoolean(true)
    /**
     * 是否是样式2
     */
    val isTemplate2 = ObservableBoolean(false)
    /**
     * 是否已经离任
     */
    val isLeaveOffice = ObservableBoolean(false)
    /**
     * 是否显示交换名片功能
     */
    var showExchange = true
    var shareMessage: TUIMessageBean? = null

    var userId: Long = 0
    var tenantId: Int = 0
    var myTenantId: Int = 0

    /**
     * Stores the card and derives the flags from it. self defaults to true. isTemplate2 is true
     * only when the bean's template equals the Type2 type.
     */
    fun bindCardInfo(
        info: BusinessSettingInfoBean,
        self: Boolean = true
    ) {
        // Setting value on LiveData must happen on the main thread, so call this method from
        // there.
        this.cardInfo.value = info
        this.isSelf.set(self)
        isTemplate2.set(info.template == BusinessCardTemplate.Type2.type)
        isLeaveOffice.set(info.isLeaveOffice)
    }
}
