/*
 * Collects what loading the signed-in account produces: the enterprise info, the user's contact
 * profile and a flag for when the load has finished, each in its own LiveData. Nothing here ties
 * the three together, so a view that needs both data holders must check each one.
 */
package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.data.model.bean.EnterpriseInfo;
import com.android.steadywork.data.model.bean.contact.ContactUserBean;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.livedata.BooleanLiveData;

/**
 * 账号登录加载数据viewModel
 */
public final class LoginUserInfoViewModel extends BaseViewModel {

    /**
     * Null until set; it is filled independently of userInfo.
     */
    @NotNull
    private final MutableLiveData<EnterpriseInfo> enterpriseInfo = new MutableLiveData<>();

    @NotNull
    private final MutableLiveData<ContactUserBean> userInfo = new MutableLiveData<>();

    /**
     * 表示用户信息等拉取完成
     */
    @NotNull
    private final BooleanLiveData loading = new BooleanLiveData();

    @NotNull
    public final MutableLiveData<EnterpriseInfo> getEnterpriseInfo() {
        return enterpriseInfo;
    }

    @NotNull
    public final BooleanLiveData getLoading() {
        return loading;
    }

    @NotNull
    public final MutableLiveData<ContactUserBean> getUserInfo() {
        return userInfo;
    }
}
