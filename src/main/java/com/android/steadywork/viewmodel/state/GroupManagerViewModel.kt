/*
 * Derives a group action button label from the user's member type; allowAutoJoin is only stored.
 */
package com.android.steadywork.viewmodel.state

import com.android.steadywork.R
import com.android.steadywork.app.App
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.IntObservableField

class GroupManagerViewModel : BaseViewModel() {

    /**
     * 是否允许自动入群
     */
    val allowAutoJoin = BooleanObservableField()

    val myMemberType: IntObservableField = IntObservableField(0)

    /**
     * Member type 1 gives the disband label; any other value, including the default 0, gives the
     * exit label, read from App.instance resources.
     */
    fun getBtnName(): String {
        return if (myMemberType.get() == 1) {
            //群主
            App.instance.getString(R.string.disband_the_group_chat)
        } else {
            App.instance.getString(R.string.exit_group)
        }
    }

}
