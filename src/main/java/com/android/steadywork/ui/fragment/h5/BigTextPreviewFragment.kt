/*
 * Full-screen page that shows the string passed in the "text" argument, with a top spacer sized to
 * the status bar height. It closes either from the back icon or on a double tap on the scroll
 * area, whose touch events go through a GestureDetector first.
 */
package com.android.steadywork.ui.fragment.h5

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.databinding.FragmentBigTextPreviewBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 大文字预览页
 */
class BigTextPreviewFragment : BaseFragment<BaseViewModel, FragmentBigTextPreviewBinding>() {

    private lateinit var text: String

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setLightMode(requireActivity())
        //设置顶部view高度为状态栏高度
        mDatabind.statusBar.layoutParams.height = StatusBarUtil.getStatusBarHeight(requireContext())

        //获取文本字符串
        text = arguments?.getString("text") ?: ""
        // A missing "text" argument becomes an empty string, so the view shows nothing instead of
        // failing.
        mDatabind.tvContent.text = text

        //关闭按钮
        mDatabind.ivBack.setOnClickListener { finish() }

        //设置双击退出
        val gestureDetector =
            GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    finish()
                    return true
                }
            })
        // Each touch goes to the detector first; returning true only when it handles the event
        // (such as the double tap) leaves all other events, like scroll gestures, to the
        // ScrollView.
        mDatabind.scrollView.setOnTouchListener { view, event ->
            if (gestureDetector.onTouchEvent(event)) {
                view.performClick()
                true
            } else {
                false
            }
        }
    }
}
