/*
 * Holds a mutable enterprise list and a constant tag string, with no logic of its own.
 */
package com.android.steadywork.viewmodel.state

import com.android.steadywork.data.model.bean.EnterpriseInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class MergeGroupChatViewModel : BaseViewModel() {
    var mEnterpriseList = mutableListOf<EnterpriseInfo>()
    val floatTag = "MergeGroupChatFloatView"
}
