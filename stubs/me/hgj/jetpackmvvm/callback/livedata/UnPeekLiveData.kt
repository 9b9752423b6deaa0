// Stand-in for JetpackMvvm's me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData: a MutableLiveData
// that hands an observer only the values set after it began to observe, never one set earlier, so a
// screen that comes back does not replay an old result. clear() drops the value without delivering.
package me.hgj.jetpackmvvm.callback.livedata

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class UnPeekLiveData<T> : MutableLiveData<T>() {

    private var valueVersion = 0

    private var clearedVersion = -1

    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    /** Observes for as long as the fragment's view lives. */
    fun observeInFragment(fragment: Fragment, observer: Observer<in T>) {
        observe(fragment.viewLifecycleOwner, observer)
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrap(observer))
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = wrappers.remove(observer)
        if (wrapper != null) {
            super.removeObserver(wrapper)
        } else {
            // Either a wrapper itself (LiveData removes those when their owner is destroyed) or unknown.
            wrappers.entries.removeAll { it.value === observer }
            super.removeObserver(observer)
        }
    }

    override fun setValue(value: T?) {
        valueVersion++
        super.setValue(value)
    }

    /** Forgets the value; no observer receives the cleared state. */
    fun clear() {
        valueVersion++
        clearedVersion = valueVersion
        super.setValue(null)
    }

    private fun wrap(observer: Observer<in T>): Observer<T> {
        wrappers[observer]?.let { return it }
        val startVersion = valueVersion
        val wrapper = Observer<T> { value ->
            if (valueVersion > startVersion && valueVersion != clearedVersion) {
                observer.onChanged(value)
            }
        }
        wrappers[observer] = wrapper
        return wrapper
    }
}
