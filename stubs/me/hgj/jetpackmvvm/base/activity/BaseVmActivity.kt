// Stand-in for JetpackMvvm's me.hgj.jetpackmvvm.base.activity.BaseVmActivity: an activity that
// makes the view model of its type argument, sets its content, then runs initView, createObserver
// and lazyLoadData, shows the loading dialog its view models ask for and reports network changes.
package me.hgj.jetpackmvvm.base.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.LoadingView
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager

abstract class BaseVmActivity<VM : BaseViewModel> : AppCompatActivity(), LoadingView {

    val mViewModel: VM by lazy { ViewModelProvider(this)[getVmClazz<VM>(this)] }

    /** The layout, when [initDataBind] gives no view. */
    open fun layoutId(): Int = 0

    /** The content view; null to inflate [layoutId]. */
    open fun initDataBind(): View? = null

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createObserver()

    abstract fun lazyLoadData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = initDataBind()
        if (content != null) setContentView(content) else setContentView(layoutId())
        addLoadingObserve(mViewModel)
        initView(savedInstanceState)
        createObserver()
        NetworkStateManager.instance.mNetworkStateCallback.observe(this) { onNetworkStateChanged(it) }
        lazyLoadData()
    }

    /** Called when the device goes on or off line. */
    open fun onNetworkStateChanged(netState: NetState) {}

    /** Shows and dismisses the loading dialog that requests of [viewModels] ask for. */
    fun addLoadingObserve(vararg viewModels: BaseViewModel) {
        viewModels.forEach { viewModel ->
            viewModel.loadingChange.showDialog.observe(this) { showLoading(it) }
            viewModel.loadingChange.dismissDialog.observe(this) { dismissLoading() }
        }
    }
}
