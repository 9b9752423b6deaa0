package com.android.steadywork.viewmodel.state;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * 入会申请单个ViewModel
 */
public final class InvitationNoticeItemViewModel extends BaseViewModel {
}
