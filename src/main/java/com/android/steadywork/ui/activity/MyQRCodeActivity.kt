/*
 * Shows the signed-in user's QR code card for one tenant and lets the user save it, share it,
 * forward it to contacts or switch tenant. initView picks the tenant from the "tenantId" extra or
 * the app-wide current tenant, then setCodeInfo fills the card from cached data and asks for fresh
 * user data. The createObserver callback stores that data and starts generateQRCode on a
 * background thread. buildShareBitmap turns the card and header views into the single image used
 * by save, share and the EventBus forward handler. qrGeneration is shared by generateQRCode and
 * its UI callback so that only the newest request sets the image.
 */
package com.android.steadywork.ui.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.switchEnterpriseDialog
import com.android.steadywork.app.manger.SubscriptionQRShareManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.saveImageToGallery
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.ShareImageUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.ActivityMyQrcodeBinding
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.state.MyQRCodeViewModel
import com.bumptech.glide.Glide
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.yz.fastimage.FastImageView

import com.king.zxing.util.CodeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import app.theme.ThemeManager

import me.hgj.jetpackmvvm.ext.parseState

import org.greenrobot.eventbus.ThreadMode

class MyQRCodeActivity : BaseActivity<MyQRCodeViewModel, ActivityMyQrcodeBinding>() {

    /**
     * Click handlers bound to the layout through mDatabind.click in initView.
     */
    inner class ProxyClick() {
        fun close() {
            finish()
        }

        fun savePic() {
            // If either view cannot be captured, this returns before showing the loading dialog,
            // so nothing has to be dismissed.
            val bitmap = buildShareBitmap() ?: return
            showLoading("")
            saveImageToGallery(
                bitmap,
                resources.getString(R.string.save_pic_success)
            ) {
                dismissLoading()
            }
        }

        /**
         * 将二维码名片转换为图片后分享
         */
        fun sharePic() {
            val bitmap = buildShareBitmap() ?: return
            // Falls back to tenant 0 when no current tenant is set. The 6 passed here is the same
            // value onMessageEvent checks event.source against.
            SubscriptionQRShareManager.toShareSubscriptionQR(this@MyQRCodeActivity, bitmap, appViewModel.currentTenantId.value?:0,6)
        }

        /**
         * 切换企业
         */
        fun switchEnterprise() {
            // Does nothing when the list is null. The dialog is offered only if at least one entry
            // has a nonzero tenantId.
            appViewModel.enterpriseList.value?.let {
                var needShow:Boolean = false
                for (info in it) {
                    if (info.tenantId != 0) {
                        needShow = true
                        break
                    }
                }
                if (needShow) {
                    switchEnterpriseDialog(
                        it.toMutableList(),
                        mViewModel.tenantId
                    ) {
                        // tenantId must be updated first, because setIconImage and setCodeInfo
                        // both work from mViewModel.tenantId.
                        mViewModel.tenantId = it.tenantId
                        setIconImage(it)
                        setCodeInfo()
                    }
                }
            }
        }
    }

    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()

    /**
     * Avatar path taken from the user info in setCodeInfo and in the observer. generateQRCode
     * reads it when its thread runs, not when it is called.
     */
    private var myHeadUel:String = ""

    /**
     * Raised once per generateQRCode call. Each worker thread keeps its own number and compares it
     * on the UI thread, so a slower, older request cannot overwrite a newer QR image.
     */
    private var qrGeneration = 0

    /**
     * 构建分享图
     */
    private fun buildShareBitmap(): Bitmap? {
        val contentBitmap = ShareImageUtil.getViewBitmap(mDatabind.clMyInfo) ?: return null
        val iconBitmap = ShareImageUtil.getViewBitmap(mDatabind.imgHeader) ?: return null
        val marginPx = DensityUtil.dp2px(this, 16)
        val paddingTop = DensityUtil.dp2px(this, 24)
        val paddingBottom = DensityUtil.dp2px(this, 24)
        val radius = DensityUtil.dp2px(this, 24).toFloat()
        val iconOffset = iconBitmap.height / 2

        val contentWidth = contentBitmap.width
        val contentHeight = contentBitmap.height + paddingTop + paddingBottom

        val width = maxOf(contentWidth, iconBitmap.width) + marginPx * 2
        val height = contentHeight + iconOffset + marginPx * 2

        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        // If the background drawable cannot be loaded, a plain white fill is used instead.
        ContextCompat.getDrawable(this, R.drawable.my_qrcode_bg_shape)?.let { drawable ->
            drawable.setBounds(0, 0, result.width, result.height)
            drawable.draw(canvas)
        } ?: canvas.drawColor(Color.WHITE)

        val contentLeft = (result.width - contentWidth) / 2f
        val contentTop = iconOffset + marginPx.toFloat()
        val contentRect = RectF(contentLeft, contentTop, contentLeft + contentWidth, contentTop + contentHeight)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
        // A white rounded panel sits behind the card bitmap, which is drawn paddingTop below the
        // panel's top.
        canvas.drawRoundRect(contentRect, radius, radius, paint)
        canvas.drawBitmap(contentBitmap, contentLeft, contentTop + paddingTop, null)

        val iconLeft = (result.width - iconBitmap.width) / 2f
        canvas.drawBitmap(iconBitmap, iconLeft, marginPx.toFloat(), null)

        return result
    }


