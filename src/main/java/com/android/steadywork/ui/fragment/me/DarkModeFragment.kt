/*
 * Lets the user choose among following the system appearance, light mode and dark mode, and
 * applies the choice. Each tap handler in ProxyClick runs the same guards (a shared one-second
 * cooldown and an active-call check), sets mViewModel.systemType and calls updateSuccess.
 * updateSuccess saves the type through CacheUtil, posts it to appViewModel, applies night mode
 * through NightModeHelper and then restyles the three option cards. The result of
 * requestSystemStyleViewModel also leads into updateSuccess, so every path ends in that method.
 */
package com.android.steadywork.ui.fragment.me

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.enums.SystemStyleType
import com.android.steadywork.databinding.FragmentDarkModeBinding
import com.android.steadywork.ui.fragment.MainFragment
import com.android.steadywork.viewmodel.request.RequestPushNotificationViewModel
import com.android.steadywork.viewmodel.state.DarkModeViewModel
import me.hgj.jetpackmvvm.ext.parseState
import app.support.NightModeHelper

class DarkModeFragment: BaseFragment<DarkModeViewModel, FragmentDarkModeBinding>() {

    //两次切换外观的最短间隔（毫秒）
    private val CHANGE_MIN_TIME = 1000L

    /**
     * Only its changeSystemStyleResult is observed here, in createObserver.
     */
    private val requestSystemStyleViewModel: RequestPushNotificationViewModel by viewModels()

    /**
     * Bound to the layout through mDatabind.click in initView, so the layout's click bindings call
     * these methods.
     */
    inner class ProxyClick{
        fun clickFollowSystem(){
            val now = System.currentTimeMillis()
            // The timestamp lives on App, not on this fragment, so the cooldown also holds across
            // new instances of this screen.
            if(now - App.lastChangeDarkModeTime < CHANGE_MIN_TIME){
                return
            }

            // The call check runs before the timestamp is written, so a blocked tap does not start
            // the cooldown.
            if(CallManager.checkIsCalling(false)){
                showToast(resources.getString(R.string.voice_call_can_not_change_appearance))
                return
            }


            // Stamped before the mode is compared, so a tap on the option that is already selected
            // still starts a new cooldown.
            App.lastChangeDarkModeTime = System.currentTimeMillis()
            val darkMode = CacheUtil.getDarkMode()
            val darkModeType = SystemStyleType.FollowSystem.type
            if(darkMode != darkModeType){
                mViewModel.systemType = darkModeType
                updateSuccess()
            }else{
                // Tapping again while already following the system fixes the appearance to the
                // cached UI night mode: UI_MODE_NIGHT_NO gives Light, and any other value gives
                // Dark.
                if(CacheUtil.getUINightMode() == Configuration.UI_MODE_NIGHT_NO){
                    mViewModel.systemType = SystemStyleType.Light.type
                }else{
                    mViewModel.systemType = SystemStyleType.Dark.type
                }
                updateSuccess()
            }
        }

        fun clickLightMode(){
            Log.e("TAG", "clickLightMode: ", )

            val now = System.currentTimeMillis()
            if(now - App.lastChangeDarkModeTime < CHANGE_MIN_TIME){
                return
            }

            if(CallManager.checkIsCalling(false)){
                showToast(resources.getString(R.string.voice_call_can_not_change_appearance))
                return
            }

            App.lastChangeDarkModeTime = System.currentTimeMillis()

            val darkMode = CacheUtil.getDarkMode()
            Log.e("TAG", "CacheUtil.getDarkMode(): ${CacheUtil.getDarkMode()}", )

            val darkModeType = SystemStyleType.Light.type
            // When light mode is already saved, nothing changes apart from the cooldown stamp.
            if(darkMode != darkModeType){
                //切换到浅色模式
                mViewModel.systemType = darkModeType
                updateSuccess()

            }
        }

        fun clickDarkMode(){
            val now = System.currentTimeMillis()
            if(now - App.lastChangeDarkModeTime < CHANGE_MIN_TIME){
                return
            }

            if(CallManager.checkIsCalling(false)){
                showToast(resources.getString(R.string.voice_call_can_not_change_appearance))
                return
            }

            App.lastChangeDarkModeTime = System.currentTimeMillis()

            val darkMode = CacheUtil.getDarkMode()
            val darkModeType = SystemStyleType.Dark.type
            if(darkMode != darkModeType){
                //切换到深色模式
                mViewModel.systemType = darkModeType
                updateSuccess()
            }
        }

    }

