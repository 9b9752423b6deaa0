/*
 * Holds two private dp size constants for the week vertical calendar layout.
 */
package com.android.steadywork.ui.adapter.calendar;

public final class CalendarWeekVerticalMetrics {
    private final static float ITEM_END_MARGIN_DP = 4.0f;
    private final static float MORE_ENTRY_WIDTH_DP = 28.0f;
}
