package com.android.steadywork.ui.adapter.message

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.message.ScheduleBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tencent.qcloud.tuicore.component.view.horizontalMultiHeaderView.HorizontalMultiHeaderView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The notices' list: a schedule row shows its people's heads. */
@RunWith(RobolectricTestRunner::class)
class NoticeListAdapterTest {

    /** Issue 108, 48: a row bound again (the list refreshed) shows its heads once, not stacked on the earlier ones. */
    @Test
    fun aScheduleRowBoundAgainShowsItsHeadsOnce() {
        val adapter = NoticeListAdapter().apply { setList(listOf<MultiItemEntity>(ScheduleBean())) }
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))

        repeat(2) { adapter.onBindViewHolder(holder, 0) }

        assertEquals(3, holder.getView<HorizontalMultiHeaderView>(R.id.horizontalMultiHeaderView).childCount)
    }

    /** Issue 110, 57 and 64: three heads measure 3 * 110 - 2 * 40 px wide, within the width the parent allows. */
    @Test
    fun theHeadsMeasureToTheirCountWithinTheParentsWidth() {
        val heads = HorizontalMultiHeaderView(RuntimeEnvironment.getApplication()).apply { setHeaders(listOf("1", "2", "3")) }
        val unbounded = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        heads.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), unbounded)
        assertEquals(250 to 110, heads.measuredWidth to heads.measuredHeight)
        heads.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST), unbounded)
        assertEquals(200, heads.measuredWidth)
    }
}
