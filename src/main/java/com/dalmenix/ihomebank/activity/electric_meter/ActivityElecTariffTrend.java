/*
 * Shows one month of daily electricity fees as a line chart with one line per meter, and lets the
 * user choose another month. initLineData builds the current month's yyyyMMdd start and end
 * strings and asks the presenter for daily fees. update receives the reply, redraws the chart,
 * sums private and public fees, and installs a marker that lists each meter's fee and readings for
 * a touched day. The picker popup records year and month through the scroll listener, and its
 * confirm button recomputes start, end and titleDate before sending the same request again.
 */
package com.dalmenix.ihomebank.activity.electric_meter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.FeeDailyBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.custom.datepicker.wheelview.OnWheelScrollListener;
import com.dalmenix.ihomebank.custom.datepicker.wheelview.WheelView;
import com.dalmenix.ihomebank.custom.datepicker.wheelview.adapter.NumericWheelAdapter;
import com.dalmenix.ihomebank.presenter.ElectricMeterPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Observable;

public class ActivityElecTariffTrend extends BaseOtherActivity {
    private LineChart lineChart;
    private XAxis xAxis;
    private Legend legend;
    private YAxis leftYAxis;
    private YAxis rightYAxis;
    private LimitLine limitLine;
    /**
     * Holds the Calendar taken each time the picker opens; its current year and month seed the
     * wheels.
     */
    Calendar c = null;
    TextView add_shap_title_tv;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private WheelView time;
    private WheelView min;
    private WheelView sec;
    private ElectricMeterPresenter presenter;
    private TextView lineName;
    private String uid;
    private List<FeeDailyBean> dailyBeans;
    private boolean isFirst = true;
    private TextView pubEle;
    private TextView priEle;
    ImageView close_icon;
    private String aid;
    private ImageView select_time;
    View v_statusbar;
    /**
     * Picker selection: a four-digit year string and a two-digit month such as "03". Both are
     * reset to the current year and month whenever the picker opens, so confirming without
     * scrolling requests the current month.
     */
    private String yearSlect;
    private String monthSelect;
    PopupWindow datePop;
    /**
     * Request range as yyyyMMdd strings. start is day 01 and end is the month's last day, so a
     * 30-day month gives an end ending in 30.
     */
    private String start;
    private String end;
    /**
     * Prefix of the marker title in year.month form; the marker appends the day number to it.
     */
    private String titleDate;
    /**
     * Running totals in yuan: private meters (type "2") go into pris and public meters (type "1")
     * into pubs. update resets both to 0 before summing a new reply.
     */
    float pris;
    float pubs;

