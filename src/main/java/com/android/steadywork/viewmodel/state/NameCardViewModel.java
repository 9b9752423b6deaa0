package com.android.steadywork.viewmodel.state;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * 名片 viewModel
 */
public final class NameCardViewModel extends BaseViewModel {
}
