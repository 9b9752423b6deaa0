/*
 * Seeds both observable fields from CacheUtil when the view model is created; later changes to
 * them are not written back here.
 */
package com.android.steadywork.viewmodel.state

import com.android.steadywork.app.util.CacheUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.FloatObservableField

class FontSizeViewModel : BaseViewModel() {
    var fontScaleFollowSystem = BooleanObservableField(CacheUtil.getFontScaleFollowSystem())

    var fontScale = FloatObservableField(CacheUtil.getFontScale())

}
