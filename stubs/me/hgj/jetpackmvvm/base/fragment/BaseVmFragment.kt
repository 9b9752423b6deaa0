// Stand-in for JetpackMvvm's me.hgj.jetpackmvvm.base.fragment.BaseVmFragment: a fragment that makes
// the view model of its type argument and, once its view exists, runs initView, createObserver and
// initData; lazyLoadData follows lazyLoadTime() after the first resume. It shows the loading dialog
// its view models ask for and reports network changes.
package me.hgj.jetpackmvvm.base.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.LoadingView
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager

abstract class BaseVmFragment<VM : BaseViewModel> : Fragment(), LoadingView {

    val mViewModel: VM by lazy { ViewModelProvider(this)[getVmClazz<VM>(this)] }

    lateinit var mActivity: AppCompatActivity

    private val lazyLoadHandler = Handler(Looper.getMainLooper())

    private var lazyLoadPending = true

    /** The layout, when [initDataBind] is not overridden. */
    open fun layoutId(): Int = 0

    /** The fragment's view; by default [layoutId] inflated. */
    open fun initDataBind(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(layoutId(), container, false)

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createObserver()

    abstract fun initData()

    abstract fun lazyLoadData()

    /** Delay in ms between the first resume and [lazyLoadData]. */
    open fun lazyLoadTime(): Long = 300

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        lazyLoadPending = true
        return initDataBind(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addLoadingObserve(mViewModel)
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (lazyLoadPending) {
            lazyLoadPending = false
            lazyLoadHandler.postDelayed({
                if (view != null) {
                    lazyLoadData()
                    NetworkStateManager.instance.mNetworkStateCallback.observe(viewLifecycleOwner) {
                        onNetworkStateChanged(it)
                    }
                }
            }, lazyLoadTime())
        }
    }

    override fun onDestroyView() {
        lazyLoadHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /** Called when the device goes on or off line. */
    open fun onNetworkStateChanged(netState: NetState) {}

    /** Shows and dismisses the loading dialog that requests of [viewModels] ask for. */
    fun addLoadingObserve(vararg viewModels: BaseViewModel) {
        viewModels.forEach { viewModel ->
            viewModel.loadingChange.showDialog.observe(viewLifecycleOwner) { showLoading(it) }
            viewModel.loadingChange.dismissDialog.observe(viewLifecycleOwner) { dismissLoading() }
        }
    }
}
