/*
 * Shows the signed-in user's business card and draws a QR code from the user's stored QR content.
 * initView themes the card and button, then bindData copies user and company data into the views
 * and into four fields that the ProxyClick handlers read later. When there is QR content,
 * generateQRCode loads the avatar on a worker thread, turns it into a ringed circle through
 * toCircleBitmap, builds the QR bitmap with it as the logo and posts the result to the UI thread.
 */
package com.android.steadywork.ui.fragment.me

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.net.Uri
import android.os.Bundle
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.databinding.FragmentNameCardBinding
import com.android.steadywork.viewmodel.state.NameCardViewModel
import com.bumptech.glide.Glide
import com.yz.fastimage.FastImageView
import com.king.zxing.util.CodeUtils
import me.hgj.jetpackmvvm.ext.util.copyToClipboard
import app.theme.ThemeManager
import kotlin.math.min

/**
 * 功能：名片二维码
 *
 */
class NameCardFragment : BaseFragment<NameCardViewModel, FragmentNameCardBinding>() {

    /**
     * Set by bindData and read by ProxyClick, so a click only acts on what the last bind stored.
     */
    private var mobileNumber: String = ""
    private var officeNumber: String = ""
    private var addressText: String = ""
    private var qrContent: String = ""


    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.titleLayout.initClose(
            this,
            getString(R.string.user_center_namecard)
        )

        initShape()
        bindData()
    }

    private fun bindData() {
        // A null user info leaves every text empty, and each row then shows "-".
        val userInfo = getAppViewModel().getMyUserInfo()

        // 加载头像
        mDatabind.ivAvatar.setImageHeaderUrl(userInfo?.avatar)

        mDatabind.tvName.text = userInfo?.nickName.orEmpty()
        mDatabind.posName.text = userInfo?.postName.orEmpty()


        // 显示公司名称
        val tenantId = getAppViewModel().currentTenantId.value ?: 0
        val enterpriseList = CacheUtil.getEnterpriseList()
        val enterpriseInfo = enterpriseList.find { it.tenantId == tenantId }
        val enterpriseName = enterpriseInfo?.name.orEmpty()

        mobileNumber = userInfo?.phoneNo.orEmpty()
        officeNumber = ""
        addressText = userInfo?.address.orEmpty()
        qrContent = userInfo?.qrcodeContent.orEmpty()

        mDatabind.itemMobile.setSubText(mobileNumber.ifEmpty { "-" })
        mDatabind.itemOffice.setSubText(officeNumber.ifEmpty { "-" })
        // The address row falls back to the company name and then to "-", but addressText keeps
        // only the user's own address, so copyAddress does nothing when the row shows the company
        // name.
        mDatabind.itemAddress.setSubText(addressText.ifEmpty { enterpriseName.ifEmpty { "-" } })

        // With empty content no QR is generated, and ivQr keeps whatever the layout gave it.
        if (qrContent.isNotEmpty()) {
            generateQRCode(qrContent, userInfo)
        }
    }

    private fun dialNumber(phone: String) {
        // Also rejects the "not set" text itself, so a placeholder label is never dialled.
        if (phone.isBlank() || phone == getString(R.string.not_set)) {
            showToast(getString(R.string.not_set))
            return
        }
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        startActivity(intent)
    }

    private fun generateQRCode(content: String, userInfo: UserInfo?) {
        // The QR side is 192dp turned into pixels, so the bitmap matches the view on any screen
        // density.
        val qrSize = DensityUtil.dp2px(requireContext(), 192)
        Thread {
            // 在子线程中同步加载头像
            val bitmap = runCatching {
                // submit().get() blocks until Glide finishes, which is why this runs on its own
                // thread; runCatching turns any load failure into a null bitmap.
                Glide.with(requireContext())
                    .asBitmap()
                    .load(FastImageView.STEADY_IMAGE_AVATAR_URL + userInfo?.avatar)
                    .submit()
                    .get()
            }.getOrNull()
            // The avatar is cropped to a circle with a white ring before it becomes the QR logo;
            // without an avatar that loads, the code has no logo.
            val avatarBitmap = bitmap?.let { toCircleBitmap(it) }
            val bmp = CodeUtils.createQRCode(
                content,
                qrSize,
                avatarBitmap
            )

            // If the fragment is no longer attached, activity is null and the finished QR bitmap
            // is dropped.
            activity?.runOnUiThread {
                mDatabind.ivQr.setImageBitmap(bmp)
            }
        }.start()
    }

    private fun initShape() {
        val cardFill = ThemeManager.getInstance().getCurrentTheme().getCardColor()
        val cardBorder = ThemeManager.getInstance().getCurrentTheme().getCardStrokeColor()
        val actionFill = ThemeManager.getInstance().getCurrentTheme().getButtonColor()

        ShapeViewUtil.applySolid(
            mDatabind.clProfileHero,
            cardFill,
            12f,
            strokeColor = cardBorder,
            strokeWidthDp = 1f,
        )
        ShapeViewUtil.applySolid(
            mDatabind.btnShare,
            actionFill,
            12f,
        )
    }

    /**
     * Bound to the layout as the click variable, so the layout calls these methods directly.
     */
    inner class ProxyClick {
        fun callMobile() = dialNumber(mobileNumber)
        fun callOffice() = dialNumber(officeNumber)
        fun copyAddress() {
           if (addressText.isEmpty()) return
           requireContext().copyToClipboard(addressText)
            ToastUtil.showToast(requireContext().getString(R.string.copy_successful))
        }
        fun shareCard() {}
    }

    /**
     * Example: a 300x200 source gives diameter 200, a crop from (50, 0), radius 100, borderSize 16
     * and finalSize 232. The ring circle then has radius 116 around centre 116, and the avatar is
     * drawn at (16, 16), so it sits exactly in the middle. coerceAtLeast keeps the offset at no
     * less than 1px for tiny images.
     */
    private fun toCircleBitmap(src: Bitmap): Bitmap {
        val diameter = min(src.width, src.height)
        // 先按中心裁成正方形，避免非正方形头像出现压缩变形
        val squareBitmap = Bitmap.createBitmap(
            src,
            (src.width - diameter) shr 1,
            (src.height - diameter) shr 1,
            diameter,
            diameter
        )

        val radius = diameter / 2f
        val borderSize = diameter * 0.08f
        val borderWidth = borderSize.toInt().coerceAtLeast(1)
        val finalSize = diameter + borderWidth * 2
        val center = finalSize / 2f

        val roundBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888)
        Canvas(roundBitmap).drawCircle(
            radius,
            radius,
            radius,
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                shader = BitmapShader(squareBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            }
        )

        val borderedBitmap = Bitmap.createBitmap(finalSize, finalSize, Bitmap.Config.ARGB_8888)
        Canvas(borderedBitmap).apply {
            drawCircle(
                center,
                center,
                radius + borderSize,
                Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = 0xFFFFFFFF.toInt()
                    style = Paint.Style.FILL
                }
            )
            drawBitmap(roundBitmap, borderWidth.toFloat(), borderWidth.toFloat(), null)
        }

        return borderedBitmap
    }
}