    /**
     * Draws one option card with its check ring: the selected colour for the card and ring stroke
     * when checked, otherwise the neutral stroke colour. The card stroke is 2 wide when checked
     * and 1 wide otherwise.
     */
    private fun applyCardStyle(card: View, checked: Boolean, icon: View, dot: View) {
        val bgColor = requireContext().getColor(R.color.bg_color_FFFFFF)
        val selectedColor = Color.parseColor("#5766BC")
        val strokeColor = Color.parseColor("#E2E8F0")

        ShapeViewUtil.applySolid(
            card,
            bgColor,
            12f,
            if (checked) selectedColor else strokeColor,
            if (checked) 2f else 1f
        )

        ShapeViewUtil.applySolid(icon, bgColor, 999f, if (checked) selectedColor else strokeColor, 2f)
        // The dot is always filled with the selected colour, whatever the checked state. This
        // method does not change its visibility.
        ShapeViewUtil.applySolid(dot, selectedColor, 999f)
    }

    private fun applySelectionStyle() {
        // Reads darkModelType, not systemType, so updateSuccess must set darkModelType before it
        // calls this method.
        val selectedType = mViewModel.darkModelType.get()
        Log.e("TAG", "applySelectionStyle: $selectedType", )
        applyCardStyle(
            mDatabind.rlDarkMode1,
            selectedType == SystemStyleType.FollowSystem.type,
            mDatabind.ivCheck1,
            mDatabind.vDot1
        )
        applyCardStyle(
            mDatabind.rlDarkMode2,
            selectedType == SystemStyleType.Light.type,
            mDatabind.ivCheck2,
            mDatabind.vDot2
        )
        applyCardStyle(
            mDatabind.rlDarkMode3,
            selectedType == SystemStyleType.Dark.type,
            mDatabind.ivCheck3,
            mDatabind.vDot3
        )
    }

    override fun createObserver() {
        super.createObserver()

        // Tied to viewLifecycleOwner, so results that arrive after the view is destroyed are not
        // delivered. The first and last callbacks both run updateSuccess, and the second shows the
        // message as a toast.
        requestSystemStyleViewModel.changeSystemStyleResult.observe(viewLifecycleOwner) {
            parseState(it, {
                updateSuccess()
            }, {
                showToast(it)
            }, {
            }, {
                updateSuccess()
            })
        }
    }

    /**
     * Acts only on mViewModel.systemType. A value that matches none of the three types skips
     * straight to the tab position and restyling.
     */
    private fun updateSuccess(){
        Log.e("TAG", "updateSuccess: mViewModel.systemType = ${mViewModel.systemType}", )
        if(mViewModel.systemType == SystemStyleType.FollowSystem.type){
            CacheUtil.setDarkMode(SystemStyleType.FollowSystem.type)
            // postValue lets this publish to app-wide observers from any thread, but delivery
            // happens later on the main thread.
            appViewModel.systemStyle.postValue(SystemStyleType.FollowSystem.type)
            mViewModel.darkModelType.set(SystemStyleType.FollowSystem.type)

            // If the fragment is detached, the cache and shared state are still updated, and only
            // the night-mode call is skipped.
            context?.apply {
                if(CacheUtil.getUINightMode() == Configuration.UI_MODE_NIGHT_NO){
                    NightModeHelper.instance.setLightMode(this);
                }else if(CacheUtil.getUINightMode() == Configuration.UI_MODE_NIGHT_YES){
                    NightModeHelper.instance.setDarkMode(this);
                }
            }

        }else if(mViewModel.systemType == SystemStyleType.Light.type){
            CacheUtil.setDarkMode(SystemStyleType.Light.type)
            appViewModel.systemStyle.postValue(SystemStyleType.Light.type)
            mViewModel.darkModelType.set(SystemStyleType.Light.type)
            context?.apply {
                if (NightModeHelper.isDarkModeSupported(this)) {
                    NightModeHelper.instance.setLightMode(this);
                }
            }
        }else if(mViewModel.systemType == SystemStyleType.Dark.type){
            CacheUtil.setDarkMode(SystemStyleType.Dark.type)
            appViewModel.systemStyle.postValue(SystemStyleType.Dark.type)
            mViewModel.darkModelType.set(SystemStyleType.Dark.type)
            context?.apply {
                if (!NightModeHelper.isDarkModeSupported(this)) {
                    NightModeHelper.instance.setDarkMode(this);
                }
            }
        }

        // Runs for every branch, so MainFragment opens at position 2 afterwards.
        MainFragment.setDefaultSelectedPosition(2)
        applySelectionStyle()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.titleLayout.initClose(this, getString(R.string.dark_mode_title))
        // Applies the card styles from the saved state as soon as the view is created, before any
        // tap.
        applySelectionStyle()
    }
}
