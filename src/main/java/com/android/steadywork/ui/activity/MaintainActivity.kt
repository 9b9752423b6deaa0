/*
 * Shows the maintenance notice screen. initView binds the view model and fills in the end time
 * from a MaintenanceBean read from the "data" extra. It then sets the exit button to close the
 * process and draws the branding. The cached current enterprise decides the logo: a remote logo
 * with the company name loaded by Glide, or the bundled login_logo.png. If the remote load fails,
 * it switches back to the bundled image and hides the name.
 */
package com.android.steadywork.ui.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.IntentCompat
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.ext.formatServerTimeToOther
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.ConfigResponse
import com.android.steadywork.databinding.ActivityMaintainBinding
import com.android.steadywork.viewmodel.state.MaintainViewModel
import com.bumptech.glide.Glide
import com.yz.fastimage.FastImageView
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.system.exitProcess
import me.hgj.jetpackmvvm.ext.util.getScreenWidth
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException

/**
 * 描述　:维护系统Activity
 */
class MaintainActivity : BaseActivity<MaintainViewModel, ActivityMaintainBinding>() {

    private fun showAppLogo() {
        // Only the height is set, as a fixed fraction of screen width; for example, 1080 px wide
        // gives 1080 × 0.34666… = 374.4, truncated to 374 px.
        mDatabind.webLoginLogo.layoutParams.height = (getScreenWidth(this) * 0.3466666666666667).toInt()
        val enterpriseInfo = CacheUtil.getCurrentEnterprise()
        if (enterpriseInfo != null) {
            if (!TextUtils.isEmpty(enterpriseInfo.logoUrl)) {
                // The avatar base URL is refreshed from the cache and passed to FastImageView
                // before the logo URL is built from it.
                UrlConfig.avatarUrl = CacheUtil.getAvatarBaseUrl()
                FastImageView.setSteadyImageHeaderUrl(UrlConfig.avatarUrl)
                mDatabind.tvCompanyName.text = enterpriseInfo.name
                mDatabind.tvCompanyName.visibility = View.VISIBLE
                Glide.with(this)
                    .load(UrlConfig.avatarUrl + enterpriseInfo.logoUrl)
                    .addListener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            mDatabind.webLoginLogo.setImageName("login_logo.png")
                            mDatabind.tvCompanyName.visibility = View.GONE
                            // Returning true tells Glide the failure is handled, so it does not
                            // also notify the target after the bundled image is set.
                            return true
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide place the loaded drawable into the view
                            // as usual.
                            return false
                        }
                    }).into(mDatabind.webLoginLogo)
            } else {
                // An enterprise without a logo path gets the bundled logo, and the name's
                // visibility is left as it was.
                mDatabind.webLoginLogo.setImageName("login_logo.png")
            }
        } else {
            mDatabind.webLoginLogo.setImageName("login_logo.png")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // If the "data" extra is missing or not a MaintenanceBean, the result is null and the
        // finish time text stays unchanged.
        IntentCompat.getSerializableExtra(
            intent, "data",
            ConfigResponse.MaintenanceBean::class.java
        )?.let {
            mDatabind.tvFinishTime.text = it.maintenanceEndDate.formatServerTimeToOther()
        }
        mDatabind.btnExit.setOnClickListener {
            finish()
            // finish alone would only close this screen; exitProcess then ends the whole process
            // with status 0.
            exitProcess(0)
        }
        showAppLogo()
    }
}
