// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.WheelTime (the library is not
// served by a registry): the six wheels of the time picker (year, month, day, hour, minute,
// second, found by those ids in the picker's layout), kept to a valid date inside the range. In
// lunar mode the year, month and day wheels count in the Chinese calendar (ICU's ChineseCalendar),
// leap months included, and the time they give back is the solar one.
package com.bigkoo.pickerview.view;

import android.view.View;

import android.icu.text.DateFormat;
import android.icu.util.ChineseCalendar;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WheelTime {
    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};
    /** ChineseCalendar's extended year of the lunar year that begins in Gregorian year 0. */
    private static final int EXTENDED_YEAR_OFFSET = 2637;
    private final WheelView[] wheels = new WheelView[6];
    private final int[] values = new int[6];
    private final int[] mins = new int[6];
    /** The step of each wheel's numbers (the minute wheel's may be more than one). */
    private final int[] steps = {1, 1, 1, 1, 1, 1};
    private Calendar start;
    private Calendar end;
    private Runnable onChange;
    private boolean lunar;
    /** In lunar mode, the months of the shown lunar year: {month, isLeap}. */
    private final List<int[]> lunarMonths = new ArrayList<>();

    WheelTime(WheelView[] found, boolean[] type) {
        for (int i = 0; i < 6; i++) {
            wheels[i] = found[i];
            final int field = i;
            if (wheels[i] != null) {
                wheels[i].setOnItemSelectedListener(index -> {
                    values[field] = mins[field] + index * steps[field];
                    refresh();
                    if (onChange != null) onChange.run();
                });
            }
        }
        setType(type);
        setPicker(Calendar.getInstance());
    }

    /** The wheels in a picker layout, by their ids year, month, day, hour, min and second. */
    static WheelView[] find(View root) {
        WheelView[] found = new WheelView[6];
        for (int i = 0; i < 6; i++) {
            int id = root.getResources().getIdentifier(IDS[i], "id", root.getContext().getPackageName());
            found[i] = id == 0 ? null : root.findViewById(id);
        }
        return found;
    }

    /** Shows the wheels whose flags are true: year, month, day, hour, minute, second. */
    public void setType(boolean[] type) {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) wheels[i].setVisibility(type != null && i < type.length && type[i] ? View.VISIBLE : View.GONE);
        }
    }

    void setLunar(boolean lunar) {
        this.lunar = lunar;
    }

    /** Turns the wheels to this time; month counts from 0 as in Calendar. */
    public void setPicker(int year, int month, int day, int h, int m, int s) {
        if (lunar) {
            Calendar solar = Calendar.getInstance();
            solar.clear();
            solar.set(year, month, day);
            ChineseCalendar cc = new ChineseCalendar();
            cc.setTimeInMillis(solar.getTimeInMillis());
            values[0] = cc.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET;
            loadLunarMonths(values[0]);
            values[1] = indexOfMonth(cc.get(ChineseCalendar.MONTH), cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1);
            values[2] = cc.get(ChineseCalendar.DAY_OF_MONTH);
        } else {
            values[0] = year;
            values[1] = month + 1;
            values[2] = day;
        }
        values[3] = h;
        values[4] = m;
        values[5] = s;
        refresh();
    }

    void setPicker(Calendar c) {
        setPicker(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    void setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        refresh();
    }

    void setMinuteInterval(int minutes) {
        steps[4] = Math.max(1, minutes);
        refresh();
    }

    void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    public Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        if (lunar) {
            c.setTimeInMillis(lunarDay(values[0], values[1], values[2]).getTimeInMillis());
            c.set(Calendar.HOUR_OF_DAY, values[3]);
            c.set(Calendar.MINUTE, values[4]);
            c.set(Calendar.SECOND, values[5]);
        } else {
            c.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        }
        return c.getTime();
    }

    /** The lunar day as a ChineseCalendar; month is the index in the year's month list. */
    private ChineseCalendar lunarDay(int year, int monthIndex, int day) {
        loadLunarMonths(year);
        int[] month = lunarMonths.get(Math.max(0, Math.min(monthIndex, lunarMonths.size() - 1)));
        ChineseCalendar cc = new ChineseCalendar();
        cc.clear();
        cc.set(ChineseCalendar.EXTENDED_YEAR, year + EXTENDED_YEAR_OFFSET);
        cc.set(ChineseCalendar.MONTH, month[0]);
        cc.set(ChineseCalendar.IS_LEAP_MONTH, month[1]);
        cc.set(ChineseCalendar.DAY_OF_MONTH, 1);
        cc.set(ChineseCalendar.DAY_OF_MONTH, Math.min(day, cc.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)));
        return cc;
    }

    private void loadLunarMonths(int year) {
        if (!lunarMonths.isEmpty() && lunarMonths.get(0)[2] == year) return;
        lunarMonths.clear();
        ChineseCalendar cc = new ChineseCalendar();
        cc.clear();
        cc.set(ChineseCalendar.EXTENDED_YEAR, year + EXTENDED_YEAR_OFFSET);
        cc.set(ChineseCalendar.MONTH, 0);
        cc.set(ChineseCalendar.DAY_OF_MONTH, 1);
        while (cc.get(ChineseCalendar.EXTENDED_YEAR) == year + EXTENDED_YEAR_OFFSET) {
            lunarMonths.add(new int[]{cc.get(ChineseCalendar.MONTH), cc.get(ChineseCalendar.IS_LEAP_MONTH), year});
            cc.add(ChineseCalendar.MONTH, 1);
        }
    }

    private int indexOfMonth(int month, boolean leap) {
        for (int i = 0; i < lunarMonths.size(); i++) {
            if (lunarMonths.get(i)[0] == month && (lunarMonths.get(i)[1] == 1) == leap) return i;
        }
        return 0;
    }

    /** The lunar wheels: the years of the range, the months of the year by name, its days. */
    private void refreshLunar() {
        ChineseCalendar cc = new ChineseCalendar();
        cc.setTimeInMillis(start != null ? start.getTimeInMillis() : -2208988800000L);
        int startYear = cc.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET;
        cc.setTimeInMillis(end != null ? end.getTimeInMillis() : 4133894400000L);
        int endYear = cc.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET;
        set(0, startYear, endYear);
        loadLunarMonths(values[0]);
        values[1] = Math.max(0, Math.min(values[1], lunarMonths.size() - 1));
        mins[1] = 0;
        if (wheels[1] != null) {
            DateFormat format = DateFormat.getInstanceForSkeleton(new ChineseCalendar(), "MMM", Locale.getDefault());
            List<String> names = new ArrayList<>();
            for (int i = 0; i < lunarMonths.size(); i++) names.add(format.format(lunarDay(values[0], i, 1)));
            wheels[1].setAdapter(new ArrayWheelAdapter<>(names));
            wheels[1].setCurrentItem(values[1]);
        }
        set(2, 1, lunarDay(values[0], values[1], 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH));
    }

    /** Sets each wheel's numbers to what the range and the wheels before it allow. */
    private void refresh() {
        if (lunar) {
            refreshLunar();
            set(3, 0, 23);
            set(4, 0, 59);
            set(5, 0, 59);
            return;
        }
        int startYear = start != null ? start.get(Calendar.YEAR) : 1900;
        int endYear = end != null ? end.get(Calendar.YEAR) : 2100;
        set(0, startYear, endYear);
        boolean atStartYear = start != null && values[0] == startYear;
        boolean atEndYear = end != null && values[0] == endYear;
        set(1, atStartYear ? start.get(Calendar.MONTH) + 1 : 1, atEndYear ? end.get(Calendar.MONTH) + 1 : 12);
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(values[0], values[1] - 1, 1);
        boolean atStartMonth = atStartYear && values[1] == start.get(Calendar.MONTH) + 1;
        boolean atEndMonth = atEndYear && values[1] == end.get(Calendar.MONTH) + 1;
        set(2, atStartMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                atEndMonth ? end.get(Calendar.DAY_OF_MONTH) : month.getActualMaximum(Calendar.DAY_OF_MONTH));
        set(3, 0, 23);
        set(4, 0, 59);
        set(5, 0, 59);
    }

    private void set(int field, int min, int max) {
        int step = steps[field];
        if (max < min) max = min;
        max = min + (max - min) / step * step;
        values[field] = Math.max(min, Math.min(min + (values[field] - min) / step * step, max));
        mins[field] = min;
        WheelView wheel = wheels[field];
        if (wheel == null) return;
        int count = (max - min) / step + 1;
        if (step > 1) {
            if (wheel.getAdapter() == null || wheel.getAdapter().getItemsCount() != count
                    || !Integer.valueOf(min).equals(wheel.getAdapter().getItem(0))
                    || count > 1 && !Integer.valueOf(min + step).equals(wheel.getAdapter().getItem(1))) {
                List<Integer> items = new ArrayList<>();
                for (int v = min; v <= max; v += step) items.add(v);
                wheel.setAdapter(new ArrayWheelAdapter<>(items));
            }
        } else if (!(wheel.getAdapter() instanceof NumericWheelAdapter)
                || wheel.getAdapter().getItemsCount() != count
                || !Integer.valueOf(min).equals(wheel.getAdapter().getItem(0))) {
            wheel.setAdapter(new NumericWheelAdapter(min, max));
        }
        int index = (values[field] - min) / step;
        if (wheel.getCurrentItem() != index) wheel.setCurrentItem(index);
    }
}
