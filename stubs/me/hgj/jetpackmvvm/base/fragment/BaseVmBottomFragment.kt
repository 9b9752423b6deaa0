// Stand-in for JetpackMvvm's me.hgj.jetpackmvvm.base.fragment.BaseVmBottomFragment: a bottom sheet
// dialog that makes the view model of its type argument, inflates layoutId(), runs initView and
// createObserver once its view exists, and lazyLoadData on its first resume.
package me.hgj.jetpackmvvm.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.hgj.jetpackmvvm.base.LoadingView
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz

abstract class BaseVmBottomFragment<VM : BaseViewModel> : BottomSheetDialogFragment(), LoadingView {

    val mViewModel: VM by lazy { ViewModelProvider(this)[getVmClazz<VM>(this)] }

    private var lazyLoadPending = true

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createObserver()

    abstract fun lazyLoadData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        lazyLoadPending = true
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.loadingChange.showDialog.observe(viewLifecycleOwner) { showLoading(it) }
        mViewModel.loadingChange.dismissDialog.observe(viewLifecycleOwner) { dismissLoading() }
        initView(savedInstanceState)
        createObserver()
    }

    override fun onResume() {
        super.onResume()
        if (lazyLoadPending) {
            lazyLoadPending = false
            lazyLoadData()
        }
    }
}
