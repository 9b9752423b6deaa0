/*
 * Holds a replaceable list of file strings, empty until a caller assigns one.
 */
package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ScheduleDetailViewModel : BaseViewModel() {

    var fileList: List<String> = ArrayList()
}
