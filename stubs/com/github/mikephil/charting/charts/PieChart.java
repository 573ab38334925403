/*
 * Stand-in for MPAndroidChart's PieChart (MPAndroidChart is not served): a View that draws its
 * PieData plainly with Canvas: the slices (with their gaps), the hole and its translucent ring,
 * the centre text and each slice's value label (its share of the total when percent values are
 * on), growing in with animateXY. No legend, description or touch rotation is drawn or handled.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();
    private PieData data;
    private CharSequence centerText = "";
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;
    private float phase = 1f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        holePaint.setColor(Color.WHITE);
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTextSize(dp(12f));
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        centerTextPaint.setColor(color);
    }

    /** Size of the centre text in dp. */
    public void setCenterTextSize(float sizeDp) {
        centerTextPaint.setTextSize(dp(sizeDp));
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    /** Radius of the hole in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** Radius of the translucent ring around the hole in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    /** Grows the slices in over the longer of the two durations (milliseconds). */
    public void animateXY(int durationMillisX, int durationMillisY) {
        // A single phase drives the drawing here, unlike MPAndroidChart, whose animateXY runs
        // separate X and Y phases, each over its own duration.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (radius <= 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // When no data is set, only the centre text is drawn, unlike MPAndroidChart, which writes
        // its no-data text in place of the chart.
        if (data != null && data.getYValueSum() > 0f) {
            PieDataSet set = data.getDataSet();
            float sum = data.getYValueSum();
            float gap = dp(set.getSliceSpace()) / radius * (float) (180 / Math.PI);
            float angle = 270f;
            for (int i = 0; i < set.getEntries().size(); i++) {
                float sweep = Math.abs(set.getEntries().get(i).getValue()) / sum * 360f * phase;
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(circle, angle + gap / 2f, Math.max(0f, sweep - gap), true, slicePaint);
                angle += sweep;
            }
            holePaint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, holePaint);
            holePaint.setAlpha(255);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, holePaint);
            drawValues(canvas, set, sum, cx, cy, radius);
        }
        drawCenterText(canvas, cx, cy);
    }

    private void drawValues(Canvas canvas, PieDataSet set, float sum, float cx, float cy, float radius) {
        valuePaint.setColor(set.getValueTextColor());
        valuePaint.setTextSize(dp(set.getValueTextSize()));
        float labelRadius = radius * (1f + holeRadius / 100f) / 2f;
        float angle = 270f;
        for (PieEntry e : set.getEntries()) {
            float sweep = Math.abs(e.getValue()) / sum * 360f * phase;
            double middle = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            if (sweep <= 0f) {
                continue;
            }
            float value = usePercentValues ? e.getValue() / sum * 100f : e.getValue();
            String label = data.getValueFormatter() != null
                    ? data.getValueFormatter().getPieLabel(value, e) : String.valueOf(value);
            canvas.drawText(label, cx + (float) Math.cos(middle) * labelRadius,
                    cy + (float) Math.sin(middle) * labelRadius + valuePaint.getTextSize() / 3f, valuePaint);
        }
    }

    private void drawCenterText(Canvas canvas, float cx, float cy) {
        String[] lines = centerText.toString().split("\n");
        float lineHeight = centerTextPaint.getFontSpacing();
        float y = cy - lineHeight * (lines.length - 1) / 2f + centerTextPaint.getTextSize() / 3f;
        for (String line : lines) {
            canvas.drawText(line, cx, y, centerTextPaint);
            y += lineHeight;
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
