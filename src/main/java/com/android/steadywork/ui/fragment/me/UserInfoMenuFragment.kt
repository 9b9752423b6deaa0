/*
 * Shows the user info menu with a titled close bar and turns a config result from its own
 * RequestConfigViewModel into an app update prompt. A successful result is kept in configResponse
 * and checked for a new version and a nonzero update flag before the update dialog appears. The
 * dialog's confirm action either downloads and installs an APK with a progress dialog or opens a
 * store or web link, chosen by build flags and whether Google Play is installed. An error result
 * shows the same "already latest" toast as a result with no update.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.viewModels
import com.android.steadywork.BuildConfig
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.openBrowser
import com.android.steadywork.app.ext.showAppUpdateDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ApkDownloadManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.PackageUtil
import com.android.steadywork.data.model.bean.ConfigResponse
import com.android.steadywork.databinding.FragmentUserInfoMenuBinding
import com.android.steadywork.viewmodel.request.RequestConfigViewModel
import com.android.steadywork.viewmodel.state.UserInfoMenuViewModel
import me.hgj.jetpackmvvm.ext.parseState
import java.io.File

class UserInfoMenuFragment : BaseFragment<UserInfoMenuViewModel, FragmentUserInfoMenuBinding>() {

    private val requestConfigViewModel: RequestConfigViewModel by viewModels()
    /**
     * Assigned only in the success callback, so reading it before a successful config result
     * throws an uninitialized-property exception.
     */
    private lateinit var configResponse: ConfigResponse

    inner class ProxyClick

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.titleLayout.initClose(
            this, getString(R.string.user_info)
        )
        setClick()
    }

    private fun setClick() {

    }

    override fun createObserver() {
        super.createObserver()

        // The fragment is the lifecycle owner, and parseState routes each result to the success,
        // error and loading lambdas in that order; the loading lambda here does nothing.
        requestConfigViewModel.getConfigResult.observe(this) {
            parseState(it, {

                configResponse = it
                // A null or empty version string ends the callback with the toast before isUpdate
                // is read, so both checks must pass for the dialog to open.
                if (it.newAppVersion.isNullOrEmpty()) {
                    showToast(getString(R.string.set_app_version_is_new))
                    return@parseState
                }
                // isUpdate == 0 means no update is offered
                if (configResponse.isUpdate == 0) {
                    showToast(getString(R.string.set_app_version_is_new))
                    return@parseState
                }
                // The title is passed as an empty string, the isUpdate value is forwarded
                // unchanged, and the trailing empty lambda gives the dismiss path no action.
                showAppUpdateDialog(
                    "", configResponse.updateContent, configResponse.isUpdate,
                    {
                        // Branches are tested top to bottom and only the first match runs.
                        when {
                            BuildConfig.isMY || BuildConfig.isCN -> {
                                ApkDownloadManager.downloadApk(
                                    requireContext(),
                                    it.appWebDownloadUrl,
                                    object : ApkDownloadManager.DownloadListener {
                                        override fun onProgress(progress: Int) {
                                            // Progress is posted through mainHandler, so the
                                            // downloading dialog is shown or refreshed on that
                                            // handler's thread; if mainHandler is null the safe
                                            // call skips the update.
                                            mainHandler?.post {
                                                ApkDownloadManager.showDownloadingDialog(
                                                    requireContext(), progress
                                                )
                                            }

                                        }

                                        override fun onCompleted(file: File) {
                                            // The file name is cached before the progress dialog
                                            // is closed and the install is started for the same
                                            // file.
                                            CacheUtil.setDownloadedApk(file.name)
                                            ApkDownloadManager.dismissDownloadingDialog()
                                            ApkDownloadManager.installApk(requireContext(), file)
                                        }

                                        override fun onError(e: Exception) {
                                            // Closing the dialog and toasting on failure go
                                            // through mainHandler, like progress updates.
                                            mainHandler?.post {
                                                ApkDownloadManager.dismissDownloadingDialog()
                                                showToast(getString(R.string.download_file_fail))
                                            }
                                        }
                                    })
                            }
                            BuildConfig.isCN -> {
                                if (it.appDownloadUrl == it.appWebDownloadUrl) {
                                    openBrowser(it.appWebDownloadUrl)
                                } else if (PackageUtil.goToAppMarket(requireContext()).not()) {
                                    openBrowser(it.appWebDownloadUrl)
                                }

                            }
                            else -> {
                                // With no Play store, or with an empty appDownloadUrl, the web URL
                                // is opened if it is non-empty, and nothing happens if it is
                                // empty; with Play installed and appDownloadUrl set,
                                // appDownloadUrl is opened instead.
                                if (PackageUtil.isInstalledGooglePlay(requireContext()).not()
                                    || TextUtils.isEmpty(it.appDownloadUrl)
                                ) {
                                    if (TextUtils.isEmpty(it.appWebDownloadUrl).not()) {
                                        openBrowser(it.appWebDownloadUrl)
                                    }
                                } else {
                                    openBrowser(it.appDownloadUrl)
                                }

                            }
                        }
                    }, {})
            }, {
                // A failed config request is reported to the user the same way as having no newer
                // version.
                showToast(getString(R.string.set_app_version_is_new))
            }, {
            })
        }
    }
}
