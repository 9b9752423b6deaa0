/*
 * Lets the user choose how the phone is notified when the account logs in on a computer. Five
 * fixed options fill a list, and the option whose type matches the cached setting for the current
 * user is marked. Tapping an option posts its type to the server. Only after a successful reply
 * does the code write the new type to the cache and move the selection mark, so a failed request
 * leaves both unchanged.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.me.PcLoginToPhoneNtfSettingBean
import com.android.steadywork.databinding.FragmentPcToPhoneNtfSettingBinding
import com.android.steadywork.ui.adapter.me.PcLoginToPhoneNtfAdapter
import com.android.steadywork.viewmodel.state.SettingMessageViewModel
import com.im.imsdk.common.HttpClientUtils

/**
 *  电脑端登录提示设置
 */
class PcToPhoneNtfSettingFragment : BaseFragment<SettingMessageViewModel, FragmentPcToPhoneNtfSettingBinding>() {

    private val adapter by lazy { PcLoginToPhoneNtfAdapter() }

        /**
         * The ntfType values 0 to 4 match each item's list position and are the values sent to the
         * server and cached.
         */
        private val dataList = mutableListOf(
            PcLoginToPhoneNtfSettingBean(
                App.instance.resources.getString(R.string.pc_login_to_phone_all),
                false,
                0
            ),
            PcLoginToPhoneNtfSettingBean(
                App.instance.resources.getString(R.string.pc_login_to_phone_five),
                false,
                1
            ),
            PcLoginToPhoneNtfSettingBean(
                App.instance.resources.getString(R.string.pc_login_to_phone_ten),
                false,
                2
            ),
            PcLoginToPhoneNtfSettingBean(
                App.instance.resources.getString(R.string.pc_login_to_phone_fifteen),
                false,
                3
            ),
            PcLoginToPhoneNtfSettingBean(
                App.instance.resources.getString(R.string.pc_login_to_phone_no),
                false,
                4
            ),

            )

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.titleLayout.titleLayout.initClose(this, getString(R.string.pc_login_to_phone_setting))
        initRecycleView()
        setData()
    }


    private fun initRecycleView() {
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            upDataType(adapter.data[position].ntfType, position)
        }

    }

    private fun setData() {
        val currentType = CacheUtil.getPcLoginToAppNtfSetting(getAppViewModel().steadyWorkUserId)
        // If the cached value matches no option, no row is selected.
        dataList.firstOrNull { it.ntfType == currentType }?.isSelect = true
        // Options start unselected, so this marking step decides which row the user sees as
        // current.
        adapter.setList(dataList)
    }

    /**
     * Reads the type again from adapter.data at position inside the callback, so the list must not
     * be reordered while the request is pending.
     */
    fun upDataType(type: Int, position: Int) {
        val formMap: MutableMap<String, Any> = HashMap()
        formMap["pushNotificationSettings"] = type

        HttpClientUtils.post(
            "usersetting/pushnotificationsettings",
            formMap,
            object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(str: String) {
                    CacheUtil.setPcLoginToAppNtfSetting(
                        getAppViewModel().steadyWorkUserId,
                        adapter.data[position].ntfType
                        )
                    // Leaves exactly one item selected: the one whose type equals the saved type.
                    adapter.data.forEach {
                        it.isSelect = it.ntfType == adapter.data[position].ntfType
                    }
                    adapter.notifyDataSetChanged()
                }

                override fun onError(code: Int, message: String) {
                }
            })
    }

}
