/*
 * Previews and saves the app's text scale, where either a slider picks one of the five values in
 * fontSizeArray or a switch follows the system scale. Sample chat bubbles are resized to show the
 * result. initView reads the cached scale and follow-system flag into oldFontScale and
 * oldIsFollowSystem, places the slider and seeds the view model. Each slider move or switch toggle
 * runs updateViews, which resizes the previews, redraws the bubble backgrounds and dims the Save
 * text unless the selection differs from the cached values. Saving is refused during a voice call
 * or conference room; otherwise it writes CacheUtil, closes the page and, after a delay, posts
 * appFontScaleEvent.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.LocaleFontScaleConfig
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initRightText
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.FontScaleManager
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.databinding.FragmentFontSizeBinding
import com.android.steadywork.ui.fragment.MainFragment
import com.android.steadywork.viewmodel.state.FontSizeViewModel
import com.dalralia.manager.ConferenceController
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.blankj.utilcode.util.ScreenUtils
import app.theme.ThemeManager

/**
 * 修改字体大小页面
 *
 */
class FontSizeFragment : BaseFragment<FontSizeViewModel, FragmentFontSizeBinding>() {

    // 可选的字体缩放比例
    private var fontSizeArray: ArrayList<Float> = arrayListOf(1.0F, 1.1F, 1.2F, 1.3F, 1.4F)
    // 标准的字体大小
    private var standerSizeSp: Int = 16
    /**
     * Base timestamp size in sp, scaled by the same factor as standerSizeSp.
     */
    private var standerTimeSizeSp: Int = 10

    /**
     * Written by the slider callback; saving reads the scale from the view model instead.
     */
    private var fontSizeScale: Float = 0f

    /**
     * These cached values are the baseline that updateViews and saveFontScaleIfNeeded compare
     * against to decide whether anything changed.
     */
    private var oldIsFollowSystem: Boolean = false
    private var oldFontScale: Float = 0f

    /**
     * Set when a save starts, so a second Save tap before the page closes neither writes nor posts
     * again.
     */
    private var isRecreating: Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        // 设置标题
        mDatabind.titleLayout.titleLayout.initRightText(
            getString(R.string.font_size),
            "nav_back.png",
            getResources().getString(R.string.save),
            { closePager() },
            { saveFontScaleIfNeeded() })

        setClick()

        oldIsFollowSystem = CacheUtil.getFontScaleFollowSystem()
        oldFontScale = CacheUtil.getFontScale()

        // DEFAULT_FONT_SCALE is 1.1F, which is index 1, so the second stop is marked as standard.
        val standardPosition = fontSizeArray.indexOf(DEFAULT_FONT_SCALE)
        mDatabind.fontSizeView.standerPosition = standardPosition

        // A cached scale not in the array, such as 1.5F, falls back to 1.1F; indexOf uses exact
        // Float equality.
        val currentFontScale = if (fontSizeArray.indexOf(oldFontScale) != -1) oldFontScale else DEFAULT_FONT_SCALE
        // While following the system, the slider sits on the standard stop rather than the cached
        // scale.
        if (oldIsFollowSystem) {
            mDatabind.fontSizeView.defaultPosition = standardPosition
        } else {
            mDatabind.fontSizeView.defaultPosition = fontSizeArray.indexOf(currentFontScale)
        }

        // With that fallback, fontScale 1.1F differs from oldFontScale 1.5F, so updateViews shows
        // Save at full alpha straight away.
        mViewModel.fontScale.set(currentFontScale)
        mViewModel.fontScaleFollowSystem.set(oldIsFollowSystem)

