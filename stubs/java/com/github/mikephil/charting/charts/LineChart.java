// Small working replacement for MPAndroidChart's LineChart: draws the data sets as polylines (or
// smooth curves) on a Canvas with a left y axis, x labels, optional fill, circles, values and
// legend; a touch highlights the nearest x and shows the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class LineChart extends Chart {
    private static final int Y_STEPS = 5;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis is held only so that calls on it compile, and it is never drawn; the real
     * LineChart draws an enabled right axis, which is enabled by default.
     */
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;
    private MarkerView marker;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean drawBorders;
    private boolean drawGridBackground = true;
    private Entry highlighted;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    // 当前的坐标范围和绘图区
    private final RectF content = new RectF();
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        text.setColor(Color.DKGRAY);
    }

    public LineData getData() {
        return data;
    }

    public LineData getLineData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public void clear() {
        setData(null);
    }

    /** 范围在每次绘制时重算，这里只需重绘 */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * The description is stored but never drawn; the real chart draws its description text in the
     * lower right corner.
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** 本替代品不缩放，双击缩放开关无作用 */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (!set.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** 算出数据范围和绘图区 */
    private void computeBounds() {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        xMin = xAxis.hasAxisMinimum() ? xAxis.getAxisMinimum() : minX;
        xMax = Math.max(maxX, xMin + 1);
        yMin = axisLeft.hasAxisMinimum() ? axisLeft.getAxisMinimum() : minY;
        // Only the top gets 10% headroom, e.g. data from 20 to 70 gives an axis from 20 to 75; by
        // default the real chart also leaves 10% space below the minimum.
        yMax = maxY + (maxY - yMin) * 0.1f;
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        text.setTextSize(axisLeft.getTextSize() * dp);
        float pad = 8 * dp;
        float left = pad + (axisLeft.isEnabled() ? text.measureText(label(yMax)) + 4 * dp : 0);
        float textH = text.getTextSize() * 1.4f;
        float top = pad + (xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.TOP ? textH : 0);
        float bottom = getHeight() - pad - (xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? textH : 0)
                - (legend.isEnabled() ? legend.getTextSize() * dp * 1.8f : 0);
        content.set(left, top, getWidth() - pad, bottom);
    }

    private float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private static String label(float v) {
        return v == Math.round(v) ? String.valueOf(Math.round(v)) : String.format(java.util.Locale.US, "%.1f", v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            text.setTextSize(14 * dp);
            text.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f, text);
            text.setTextAlign(Paint.Align.LEFT);
            return;
        }
        computeBounds();
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(content, paint);
        }
        drawAxes(canvas);
        for (LineDataSet set : data.getDataSets()) {
            drawSet(canvas, set);
        }
        if (legend.isEnabled()) {
            drawLegend(canvas);
        }
        if (highlighted != null) {
            drawHighlight(canvas);
        }
    }

    private void drawAxes(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp);
        text.setTextAlign(Paint.Align.RIGHT);
        // Labels fall at exact fifths of the range, e.g. 20 to 75 gives 20, 31, 42, 53, 64 and 75,
        // whereas the real axis rounds its interval to a nice number.
        for (int i = 0; i <= Y_STEPS; i++) {
            float v = yMin + (yMax - yMin) * i / Y_STEPS;
            float y = py(v);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFCCCCCC);
                paint.setPathEffect(axisLeft.getGridDashPathEffect());
                Path grid = new Path();
                grid.moveTo(content.left, y);
                grid.lineTo(content.right, y);
                canvas.drawPath(grid, paint);
            }
            if (axisLeft.isEnabled()) {
                canvas.drawText(label(v), content.left - 4 * dp, y + text.getTextSize() / 3, text);
            }
        }
        paint.setPathEffect(null);
        text.setTextAlign(Paint.Align.CENTER);
        float gran = Math.max(xAxis.getGranularity(), 1e-3f);
        float step = (float) Math.ceil((xMax - xMin) / 6 / gran) * gran;
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        for (float v = xMin; v <= xMax + 1e-3f; v += step) {
            float x = px(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFCCCCCC);
                paint.setPathEffect(xAxis.getGridDashPathEffect());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
                paint.setPathEffect(null);
            }
            if (xAxis.isEnabled()) {
                float y = bottom ? content.bottom + text.getTextSize() * 1.2f : content.top - text.getTextSize() * 0.4f;
                canvas.drawText(label(v), x, y, text);
            }
        }
        text.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.GRAY);
        float axisY = bottom ? content.bottom : content.top;
        canvas.drawLine(content.left, axisY, content.right, axisY, paint);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (drawBorders) {
            canvas.drawRect(content, paint);
        }
    }

    private void drawSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        Path line = new Path();
        Entry prev = null;
        for (Entry e : entries) {
            float x = px(e.getX()), y = py(e.getY());
            if (prev == null) {
                line.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float mx = (px(prev.getX()) + x) / 2;
                // Both control points sit at the segment's middle x, at the previous and the
                // current y, so the curve is flat at every point; the real cubic mode shapes the
                // curve from neighbouring points and the cubic intensity.
                line.cubicTo(mx, py(prev.getY()), mx, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            prev = e;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(px(prev.getX()), content.bottom);
            fill.lineTo(px(entries.get(0).getX()), content.bottom);
            fill.close();
            Drawable d = set.getFillDrawable();
            if (d != null) {
                canvas.save();
                canvas.clipPath(fill);
                d.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                d.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor((set.getColor() & 0x00FFFFFF) | 0x40000000);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * dp);
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        text.setTextAlign(Paint.Align.CENTER);
        for (Entry e : entries) {
            float x = px(e.getX()), y = py(e.getY());
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * dp, paint);
            }
            if (set.isDrawValuesEnabled()) {
                canvas.drawText(label(e.getY()), x, y - 5 * dp, text);
            }
        }
        text.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLegend(Canvas canvas) {
        text.setTextSize(legend.getTextSize() * dp);
        float x = content.left;
        float y = getHeight() - 8 * dp;
        paint.setStyle(Paint.Style.STROKE);
        for (LineDataSet set : data.getDataSets()) {
            float form = set.getFormSize() * dp;
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getFormLineWidth() * dp);
            float cy = y - text.getTextSize() / 3;
            // Each legend entry is drawn as a short line in the set colour, whatever form is set;
            // the real legend's default form is a filled square.
            canvas.drawLine(x, cy, x + form, cy, paint);
            x += form + 4 * dp;
            String name = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(name, x, y, text);
            x += text.measureText(name) + 12 * dp;
        }
    }

    private void drawHighlight(Canvas canvas) {
        float x = px(highlighted.getX()), y = py(highlighted.getY());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp);
        paint.setColor(0xFFBBBBBB);
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        if (marker == null) {
            return;
        }
        // A new empty Highlight is passed that is not built from the touched entry, while the real
        // chart passes the highlight with its x, y and data set index.
        marker.refreshContent(highlighted, new Highlight());
        MPPointF off = marker.getOffset();
        float left = Math.max(0, Math.min(x + off.x, getWidth() - marker.getWidth()));
        float top = Math.max(0, Math.min(y + off.y, getHeight() - marker.getHeight()));
        canvas.save();
        canvas.translate(left, top);
        marker.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) {
            return false;
        }
        int action = event.getActionMasked();
        // Nothing pans or zooms here, unlike the real chart, which pans a zoomed view when
        // dragged; a drag only moves the highlight, the entry is chosen by horizontal distance
        // alone, and the first set wins ties.
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && dragEnabled)) {
            computeBounds();
            float best = Float.MAX_VALUE;
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    float d = Math.abs(px(e.getX()) - event.getX());
                    if (d < best) {
                        best = d;
                        highlighted = e;
                    }
                }
            }
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        }
        return true;
    }
}
