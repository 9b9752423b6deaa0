/*
 * Shows a single-choice list of interface languages and, when the user taps a different one,
 * stores it and restarts the main screen so the new language takes effect. The list always starts
 * with a follow-the-system entry, then the current enterprise's languages, or English and
 * Simplified Chinese when there are none. Taps are refused during a voice call or meeting. The
 * tapped row is kept in selectIndex, so setLanguage can run after a tap and again after a
 * successful changeLanguageResult.
 */
package com.android.steadywork.ui.fragment.me

import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.EnterpriseLanguageHelper
import com.android.steadywork.data.model.bean.language.LanguageBean
import com.android.steadywork.data.model.bean.me.RadioItemBean
import com.android.steadywork.data.model.enums.UserRoleType
import com.android.steadywork.databinding.FragmentUpdateCountryBinding
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.activity.UserMainActivity
import com.android.steadywork.ui.adapter.me.LanguageAdapter
import com.android.steadywork.viewmodel.request.RequestPushNotificationViewModel
import com.android.steadywork.viewmodel.state.DarkModeViewModel
import com.dalralia.manager.ConferenceController
import me.hgj.jetpackmvvm.ext.parseState

class SettingLanguageFragment :
    BaseFragment<DarkModeViewModel, FragmentUpdateCountryBinding>() {

    //系统的请求模型
    private val requestSystemStyleViewModel: RequestPushNotificationViewModel by viewModels()

    private val languageAdapter by lazy { LanguageAdapter() }

    /**
     * Row picked by the last accepted tap; -1 until then, which setLanguage treats as nothing to
     * apply.
     */
    private var selectIndex = -1

    private var isChanging = false

    private fun buildLanguageOptions(): List<RadioItemBean> {
        val list = mutableListOf(
            RadioItemBean(
                resources.getString(R.string.follow_the_system),
                "system"
            )
        )
        // An empty result, including a failed lookup, leads to the two built-in languages below.
        val languages = currentEnterpriseLanguages()
        if (languages.isNotEmpty()) {
            list.addAll(
                languages.map { language ->
                    RadioItemBean(language.languageName, language.languageCode)
                }
            )
        } else {
            list.add(RadioItemBean(resources.getString(R.string.english), "en"))
            list.add(RadioItemBean(resources.getString(R.string.simplified_chinese), "zh-Hans"))
        }
        return list
    }

    private fun currentEnterpriseLanguages(): List<LanguageBean.LanguageItem> {
        return try {
            // The tenant comes from live app state first, then the cached enterprise, and 0 if
            // neither is known; that tenant's enterprise info wins over the cached enterprise's
            // language list.
            val tenantId = appViewModel.currentTenantId.value ?: CacheUtil.currentEnterprise?.tenantId ?: 0
            appViewModel.getTenantEnterpriseInfo(tenantId)?.languages?.languages
                ?: CacheUtil.currentEnterprise?.languages?.languages
                ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        //状态页配置
        mDatabind.viewModel = mViewModel

        mDatabind.titleLayout.titleLayout.initClose(
            this,
            resources.getString(R.string.language)
        )
        initAdapter()
    }

    private fun initAdapter() {
        val list = buildLanguageOptions()
        //初始化语言列表
        mDatabind.rvCountry.init(LinearLayoutManager(context), languageAdapter)
        languageAdapter.setOnItemClickListener { _, _, position ->
            if (CallManager.checkIsCalling(false)) {
                showToast(getString(R.string.voice_call_can_not_change_language))
                return@setOnItemClickListener
            }
            if (ConferenceController.getInstance().isInRoom()) {
                showToast(getString(R.string.meeting_call_can_not_change_language))
                return@setOnItemClickListener
            }
            // Codes are normalized before the case-insensitive match against the stored
            // preference, so tapping the language already in effect is ignored.
            if (!CacheUtil.languagePreference.equals(EnterpriseLanguageHelper.normalizeLanguageCode(languageAdapter.getItem(position).type), ignoreCase = true) && !isChanging) {
                selectIndex = position
                setLanguage()
            }
        }
        languageAdapter.setList(list)
        val languagePreference = CacheUtil.languagePreference
        // Highlights the row whose normalized code matches the stored preference; with no match
        // (index -1) the first row, follow-the-system, is marked.
        val index = list.indexOfFirst { EnterpriseLanguageHelper.normalizeLanguageCode(it.type).equals(languagePreference, true) }
        languageAdapter.selectIndex = index.takeIf { it >= 0 } ?: 0
    }

    private fun setLanguage() {
        // Guards against the initial -1 and against an index past the end of the current list.
        if (selectIndex < 0 || selectIndex >= languageAdapter.data.size) {
            return
        }
        languageAdapter.selectIndex = selectIndex
        val languageType = languageAdapter.getItem(selectIndex).type
        // Stops here when the helper reports the preference was not applied, leaving the screen
        // unchanged.
        if (!EnterpriseLanguageHelper.applyLanguagePreference(languageType, true)) {
            return
        }
        // Without an attached context there is nothing to relaunch from.
        val activity = context ?: return
        val userRole = appViewModel.userRole.value ?: CacheUtil.getUserRole()
        // Personal-role users return to UserMainActivity, every other role to MainActivity.
        val targetActivity = if (userRole == UserRoleType.Personal.type) {
            UserMainActivity::class.java
        } else {
            MainActivity::class.java
        }
        val intent = Intent(activity, targetActivity)
        // Starting the main activity through TaskStackBuilder replaces the task's back stack, so
        // the relaunched screens load resources in the new language; this page then closes.
        val taskStackBuilder = TaskStackBuilder.create(activity)
        taskStackBuilder.addNextIntentWithParentStack(intent)
        taskStackBuilder.startActivities()
        finish()
    }

    override fun createObserver() {
        super.createObserver()


        // A failed language-change request only shows its error, while a success reapplies the row
        // saved in selectIndex.
        requestSystemStyleViewModel.changeLanguageResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, {
            }, {
                //请求失败
                showToast(it)
            }, {
            }, {
                setLanguage()
            })
        }
    }
}
