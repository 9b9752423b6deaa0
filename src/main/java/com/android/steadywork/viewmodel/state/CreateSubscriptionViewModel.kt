/*
 * Holds observable form fields for creating a subscription: name, profile, image path and a type
 * that starts as "2".
 */
package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class CreateSubscriptionViewModel : BaseViewModel() {
    var name: StringObservableField = StringObservableField()
    var profile: StringObservableField = StringObservableField()
    var type: StringObservableField = StringObservableField("2")
    var imagePath: StringObservableField = StringObservableField()
}
