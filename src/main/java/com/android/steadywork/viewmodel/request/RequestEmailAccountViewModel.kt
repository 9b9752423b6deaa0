/*
 * Wraps the email-account API calls for the UI. Each public method builds a request object where
 * one is needed, runs the matching apiService call through the library's request helper, and posts
 * the outcome as a ResultState to its own UnPeekLiveData field. Callers learn results by observing
 * these fields, not from return values. The methods share no other state.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.email.EmailConfig
import com.android.steadywork.data.model.bean.req.EmailAccountLoginReq
import com.android.steadywork.data.model.bean.req.EmailAccountOutLoginReq
import com.android.steadywork.data.model.bean.req.SaveEmailNickNameReq
import com.android.steadywork.data.model.bean.resp.EmailAccountLoginUserResp
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestEmailAccountViewModel : BaseViewModel() {
    /**
     * Carries the outcome of getEmailAccountLogin, a success or an error state.
     */
    var getEmailAccountLoginResult = UnPeekLiveData<ResultState<Boolean>>()
    var getEmailAccountOutLoginResult = UnPeekLiveData<ResultState<Boolean>>()
    var getEmailAccountLoginUserResult = UnPeekLiveData<ResultState<List<EmailAccountLoginUserResp>>>()
    var saveEmailNickNameResult = UnPeekLiveData<ResultState<Boolean>>()
    var getEmailNickNameResult = UnPeekLiveData<ResultState<String>>()

    fun getEmailAccountLogin(
        emailAddress:String,
        authorizationCode:String,
        emailConfig: EmailConfig
    ) {
        // The nullable mailName and mailDescription fall back to empty strings, and every other
        // EmailConfig value passes through as is. The arguments are positional, so changing their
        // order would put values into the wrong request fields.
        val bean = EmailAccountLoginReq(
            emailAddress,
            authorizationCode,
            emailConfig.id,
            emailConfig.mailName?:"",
            emailConfig.key,
            emailConfig.mailDescription?:"",
            emailConfig.smtpHost,
            emailConfig.smtpPort,
            emailConfig.smtpConnectionType,
            emailConfig.imapHost,
            emailConfig.imapPort,
            emailConfig.imapConnectionType
        )
        // Every method here passes false and an empty message to request, the same as this call.
        request({apiService.getEmailAccountLogin(bean)
        }, getEmailAccountLoginResult,false,"")
    }

    fun getEmailAccountLoginUserInfo(){
        request({apiService.getEmailAccountLoginUser()
        }, getEmailAccountLoginUserResult,false,"")
    }
    
    

    /**
     * Logout sends only the address, wrapped in EmailAccountOutLoginReq.
     */
    fun getEmailAccountOutLogin(email:String) {
        val bean = EmailAccountOutLoginReq(
            email
        )
        request({apiService.getEmailAccountOutLogin(bean)
        }, getEmailAccountOutLoginResult,false,"")
    }

    fun saveEmailNickName(nickName:String,email:String){
        val req = SaveEmailNickNameReq(
            nickName,
            email
        )
        request({apiService.saveEmailNickName(req)
        }, saveEmailNickNameResult,false,"")
    }

    /**
     * The address goes to the API directly, with no request object.
     */
    fun getEmailNickName(email:String){
        request({apiService.getEmailNickName(email)
        }, getEmailNickNameResult,false,"")
    }


}
