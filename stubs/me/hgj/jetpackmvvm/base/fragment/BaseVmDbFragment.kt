// Stand-in for JetpackMvvm's me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment: a BaseVmFragment
// whose view is the data binding of its second type argument, inflated from that binding's layout.
// The binding is dropped with the view; databindIsNull() tells whether it is there.
package me.hgj.jetpackmvvm.base.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.typeArgument

abstract class BaseVmDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmFragment<VM>() {

    private var databind: DB? = null

    /** The binding of the current view; only valid between onCreateView and onDestroyView. */
    val mDatabind: DB
        get() = databind ?: throw IllegalStateException("${javaClass.simpleName} has no view")

    /** The binding, or null when the fragment has no view. */
    fun databindIsNull(): DB? = databind

    @Suppress("UNCHECKED_CAST")
    override fun initDataBind(inflater: LayoutInflater, container: ViewGroup?): View {
        val bindingClass = typeArgument<DB>(this, ViewDataBinding::class.java)
        val binding = bindingClass
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as DB
        binding.lifecycleOwner = viewLifecycleOwner
        databind = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        databind?.unbind()
        databind = null
    }
}
