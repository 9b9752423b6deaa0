package com.android.steadywork.ui.adapter.calendar;

public final class CalendarTodoWeekVerticalMetrics {
    /**
     * Widths and margins are in dp and must be converted to px before layout.
     */
    private final static float TODO_MORE_ENTRY_WIDTH_DP = 28.0f;
    private final static float TODO_ALL_DAY_MAX_WIDTH_DP = 306.0f;
    private final static float TODO_ITEM_END_MARGIN_DP = 4.0f;
    private final static int TODO_MIN_VISIBLE_COUNT = 2;
}
