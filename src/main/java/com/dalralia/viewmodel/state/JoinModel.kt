/*
 * Holds the join screen's bindable flags for speaker, video and speaker-versus-earpiece. It also
 * holds a title, read once from the current user's nickname when the model is built and left blank
 * if there is no user info.
 */
package com.dalralia.viewmodel.state

import com.android.steadywork.app.appViewModel
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class JoinModel:BaseViewModel() {
    val isSpeakerOpen = BooleanObservableField()
    val isOPenVideoStates = BooleanObservableField()
    val isSpeakerOrEarpiece = BooleanObservableField()
    val title = StringObservableField(  appViewModel.getMyUserInfo()?.nickName ?: "")
}
