/*
 * Shows one enterprise invoice's details. initData reads the invoice and tenant ids from the
 * arguments and asks the request view model to load the detail. createObserver handles the result:
 * a success goes into the state view model that the layout is bound to, and an error either
 * reveals the clDeleted view or shows a toast.
 */
package com.android.steadywork.ui.fragment.workspace

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.databinding.FragmentInvoiceDetailBinding
import com.android.steadywork.viewmodel.request.RequestEnterpriseInvoiceViewModel
import com.android.steadywork.viewmodel.state.InvoiceDetailViewModel
import me.hgj.jetpackmvvm.ext.parseState

class InvoiceDetailFragment : BaseFragment<InvoiceDetailViewModel, FragmentInvoiceDetailBinding>() {
    private val requestEnterpriseInvoiceViewModel: RequestEnterpriseInvoiceViewModel by viewModels()
    override fun createObserver() {
        super.createObserver()
        // The observer is tied to viewLifecycleOwner, so it stops receiving results once the
        // fragment's view is destroyed.
        requestEnterpriseInvoiceViewModel.getInvoiceDetailResult.observe(viewLifecycleOwner,{
            parseState(it, { resultState->
                mViewModel.invoiceDetail.value = resultState
            }, { error ->
                if(error.errCode == 173){
                    mDatabind.clDeleted.visibility = View.VISIBLE
                }else{
                    showToast(error)
                }
            }, null, {})
        })
    }

    override fun initData() {
        super.initData()
        arguments?.let {
            // getInt returns 0 for an absent key, so a missing id is still sent as 0.
            val invoiceId = it.getInt("data")
            val tenantId = it.getInt("myTenantId")
            requestEnterpriseInvoiceViewModel.getInvoiceDetail(invoiceId,tenantId)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The view model is bound here so that a later invoiceDetail value refreshes the layout
        // through data binding.
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.titleLayout.init(resources.getString(R.string.invoice_title),"nav_back.png","", {
           closePager()
        },{}
        )
    }

}