        updateViews()
    }

    private fun setClick() {
        // it is the stop index; for example stop 3 gives 1.3F.
        mDatabind.fontSizeView.setChangeCallbackListener {
            fontSizeScale = fontSizeArray[it]
            mViewModel.fontScale.set(fontSizeScale)
            updateViews()
        }
    }

    inner class ProxyClick {
        // 跟随系统
        fun clickFollowSystem() {
            mViewModel.fontScaleFollowSystem.set(!mViewModel.fontScaleFollowSystem.get())
            updateViews()
        }
    }

    private fun updateViews() {
        // Example: cached manual 1.2F, slider moved to 1.3F and back to 1.2F, so hasChanged is
        // false and Save stays at 0.5 alpha.
        val hasChanged = mViewModel.fontScaleFollowSystem.get() != oldIsFollowSystem || mViewModel.fontScale.get() != oldFontScale
        mDatabind.titleLayout.rightText.alpha = if (hasChanged) 1.0f else 0.5f
        mDatabind.fontSizeView.setEnable(mViewModel.fontScaleFollowSystem.get().not())

        // The locale multiplier is applied only to the manual preview; the follow-system branch
        // uses the system scale alone.
        val additionalScale = LocaleFontScaleConfig.multiplierFor(requireContext())
        // 跟随系统
        if (mViewModel.fontScaleFollowSystem.get()) {
            mDatabind.fontSizeView.visibility = View.GONE
            mDatabind.dragTheSl.text = getString(R.string.setting_textsize_drag_the_system)
            val systemScale = FontScaleManager.currentFontScale(requireContext())
            changeTextSize(
                (DensityUtil.physicalSpToPx(standerSizeSp.toFloat()) * systemScale).toInt(),
                (DensityUtil.physicalSpToPx(standerTimeSizeSp.toFloat()) * systemScale).toInt()
            )
            mDatabind.dragTheSl.setTextColor(ThemeManager.getInstance().getCurrentTheme().getFollowSystemTextColor())
        } else {
            mDatabind.dragTheSl.text = getString(R.string.setting_textsize_drag_the_sl)
            mDatabind.fontSizeView.visibility = View.VISIBLE
            mDatabind.dragTheSl.setTextColor(ThemeManager.getInstance().getCurrentTheme().getTextColor())
            // Example: scale 1.2F with multiplier 1.0 gives a factor of 1.2, so content is 16sp in
            // px × 1.2 and time is 10sp in px × 1.2, truncated by toInt.
            val factor = mViewModel.fontScale.get() * additionalScale
            changeTextSize(
                (DensityUtil.physicalSpToPx(standerSizeSp.toFloat()) * factor).toInt(),
                (DensityUtil.physicalSpToPx(standerTimeSizeSp.toFloat()) * factor).toInt()
            )
        }
        setMessageBubble()
    }

    /**
     * Sizes are already in pixels and are set with COMPLEX_UNIT_PX, which the TextView does not
     * scale again by the font scale.
     */
    private fun changeTextSize(contentSize: Int, timeSize: Int) {
        mDatabind.tvContent1.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize.toFloat())
        mDatabind.tvContent2.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize.toFloat())
        mDatabind.tvContent3.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize.toFloat())

        mDatabind.tvTime1.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeSize.toFloat())
        mDatabind.tvTime2.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeSize.toFloat())
        mDatabind.tvTime3.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeSize.toFloat())

        // Each sample string is re-rendered into its bubble with its time view and the width limit
        // from getLayoutMaxWidth.
        FaceManager.handlerEmojiText(
            mDatabind.tvContent1, getString(R.string.font_size_alert_1),
            false, 0, getLayoutMaxWidth(), mDatabind.tvTime1,
            false, "", false, true
        )
        FaceManager.handlerEmojiText(
            mDatabind.tvContent2, getString(R.string.font_size_alert_2),
            false, 0, getLayoutMaxWidth(), mDatabind.tvTime2,
            false, "", false, true
        )
        FaceManager.handlerEmojiText(
            mDatabind.tvContent3, getString(R.string.font_size_alert_3),
            false, 0, getLayoutMaxWidth(), mDatabind.tvTime3,
            false, "", false, true
        )
    }

    private fun getLayoutMaxWidth(): Int {
        // Example: a 1080px screen at density 3 loses 324px for 108dp and then fl1's start and end
        // padding; all three bubbles use fl1's padding.
        return ScreenUtils.getScreenWidth() - DensityUtil.dp2px(requireContext(), 108) - mDatabind.fl1.paddingStart - mDatabind.fl1.paddingEnd
    }

    private fun setMessageBubble() {
        val leftBubbleColor = ThemeManager.getInstance().getCurrentTheme().getLeftBubbleColor()
        val rightBubbleColor = ThemeManager.getInstance().getCurrentTheme().getRightBubbleColor()

        // The two shapes differ only in which of the four radii is 0dp, giving one square corner
        // on each side.
        val leftCorners = ShapeViewUtil.CornerRadiiDp(16f, 16f, 16f, 0f)
        val rightCorners = ShapeViewUtil.CornerRadiiDp(16f, 16f, 0f, 16f)

        ShapeViewUtil.applySolid(mDatabind.fl1, leftBubbleColor, leftCorners)
        ShapeViewUtil.applySolid(mDatabind.fl2, rightBubbleColor, rightCorners)
        ShapeViewUtil.applySolid(mDatabind.fl3, leftBubbleColor, leftCorners)
    }

    private fun saveFontScaleIfNeeded() {
        // An active call blocks saving; the page stays open with its current selection.
        if (CallManager.checkIsCalling(false)) {
            showToast(resources.getString(R.string.voice_call_can_not_change_font_size))
            return
        }
        if (ConferenceController.getInstance().isInRoom()) {
            showToast(resources.getString(R.string.meeting_call_can_not_change_font_size))
            return
        }

        val followSystem = mViewModel.fontScaleFollowSystem.get()
        val selectedScale = mViewModel.fontScale.get()
        // Nothing changed, so the page closes without writing.
        if (followSystem == oldIsFollowSystem && selectedScale == oldFontScale) {
            closePager()
            return
        }

        when {
            // A follow-system flip takes priority: turning it on stores 1.1F, turning it off
            // stores the slider value.
            followSystem != oldIsFollowSystem -> {
                applyFontScaleChange(followSystem, if (followSystem) DEFAULT_FONT_SCALE else selectedScale)
            }
            // If follow-system is on both before and after, a changed slider value reaches the
            // else branch and is discarded.
            !followSystem && selectedScale != oldFontScale -> {
                applyFontScaleChange(false, selectedScale)
            }
            else -> {
                closePager()
            }
        }
    }

    private fun applyFontScaleChange(followSystem: Boolean, targetScale: Float) {
        // This guard keeps applyFontScaleChange to one run per fragment instance, because the flag
        // is never reset.
        if (isRecreating) return
        isRecreating = true
        CacheUtil.setFontScaleFollowSystem(followSystem)
        // Follow-system always stores 1.1F, so the stored scale never holds a stale manual value.
        CacheUtil.setFontScale(if (followSystem) DEFAULT_FONT_SCALE else targetScale)
        FontScaleManager.enableConfigurationFontScale()
        MainFragment.pendingSelectFirstTab = true
        closePager()
        // 延迟通知字体缩放变化
        mainHandler?.postDelayed({ eventViewModel.appFontScaleEvent.postValue(true) }, FONT_SCALE_RECREATE_DELAY_MS)
    }

    companion object {
        /**
         * Must equal one entry of fontSizeArray, or the standard position becomes -1.
         */
        private const val DEFAULT_FONT_SCALE = 1.1F
        /**
         * In milliseconds, as passed to postDelayed.
         */
        private const val FONT_SCALE_RECREATE_DELAY_MS = 280L
    }
}
