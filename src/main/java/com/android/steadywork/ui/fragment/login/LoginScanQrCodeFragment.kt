/*
 * Shows the QR-code login screen, setting only a title bar with the QR login title, the login
 * title colour and a back icon.
 */
package com.android.steadywork.ui.fragment.login

import android.os.Bundle
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.databinding.FragmentLoginScanQrcodeBinding
import com.android.steadywork.viewmodel.state.LoginRegisterViewModel

class LoginScanQrCodeFragment : BaseFragment<LoginRegisterViewModel, FragmentLoginScanQrcodeBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.titleLayout.titleLayout.initClose(
            mActivity,
            getString(R.string.qr_login_login_title),
            R.color.login_phone_title_color,
            "nav_back.png"
        )
    }

}
