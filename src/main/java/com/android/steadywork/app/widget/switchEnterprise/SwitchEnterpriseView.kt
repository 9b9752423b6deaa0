/*
 * An image view showing the selected enterprise (tenant) that opens a switching dialog when
 * clicked. Callers configure it through initView, which stores the list and listener, decides
 * visibility and draws the icon. A pick in the dialog flows into onEnterpriseSelected, which
 * updates currentTenantId, redraws the icon and notifies the listener. Tenant id 0 means all
 * companies; other tenants show a remote logo or a first-letter bitmap.
 */
package com.android.steadywork.app.widget.switchEnterprise

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.ext.switchEnterpriseDialog
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.ui.floatview.FloatUtils
import com.yz.fastimage.FastImageView
import app.theme.ThemeManager
import java.util.ArrayList

class SwitchEnterpriseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FastImageView(context, attrs, defStyleAttr) {
    /**
     * 0 is both the starting value and the all-companies id, and initView treats it as "always
     * redraw".
     */
    var currentTenantId = 0
    var enterpriseList: List<EnterpriseInfo> = ArrayList()
    var onEnterpriseInfoListener: FloatUtils.OnItemClickListener? = null

    init {
        setOnClickListener {
            // Clicks are ignored when the list is empty or the view does not sit in a
            // FragmentActivity.
            if (enterpriseList.isNotEmpty() && context is FragmentActivity) {
                val enterpriseInfoList = enterpriseList
                val currentTenantId = currentTenantId
                // The all-companies option is offered only when the stored list already contains a
                // tenantId 0 entry.
                val isAllCompanyEnabled = enterpriseList.any { it.tenantId == 0 }
                (context as FragmentActivity).switchEnterpriseDialog(
                    enterpriseInfoList.toMutableList(), currentTenantId, isAllCompanyEnabled
                ) {
                    onEnterpriseSelected(it)
                }
            }
        }
        // Starts hidden until initView decides to show it.
        setCornerRadius(DensityUtil.dp2px(context, 99).toFloat())
        visibility = GONE
    }

    /**
     * 生成带文字的Bitmap（用于头像）
     */
    private fun createTextAvatarBitmap(text: String, sizeDp: Float): Bitmap {
        // The dp value is cut to an Int before conversion, so 40.7 becomes 40. The size is kept at
        // least 1, because createBitmap rejects a zero size.
        val size = DensityUtil.dp2px(context, sizeDp.toInt()).coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        // For blank text, the bitmap is returned transparent, with nothing drawn.
        if (text.isNotBlank()) {
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = ThemeManager.instance.currentTheme.color
                textAlign = Paint.Align.CENTER
                textSize = size * 0.7f
                isFakeBoldText = true
            }
            val x = size / 2f
            // Ascent is negative and descent positive, so this centres the glyphs vertically: with
            // size 100, ascent -60 and descent 15, y = 50 + 22.5 = 72.5.
            val y = size / 2f - (paint.descent() + paint.ascent()) / 2f
            canvas.drawText(text, x, y, paint)
        }
        return bitmap
    }

    private fun refreshEnterpriseIcon(
        tenantId: Int,
        enterpriseInfoList: List<EnterpriseInfo>
    ) {
        if (tenantId == 0) {
            // 所有公司
            setImageName("all_company_icon.png")
            setCornerRadiusDp(99f)
            setBackgroundColor(ThemeManager.instance.currentTheme.color)
        } else {
            // An id that is not in the list returns early and leaves the previous icon showing.
            val info = enterpriseInfoList.firstOrNull { it.tenantId == tenantId } ?: return
            val avatarUrl = info.floatBallOrgLogoUrl
            // A blank URL or the "default_avatar" marker falls back to a 40dp bitmap of the first
            // character of showNameNotAt.
            if (avatarUrl.isBlank() || avatarUrl == "default_avatar") {
                setBackgroundColor(Color.TRANSPARENT)
                setImageBitmap(createTextAvatarBitmap(info.showNameNotAt.take(1), 40f))
            } else {
                setBackgroundColor(Color.TRANSPARENT)
                // The stored logo path is appended to the avatarUrl base.
                setCompanyImageUrl(
                    UrlConfig.avatarUrl + avatarUrl, ThemeManager.instance.currentTheme.color
                )
            }
        }
    }

    fun initView(
        enterpriseList: List<EnterpriseInfo>,
        currentTenantId: Int,
        onEnterpriseInfoListener: FloatUtils.OnItemClickListener?,
        visibility: Boolean = (appViewModel.enterpriseList.value?.count {
            it.tenantId > 0
        } ?: 0) > 1
    ) {
        // Even when visibility is requested, the view shows only if the given list has a tenant
        // with id above 0.
        val isAllCompanyEnabled = visibility && enterpriseList.any { it.tenantId > 0 }
        this@SwitchEnterpriseView.visibility = if (isAllCompanyEnabled) VISIBLE else GONE
        this.enterpriseList = enterpriseList
        this.onEnterpriseInfoListener = onEnterpriseInfoListener
        if (this@SwitchEnterpriseView.visibility == VISIBLE) {
            // With stored id 5 and given id 5 the redraw is skipped. A stored id of 0 redraws on
            // every call.
            if (this.currentTenantId == 0 || this.currentTenantId != currentTenantId) {
                refreshEnterpriseIcon(currentTenantId, enterpriseList)
            }
            // The id is updated only while the view is visible, so a hidden view keeps its old id.
            this.currentTenantId = currentTenantId
        }
    }

    private fun onEnterpriseSelected(it: EnterpriseInfo) {
        // The id is stored before the redraw and the listener call, so the listener sees this view
        // already switched.
        currentTenantId = it.tenantId
        refreshEnterpriseIcon(it.tenantId, enterpriseList)
        onEnterpriseInfoListener?.onItemClick(it)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the listener on detach. A reattached view notifies no one until initView is called
        // again.
        onEnterpriseInfoListener = null
    }
}
