/*
 * Holds one observable string per enterprise registration input for two-way data binding; it
 * contains no validation or submission logic.
 */
package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class EnterpriseRegisterViewModel : BaseViewModel() {

    var countryName = StringObservableField()
    var countryCode = StringObservableField()
    var enterpriseName = StringObservableField()
    var uen = StringObservableField()
    var contactName = StringObservableField()
    var area = StringObservableField()

}
