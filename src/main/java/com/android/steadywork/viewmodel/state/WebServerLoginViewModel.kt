package com.android.steadywork.viewmodel.state

import androidx.lifecycle.MutableLiveData
import com.android.steadywork.data.model.bean.EnterpriseInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The web login confirmation: the enterprise picked to log in with. */
class WebServerLoginViewModel : BaseViewModel() {
    val enterpriseInfo = MutableLiveData<EnterpriseInfo>()
}
