/*
 * Exposes the cached dark-mode setting as an observable int for data binding, next to the
 * follow-system style type.
 */
package com.android.steadywork.viewmodel.state

import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.enums.SystemStyleType

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.IntObservableField

class DarkModeViewModel : BaseViewModel() {

    var darkModelType = IntObservableField(CacheUtil.getDarkMode())

    var systemType = SystemStyleType.FollowSystem.type

}