    /**
     * Glide's submit().get() blocks, so the avatar load and QR encoding run on a plain worker
     * thread. The result goes back to the UI thread only at the end.
     */
    private fun generateQRCode(content: String) {
        val generation = ++qrGeneration
        Thread {
            // The URL is the fixed avatar prefix plus myHeadUel, with surrounding whitespace
            // trimmed.
            val headerUrl = (FastImageView.STEADY_IMAGE_AVATAR_URL+myHeadUel).trim()
            val avatarBitmap: Bitmap? = if (headerUrl.isNotEmpty()) {
                try {
                    val result = Glide.with(this)
                        .asBitmap()
                        .load(headerUrl)
                        .submit()
                        .get()
                    result.toCircleBitmap()
                } catch (_: Exception) {
                   null
                }
            } else {
                null
            }

           // The QR side is 192dp converted to pixels. avatarBitmap may be null here.
           val qrBitmap = CodeUtils.createQRCode(content, DensityUtil.dp2px(this, 192), avatarBitmap)

            runOnUiThread {
                // A null QR bitmap leaves whatever image was already shown, and only the latest
                // request may update it.
                if (generation != qrGeneration) return@runOnUiThread
                qrBitmap?.let {
                    mDatabind.imgMyQrCode.setImageBitmap(it)
                }
            }
        }.start()
    }


    /**
     * Save is styled as a white button with a half-transparent white stroke. Share is filled with
     * the current theme colour.
     */
    private fun initShape() {
        ShapeViewUtil.applySolid(mDatabind.btnSave, fillColor = Color.WHITE, cornerRadius = 12f, strokeColor = Color.WHITE, strokeWidthDp = 1f, strokeAlpha = 0.5f)
        ShapeViewUtil.applySolid(mDatabind.btnShare, fillColor = ThemeManager.instance.getCurrentTheme().themeColor, cornerRadius = 12f)
    }

    private fun setIconImage(info: EnterpriseInfo) {
        // Tenant 0 shows the bundled all_company_icon image on the theme colour and hides the
        // text.
        if (info.tenantId == 0) {
            mDatabind.enterpriseIcon.visibility = View.VISIBLE
            mDatabind.enterpriseText.visibility = View.GONE
            mDatabind.enterpriseIcon.setImageName("all_company_icon.png")
            mDatabind.enterpriseIcon.setBackgroundColor(
                ThemeManager.instance.getCurrentTheme().themeColor
            )
        } else {
            mDatabind.enterpriseIcon.setBackgroundColor(Color.TRANSPARENT)
            // An empty logo or "default_avatar" shows the first character of showNameNotAt. The
            // icon is set INVISIBLE rather than GONE, so it keeps its layout space.
            if (info.floatBallOrgLogoUrl.isEmpty() || info.floatBallOrgLogoUrl == "default_avatar") {
                mDatabind.enterpriseIcon.visibility = View.INVISIBLE
                mDatabind.enterpriseText.visibility = View.VISIBLE
                mDatabind.enterpriseText.text = info.showNameNotAt.take(1)
            } else {
                mDatabind.enterpriseText.visibility = View.GONE
                mDatabind.enterpriseIcon.visibility = View.VISIBLE
                mDatabind.enterpriseIcon.setCompanyImageUrl(
                    UrlConfig.avatarUrl + info.floatBallOrgLogoUrl,
                    ThemeManager.instance.getCurrentTheme().themeColor
                )
            }
        }
    }

