package com.android.steadywork.viewmodel.state;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * 公告列表 ViewModel
 */
public final class NoticeListViewModel extends BaseViewModel {
}
