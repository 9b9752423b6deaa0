/*
 * Lets the user check for an app update from the about screen and open the privacy policy and
 * terms of service pages in WebActivity. Tapping the version row asks RequestConfigViewModel for
 * the config. createObserver then handles the result. If the response carries a new version with a
 * positive isUpdate, it shows an update dialog. Otherwise it shows the "already newest" toast.
 * Confirming the dialog either downloads and installs the APK, or opens an app market or browser
 * link, depending on BuildConfig flags and the response URLs.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import com.android.steadywork.BuildConfig
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.openBrowser
import com.android.steadywork.app.ext.showAppUpdateDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ApkDownloadManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.PackageUtil
import com.android.steadywork.data.model.bean.ConfigResponse
import com.android.steadywork.databinding.FragmentAboutSteadyBinding
import com.android.steadywork.ui.activity.WebActivity
import com.android.steadywork.viewmodel.request.RequestConfigViewModel
import com.android.steadywork.viewmodel.state.SettingViewModel
import me.hgj.jetpackmvvm.ext.parseState
import java.io.File

class AboutSteadyFragment : BaseFragment<SettingViewModel, FragmentAboutSteadyBinding>() {

    /**
     * Scoped to this fragment, so the observer in createObserver only sees results of requests
     * made from this screen.
     */
    private val requestConfigViewModel by viewModels<RequestConfigViewModel>()

    /**
     * Assigned only in the success branch, just before the update dialog that reads it is created.
     */
    private lateinit var configResponse: ConfigResponse

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.titleLayout.initClose(
            this,
            resources.getString(R.string.about_steady)
        )
        setClick()
        // Hides the divider of the shared title layout on this screen.
        mDatabind.titleLayout.line.visibility = View.GONE

    }

    private fun setClick() {
        mDatabind.viewVersion.setOnClickListener {
            // The result is delivered through getConfigResult to the observer set up in
            // createObserver, so each tap can show a new dialog or toast.
            requestConfigViewModel.getConfig(CacheUtil.getBaseUrl(), true)
        }
        mDatabind.viewPrivacyPolicy.setOnClickListener {
            // context is null once the fragment is detached, and then the tap does nothing.
            context?.let { ctx ->
                WebActivity.openActivity(
                    ctx, getString(R.string.privacy_policy), AppConfig.privacypolicyUrl, 0, false
                )
            }
        }
        mDatabind.viewTermsOfService.setOnClickListener {
            context?.let { ctx ->
                WebActivity.openActivity(
                    ctx,
                    getString(R.string.terms_of_service),
                    AppConfig.termsofserviceUrl,
                    0,
                    false
                )
            }
        }

    }

    override fun createObserver() {
        super.createObserver()
        // Observed with the fragment as lifecycle owner. parseState routes a result to the
        // success, error or loading lambda in that order of arguments.
        requestConfigViewModel.getConfigResult.observe(this) { resultState ->
            parseState(resultState, { response ->
                configResponse = response
                // Both checks must pass. For example, newAppVersion "2.0" with isUpdate 0 shows
                // the toast instead of the dialog.
                if (!response.newAppVersion.isNullOrEmpty() && response.isUpdate > 0) {
                    // The title is empty. isUpdate is passed on as versionCode for the dialog to
                    // use.
                    showAppUpdateDialog(
                        "",
                        configResponse.updateContent,
                        versionCode = configResponse.isUpdate,
                        confirmListener = {
                            if (BuildConfig.isMY || BuildConfig.isCN) {
                                // This branch is taken when either flag is true, and the APK is
                                // fetched from appWebDownloadUrl.
                                ApkDownloadManager.downloadApk(
                                    requireContext(),
                                    response.appWebDownloadUrl,
                                    object : ApkDownloadManager.DownloadListener {
                                        override fun onProgress(progress: Int) {
                                            // Progress is posted to the main handler before the
                                            // dialog is touched. If mainHandler is null, no
                                            // progress is shown.
                                            mainHandler?.post {
                                                ApkDownloadManager.showDownloadingDialog(
                                                    requireContext(),
                                                    progress
                                                )
                                            }
                                        }

                                        override fun onCompleted(file: File) {
                                            // The file name is stored before installing, so the
                                            // downloaded APK can be found again from the cache.
                                            CacheUtil.setDownloadedApk(file.name)
                                            ApkDownloadManager.dismissDownloadingDialog()
                                            ApkDownloadManager.installApk(requireContext(), file)
                                        }

                                        override fun onError(e: Exception) {
                                            mainHandler?.post {
                                                ApkDownloadManager.dismissDownloadingDialog()
                                                showToast(getString(R.string.download_file_fail))
                                            }
                                        }
                                    }
                                )
                            } else if (BuildConfig.isCN) {
                                // Identical URLs mean there is no separate market link, so the web
                                // page opens directly. Otherwise the market is tried, and the
                                // browser is the fallback when goToAppMarket returns false.
                                if (response.appDownloadUrl == response.appWebDownloadUrl) {
                                    openBrowser(response.appWebDownloadUrl)
                                } else {
                                    if (!PackageUtil.goToAppMarket(requireContext())) {
                                        openBrowser(response.appWebDownloadUrl)
                                    }
                                }
                            } else {
                                // appDownloadUrl is preferred when Google Play is installed. If it
                                // is empty, appWebDownloadUrl is used. When both are empty,
                                // nothing opens.
                                if (PackageUtil.isInstalledGooglePlay(requireContext()) && !TextUtils.isEmpty(
                                        response.appDownloadUrl
                                    )
                                ) {
                                    openBrowser(response.appDownloadUrl)
                                } else if (!TextUtils.isEmpty(response.appWebDownloadUrl)) {
                                    openBrowser(response.appWebDownloadUrl)
                                }
                            }

                        },
                        cancelListener = {
                            CacheUtil.setIgnoreNewAppVersion(response.newAppVersion)
                        }
                    )
                } else {
                    // The failure lambda below shows this same toast, so a failed request looks
                    // the same to the user as having no update.
                    showToast(getString(R.string.set_app_version_is_new))
                }

            }, {
                // 失败
                showToast(getString(R.string.set_app_version_is_new))
            },
                {
                    // 加载过程
                })
        }
    }

}
