/*
 * Holds the anonymous-settings screen state: a title read from the bottom_friend string through
 * App.instance when the model is built, editable content, and a list of generated nicknames.
 */
package com.android.steadywork.viewmodel.state

import com.android.steadywork.R
import com.android.steadywork.app.App

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class AnonymSettingViewModel : BaseViewModel() {
    val title: StringObservableField = StringObservableField(App.instance.resources.getString(R.string.bottom_friend))
    var content: StringObservableField = StringObservableField()
    var generateNickNameList: MutableList<String> = mutableListOf()
}
