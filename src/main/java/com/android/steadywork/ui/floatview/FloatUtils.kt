/*
 * Keeps per-tag state for EasyFloat floating buttons, where each tag names one float and keys
 * every map here. When EasyFloat reports a float as created, the float is dismissed if its tag is
 * no longer registered, hidden if floats are switched off, and otherwise given the image of its
 * selected tenant. Dragging or clicking a float reads its on-screen position and works out whether
 * its popup should open to the left. The click handler passes that position and direction to
 * showMorePop. dismiss(tag) clears the tag's state, and hide(tag) sets a flag that every tag
 * shares.
 */
package com.android.steadywork.ui.floatview

import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.view.View

import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.ext.isPadDevice
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.luck.picture.lib.utils.DensityUtil

import com.lzf.easyfloat.EasyFloat

import com.lzf.easyfloat.interfaces.FloatCallbacks

import me.hgj.jetpackmvvm.ext.util.getScreenHeight
import me.hgj.jetpackmvvm.ext.util.getScreenWidth

object FloatUtils {
    // 尺寸常量
    private val floatBtnSize = DensityUtil.dip2px(App.instance.applicationContext, 90f)
    private val floatMarginX = DensityUtil.dip2px(App.instance.applicationContext, 10f)
    private val safeDistance = if (App.instance.isPadDevice())
        DensityUtil.dip2px(App.instance.applicationContext, 150f) else
        DensityUtil.dip2px(App.instance.applicationContext, 130f)
    private val popupWidth = DensityUtil.dip2px(App.instance.applicationContext, 158f)
    private val popupHeight = DensityUtil.dip2px(App.instance.applicationContext, 196f)

    /**
     * This is refreshed from the activity just before each isOpenToLeft call, which reads it. It
     * stays 0 until the first refresh.
     */
    private var mScreenWidth = 0 // 屏幕宽度

    // 浮动窗相关变量
    private var mSelectedTenantIdMap: MutableMap<String, Int> = LinkedHashMap() // 当前显示的租户ID
    /**
     * When a float is created and its tag is absent from this list, the float is dismissed. A
     * float that finishes creating after dismiss(tag) is therefore torn down.
     */
    private var tagList: MutableList<String> = ArrayList() // 存储显示的浮动窗的Tag，用于判断是否显示浮动按钮
    /**
     * This flag is shared by all tags, so after hide on any tag, floats of every tag hide
     * themselves when created.
     */
    private var mIsShowFloat: Boolean = true

    /**
     * Holds the enterprise list for each tag, which the creation callback searches for the
     * selected tenant.
     */
    private val mListMap: MutableMap<String, List<EnterpriseInfo>>
    /*
     * 冲数据中获取的企业信息集合
     */


    internal var mListenerMap: MutableMap<String, OnItemClickListener>  // 各浮动窗的选项点击监听
    // x: 是否向左展开（1 或 0），y: 纵坐标占屏幕高度的比例
    private var mFloatLocationMap: MutableMap<String, PointF>


    /**
     * LinkedHashMap keeps each map in insertion order of tags.
     */
    init {
        mListMap = LinkedHashMap()
        mListenerMap = LinkedHashMap()
        mFloatLocationMap = LinkedHashMap()
    }


    /**
     * 判断浮动按钮是否应该向左打开
     *
     * 根据屏幕宽度和当前浮动按钮的位置，判断浮动按钮是否应该向左打开。
     *
     * @param x 浮动按钮的X坐标
     * @param tag 浮动按钮的Tag
     * @return 如果浮动按钮应该向左打开，则返回true；否则返回false
     */
    private fun isOpenToLeft(x: Int, tag: String): Boolean {
        // The centre is measured from the popup width, not the button width. For example, at
        // density 2 popupWidth is 316, so x=300 gives a centre of 458.
        val centerX = x + popupWidth / 2

        // On pads, the MainFloatView switches sides at 22.5% of the screen width and other tags
        // switch at 72.5%. Phones switch at half the width; for example, 1080 gives 540, so a
        // centre of 458 opens to the right.
        val openLeftXPosition = if (App.instance.isPadDevice()) {
            if (tag == "MainFloatView") {
                mScreenWidth * 0.225f
            } else {
                mScreenWidth * 0.725f
            }
        } else {
            mScreenWidth / 2f
        }

        // The comparison is strict, so a centre exactly on the threshold opens to the right.
        return centerX > openLeftXPosition
    }


