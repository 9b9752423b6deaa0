// Stand-in for JetpackMvvm's me.hgj.jetpackmvvm.callback.livedata.BooleanLiveData: a LiveData of a
// flag that reads false until it is set.
package me.hgj.jetpackmvvm.callback.livedata

import androidx.lifecycle.MutableLiveData

class BooleanLiveData : MutableLiveData<Boolean>() {
    override fun getValue(): Boolean = super.getValue() ?: false
}
