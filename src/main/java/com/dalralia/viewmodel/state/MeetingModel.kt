/*
 * Holds screen state for a meeting page: the user's tenant id, read once when the model is
 * created, and rotation flags that callers read and write directly.
 */
package com.dalralia.viewmodel.state

import com.android.steadywork.app.appViewModel
import com.dalralia.data.enum_.ScreenRotationType
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class MeetingModel : BaseViewModel() {
    /** 当前用户的租户 id，取不到时为 0 */
    val tenantId: Int = appViewModel.getMyUserInfo()?.tenantId ?: 0

    /** 屏幕旋转类型（[com.dalralia.data.enum_.ScreenRotationType]） */
    var screenRotationType = ScreenRotationType.unspecified.type
    var isForcedLandscape = false

    /** 切屏完成后是否需要释放为传感器方向 */
    var pendingReleaseToSensorAfterSwitch = false

}
