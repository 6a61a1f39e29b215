// Small working replacement for PickerView's TimePickerView: wheels for the year/month/day/hour/
// minute/second parts that setType switches on; 确定 (or returnData) hands the chosen time, kept
// inside the range, to the app's OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Builder b;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar current;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(Builder b) {
        super(b.context);
        this.b = b;
        current = (Calendar) (b.date != null ? b.date : Calendar.getInstance()).clone();
        View bar;
        // In the real picker, a custom layout replaces the whole picker and must contain the wheel
        // container; here the inflated layout only takes the title bar's place, and the
        // NumberPicker wheels are still added below it.
        if (b.layoutRes != 0) {
            bar = LayoutInflater.from(context).inflate(b.layoutRes, null);
            if (b.customListener != null) {
                b.customListener.customLayout(bar);
            }
        } else {
            bar = defaultTitleBar("", 0xFF000000, 18, 0xFFF5F5F5, 0xFF057DFF, 0xFF057DFF, 17);
        }
        setTitleBar(bar, 0xFFFFFFFF);
    }

    @Override
    protected void fillWheels() {
        int minYear = b.start != null ? b.start.get(Calendar.YEAR) : 1900;
        int maxYear = b.end != null ? b.end.get(Calendar.YEAR) : 2100;
        int[][] ranges = {{minYear, maxYear}, {1, 12}, {1, current.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            pickers[i] = null;
            if (b.type[i]) {
                int value = current.get(FIELDS[i]) + (i == 1 ? 1 : 0);
                pickers[i] = addWheel(values(ranges[i][0], ranges[i][1], i), value - ranges[i][0]);
            }
        }
        NumberPicker.OnValueChangeListener dayFix = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                read();
                if (pickers[2] != null) {
                    setValues(pickers[2], values(1, current.getActualMaximum(Calendar.DAY_OF_MONTH), 2),
                            current.get(Calendar.DAY_OF_MONTH) - 1);
                }
            }
        };
        if (pickers[0] != null) {
            pickers[0].setOnValueChangedListener(dayFix);
        }
        if (pickers[1] != null) {
            pickers[1].setOnValueChangedListener(dayFix);
        }
    }

    private String[] values(int min, int max, int field) {
        String[] v = new String[max - min + 1];
        for (int i = 0; i < v.length; i++) {
            int n = min + i;
            v[i] = (field == 0 ? String.valueOf(n) : String.format(java.util.Locale.US, "%02d", n)) + b.labels[field];
        }
        return v;
    }

    /** 把滚轮的值读进 current（日超出当月天数时取当月最后一天） */
    private void read() {
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) {
            v[i] = current.get(FIELDS[i]);
        }
        if (pickers[0] != null) {
            v[0] = (b.start != null ? b.start.get(Calendar.YEAR) : 1900) + pickers[0].getValue();
        }
        if (pickers[1] != null) {
            v[1] = pickers[1].getValue();
        }
        for (int i = 2; i < 6; i++) {
            if (pickers[i] != null) {
                v[i] = pickers[i].getValue() + (i == 2 ? 1 : 0);
            }
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(v[0], v[1], 1);
        v[2] = Math.min(v[2], c.getActualMaximum(Calendar.DAY_OF_MONTH));
        current.set(v[0], v[1], v[2], v[3], v[4], v[5]);
        current.set(Calendar.MILLISECOND, 0);
    }

    @Override
    public void returnData() {
        read();
        Calendar out = (Calendar) current.clone();
        if (b.start != null && out.before(b.start)) {
            out = (Calendar) b.start.clone();
        } else if (b.end != null && out.after(b.end)) {
            out = (Calendar) b.end.clone();
        }
        b.listener.onTimeSelect(out.getTime(), clickView);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar start;
        private Calendar end;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** 标签总是跟在每个值后面显示 */
        public Builder isCenterLabel(boolean centerLabel) {
            // The real picker shows the label only on the centred row when this is true; this stub
            // ignores the flag.
            return this;
        }

        /** NumberPicker 的分割线颜色不可设，忽略 */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            layoutRes = res;
            customListener = listener;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
