/*
 * Lets the user pick a gender and save it to the server through RequestUserViewModel. initView
 * loads the cached user info, marks the row matching the stored gender, and wires the row clicks
 * that move the checkmark and record the choice in mGender. The title bar's save action sends
 * mGender. On success, createObserver sends a profile-change sync message, writes the new gender
 * into the user info held in appViewModel's map under its tenantId, and closes the screen. On
 * failure it shows the error text.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initRightText
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.databinding.FragmentUpdateGenerBinding
import com.android.steadywork.viewmodel.request.RequestUserViewModel
import com.android.steadywork.viewmodel.state.PersonalInformationViewModel
import me.hgj.jetpackmvvm.ext.parseState

/**
 *  功能描述:修改性别
 */
class UpdateGenerFragment : BaseFragment<PersonalInformationViewModel, FragmentUpdateGenerBinding>() {

    private val requestUserViewModel: RequestUserViewModel by viewModels()
    /**
     * Holds the pending selection. It starts as the stored gender and changes only on a row click,
     * so saving without a click resends the current value.
     */
    private var mGender: String = ""
    /**
     * Read once, when the fragment is created, with 0 when no tenant is set. It is used to look up
     * the IM user id for the sync message.
     */
    private var myTenantId: Int = appViewModel.currentTenantId.value ?: 0

    override fun createObserver() {
        super.createObserver()
        requestUserViewModel.updateUserInfoResult.observe(viewLifecycleOwner, Observer { resultState ->
            parseState(resultState, { data ->
                //同步个人信息变更
                SyncManager.syncMyUserInfoChangeMessage(appViewModel.getMyImUserIdByTenantId(myTenantId))
                // The cached profile changes only after the server confirms the update. If no user
                // info is cached, the screen stays open.
                appViewModel.getMyUserInfo()?.let {
                    it.gender = mGender
                    appViewModel.userInfoMap.value?.put(it.tenantId, it)
                    finish()
                }
            }, {
                showToast(it)
            })
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        //初始化
        appViewModel.getMyUserInfo()?.let {
            mViewModel.userInfo.value = it
            mGender = it.gender
            mDatabind.apply {
                // Any value other than "M" or "F", such as "U", marks the secret row.
                when (it.gender) {
                    "M" -> {
                        viewMale.isShowRightIcon(View.VISIBLE)
                        viewFemale.isShowRightIcon(View.GONE)
                        viewSecret.isShowRightIcon(View.GONE)
                    }
                    "F" -> {
                        viewMale.isShowRightIcon(View.GONE)
                        viewFemale.isShowRightIcon(View.VISIBLE)
                        viewSecret.isShowRightIcon(View.GONE)
                    }
                    else -> {
                        viewMale.isShowRightIcon(View.GONE)
                        viewFemale.isShowRightIcon(View.GONE)
                        viewSecret.isShowRightIcon(View.VISIBLE)
                    }
                }
            }
        }

        mDatabind.titleLayout.titleLayout.initRightText(resources.getString(R.string.gender),"nav_back.png",
            getString(R.string.save),
        {finish()},
        {
            val bean = appViewModel.getMyUserInfo()
            bean?.let {
                // Sends only the gender field, and only when user info is cached.
                requestUserViewModel.updateUserInfo("gender",mGender)
            }
        })
        setClick()
    }

    private fun setClick(){
        mDatabind.apply {
            viewMale.setOnClickListener {
                viewMale.isShowRightIcon(View.VISIBLE)
                viewFemale.isShowRightIcon(View.GONE)
                viewSecret.isShowRightIcon(View.GONE)
                mGender = "M"
            }
            viewFemale.setOnClickListener {
                viewMale.isShowRightIcon(View.GONE)
                viewFemale.isShowRightIcon(View.VISIBLE)
                viewSecret.isShowRightIcon(View.GONE)
                mGender = "F"
            }
            viewSecret.setOnClickListener {
                viewMale.isShowRightIcon(View.GONE)
                viewFemale.isShowRightIcon(View.GONE)
                viewSecret.isShowRightIcon(View.VISIBLE)
                mGender = "U"
            }
        }
    }
}
