/*
 * Runs a blocking upgrade screen that encrypts the database files named in its arguments, shows
 * progress on a seek bar and then opens MainActivity. The back button is swallowed while this
 * runs. Every view update is posted to the seek bar so it runs on the UI thread, whichever thread
 * calls back.
 */
package com.android.steadywork.ui.fragment.upgrade

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.android.steadywork.app.App
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.databinding.FragmentImUpgradeBinding
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.viewmodel.state.MainViewModel
import com.im.imsdk.db.WCDBEncryptHelper
import java.io.File

class IMUpgradeFragment : BaseFragment<MainViewModel, FragmentImUpgradeBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        // 拦截返回事件，
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        }
        // The enabled callback has an empty handler, so back presses are consumed and do nothing.
        // It is registered with this fragment as lifecycle owner, so it is dropped when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Without arguments nothing runs and the screen never leaves. A missing "data" list
        // becomes an empty file list.
        arguments?.let {
            val data: ArrayList<String>? = it.getStringArrayList("data")
            val startTime = System.currentTimeMillis();
            // 传递数据配置更新
            WCDBEncryptHelper.encryptDatabases(
                App.instance, // 上下文
                (data?.map { item -> File(item) }) ?: listOf(), // 待数据加密的数据库列表
                updateProgress = { progress, total ->
                    Log.e("TAG", "processCallBack: $progress       $total")
                    if (null == databindIsNull()) {
                        // Both callbacks return early when databindIsNull() returns null, so no
                        // view is touched then.
                        return@encryptDatabases
                    }
                    mDatabind.seekBar.post {
                        mDatabind.seekBar.visibility = View.VISIBLE
                        // The percentage uses integer arithmetic: progress 3 of total 7 gives 300
                        // / 7 = 42.
                        mDatabind.seekBar.progress = (progress * 100) / total
                    }
                }, // 进度回调
                updateResult = { success, msg ->
                    if (null == databindIsNull()) {
                        return@encryptDatabases
                    }
                    Log.e(
                        "TAG",
                        "finishCallback  " + "耗时: " + (System.currentTimeMillis() - startTime)
                    )
                    mDatabind.seekBar.post {
                        // MainActivity is opened whatever success reports.
                        startActivity(
                            Intent(
                                context,
                                MainActivity::class.java
                            )
                        )
                        finish()
                    }
                }
            );
        }
    }
}
