// Stand-in for JetpackMvvm's me.hgj.jetpackmvvm.base.BaseApp and appContext (the library is served by
// no registry). The Application holds one app-wide ViewModelStore, so view models fetched through
// getAppViewModelProvider() live as long as the process, and it starts the network state watch
// that NetworkStateManager hands on to the screens.
package me.hgj.jetpackmvvm.base

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager

/** The running Application, set as soon as BaseApp starts. */
lateinit var appContext: Application
    private set

open class BaseApp : Application(), ViewModelStoreOwner {

    private val appViewModelStore = ViewModelStore()

    override val viewModelStore: ViewModelStore
        get() = appViewModelStore

    override fun onCreate() {
        super.onCreate()
        appContext = this
        NetworkStateManager.instance.register(this)
    }

    /** Provider over the app-wide store; the same class always gives back the same instance. */
    fun getAppViewModelProvider(): ViewModelProvider =
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this))
}
