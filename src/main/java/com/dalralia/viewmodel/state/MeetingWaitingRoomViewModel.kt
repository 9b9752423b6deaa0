package com.dalralia.viewmodel.state

import androidx.lifecycle.LiveData
import app.theme.ThemeManager
import com.base.baselib.theme.ThemeColor
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 等候室页面：界面颜色跟随当前主题。
 */
class MeetingWaitingRoomViewModel : BaseViewModel() {
    val themeColor: LiveData<ThemeColor> = ThemeManager.instance.themeLiveData
}
