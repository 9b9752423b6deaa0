/*
 * Holds the company invitation list as LiveData, starting empty, and replaces it wholesale through
 * setInvitationList.
 */
package com.android.steadywork.viewmodel.state

import androidx.lifecycle.MutableLiveData

import com.android.steadywork.data.model.bean.me.CompanyInvitationBean

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class CompanyInvitationViewModel : BaseViewModel() {

    /**
     * 企业邀请列表
     */
    val invitationList: MutableLiveData<List<CompanyInvitationBean>> =
        MutableLiveData(emptyList())

    /**
     * Assigns value directly, so this must be called on the main thread.
     */
    fun setInvitationList(list: List<CompanyInvitationBean>) {
        this.invitationList.value = list
    }
}
