/*
 * Replacement for the Android-PickerView library (com.bigkoo.pickerview): a date picker with a wheel for each field the type switches on (year,
 * month, day, hour, minute, second) within the range; returnData hands the chosen date to the
 * listener.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final String[] NAMES = {"year", "month", "day", "hour", "min", "second"};

    private final WheelView[] wheels = new WheelView[6];
    private final int[] mins = new int[6];
    private final int[] values = new int[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(Context context, PickerOptions options) {
        super(context, options);
        start = options.startDate != null ? options.startDate : yearStart(1900);
        end = options.endDate != null ? options.endDate : yearStart(2100);
        for (int i = 0; i < 6; i++) {
            if (options.type[i]) {
                final int field = i;
                wheels[i] = wheel(NAMES[i], "timepicker");
                wheels[i].setLabel(options.labels[i]);
                wheels[i].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        values[field] = mins[field] + index;
                        refresh();
                    }
                });
            }
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
        setUpLayout();
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, 0, 1);
        return c;
    }

    public void setDate(Calendar date) {
        values[0] = date.get(Calendar.YEAR);
        values[1] = date.get(Calendar.MONTH) + 1;
        values[2] = date.get(Calendar.DAY_OF_MONTH);
        values[3] = date.get(Calendar.HOUR_OF_DAY);
        values[4] = date.get(Calendar.MINUTE);
        values[5] = date.get(Calendar.SECOND);
        refresh();
    }

    /** Fits every field into the range and gives each wheel its items and position. */
    private void refresh() {
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        values[0] = clamp(values[0], startYear, endYear);
        int minMonth = values[0] == startYear ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = values[0] == endYear ? end.get(Calendar.MONTH) + 1 : 12;
        values[1] = clamp(values[1], minMonth, maxMonth);
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(values[0], values[1] - 1, 1);
        boolean startMonth = values[0] == startYear && values[1] == start.get(Calendar.MONTH) + 1;
        boolean endMonth = values[0] == endYear && values[1] == end.get(Calendar.MONTH) + 1;
        int minDay = startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = endMonth ? end.get(Calendar.DAY_OF_MONTH) : month.getActualMaximum(Calendar.DAY_OF_MONTH);
        values[2] = clamp(values[2], minDay, maxDay);
        int[][] ranges = {{startYear, endYear}, {minMonth, maxMonth}, {minDay, maxDay}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            values[i] = clamp(values[i], ranges[i][0], ranges[i][1]);
            if (wheels[i] == null) {
                continue;
            }
            mins[i] = ranges[i][0];
            List<String> items = new ArrayList<String>();
            for (int v = ranges[i][0]; v <= ranges[i][1]; v++) {
                items.add(String.valueOf(v));
            }
            wheels[i].setItems(items);
            wheels[i].setCurrentItem(values[i] - mins[i]);
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public void returnData() {
        if (options.timeSelectListener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
            options.timeSelectListener.onTimeSelect(c.getTime(), null);
        }
    }
}
