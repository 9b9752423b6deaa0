/*
 * Draws one sticky letter bar over the top of a RecyclerView that lists contacts by name. On each
 * draw pass it turns the first visible adapter position into an index in adapter.items by
 * subtracting headerCount. It takes that item's letter and paints a bar in theme colours with the
 * letter on it. When the next LetterHeaderBean row scrolls into the bar's area, the bar moves up
 * by the overlap, so the new group seems to push it out. Nothing is drawn unless enabled is true
 * and the adapter is displaying by name.
 */
package com.android.steadywork.ui.adapter.contact

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.data.model.bean.contact.ContactUserBean

/**
 * @desc：组织结构 通过名字过滤查询联系人 字母分割线
 */

class ContactByNameLetterDecoration(
    context: Context,
    private val adapter: CompanyAdapter,
    private val headerCount: Int = 1
) :
    RecyclerView.ItemDecoration() {

    private val stickyHeight = DensityUtil.dp2px(context, 32)
    private val headPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = context.resources.getDimension(R.dimen.text_size_2)
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
    private val textRect = Rect()
    var enabled = false

    /**
     * Header rows give their own letter, and user rows give baseIndexTag only when it is
     * non-empty. Any other item gives null, and onDrawOver then draws nothing.
     */
    private fun letterOf(item: Any?): String? = when (item) {
        is CompanyAdapter.LetterHeaderBean -> item.letter
        is ContactUserBean -> item.baseIndexTag?.takeIf { it.isNotEmpty() }
        else -> null
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        if (!enabled || !adapter.isDisplayByName) return

        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return

        // With headerCount 1 and the list's first row visible, position 0 becomes -1, so no bar is
        // drawn over the header row.
        val firstIndex = layoutManager.findFirstVisibleItemPosition() - headerCount
        if (firstIndex < 0 || firstIndex >= adapter.items.size) return

        val firstLetter = letterOf(adapter.items[firstIndex]) ?: return

        val theme = ThemeManager.getInstance().currentTheme
        headPaint.color = theme.listBgColor
        textPaint.color = theme.textSecondaryColor

        val childCount = parent.childCount
        var stickyTop = 0
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            val childCurPosition = parent.getChildAdapterPosition(view) - headerCount

            if (childCurPosition <= firstIndex) continue

            // 下一个字母分组头将当前吸顶头向上推
            if (childCurPosition in adapter.items.indices &&
                adapter.items[childCurPosition] is CompanyAdapter.LetterHeaderBean
            ) {
                // Only the first later group header counts. If stickyHeight is 96px, paddingTop is
                // 0 and that header's top is at 40, stickyTop becomes -56. The bar then spans -56
                // to 40 and its bottom meets the header. A header lower than 96 leaves stickyTop
                // at 0.
                if (view.top - parent.paddingTop - stickyHeight < 0) {
                    stickyTop = view.top - parent.paddingTop - stickyHeight
                }
                break
            }
        }

        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val top = stickyTop + parent.paddingTop
        val bottom = top + stickyHeight

        c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), headPaint)
        textPaint.getTextBounds(firstLetter, 0, firstLetter.length, textRect)
        // The letter is drawn at the left padding, with its baseline half its bound height below
        // the bar's midline, which centres it vertically.
        c.drawText(
            firstLetter,
            left.toFloat(),
            top + stickyHeight / 2f + textRect.height() / 2f,
            textPaint
        )
    }

}