    /**
     * 注册浮动按钮的回调函数
     *
     * 注册浮动按钮创建完成和拖动结束的回调。
     *
     * @param tag 浮动按钮的Tag
     * @param activity 当前Activity的上下文
     * @param controller 浮动按钮的回调构建器
     */
    private fun registerCallbacks(
        tag: String,
        activity: Activity,
        controller: FloatCallbacks.Builder,
    ) {
        controller.createResult { isShow: Boolean, msg: String?, button: View? ->
            if (isShow) {
                // The missing-tag check comes first, so a removed tag is dismissed even when
                // floats are hidden.
                if (tagList.contains(tag).not()) {
                    EasyFloat.dismiss(tag)
                } else if (mIsShowFloat.not()) {
                    EasyFloat.hide(tag)
                } else {
                    // Every entry whose tenantId equals the stored selection is passed to
                    // setImage. If no entry matches, the image is left alone.
                    mListMap[tag]?.forEach {
                        val tenantId = it.tenantId
                        if (tenantId == mSelectedTenantIdMap[tag]) {
                            setImage(it, tag )
                        }
                    }

                }

            }
        }
        controller.dragEnd { button ->
            button.post {
                val location = IntArray(2)
                button.getLocationOnScreen(location)
                mScreenWidth = getScreenWidth(activity)
                // x is stored as 1f when the float opens to the left and 0f otherwise, and y is
                // stored as a share of the screen height. For example, y=960 on a 1920 screen
                // gives 0.5.
                mFloatLocationMap[tag] =
                    PointF(
                        if (isOpenToLeft(location[0], tag)) 1f else 0f,
                        location[1] / getScreenHeight(activity).toFloat()
                    )
            }
        }
    }

    /**
     * 设置浮动视频按钮的图片
     *
     * 根据传入的企业信息设置浮动按钮的图片。
     *
     * @param info 企业信息
     */
     fun setImage(
        info: EnterpriseInfo,
        tag: String,
    ) {

    }

    // 点击浮动按钮时，按其当前屏幕位置弹出更多选项
    private fun setupButton(activity: Activity, x: Int, tag: String,button: View) {
        val mImageView = button.findViewById<View>(R.id.button)

        mImageView.setOnClickListener { view ->
            if (ClickUtil.isFastClick()) return@setOnClickListener
            button.post {
                val positions = IntArray(2)
                button.getLocationOnScreen(positions)
                var newX = x
                // The passed x is kept when the button sits at the screen width or off the left
                // edge, and the live position is used otherwise. For example, positions[0]=-20
                // keeps x.
                if (positions[0] != getScreenWidth(activity)) {
                    if (positions[0] >= 0) {
                        newX = positions[0]
                    }
                }
                val newY = positions[1]
                // The width must be refreshed before isOpenToLeft, which reads it.
                mScreenWidth = getScreenWidth(activity)
                val isOpenToLeft = isOpenToLeft(newX, tag)
                showMorePop(
                    button,
                    PointF((newX).toFloat(), newY.toFloat()),
                    isOpenToLeft,
                    tag
                )

            }

        }
    }

    /**
     * 显示更多选项弹窗
     *
     * @param view 触发事件的视图
     * @param point 浮动按钮在屏幕上的位置
     * @param isOpenToLeft 是否向左伸展
     * @param tag 该浮动窗口的标签，用于标识不同的浮动窗口
     */
    private fun showMorePop(
        view: View,
        point: PointF,
        isOpenToLeft: Boolean,
        tag: String
    ) {

    }

    /**
     * 关闭浮动窗口
     *
     * 根据传入的TAG(具体应用场景的唯一标识)清除相关数据并关闭对应的浮动窗口。
     *
     * @param tag 窗口的唯一标识
     */
    fun dismiss(tag: String) {
        // Every per-tag map is cleared except mFloatLocationMap, so the last drag position
        // outlives the dismissal.
        tagList.remove(tag)
        mListenerMap.remove(tag)
        mListMap.remove(tag)
        mSelectedTenantIdMap.remove(tag)
        EasyFloat.dismiss(tag, true)
    }

    /**
     * 显示浮动窗口
     *
     * 根据传入的参数，展示包含企业列表的浮动窗口。
     *
     * @param tag 浮动窗的标识符，用于标识不同的浮动代理
     * @param list 浮动窗口中展示的企业列表
     * @param listener 企业列表中每个项目的点击事件监听器
     * @param defaultTenantID 默认选中的企业ID，用于设置初始显示的企业
     * @param showPopup 是否显示弹出窗口
     */
    fun showFloatView(
        activity: Activity?,
        tag: String,
        list: List<EnterpriseInfo>,
        listener: OnItemClickListener,
        defaultTenantID: Int,
        showPopup: Boolean = true,
    ) {

    }

    /**
     * This callback is stored per tag in mListenerMap.
     */
    interface OnItemClickListener {
        fun onItemClick(info: EnterpriseInfo?)
    }

    /**
     * 隐藏浮动窗功能
     *
     * 隐藏当前显示的浮动窗口。
     *
     * @param tag 窗口的唯一标识
     */
    fun hide(tag: String) {
        // The flag is set before the visibility check, so floats created later still hide
        // themselves even when this one isn't showing.
        mIsShowFloat = false
        if (EasyFloat.isShow(tag)) {
            EasyFloat.hide(tag)
        }
    }

    /**
     * 更新浮动窗功能
     *
     * @param context 上下文
     */
    fun updateFloat(context: Context) {

    }


    /**
     * 设置浮动窗图片
     *
     * 设置浮动窗图片的内容。
     *
     * @param info 企业信息
     * @param tag 窗口标识
     */
    fun setFloatImage(info: EnterpriseInfo,tag: String) {
        setImage(info, tag)
    }

    fun setSelectTenantId(tag: String, selectTenantId: Int) {
        // This overwrites any earlier selection for the tag, and the creation callback reads it to
        // choose the image.
        mSelectedTenantIdMap[tag] = selectTenantId
    }
}
