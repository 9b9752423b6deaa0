/*
 * Caps a RecyclerView nested in another scroller at maxVisibleItemCount rows and scrolls
 * internally only when the adapter holds more items than that. onMeasure fixes the height to one
 * row's height times the cap. That row height comes from the first child, or from a ViewHolder
 * bound to position 0. The touch handlers claim the gesture from ancestors while internal
 * scrolling is on and release it at the top on a downward pull. When the nearest ancestor
 * RecyclerView is past its head, they scroll it back to position 0 or call onRequestExpandInParent
 * instead. An adapter observer, tied to setAdapter and attach/detach, re-lays out on every data
 * change.
 */
package com.android.steadywork.app.widget.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.steadywork.R

/**
 * 限制最多显示 maxVisibleItemCount 个子项的 RecyclerView：
 *
 * - 当 itemCount <= maxVisibleItemCount 时：完全参与外层滚动（不消费滚动事件）
 * - 当 itemCount > maxVisibleItemCount 时：固定高度，内部可滚动
 */
class MaxVisibleItemRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The start y is needed so the first MOVE can compute a direction.
                lastTouchY = e.y
                // 触摸时，如果需要展开，立即展开
                if (needsExpandInParent()) {
                    expandInParent()
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // A positive dy means the finger moved down. lastTouchY is reset after every move,
                // so for example 200 → 212 gives dy 12 for this event only.
                val dy = e.y - lastTouchY

                if (shouldEnableInternalScroll()) {
                    if (needsExpandInParent()) {
                        // 展开中，让父 RecyclerView 接管触摸
                        disallowParentIntercept(false)
                        expandInParent()
                    } else {
                        // 正常状态时的逻辑保持不变
                        val atTop = !canScrollVertically(-1)

                        // At the top of its own content, a downward pull has nothing left to
                        // scroll here, so ancestors may take the gesture. Any other move keeps
                        // them out so this list scrolls.
                        if (atTop && dy > 0) {
                            disallowParentIntercept(false)
                            // 在顶部继续下拉时，检查是否需要展开
                            if (needsExpandInParent()) {
                                expandInParent()
                            }
                        } else {
                            disallowParentIntercept(true)
                        }
                    }
                } else {
                    // Without internal scrolling this view never claims the gesture. It only
                    // releases it and re-expands the parent on a downward pull.
                    if (needsExpandInParent() && dy > 0) {
                        disallowParentIntercept(false)
                        expandInParent()
                    }
                }

                lastTouchY = e.y
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Ending the gesture clears the flag on the whole ancestor chain so the next
                // gesture starts unblocked.
                disallowParentIntercept(false)
            }
        }

        // The superclass handles the event in every branch, so RecyclerView's own scrolling still
        // runs after the decisions above.
        return super.onTouchEvent(e)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = ev.y
                if (needsExpandInParent()) {
                    expandInParent()
                }
                // 内部可滚动时，禁止父控件拦截
                if (shouldEnableInternalScroll()) {
                    // Setting the flag in the intercept pass at DOWN keeps ancestors from
                    // intercepting before onTouchEvent sees any MOVE.
                    disallowParentIntercept(true)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (shouldEnableInternalScroll()) {
                    if (needsExpandInParent()) {
                        expandInParent()
                    } else {
                        disallowParentIntercept(true)
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /** 最多可见子项数，<=0 视为不限制（完全长列表模式） */
    var maxVisibleItemCount: Int = Int.MAX_VALUE
        set(value) {
            field = value
            // onMeasure derives the height from the cap, so every change re-measures. A value of 0
            // or below turns the cap off.
            requestLayout()
        }

    /**
     * Holds the y of the last DOWN or MOVE, in this view's coordinates.
     */
    private var lastTouchY = 0f

    /** 当前观测的 adapter（支持 unregister） */
    private var observedAdapter: RecyclerView.Adapter<*>? = null

    /** 数据变化监听，触发重新布局以应用策略 */
    private val dataObserver = object : AdapterDataObserver() {
        override fun onChanged() {
            onAdapterDataChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            onAdapterDataChanged()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            onAdapterDataChanged()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            onAdapterDataChanged()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            onAdapterDataChanged()
        }
    }

    /** 可选回调：自定义展开逻辑，设置后优先于查找父 RecyclerView */
    var onRequestExpandInParent: (() -> Unit)? = null

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(
                attrs, R.styleable.MaxVisibleItemRecyclerView
            )
            // 第一个（唯一的）样式属性：最多可见子项数
            maxVisibleItemCount = a.getInt(
                0,
                Int.MAX_VALUE
            )
            // The typed array must not be read after it is recycled.
            a.recycle()
        }

        // 保险起见，默认不开启嵌套滑动；是否接管交给我们动态控制
        isNestedScrollingEnabled = false
    }

    /** 递归禁止/允许父容器拦截触摸事件 */
    private fun disallowParentIntercept(disallow: Boolean) {
        var p: ViewParent? = parent
        while (p != null) {
            // The flag goes to each ancestor in turn, up to the root, whose parent is null.
            p.requestDisallowInterceptTouchEvent(disallow)
            p = p.parent
        }
    }

    /** 将父可滚动容器滚到顶部（优先交由回调处理，其次支持父 RecyclerView） */
    private fun expandInParent() {
        // 自定义回调优先级最高
        onRequestExpandInParent?.let {
            it()
            // Returning here means the callback fully replaces the default parent scroll.
            return
        }

        // 查找上级 RecyclerView，把外层滚到顶部，而不是当前自己
        val parentRv = findParentRecyclerView() ?: return
        // Stopping a running fling first keeps it from carrying the outer list away from position
        // 0 after the jump.
        parentRv.stopScroll()
        parentRv.scrollToPosition(0)
    }

    /**
     * 获取嵌套父级 RecyclerView
     */
    private fun findParentRecyclerView(): RecyclerView? {
        var p: ViewParent? = parent
        while (p != null) {
            // Only the nearest RecyclerView is returned, so with several nested lists only the
            // closest outer one is expanded.
            if (p is RecyclerView) return p
            p = p.parent
        }
        return null
    }

    /**
     * 检查父级 RecyclerView 是否需要展开
     */
    private fun needsExpandInParent(): Boolean {
        val parentRv = findParentRecyclerView() ?: return false
        val lm = parentRv.layoutManager as? LinearLayoutManager ?: return false
        // Expansion is needed when the first visible position is past 0, or is 0 while this view's
        // top in its parent is negative. Examples: first 3 → true; first 0 with top -40 → true;
        // first -1 (nothing laid out) → false. Non-linear layout managers never expand.
        val first = lm.findFirstVisibleItemPosition()

        // 如果第一个可见项不是列表头，或者子列表被遮挡，则需要展开
        return first >= 0 && (first > 0 || top < 0)
    }

    /** 当当前 itemCount > maxVisibleItemCount 时才把滚动交给自己处理 */
    private fun shouldEnableInternalScroll(): Boolean {
        // Examples: a cap of 5 with 8 items → true; 5 items → false; a cap of 0 → false for any
        // count.
        return maxVisibleItemCount > 0 && (adapter?.itemCount ?: 0) > maxVisibleItemCount
    }

    private fun onAdapterDataChanged() {
        // 数据变化可能影响 item 的实际高度/可见性，触发重新布局
        requestLayout()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // 新旧 adapter 解除/绑定监听
        unregisterObserver()
        super.setAdapter(adapter)
        // Unregistering before super.setAdapter drops the old observer. Registering afterwards
        // compares against the new adapter.
        registerObserver(adapter)
    }

    private fun registerObserver(newAdapter: Adapter<*>?) {
        // Registering the same observer twice on one adapter throws in Android's Observable, so an
        // adapter already observed is skipped.
        if (newAdapter != null && observedAdapter != newAdapter) {
            unregisterObserver()
            newAdapter.registerAdapterDataObserver(dataObserver)
            observedAdapter = newAdapter
        }
    }

    private fun unregisterObserver() {
        observedAdapter?.unregisterAdapterDataObserver(dataObserver)
        observedAdapter = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 重新附着时为当前 adapter 补注册监听
        registerObserver(adapter)
    }

    override fun onDetachedFromWindow() {
        // Removing the observer on detach keeps the adapter from holding this view while it is
        // off-window.
        unregisterObserver()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = adapter?.itemCount ?: 0

        // 不限制 or 没有数据 or 子项数 <= maxVisibleItemCount：走系统默认，完全父控制
        if (maxVisibleItemCount <= 0 || count == 0 || count <= maxVisibleItemCount) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // 子项数 > maxVisibleItemCount：固定高度为单项高度 × maxVisibleItemCount，内部可滚动
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val unit = resolveItemHeight(widthSize)
        if (unit <= 0) {
            // 兜底：还没测出项高（首次），先走系统测量
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // Example: a unit of 120 px, a cap of 3 and 8 px padding top and bottom give 16 + 360 =
        // 376 px.
        val desiredHeight = paddingTop + paddingBottom + unit * maxVisibleItemCount
        // EXACTLY makes the superclass use this height whatever the parent offered.
        val fixedHeightSpec = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, fixedHeightSpec)
    }

    /**
     * 估算/获取单项高度：
     * - 若已有可见的 child，取其测量高度
     * - 否则通过 adapter 创建并绑定一个 ViewHolder 进行测量计算（只用于算高度，不会附着到视图树）
     */
    private fun resolveItemHeight(adapterViewWidth: Int): Int {
        // Any other layout manager returns 0, which sends onMeasure back to default measuring.
        val lm = layoutManager as? LinearLayoutManager ?: return 0

        // 优先用现成 child
        if (childCount > 0) {
            val v = getChildAt(0)
            // The first attached child's height, including decoration insets, is used as the
            // height of every row.
            return lm.getDecoratedMeasuredHeight(v)
        }

        // 没有现成 child，则尝试通过 adapter 测一个
        val ad = adapter as? Adapter<RecyclerView.ViewHolder> ?: return 0
        // Position 0 exists because this path needs count > cap ≥ 1. The holder is never attached
        // to this view.
        val vh = ad.createViewHolder(this, ad.getItemViewType(0))
        ad.onBindViewHolder(vh, 0)

        // Example: a width of 1080 with 24 px side padding gives EXACTLY 1032. A width of 0, or
        // padding that uses up the whole width, leaves the width UNSPECIFIED.
        val widthSpec = if (adapterViewWidth > 0) {
            val wMax = (adapterViewWidth - paddingLeft - paddingRight).coerceAtLeast(0)
            if (wMax > 0) MeasureSpec.makeMeasureSpec(wMax, MeasureSpec.EXACTLY)
            else MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        } else {
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        }
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        // An unbounded height lets the row report its natural height. Unlike the child path, this
        // height excludes decoration insets.
        vh.itemView.measure(widthSpec, heightSpec)
        return vh.itemView.measuredHeight
    }
}
