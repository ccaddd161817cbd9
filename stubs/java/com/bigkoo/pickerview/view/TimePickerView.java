// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView: one wheel per field switched
// on by setType (年 月 日 时 分 秒), bounded by setRangDate, starting at setDate.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar initial;

    public TimePickerView(PickerOptions options) {
        super(options);
        initial = clamp(options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance());
        int minYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int maxYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        // The day wheel always spans 1 to 31, and the year bounds ignore the start and end months;
        // the library's wheels follow the chosen month and the range, so onConfirm caps the day
        // instead.
        int[][] ranges = {{minYear, maxYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (options.type[i]) {
                int value = initial.get(FIELDS[i]) + (i == 1 ? 1 : 0);
                pickers[i] = addWheel(ranges[i][0], ranges[i][1], value);
                final String label = options.labels[i];
                pickers[i].setFormatter(v -> v + label);
            }
        }
    }

    private Calendar clamp(Calendar c) {
        if (options.startDate != null && c.before(options.startDate)) {
            return (Calendar) options.startDate.clone();
        }
        if (options.endDate != null && c.after(options.endDate)) {
            return (Calendar) options.endDate.clone();
        }
        return c;
    }

    @Override
    protected void onConfirm() {
        Calendar c = (Calendar) initial.clone();
        int day = pickers[2] != null ? pickers[2].getValue() : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null && i != 2) {
                c.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (options.timeSelectListener != null) {
            // The view argument is always null here; the library passes the clicked view.
            options.timeSelectListener.onTimeSelect(clamp(c).getTime(), null);
        }
    }
}