    @Override
    protected int layout_id() {
        return R.layout.activity_electariff;
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("电费走势");
        // The request is sent here, and the chart is only filled later, when update receives the
        // presenter's reply.
        initLineData();
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Then the close icon ends the screen and the time
        // icon opens the month picker.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.select_time:
                showSelectPop();
                break;
        }
    }

    private void initLineData() {
        dailyBeans = new ArrayList<>();
        // The stored user id has an empty default and is turned into a String by concatenation
        // before it is passed to the presenter.
        uid = SPUtils.get(ActivityElecTariffTrend.this, null, "user_ID", "") + "";
        // The meter id comes from the launching Intent; getStringExtra gives null if the extra is
        // absent.
        aid = getIntent().getStringExtra("aid");
        presenter = new ElectricMeterPresenter(this);
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added. titleDate below uses this unpadded month,
        // while start and end use the two-digit form from the "MM" format.
        int month = cal.get(Calendar.MONTH) + 1;
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        titleDate = year + "." + month;
        lineName.setText(year + "年" + month + "月电费走势");
        int daysOfMonth = getDaysOfMonth(new Date(System.currentTimeMillis()));
        // start is the year, the two-digit month and "01". end replaces "01" with the month's day
        // count, so a 31-day month gives an end ending in 31.
        start = year + sdf.format(new Date(System.currentTimeMillis())) + "01";
        end = year + sdf.format(new Date(System.currentTimeMillis())) + "" + daysOfMonth;
        // The dialog is closed in update once any non-null result arrives.
        showProgressDialog("数据请求中...", false);
        presenter.feeDaily(uid, aid, start, end, "");

    }

    /**
     * Returns the number of days (28 to 31) in the month containing the given date.
     * getActualMaximum makes a leap-year February give 29.
     */
    private int getDaysOfMonth(Date end) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(end);
        return calendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * Converts a fee in integer cents to yuan. A null or blank fee counts as 0.
     */
    private float feeOf(String fee) {
        if (fee == null || "".equals(fee.trim())) {
            return 0f;
        }
        // Integer.parseInt accepts only whole numbers, so a fee with a decimal point or other text
        // throws NumberFormatException. Dividing by 100f gives yuan, so "250" becomes 2.5.
        return Integer.parseInt(fee) / 100f;
    }

    /**
     * Configures the axes and legend and stores the axis objects in fields; update calls it before
     * every redraw.
     */
    private void initChart(LineChart mChart) {
        mChart.setDrawGridBackground(false);
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawBorders(false);
        mChart.setDragEnabled(true);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setTouchEnabled(true);
        Description description = new Description();
        description.setEnabled(false);
        mChart.setDescription(description);
        xAxis = mChart.getXAxis();
        leftYAxis = mChart.getAxisLeft();
        rightYAxis = mChart.getAxisRight();
        //只画左边的网格
        xAxis.setDrawGridLines(false);
        rightYAxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        //不显示右侧的坐标
        rightYAxis.setEnabled(false);
        //X轴坐标显示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // With a minimum of 0 and a granularity of 1, the x axis steps by whole positions starting
        // at 0, matching entry x values taken from list indexes.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        leftYAxis.setAxisMinimum(0f); //设置左y坐标从 0 开始
        rightYAxis.setAxisMinimum(0f);//设置右y坐标从 0 开始

        /** 获取图例 */
        legend = mChart.getLegend();
        //设置线条样式为直线
        legend.setForm(Legend.LegendForm.LINE);
        //设置说明文本字体大小
        legend.setTextSize(12f);
        //设置说明位置
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        //不显示图例
        legend.setEnabled(false);
    }

    /**
     * Applies shared styling to one line: point circles and value labels are hidden, the area
     * under the line is filled, and the line is drawn as a smooth cubic curve.
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircles(false);//是否显示坐标点的小圆点
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawFilled(true);//是否填充折线下方区域
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        //设置曲线展示为圆滑曲线（如果不设置则默认折线）
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    }

    /**
     * Replaces the chart's data with a single new line built from dataList. Each entry's x is its
     * list index, so 0 is the first day, and y is the fee in yuan. This must run before addLine,
     * which appends to the data created here.
     */
    public void showLineChart(List<LineBean> dataList, String name, int color) {
        List<Entry> lineEntries = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            LineBean data = dataList.get(i);
            Entry lineEntry = new Entry(i, data.getRate());
            lineEntries.add(lineEntry);
        }
        // 每一个LineDataSet代表一条线
        LineDataSet lineDataSet = new LineDataSet(lineEntries, name);
        lineDataSet.setDrawValues(false);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        initLineDataSet(lineDataSet, color, LineDataSet.Mode.LINEAR);
        LineData lineData = new LineData(lineDataSet);

        lineChart.setData(lineData);
    }

    /**
     * Only the first data set gets the drawable. When the chart holds no data, nothing happens.
     */
    public void setChartFillDrawable(Drawable drawable) {
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillDrawable(drawable);
            lineChart.invalidate();
        }
    }

    /**
     * Installs a marker that reads the raw daily beans, so the marker's lookups use the same meter
     * order and day positions that update used to build the lines.
     */
    public void setMarkerView(List<FeeDailyBean> daily) {
        LineChartMarkView mv = new LineChartMarkView(this, titleDate, daily);
        // 将自定义的MarkerView类设置为chart的marker
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);
        lineChart.invalidate();

    }


    /**
     * Appends a line to the existing chart data, so showLineChart must already have set that data.
     * After notifying the chart, it gives the first line a green fill, which update later replaces
     * with blue.
     */
    private void addLine(List<LineBean> dataList, String name, int color) {
        List<Entry> lineEntries = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            LineBean data = dataList.get(i);
            Entry lineEntry = new Entry(i, data.getRate());
            lineEntries.add(lineEntry);
        }

        // 每一个LineDataSet代表一条线
        LineDataSet lineDataSet = new LineDataSet(lineEntries, name);
        lineDataSet.setDrawValues(false);
        initLineDataSet(lineDataSet, color, LineDataSet.Mode.LINEAR);

        lineChart.getLineData().addDataSet(lineDataSet);
        lineChart.notifyDataSetChanged();
        setChartFillDrawable(getResources().getDrawable(R.drawable.fade_green));

        lineChart.invalidate();
    }

    /**
     * Swaps the data set at index for a newly built line. An index at or past the number of data
     * sets leaves the chart unchanged.
     */
    public void resetLine(int index, List<LineBean> dataList, String name, int color) {
        LineData mLineData = lineChart.getData();
        if (mLineData.getDataSets().size() <= index) {
            return;
        }
        List<Entry> lineEntries = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            LineBean data = dataList.get(i);
            Entry lineEntry = new Entry(i, data.getRate());
            lineEntries.add(lineEntry);
        }
        // 每一个LineDataSet代表一条线
        LineDataSet lineDataSet = new LineDataSet(lineEntries, name);
        initLineDataSet(lineDataSet, color, LineDataSet.Mode.LINEAR);
        mLineData.getDataSets().set(index, lineDataSet);
        lineChart.invalidate();
    }

    /**
     * One chart point: rate holds the day's fee in yuan, and update always passes an empty
     * tradeDate.
     */
    public class LineBean {
        private float rate;
        private String tradeDate;

        public LineBean(float rate, String tradeDate) {
            this.rate = rate;
            this.tradeDate = tradeDate;
        }

        public float getRate() {
            return rate;
        }

        public void setRate(float rate) {
            this.rate = rate;
        }

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
        }
    }

    /**
     * 自定义MarkerView
     * 在折线图或者其他.ui.components.MarkerView图上筛选并高亮显示在图上的每个点时显示在高亮的点上面或其他相关说明文本
     */
    public class LineChartMarkView extends MarkerView {

        /**
         * Holds the year.month prefix used in the marker title.
         */
        private String xAxisValueFormatter;
        private TextView title;
        /**
         * Per-meter daily data in the same order as the chart lines; refreshContent indexes it
         * first by meter and then by the highlighted x.
         */
        private List<FeeDailyBean> dailys;
        private LinearLayout rootLl;

        // 构造方法，context 为需要布局的背景，layoutResource为显示的布局
        public LineChartMarkView(Context context, String xAxisValueFormatter, List<FeeDailyBean> daily) {
            super(context, R.layout.layout_markview);
            // 自定义布局对应的TextView
            this.xAxisValueFormatter = xAxisValueFormatter;
            this.dailys = daily;
            title = (TextView) findViewById(R.id.title);
            rootLl = (LinearLayout) findViewById(R.id.rootLl);
        }

        DecimalFormat df = new DecimalFormat("0.00");

        // 设置显示的内容
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // point 点的相关数据
            Chart chart = getChartView();
            // The highlighted entry's x is the day index, so 4 means the fifth day of the month.
            int position = (int) e.getX();
            Log.d("===position", position + "");
            if (chart instanceof LineChart) {
                // One text row per meter. Rows sit at child i + 1, so child 0 is left alone, and
                // rows made for an earlier highlight are reused instead of being added again.
                for (int i = 0; i < dailys.size(); i++) {
                    TextView mv;
                    if (rootLl.getChildAt(i + 1) == null) {
                        mv = new TextView(ActivityElecTariffTrend.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = 60;
                        layoutParams.rightMargin = 60;
                        layoutParams.topMargin = 10;
                        layoutParams.bottomMargin = 10;
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        mv.setLayoutParams(layoutParams);
                        mv.setTextSize(12f);
                        rootLl.addView(mv);
                    } else {
                        mv = (TextView) rootLl.getChildAt(i + 1);
                    }
                    // Every meter's data list must hold an entry at this position, so all meters
                    // are expected to report the same number of days.
                    FeeDailyBean.Data data = dailys.get(i).getData().get(position);
                    Log.d("====smart", dailys.get(i).getData().get((int) e.getX()).getThis_value() + "===" + dailys.get(i).getData().get(position).getLast_value());
                    Log.d("====type", dailys.get(i).getMeter_type().trim() + "position==" + position);
                    // Meter type "2" gives a private row with the meter's name. Fees are integer
                    // cents, so "250" shows as 2.5 yuan, followed by the previous and current
                    // readings.
                    if (dailys.get(i).getMeter_type().trim().equals("2")) {
                        if (dailys.get(i).getData().get((int) e.getX()).getFee() == null || "".equals(dailys.get(i).getData().get((int) e.getX()).getFee().trim())) {
                            mv.setText("私用电-" + dailys.get(i).getName() + " : 0元" + "   " + data.getLast_value() + "-" + data.getThis_value());
                        } else {
                            mv.setText("私用电-" + dailys.get(i).getName() + " : " + Integer.parseInt(dailys.get(i).getData().get((int) e.getX()).getFee()) / 100f + "元" + "   " + data.getLast_value() + "-" + data.getThis_value());
                        }
                    } else if ((dailys.get(i).getFee() == null || dailys.get(i).getMeter_type().trim().equals("1"))) {
                        if (dailys.get(i).getData().get((int) e.getX()).getFee() == null || "".equals(dailys.get(i).getData().get((int) e.getX()).getFee().trim())) {
                            mv.setText("公用电" + " : 0元" + "   " + data.getLast_value() + "-" + data.getThis_value());
                        } else {
                            mv.setText("公用电" + " : " + Integer.parseInt(dailys.get(i).getData().get((int) e.getX()).getFee()) / 100f + "元" + "   " + data.getLast_value() + "-" + data.getThis_value());
                        }
                    }
                }
                // The title is the stored year.month followed by the day number x + 1, so x = 4
                // appends ".5".
                title.setText(xAxisValueFormatter + "." + ((int) e.getX() + 1));
            }
            // 这行必须添加，要不然自定义的布局中的内容不会改变
            super.refreshContent(e, highlight);
        }

        // 设置自定义布局显示的位置，Offset偏移量
        @Override
        public MPPointF getOffset() {
            // Shifting left by half the width and up by the full height centres the marker
            // horizontally above the touched point.
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

    /**
     * Only records the picker selection in yearSlect and monthSelect; the request itself is sent
     * from the confirm button.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            switch (wheel.getId()) {
                case R.id.year:
                    int wv_year = wheel.getCurrentItem();
                    // Year items run from four years before the current year up to the current
                    // year. Item 0 is therefore the current year minus 4, and item 4 is the
                    // current year.
                    wv_year += Calendar.getInstance().get(Calendar.YEAR) - 4;
                    yearSlect = wv_year + "";
                    Log.d("=======ye", yearSlect);
                    break;
                case R.id.month:
                    int wv_month = wheel.getCurrentItem();
                    wv_month += 1;
                    // Month items start at 0, so item 2 becomes "03". The two-digit form keeps
                    // start and end at eight characters.
                    monthSelect = String.format("%02d", wv_month);
                    Log.d("=======ye", monthSelect);
                    break;
            }

        }
    };

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        // When handlerError returns null, the reply is ignored and the progress dialog stays open.
        ResultEntity result = handlerError(arg);

        if (result != null) {
            // A failure while closing the progress dialog is swallowed, so the result is still
            // handled.
            try {
                closeProgressDialog();
            } catch (Exception e) {
            }
            if (result.getEventType() == ElectricMeterPresenter.BY_Emeter_feeDaily_success) {
                dailyBeans.clear();
                pris = 0;
                pubs = 0;
                // Each FeeDailyBean is one meter with its own list of daily entries.
                List<FeeDailyBean> daily = (List<FeeDailyBean>) result.getData();
                initChart(lineChart);
                // Clearing drops the previous month's data, which is why the first meter goes
                // through showLineChart: addLine needs existing data to append to. With an empty
                // reply no line is drawn, and the later fill call finds no data and does nothing.
                lineChart.clear();
                for (int j = 0; j < daily.size(); j++) {
                    // Only the first meter creates the chart data, and its private label also gets
                    // the index 0 appended.
                    if (j == 0) {
                        List<LineBean> rateDatas = new ArrayList<>();
                        for (int k = 0; k < daily.get(j).getData().size(); k++) {
                            Log.d("===fee", daily.get(j).getData().get(k).getFee() + "");
                            // Fees arrive as integer cents. For example, "1234" gives 12.34. A
                            // null or blank fee counts as 0.
                            float fee = feeOf(daily.get(j).getData().get(k).getFee());
                            rateDatas.add(new LineBean(fee, ""));
                            // Totals are added as BigDecimal values built from each float's
                            // decimal string, so 12.34 plus 0.5 gives exactly 12.84 before the
                            // result is turned back into a float.
                            BigDecimal bigPri = new BigDecimal(pris + "");
                            BigDecimal bigPub = new BigDecimal(pubs + "");
                            BigDecimal bigFee = new BigDecimal(fee + "");
                            // Type "2" adds to the private total and type "1" adds to the public
                            // total. Any other type is drawn but left out of both totals.
                            if (daily.get(j).getMeter_type().trim().equals("2")) {
                                pris = bigPri.add(bigFee).floatValue();
                            } else if (daily.get(j).getMeter_type().trim().equals("1")) {
                                pubs = bigPub.add(bigFee).floatValue();
                            }
                        }
                        if (daily.get(j).getMeter_type().trim().equals("2")) {
                            showLineChart(rateDatas, "私用电量" + j, getResources().getColor(R.color.blue));
                        } else if (daily.get(j).getMeter_type().trim().equals("1")) {
                            showLineChart(rateDatas, "公用电量", getResources().getColor(R.color.tariffLine_green));
                        } else {
                            // Any other meter type is drawn in green under an unknown-usage label.
                            showLineChart(rateDatas, "未知电量", getResources().getColor(R.color.tariffLine_green));
                        }
                    } else {
                        List<LineBean> rateDatas = new ArrayList<>();
                        for (int k = 0; k < daily.get(j).getData().size(); k++) {
                            Log.d("===fee", daily.get(j).getData().get(k).getFee() + "");
                            float fee = feeOf(daily.get(j).getData().get(k).getFee());
                            rateDatas.add(new LineBean(fee, ""));

                            BigDecimal bigPri = new BigDecimal(pris + "");
                            BigDecimal bigPub = new BigDecimal(pubs + "");
                            BigDecimal bigFee = new BigDecimal(fee + "");
                            if (daily.get(j).getMeter_type().trim().equals("2")) {
                                pris = bigPri.add(bigFee).floatValue();
                            } else if (daily.get(j).getMeter_type().trim().equals("1")) {
                                pubs = bigPub.add(bigFee).floatValue();
                            }
                        }
                        if (daily.get(j).getMeter_type().trim().equals("2")) {
                            addLine(rateDatas, "私用电量", getResources().getColor(R.color.blue));
                        } else if (daily.get(j).getMeter_type().trim().equals("1")) {
                            addLine(rateDatas, "公用电量", getResources().getColor(R.color.tariffLine_green));
                        } else {
                            addLine(rateDatas, "未知电量", getResources().getColor(R.color.tariffLine_green));
                        }
                    }
                }
                // This runs after all lines are added, so the first line ends up with the blue
                // fill even though each addLine call set it to green.
                setChartFillDrawable(getResources().getDrawable(R.drawable.fade_blue));
                // The marker receives the same list the lines came from, so its per-meter indexes
                // match the chart's data set order.
                setMarkerView(daily);
                // Totals are shown as plain float text, for example 12.84 after the sum above.
                pubEle.setText("公用电费" + pubs);
                priEle.setText("私用电费" + pris);
                Log.d("====size", dailyBeans.size() + "");
                isFirst = false;
            } else if (result.getEventType() == ElectricMeterPresenter.BY_Emeter_feeDaily_fail) {
                // A failed request shows the presenter's message and leaves the current chart as
                // it was.
                ByAlert.alert(result.getMsg());
            }
        }

    }

    //展示日期选择器
    private void showSelectPop() {
        // Each opening builds a fresh popup and new wheels from the current date.
        c = Calendar.getInstance();
        //年
        int currentYear = c.get(Calendar.YEAR);
        //日
        c.get(Calendar.DAY_OF_MONTH);
        //月（这里返回的月值是从0-11,所以通常加1）
        int currentMonth = c.get(Calendar.MONTH) + 1;
        //时（24 小时制）
        c.get(Calendar.HOUR_OF_DAY);
        //分
        c.get(Calendar.MINUTE);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_choosetime, null);

        year = (WheelView) view.findViewById(R.id.year);
        // Five years are offered, ending with the current one; the scroll listener adds
        // currentYear - 4 back to the item index.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, currentYear - 4, currentYear);
        numericWheelAdapter1.setLabel("年");
        // The selection is reset to the current year and month so that confirming without
        // scrolling still has values.
        yearSlect = currentYear + "";
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(false);
        year.addScrollingListener(scrollListener);
        month = (WheelView) view.findViewById(R.id.month);
        // The month wheel shows 01 to 12. It is cyclic, so scrolling past 12 wraps to 01, while
        // the year wheel stops at its ends.
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
        month.addScrollingListener(scrollListener);
        monthSelect = String.format("%02d", currentMonth);
        month.setCurrentItem(currentMonth - 1);
        month.setCyclic(true);

        day = (WheelView) view.findViewById(R.id.day);
        time = (WheelView) view.findViewById(R.id.time);
        min = (WheelView) view.findViewById(R.id.min);
        sec = (WheelView) view.findViewById(R.id.sec);
        // 设置可见条目数量
        year.setVisibleItems(7);
        month.setVisibleItems(7);
        // Only year and month are needed for a monthly range, so the day and time wheels are
        // hidden.
        day.setVisibility(View.GONE);
        time.setVisibility(View.GONE);
        min.setVisibility(View.GONE);
        sec.setVisibility(View.GONE);
        // Item 4 is the current year, the last of the five.
        year.setCurrentItem(4);
        month.setCurrentItem(currentMonth - 1);

        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // datePop is assigned near the end of this method, before the popup is shown, so
                // it is set by the time either button can be clicked.
                datePop.dismiss();
            }
        });
        TextView ok = (TextView) view.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // titleDate is rebuilt with the two-digit month, for example a year followed by
                // ".03".
                titleDate = yearSlect + "." + monthSelect;
                /** 解析所选年月 */
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
                try {
                    // Parsing "yyyy.MM" gives the first day of that month, and the day count for
                    // end is taken from it.
                    int daysOfMonth = getDaysOfMonth(sdf.parse(titleDate));
                    start = yearSlect + monthSelect + "01";
                    end = yearSlect + monthSelect + "" + daysOfMonth;
                    lineName.setText(yearSlect + "年" + monthSelect + "月电费走势");
                    showProgressDialog("数据请求中...", false);
                    presenter.feeDaily(uid, aid, start, end, "");
                    // The popup closes only after the request is sent. If parsing fails, the popup
                    // stays open and the error is only logged.
                    datePop.dismiss();
                    Log.d("======timeSel", "start==" + start + "end==" + end);
                } catch (ParseException e1) {
                    Log.d("===exca", e1.getMessage());
                    e1.printStackTrace();
                }

            }
        });

        // A full-screen popup; the last argument makes it focusable so it takes key input such as
        // Back.
        datePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        datePop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


}
