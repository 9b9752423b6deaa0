// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.WheelTime (the library is not
// served by a registry): the six wheels of the time picker (year, month, day, hour, minute,
// second, found by those ids in the picker's layout), kept to a valid date inside the range.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

public class WheelTime {
    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};
    private final WheelView[] wheels = new WheelView[6];
    private final int[] values = new int[6];
    private final int[] mins = new int[6];
    private Calendar start;
    private Calendar end;
    private Runnable onChange;

    WheelTime(WheelView[] found, boolean[] type) {
        for (int i = 0; i < 6; i++) {
            wheels[i] = found[i];
            final int field = i;
            if (wheels[i] != null) {
                wheels[i].setOnItemSelectedListener(index -> {
                    values[field] = mins[field] + index;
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

    /** Turns the wheels to this time; month counts from 0 as in Calendar. */
    public void setPicker(int year, int month, int day, int h, int m, int s) {
        values[0] = year;
        values[1] = month + 1;
        values[2] = day;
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

    void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    public Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        return c.getTime();
    }

    /** Sets each wheel's numbers to what the range and the wheels before it allow. */
    private void refresh() {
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
        if (max < min) max = min;
        values[field] = Math.max(min, Math.min(values[field], max));
        mins[field] = min;
        WheelView wheel = wheels[field];
        if (wheel == null) return;
        if (!(wheel.getAdapter() instanceof NumericWheelAdapter)
                || wheel.getAdapter().getItemsCount() != max - min + 1
                || !Integer.valueOf(min).equals(wheel.getAdapter().getItem(0))) {
            wheel.setAdapter(new NumericWheelAdapter(min, max));
        }
        if (wheel.getCurrentItem() != values[field] - min) wheel.setCurrentItem(values[field] - min);
    }
}
