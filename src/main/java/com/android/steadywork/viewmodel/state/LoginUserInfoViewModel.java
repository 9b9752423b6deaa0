package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.data.model.bean.EnterpriseInfo;
import com.android.steadywork.data.model.bean.UserInfo;

import annotations.NonNull2;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.livedata.BooleanLiveData;

/**
 * 账号登录加载数据viewModel
 */
public final class LoginUserInfoViewModel extends BaseViewModel {

    /**
     * Both holders start empty, and getValue returns null until data is posted.
     */
    @NonNull2
    private final MutableLiveData<EnterpriseInfo> enterpriseInfo = new MutableLiveData<>();

    @NonNull2
    private final MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();

    /**
     * 表示用户信息等拉取完成
     */
    @NonNull2
    private final BooleanLiveData loading = new BooleanLiveData();

    /**
     * Returns the holder itself, so any caller can post a new enterprise value.
     */
    @NonNull2
    public final MutableLiveData<EnterpriseInfo> getEnterpriseInfo() {
        return enterpriseInfo;
    }

    /**
     * Returns the holder itself, not its value, so callers observe the finished state there.
     */
    @NonNull2
    public final BooleanLiveData getLoading() {
        return loading;
    }

    @NonNull2
    public final MutableLiveData<UserInfo> getUserInfo() {
        return userInfo;
    }
}
