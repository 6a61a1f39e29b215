// Small working replacement for PickerView's OptionsPickerView: one wheel (setPicker) or three
// independent wheels (setNPicker) over the given lists; 确定 hands the chosen indexes to the app's
// OnOptionsSelectListener. The lists are read when the picker opens.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final Builder b;
    private final List<List<?>> lists = new ArrayList<>();
    private final List<NumberPicker> pickers = new ArrayList<>();
    private final int[] selected = new int[3];

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private OptionsPickerView(Builder b) {
        super(b.context);
        this.b = b;
        contentTextSize = b.contentTextSize;
        textColorCenter = b.textColorCenter;
        selected[0] = b.option1;
        selected[1] = b.option2;
        setTitleBar(defaultTitleBar(b.title, b.titleColor, b.titleSize, b.titleBgColor,
                b.cancelColor, b.submitColor, b.subCalSize), b.bgColor);
    }

    public void setPicker(List<?> options1) {
        lists.clear();
        lists.add(options1);
    }

    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        lists.clear();
        lists.add(options1);
        lists.add(options2);
        lists.add(options3);
    }

    @Override
    protected void fillWheels() {
        pickers.clear();
        for (int i = 0; i < lists.size(); i++) {
            List<?> list = lists.get(i);
            String[] values = new String[list.size()];
            for (int j = 0; j < values.length; j++) {
                // Each value has its label appended, so isCenterLabel has no effect here; in the
                // real picker, isCenterLabel(true) shows the label only next to the centred item.
                values[j] = list.get(j) + b.labels[i];
            }
            pickers.add(addWheel(values, selected[i]));
        }
    }

    @Override
    public void returnData() {
        for (int i = 0; i < pickers.size(); i++) {
            selected[i] = pickers.get(i).getValue();
        }
        b.listener.onOptionsSelect(selected[0], selected[1], selected[2], clickView);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int titleColor = 0xFF000000;
        private int titleSize = 18;
        private int titleBgColor = 0xFFF5F5F5;
        private int bgColor = 0xFFFFFFFF;
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private int subCalSize = 17;
        private int contentTextSize = 18;
        private int textColorCenter = 0xFF2A2A2A;
        private int option1;
        private int option2;
        private String[] labels = {"", "", ""};

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        /** 取消、确定的字号 */
        public Builder setSubCalSize(int size) {
            subCalSize = size;
            return this;
        }

        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        /**
         * Only the first two wheels can be preset here, while the real builder also has a
         * three-index overload; the third wheel starts at index 0 until 确定 stores a choice.
         */
        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            labels = new String[]{label1, label2, label3};
            return this;
        }

        /** 以下为滚轮样式，NumberPicker 不支持，忽略 */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /**
         * The real builder uses this colour for the dimmed area behind the picker; here it is
         * ignored and the dialog keeps its default backdrop.
         */
        public Builder setBackgroundId(int color) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
