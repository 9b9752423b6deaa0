/*
 * Draws the letters as a column of equal rows centred vertically and turns a touched row into a
 * list scroll. setSourceDatas tags and sorts the items and rebuilds the letters. A touch finds the
 * row under the finger, and scrollTo finds the first item with that tag and scrolls the layout
 * manager to it past the header rows. Drawing and touch share itemHeight and top, so the row drawn
 * at a height is the row a touch there hits. sourceDatasAlreadySorted only acts on the next
 * setSourceDatas call, and touches scroll nothing until setLayoutManager is called.
 */
package com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexBean;
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexPinyinBean;
import com.tencent.qcloud.tuicore.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The letter bar beside a list grouped by initial: touching a letter scrolls the list to the
 * first item under it, and the letter of the first visible item is highlighted.
 */
public class IndexBar extends View {
    private static final String[] ALL_INDEXES = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final List<String> indexes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Items in list order after any sorting. scrollTo turns an index here into a list position, so
     * this must match the adapter's order.
     */
    private List<? extends BaseIndexBean> sourceDatas = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private boolean needRealIndex;
    private boolean sourceDatasAlreadySorted;
    private int headerViewCount;
    private String selectText;
    private String pressedText;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private int hintColor = Color.LTGRAY;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        Collections.addAll(indexes, ALL_INDEXES);
    }

    /** Whether the bar shows only the letters that the items use, instead of A to Z and #. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        initIndexes();
        return this;
    }

    /** Whether the items come already sorted and tagged, so the bar neither tags nor sorts them. */
    public IndexBar setSourceDatasAlreadySorted(boolean alreadySorted) {
        this.sourceDatasAlreadySorted = alreadySorted;
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** How many header rows stand above the first item in the list. */
    public IndexBar setSGHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    public IndexBar setIndexTextColor(int color, int selectedColor) {
        this.textColor = color;
        this.selectedTextColor = selectedColor;
        invalidate();
        return this;
    }

    public IndexBar setSideBarHintTextColor(int color) {
        this.hintColor = color;
        invalidate();
        return this;
    }

    /** Highlights the letter of the item on top of the list. */
    public IndexBar setSelectText(String text) {
        this.selectText = text;
        invalidate();
        return this;
    }

    /**
     * Tags each item with the initial of its name's pinyin ("#" for what is not a letter) and sorts
     * the items by it, unless they come already sorted; the list is sorted in place.
     */
    public IndexBar setSourceDatas(List<? extends BaseIndexBean> datas) {
        // A null list becomes an empty one. Otherwise the caller's list itself is tagged and
        // sorted.
        this.sourceDatas = datas == null ? new ArrayList<>() : datas;
        if (!sourceDatasAlreadySorted) {
            for (BaseIndexBean bean : sourceDatas) {
                // Items that are not pinyin beans keep the tag they already have.
                if (bean instanceof BaseIndexPinyinBean) {
                    bean.setBaseIndexTag(tagOf(((BaseIndexPinyinBean) bean).getTarget()));
                }
            }
            // The order is A to Z, then null tags, then "#" last, so tags B, #, A sort to A, B, #.
            // The sort is stable, so items with equal tags keep their order.
            Collections.sort(sourceDatas, (a, b) -> compareTags(a.getBaseIndexTag(), b.getBaseIndexTag()));
        }
        initIndexes();
        requestLayout();
        return this;
    }

    private static String tagOf(String target) {
        String pinyin = PinyinUtil.getFullPinyin(target);
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        String first = pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
        // A first character outside A–Z after upper-casing, such as a digit, gives "#".
        return first.matches("[A-Z]") ? first : "#";
    }

    private static int compareTags(String a, String b) {
        if (TextUtils.equals(a, b)) return 0;
        if ("#".equals(a)) return 1;
        if ("#".equals(b)) return -1;
        if (a == null) return 1;
        if (b == null) return -1;
        return a.compareTo(b);
    }

    private void initIndexes() {
        indexes.clear();
        // Letters appear in the order the items are met, each once, and items with an empty tag
        // add nothing.
        if (needRealIndex) {
            for (BaseIndexBean bean : sourceDatas) {
                String tag = bean.getBaseIndexTag();
                if (!TextUtils.isEmpty(tag) && !indexes.contains(tag)) {
                    indexes.add(tag);
                }
            }
        } else {
            Collections.addAll(indexes, ALL_INDEXES);
        }
    }

    private float itemHeight() {
        // The floor of 1 avoids dividing by zero when there are no letters. Rows are capped at 1.6
        // times the text size, for example 52.8 px for 33 px text, and a shorter view shrinks them
        // to fit.
        int count = Math.max(indexes.size(), 1);
        return Math.min((getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count, paint.getTextSize() * 1.6f);
    }

    private float top() {
        // Centres the column: in a 1000 px view with 27 rows of 20 px, the first row starts at
        // 230.
        return (getHeight() - itemHeight() * indexes.size()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float top = top();
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexes.size(); i++) {
            String index = indexes.get(i);
            float centerY = top + itemHeight * i + itemHeight / 2f;
            boolean pressed = TextUtils.equals(index, pressedText);
            if (pressed) {
                paint.setColor(hintColor);
                canvas.drawCircle(x, centerY, Math.min(itemHeight, getWidth()) / 2f, paint);
            }
            paint.setColor(pressed ? Color.WHITE : TextUtils.equals(index, selectText) ? selectedTextColor : textColor);
            // Moving the baseline by half of ascent plus descent centres the glyphs on centerY.
            canvas.drawText(index, x, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For example, y 290 with top 230 and rows of 20 gives row 3, the fourth letter.
                // The cast truncates toward zero, so a touch just above the column still picks the
                // first letter.
                int i = (int) ((event.getY() - top()) / itemHeight());
                if (i >= 0 && i < indexes.size()) {
                    String index = indexes.get(i);
                    // The list scrolls only when the letter changes, not on every move within one
                    // row.
                    if (!TextUtils.equals(index, pressedText)) {
                        pressedText = index;
                        scrollTo(index);
                        invalidate();
                    }
                }
                return true;
            default:
                // Up, cancel and any other action clear the pressed letter.
                pressedText = null;
                invalidate();
                return true;
        }
    }

    private void scrollTo(String index) {
        if (layoutManager == null) {
            return;
        }
        for (int position = 0; position < sourceDatas.size(); position++) {
            if (TextUtils.equals(index, sourceDatas.get(position).getBaseIndexTag())) {
                // Header rows shift positions: with 1 header, item 0 is at list position 1. A
                // letter that no item has leaves the list where it is.
                layoutManager.scrollToPositionWithOffset(position + headerViewCount, 0);
                return;
            }
        }
    }
}
