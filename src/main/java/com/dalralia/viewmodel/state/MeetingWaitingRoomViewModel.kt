package com.dalralia.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 等候室页面的 ViewModel；界面颜色取自 BaseViewModel 的 themeColor。
 */
class MeetingWaitingRoomViewModel : BaseViewModel()
