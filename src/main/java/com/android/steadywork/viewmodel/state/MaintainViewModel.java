package com.android.steadywork.viewmodel.state;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * 提交意见反馈 ViewModel
 */
public final class MaintainViewModel extends BaseViewModel {
}
