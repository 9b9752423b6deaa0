/*
 * Renders a floating-ball company switcher: up to three enterprise buttons plus a "more" button
 * fan out in an arc from a background view. onCreate fills the buttons from the enterprise list
 * and pins the background view to one side of the parent. It then builds btnList in arc order and
 * posts the opening animation to run after layout. toggleMenu computes each button's offset on the
 * arc, and animateButton plays the translation outward or back to zero. dismiss() first plays the
 * fold-back, then waits for it before really closing, and ignores repeat calls meanwhile.
 */
package com.android.steadywork.app.widget.dialog

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.android.steadywork.R
import com.android.steadywork.app.widget.button.FloatCompanyPopupButton
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.ui.floatview.FloatUtils
import com.lxj.xpopup.core.BubbleAttachPopupView

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

@SuppressLint("ViewConstructor")
class FloatCompanyPopup constructor(context: Context, private val mToLeft: Boolean,
                                    list: List<EnterpriseInfo>, private val mSelectedTenantId: Int,
                                    val listener: FloatUtils.OnItemClickListener?): BubbleAttachPopupView(context) {

    /**
     * Indexes 0, 1 and 2 feed btnAll, btnOne and btnTwo respectively.
     */
    private val mList: List<EnterpriseInfo> = list
    /**
     * Buttons in arc order, top to bottom. btnMore is always added last, so after onCreate the
     * list is never empty and buttons[0] can be read.
     */
    private val btnList: MutableList<View> = mutableListOf()
    private var bgView: View? = null
    /**
     * Set while the closing animation runs, so a second dismiss() within that 200 ms window does
     * nothing.
     */
    private var isDismissing = false

    private fun animateButton(
        endX: Float,
        endY: Float,
        button: View,
        isLastButton: Boolean,
        isAnimStart: Boolean,
        bgView: View?
    ) {
        // Opening animates translation from 0 to the computed offset, and closing animates from
        // that offset back to 0. Both directions therefore reuse the same endX and endY.
        val animator = if (isAnimStart) {
            ObjectAnimator.ofPropertyValuesHolder(
                button,
                PropertyValuesHolder.ofFloat("translationX", 0f, endX),
                PropertyValuesHolder.ofFloat("translationY", 0f, endY)
            )
        } else {
            ObjectAnimator.ofPropertyValuesHolder(
                button,
                PropertyValuesHolder.ofFloat("translationX", endX, 0f),
                PropertyValuesHolder.ofFloat("translationY", endY, 0f)
            )
        }.apply {
            interpolator = AccelerateDecelerateInterpolator()
            // The 200 ms here is matched by the postDelayed delay in dismiss().
            duration = 200
        }

        animator.start()
    }

    private fun setBgViewPosition(bg_view: View, cl_parent: ConstraintLayout) {
        val set = ConstraintSet()
        // 复制父布局当前的约束
        set.clone(cl_parent)
        // When expanding to the left, the background view is anchored at the parent's end edge;
        // otherwise it is anchored at the start edge.
        if (mToLeft) {
            // 取消起始边的约束，将其连接到父布局末端
            set.connect(bg_view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.clear(bg_view.id, ConstraintSet.START)
        } else {
            // 取消末端的约束，将其连接到父布局起始边
            set.connect(bg_view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.clear(bg_view.id, ConstraintSet.END)
        }
        set.applyTo(cl_parent)
    }

    /**
     * 切换菜单按钮的位置
     * @param buttons 菜单按钮列表
     * @param isAnimStart 是否展开动画
     * @param bgView 背景视图
     */
    private fun toggleMenu(buttons: List<View>, isAnimStart: Boolean, bgView: View?) {
        // Geometry comes from the bgView field set in onCreate. If that field is null, no button
        // moves.
        this.bgView?.apply {
            val angleStart = 0f
            val angleEnd: Float
            val radius: Float
            val buttonWidth = buttons[0].width.toFloat()
            val bgViewLeftX = left.toFloat()
            val bgViewRightX = right.toFloat()
            // Step angle between neighbouring buttons: 60° for 2 buttons, 38° for 3, and 30°
            // otherwise.
            when(buttons.size) {
                2 -> {
                    angleEnd = 60f
                }

                3 -> {
                    angleEnd = 38f
                }

                else -> {
                    angleEnd = 30f
                }
            }
            // Both branches give the same magnitude. For example, with left 0, right 100 and
            // button width 50, they give 0 - 25 - 125 = -150 or 125 + 25 = 150. So absRadius
            // equals the bgView width plus one button width.
            if (mToLeft) {
                radius = bgViewLeftX - buttonWidth / 2 - (bgViewRightX + buttonWidth / 2)
            } else {
                radius = bgViewRightX + buttonWidth / 2 - (bgViewLeftX - buttonWidth / 2)
            }
            val absRadius = abs(radius)

            buttons.forEachIndexed { index, button ->
                val angle = angleStart + index * angleEnd - (buttons.size - 1) * angleEnd / 2
                val rad = Math.toRadians(angle.toDouble())
                val xOffset = absRadius * cos(rad) // 计算X轴偏移量
                val yOffset = absRadius * sin(rad) // 计算Y轴偏移量

                // 调整 xOffset 和 yOffset
                var adjustedXOffset: Double
                var adjustedYOffset = yOffset

                // 按展开方向换算X轴偏移
                if (mToLeft) {
                    // Mirrors x for leftward expansion and pulls the button back one width toward
                    // bgView. For example, radius 150 at -45° gives an xOffset of about 106, which
                    // becomes -56 to the left or 56 to the right.
                    adjustedXOffset = -xOffset + buttonWidth
                } else {
                    adjustedXOffset = xOffset - buttonWidth
                }
                // 三个以上按钮时调整首尾按钮
                if (buttons.size > 2) {
                    // 首尾按钮在X轴上再偏移半个按钮宽度
                    if (index == 0 || index == buttons.size - 1) {
                        // With more than two buttons, the outer two are drawn in by half a button
                        // width toward the middle. Continuing the example, the top button lands
                        // near x 31, y -81.
                        if (mToLeft) {
                            adjustedXOffset += buttonWidth / 2
                        } else {
                            adjustedXOffset -= buttonWidth / 2
                        }
                    }
                    // 最上按钮向下偏移
                    if (index == 0) {
                        adjustedYOffset += buttonWidth / 2
                    } else if (index == buttons.size - 1) {
                        // 最下按钮向上偏移
                        adjustedYOffset -= buttonWidth / 2
                    }
                }

                // Each button gets its own animator, so all buttons move together over the same
                // duration.
                animateButton(
                    adjustedXOffset.toFloat(), adjustedYOffset.toFloat(),
                    button, index == buttons.size - 1, isAnimStart, bgView
                )
            }
        }
    }

    override fun dismiss() {
        if (!isDismissing) {
            isDismissing = true
            // 隐藏菜单按钮
            toggleMenu(btnList, false, null)
            // The delay equals the animator duration, so super.dismiss() runs after the fold-back.
            // The flag is cleared just before that call.
            postDelayed({
                // 重置标志
                isDismissing = false
                // 执行关闭操作
                super.dismiss()
            }, 200)   // 等待一段时间确保动画完成
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.float_company_popup
    }

    override fun onCreate() {
        super.onCreate()

        // With zero arrow size and a transparent bubble and shadow, only the buttons and bg_view
        // are visible.
        setArrowHeight(0)
        setArrowWidth(0)
        setBubbleBgColor(Color.TRANSPARENT)
        setBubbleShadowColor(Color.TRANSPARENT)
        popupImplView.setBackgroundResource(Color.TRANSPARENT)

        val btnAll = findViewById<FloatCompanyPopupButton>(R.id.btnAll)
        val btnOne = findViewById<FloatCompanyPopupButton>(R.id.btnOne)
        val btnTwo = findViewById<FloatCompanyPopupButton>(R.id.btnTwo)
        val btnMore = findViewById<FloatCompanyPopupButton>(R.id.btnMore)
        bgView = findViewById<View>(R.id.bg_view)
        val cl_parent = findViewById<ConstraintLayout>(R.id.cl_parent)

        btnMore.setImageName("floating_btn_more.png", false)
        // A first entry with tenantId 0 gets the fixed "all" image, shown selected when
        // mSelectedTenantId is also 0. Any other first entry shows its logo and name.
        if (mList.isNotEmpty()) {
            if (mList[0].tenantId == 0) {
                btnAll.setImageName("floating_btn_all.png", mSelectedTenantId == 0)
            } else {
                val firstEnterprise = mList[0]
                btnAll.setData(firstEnterprise.floatBallOrgLogoUrl, firstEnterprise.showName, firstEnterprise.tenantId == mSelectedTenantId)
            }
        }
        // btnOne and btnTwo become visible only when a second or third enterprise exists. Entries
        // beyond the third get no button.
        if (mList.size > 1) {
            val secondEnterprise = mList[1]
            btnOne.visibility = View.VISIBLE
            btnOne.setData(secondEnterprise.floatBallOrgLogoUrl, secondEnterprise.showName, secondEnterprise.tenantId == mSelectedTenantId)
            if (mList.size > 2) {
                val thirdEnterprise = mList[2]
                btnTwo.visibility = View.VISIBLE
                btnTwo.setData(thirdEnterprise.floatBallOrgLogoUrl, thirdEnterprise.showName, thirdEnterprise.tenantId == mSelectedTenantId)
            }
        }

        // Runs before toggleMenu is posted, so the arc is computed from bgView's constrained
        // position.
        setBgViewPosition(bgView!!, cl_parent)

        // btnList gets mList.size + 1 buttons for one or two enterprises, and 4 buttons for any
        // other size.
        when(mList.size) {
            1 -> {
                // 只有一个按钮
                btnList.add(btnAll)
            }

            2 -> {
                // 有两个按钮
                btnList.add(btnAll)
                btnList.add(btnOne)
            }

            else -> {
                // 其余情况添加三个按钮
                btnList.add(btnAll)
                btnList.add(btnOne)
                btnList.add(btnTwo)
            }
        }
        btnList.add(btnMore)

        bgView?.setOnClickListener {
            dismiss()
        }

        // Posted so that width, left and right have been measured when the offsets are computed.
        bgView?.post {
            toggleMenu(btnList, true, null)
        }

        // The selection is shown at once, then the popup starts closing and the listener receives
        // the enterprise. firstOrNull and getOrNull skip the callback when the list is too short.
        btnAll.setOnClickListener {
            btnAll.setSelectIndex(true)
            btnOne.setSelectIndex(false)
            btnTwo.setSelectIndex(false)
            dismiss()
            mList.firstOrNull()?.let { listener?.onItemClick(it) }
        }
        btnOne.setOnClickListener {
            btnAll.setSelectIndex(false)
            btnOne.setSelectIndex(true)
            btnTwo.setSelectIndex(false)
            dismiss()
            mList.getOrNull(1)?.let { listener?.onItemClick(it) }
        }
        btnTwo.setOnClickListener {
            btnAll.setSelectIndex(false)
            btnOne.setSelectIndex(false)
            btnTwo.setSelectIndex(true)
            dismiss()
            mList.getOrNull(2)?.let { listener?.onItemClick(it) }
        }
        // The "more" button reports null instead of an enterprise.
        btnMore.setOnClickListener {
            dismiss()
            listener?.onItemClick(null)
        }

    }
}