    /**
     * Crops a centred square, clips it to a circle and puts it on a white disc. The border is 8%
     * of the side, at least 1px. Example: a 300x400 image is cropped from y=50 to 300x300, with a
     * 24px border. The output is 348x348, and the white disc's radius of 174 matches the output
     * radius, so the disc fills the bitmap.
     */
    private fun Bitmap.toCircleBitmap(): Bitmap {
        val size = minOf(width, height)
        val squareBitmap = Bitmap.createBitmap(this, (width - size) / 2, (height - size) / 2, size, size)

        val radius = size / 2f
        val borderWidth = (size * 0.08f).toInt().coerceAtLeast(1)
        val outputSize = size + borderWidth * 2
        val outputRadius = outputSize / 2f

        // 1. 生成圆形原图
        val circularBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        Canvas(circularBitmap).apply {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                shader = BitmapShader(squareBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            }
            drawCircle(radius, radius, radius, paint)
        }

        // 2. 生成带白色圆环的最终图
        val resultBitmap = Bitmap.createBitmap(outputSize, outputSize, Bitmap.Config.ARGB_8888)
        Canvas(resultBitmap).apply {
            // 画白色圆环
            val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                style = Paint.Style.FILL
            }
            // The radius uses the unrounded 8% border, so it can be slightly larger than
            // outputRadius. Pixels beyond the bitmap's edge are simply not drawn.
            drawCircle(outputRadius, outputRadius, radius + size * 0.08f, borderPaint)

            // 在中心放置圆形图
            drawBitmap(circularBitmap, borderWidth.toFloat(), borderWidth.toFloat(), null)
        }

        return resultBitmap
    }

    override fun createObserver() {
        super.createObserver()
        // On success, the cached list is replaced and the tenant to IM user id mapping is cleared
        // and rebuilt. If two entries share a tenantId, the last one is kept in both maps.
        requestLoginRegisterViewModel.getAllMeResult.observe(this) { resultState ->
            parseState(resultState, {
                CacheUtil.setMyUserInfoList(it)
                TenantImUserIdMapping.tenantIdImUserIdMap.clear()
                val userInfoMap = HashMap<Int, ContactUserBean>()
                it.forEach {
                    userInfoMap[it.tenantId] = it
                    TenantImUserIdMapping.tenantIdImUserIdMap[it.tenantId] = it.imUserId
                }
                appViewModel.userInfoMap.value = userInfoMap
                // Applies the fresh data for the tenant currently selected in mViewModel.tenantId.
                // If qrcodeContent is empty, no QR request starts and any earlier QR image stays.
                // On failure, only a toast is shown.
                appViewModel.getMyUserInfo(mViewModel.tenantId)?.let { myInfo ->
                    myHeadUel = myInfo.avatar
                    if (!TextUtils.isEmpty(myInfo.qrcodeContent)) {
                        myInfo.qrcodeContent?.let { content -> generateQRCode(content) }
                    }
                    mDatabind.tvNickName.text = myInfo.nickName
                    mDatabind.imgHeader.setImageHeaderUrl(myInfo.avatar)
                }
            }, {
                showToast(it)
            })
        }
    }

    @SuppressLint("CheckResult")
    override fun initView(savedInstanceState: Bundle?) {
        // Must be paired with the unregister call in onDestroy, or the bus keeps a reference to
        // this activity.
        EventBus.getDefault().register(this)
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        initShape()
        mDatabind.statusBar.layoutParams.height = StatusBarUtil.getStatusBarHeight(this)
        // The extra takes priority, even when its value is 0. Otherwise the app-wide current
        // tenant is used, and 0 when that is unset.
        mViewModel.tenantId = if (intent != null && intent.hasExtra("tenantId")) {
            intent.getIntExtra("tenantId", 0)
        } else appViewModel.currentTenantId.value ?: 0
        setCodeInfo()
        mDatabind.viewTopBg.background = ThemeManager.instance.getCurrentTheme().backgroundDrawable
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        // Only forward events with source 6, the value sharePic passes, are handled. A failed
        // capture skips the share without any message.
        if (event.source == 6) {
            val shareBitmap = buildShareBitmap() ?: return
            SubscriptionQRShareManager.shareSubscriptionQRToContacts(event, shareBitmap, this)
        }
    }

    /**
     * The enterprise views are shown only when more than one tenant has a positive id. Cached user
     * info is applied at once, and getAllMe(false) fetches fresh data that the observer applies
     * later.
     */
    fun setCodeInfo() {
        val enterpriseCount = appViewModel.enterpriseList.value?.count { it.tenantId > 0 } ?: 0
        mDatabind.enterpriseIcon.visibility = if (enterpriseCount > 1) View.VISIBLE else View.GONE
        mDatabind.enterpriseText.visibility = if (enterpriseCount > 1) View.VISIBLE else View.GONE
        requestLoginRegisterViewModel.getAllMe(false)
        appViewModel.getMyUserInfo(mViewModel.tenantId)?.let {
            myHeadUel = it.avatar
            mDatabind.tvNickName.text = it.nickName
            mDatabind.imgHeader.setImageHeaderUrl(it.avatar)
        }
        appViewModel.getTenantEnterpriseInfo(mViewModel.tenantId)?.let {
            // Uses the full name, falling back to shortName when the name is empty.
            mDatabind.tvPosition.text = it.name.ifEmpty {  it.shortName }
            // The icon is updated only when the visibility check above left it visible.
            if (mDatabind.enterpriseIcon.isVisible) {
                setIconImage(it)
            }
        }
    }

}
