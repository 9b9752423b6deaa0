/*
 * Shows the appearance settings menu. It binds DarkModeViewModel and a ProxyClick instance to the
 * layout, so the layout's click variable can call these handlers. The title bar gets a close
 * action and the current theme's bar color. Each handler opens one settings screen, such as main
 * tab editing, primary color, dark mode or font size, by passing that fragment's canonical class
 * name to startContainerActivity.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.databinding.FragmentAppearanceBinding
import com.android.steadywork.viewmodel.state.DarkModeViewModel
import app.theme.ThemeManager

class AppearanceFragment : BaseFragment<DarkModeViewModel, FragmentAppearanceBinding>() {

    /**
     * Only the base class observers are set up here.
     */
    override fun createObserver() {
        super.createObserver()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        mDatabind.titleLayout.titleLayout.initClose(
            this,
            getString(R.string.dark_mode_title),
            ThemeManager.getInstance().currentTheme.titleBarColor()
        )
    }

    inner class ProxyClick {
        fun setMainTab() {
            // startContainerActivity takes the target fragment's class name as a string.
            startContainerActivity(MainTabMoreEditFragment::class.java.canonicalName)
        }

        fun switchPrimaryColor() {
            startContainerActivity(PrimaryColorFragment::class.java.canonicalName)
        }


        fun switchDarkMode() {
            startContainerActivity(DarkModeFragment::class.java.canonicalName)
        }

        fun fontSizeClick() {
            startContainerActivity(FontSizeFragment::class.java.canonicalName)
        }
    }


}
