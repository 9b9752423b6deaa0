/*
 * Holds the profile page state for another user: one visibility flag for each profile field, star
 * and alias controls, call buttons, and the viewed contact in a LiveData. The three methods read
 * contactUserBean.value when they are called rather than observing it. isDeleteByFriend and
 * isLeaveOffice return false while no contact is set. isMyself looks up the signed-in user through
 * appViewModel by myTenantId, so its result depends on that field being set before the call.
 */
package com.android.steadywork.viewmodel.state

import androidx.lifecycle.MutableLiveData
import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.enums.WorkStatusEnum
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.IntObservableField

// 他人主页 ViewModel
class OthersHomePageViewModel : BaseViewModel() {
    // 我自己的 tenantId
    val myTenantId = IntObservableField(0)
    /**
     * Every flag from here down to showEnglishName starts false, so each field stays hidden until
     * a caller sets its flag.
     */
    val showHeadPortrait = BooleanObservableField(false) // 用户头像
    val showName = BooleanObservableField(false)          //用户姓名
    val showDepartment = BooleanObservableField(false)    // 用户所属部门
    val showFinalName = BooleanObservableField(false)
    val showNameSex = BooleanObservableField(false)
    val showAlias = BooleanObservableField(false)         // 用户昵称
    val showPhoneNo = BooleanObservableField(false)       // 用户号码
    val showSupervisor = BooleanObservableField(false)    // 用户上级
    val showPost = BooleanObservableField(false)          // 用户职位
    val showCompany = BooleanObservableField(false)       // 用户公司名称
    val showCompanyAddress = BooleanObservableField(false) // 用户公司地址
    val showIDCard = BooleanObservableField(false)        // 用户身份证
    val showPassportNo = BooleanObservableField(false)     // 用户护照号
    val showPassportName = BooleanObservableField(false)   // 护照姓名
    val showNationality = BooleanObservableField(false)    // 国籍
    val showNativeplace = BooleanObservableField(false)    // 籍贯
    val showEducation = BooleanObservableField(false)      // 学历
    val showMajor = BooleanObservableField(false)          // 专业
    val showEmergencyContact = BooleanObservableField(false) // 用户紧急联系人
    val showAddress = BooleanObservableField(false)          //用户地址
    val showBank = BooleanObservableField(false)             //开户银行
    val showBankName = BooleanObservableField(false)         //开户名称
    val showBankCard = BooleanObservableField(false)         //银行卡
    val showCardTitel = BooleanObservableField(false)
    val showEnglishName = BooleanObservableField(false)
    val isStar = BooleanObservableField()                       // 是否星标朋友
    /**
     * Unlike the field flags, the alias row and its drop-down button start visible.
     */
    val showSetAlias = BooleanObservableField(true)          // 用户备注
    val showAliasAction = BooleanObservableField(true)       // 用户备注下拉按钮
    val showCallVoiceButton = BooleanObservableField(false)   // 展示个人主页拨打电话相关按钮
    /**
     * The methods below read its current value on each call, so they reflect whatever contact was
     * posted last.
     */
    val contactUserBean = MutableLiveData<ContactUserBean>()
    val showPhoneNumber = BooleanObservableField(false)
    val showDetail = BooleanObservableField(false)

    //是否为我自己
    fun isMyself():Boolean{
        // Both sides use safe calls, so if no contact is loaded and no user info is found for
        // myTenantId, null == null makes this return true.
        return appViewModel.getMyUserInfo(myTenantId.get())?.userId == contactUserBean.value?.userId
    }
    fun isDeleteByFriend():Boolean{
        // Only a loaded contact whose isDeleteByFriend is true gives true; a null contact falls
        // through to false.
        contactUserBean.value?.let {
            if (it.isDeleteByFriend){
                return true
            }
        }
        return false
    }

    fun isLeaveOffice():Boolean{
        contactUserBean.value?.let {
            // Compares the raw workStatus with WorkStatusEnum.LeaveOffice.type, so any other
            // status, or no contact at all, gives false.
            if (it.workStatus == WorkStatusEnum.LeaveOffice.type){
                return true
            }
        }
        return false
    }
}
