/*
 * Builds and restyles MPAndroidChart line charts for history screens, with no state of its own
 * beyond the chart objects it is handed. Each public init method runs the same pipeline: base
 * chart settings, optionally the legend, styling the given data sets and attaching them with
 * chart.setData, then configuring the X axis and one or both Y axes. The addLimitLine and
 * change*LimitLine methods are then called on an already initialised chart, because the range
 * checks in some of them read the Y axis minimum and maximum that the init methods set. Each
 * change* method clears the existing limit lines on the axes it touches before adding new ones.
 */
package com.melrelix.v3.base.platform.common.utils;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

/**
 * Static helpers only; each method works entirely on the LineChart, LineDataSet or YAxis passed
 * in, so callers must run chart changes on the thread that owns the view.
 */
public class ChartV3Util {
    /**
     * Private so the class cannot be instantiated.
     */
    private ChartV3Util() {

    }

    /**
     * Shared first step of every public init method: white background, no description text, no
     * grid background, and touch, drag, pinch zoom and scaling on both axes turned on.
     */
    private static void initLineChart(LineChart chart) {
        chart.setBackgroundColor(Color.WHITE);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDrawGridBackground(false);
        // enable dragging and scaling
        chart.setDragEnabled(true);
        chart.setScaleYEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setPinchZoom(true);
    }

    /**
     * Turns the legend off completely; the LINE form set first only shows if a caller enables the
     * legend again later.
     */
    private static void initLegend(LineChart chart) {
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setEnabled(false);
    }

    /**
     * Temperature plus second series chart with fixed axis ranges: the first set goes on the left
     * axis, the second on the right axis, which is pinned to 0..100. The legend is not hidden
     * here, unlike the other device-specific variants. A null isWideRangeTemp is unboxed inside
     * initHtHistoryAxis and throws a NullPointerException.
     */
    public static void initHtHistoryChart(@NonNull LineChart chart, @NonNull LineDataSet htDataSet, @NonNull LineDataSet pDataSet, @NonNull ArrayList<String> timestamps, boolean isUnitC, Boolean isWideRangeTemp) {
        initLineChart(chart);

        // Data must be attached before the X axis formatter is useful, since the formatter turns
        // entry x values into indexes of timestamps.
        initHtHistoryDataSet(chart, htDataSet, pDataSet);

        initHtHistoryAxis(chart, timestamps, isUnitC, isWideRangeTemp);

        // Animates the drawing along X over 1500 ms; only this method and
        // initTemperatureHistoryChart animate.
        chart.animateX(1500);

        chart.getLegend().setForm(Legend.LegendForm.LINE);
    }

    /**
     * Single series chart on the left axis with a caller-chosen range and text color; the right
     * axis is disabled by initChartXAxis. initMST03HtHistoryChart and initMST02HtHistoryChart run
     * exactly the same steps.
     */
    public static void initPT100HtHistoryChart(@NonNull LineChart chart, @NonNull LineDataSet htDataSet, @NonNull ArrayList<String> timestamps, int min, int max, @ColorInt int axisTextColor) {
        initLineChart(chart);

        initLegend(chart);

        initLineDataSet(chart, htDataSet, Color.parseColor("#5BD4E7"));

        initChartXAxis(chart, timestamps, min, max, axisTextColor);
    }

    public static void initMST03HtHistoryChart(@NonNull LineChart chart, @NonNull LineDataSet htDataSet, @NonNull ArrayList<String> timestamps, int min, int max, @ColorInt int axisTextColor) {
        initLineChart(chart);

        initLegend(chart);

        initLineDataSet(chart, htDataSet, Color.parseColor("#5BD4E7"));

        initChartXAxis(chart, timestamps, min, max, axisTextColor);
    }

    public static void initMST02HtHistoryChart(@NonNull LineChart chart, @NonNull LineDataSet htDataSet, @NonNull ArrayList<String> timestamps, int min, int max, @ColorInt int axisTextColor) {
        initLineChart(chart);

        initLegend(chart);

        initLineDataSet(chart, htDataSet, Color.parseColor("#5BD4E7"));

        initChartXAxis(chart, timestamps, min, max, axisTextColor);

    }

    /**
     * Two series chart whose left and right Y axes both get caller-chosen ranges and colors;
     * htDataSet is bound to the left axis and pDataSet to the right axis. The legend is hidden.
     */
    public static void initMSG01HtHistoryChart(@NonNull LineChart chart, @NonNull LineDataSet htDataSet, @NonNull LineDataSet pDataSet, @NonNull ArrayList<String> timestamps, @ColorInt int axisTextColor, int leftMin, int leftMax, @ColorInt int leftColor, @ColorInt int leftLineColor, int rightMin, int rightMax, @ColorInt int rightColor, @ColorInt int rightLineColor) {
        initLineChart(chart);

        initLegend(chart);

        initHtLineDataSet(chart, htDataSet, leftLineColor, pDataSet, rightLineColor);

        // The axis helper takes each maximum before its minimum, so the arguments here are passed
        // in that order rather than in this method's own min, max order.
        initHtHistoryAxis(chart, timestamps, axisTextColor, leftMax, leftMin, leftColor, rightMax, rightMin, rightColor);
    }

    /**
     * Three series chart with all series on the left axis, sharing one range from leftMin to
     * leftMax; the right axis keeps whatever the chart already had.
     */
    public static void initMSG01PmHistoryChart(@NonNull LineChart chart, @NonNull LineDataSet pm25DataSet, @NonNull LineDataSet pm10DataSet, @NonNull LineDataSet pmDataSet, @NonNull ArrayList<String> timestamps, @ColorInt int axisTextColor, @ColorInt int leftColor, int leftMin, int leftMax, @ColorInt int pm25Color, @ColorInt int pm10Color, @ColorInt int pmColor) {
        initLineChart(chart);

        initLegend(chart);

        initPmLineDataSet(chart, pm25DataSet, pm25Color, pm10DataSet, pm10Color, pmDataSet, pmColor);

        // As with initHtHistoryAxis, maximum comes before minimum in the helper's parameter list.
        initPmHistoryAxis(chart, timestamps, axisTextColor, leftMax, leftMin, leftColor);
    }

    /**
     * Single series chart on the left axis through initSingleLineDataSet and initSingleAxis; the
     * right axis is left as it was, not disabled as in initChartXAxis.
     */
    public static void initMSG01Co2HistoryChart(@NonNull LineChart chart, @NonNull LineDataSet co2DataSet, @NonNull ArrayList<String> timestamps, @ColorInt int axisTextColor, @ColorInt int leftColor, int leftMin, int leftMax, @ColorInt int lineColor) {
        initLineChart(chart);

        initLegend(chart);

        initSingleLineDataSet(chart, co2DataSet, lineColor);

        initSingleAxis(chart, timestamps, axisTextColor, leftMax, leftMin, leftColor);
    }

    /**
     * Same as the other single series variants, except leftMax is a float so the left axis can end
     * at a non-integer value; leftMin widens from int to float.
     */
    public static void initMSG01HchoHistoryChart(@NonNull LineChart chart, @NonNull LineDataSet hchoDataSet, @NonNull ArrayList<String> timestamps, @ColorInt int axisTextColor, @ColorInt int leftColor, int leftMin, float leftMax, @ColorInt int lineColor) {
        initLineChart(chart);

        initLegend(chart);

        initSingleLineDataSet(chart, hchoDataSet, lineColor);

        initSingleAxis(chart, timestamps, axisTextColor, leftMax, leftMin, leftColor);
    }

    public static void initMSG01TvocHistoryChart(@NonNull LineChart chart, @NonNull LineDataSet tvocDataSet, @NonNull ArrayList<String> timestamps, @ColorInt int axisTextColor, @ColorInt int leftColor, int leftMin, int leftMax, @ColorInt int lineColor) {
        initLineChart(chart);

        initLegend(chart);

        initSingleLineDataSet(chart, tvocDataSet, lineColor);

        initSingleAxis(chart, timestamps, axisTextColor, leftMax, leftMin, leftColor);
    }

    /**
     * Single temperature series using the fixed ranges from initHtHistoryAxis; the right axis is
     * still configured to 0..100 there even though no data set uses it.
     */
    public static void initTemperatureHistoryChart(@NonNull LineChart chart, @NonNull LineDataSet tDataSet, @NonNull ArrayList<String> timestamps, boolean isUnitC, boolean isWideRangeTemp) {
        initLineChart(chart);

        initTemperatureHistoryDataSet(chart, tDataSet);

        initHtHistoryAxis(chart, timestamps, isUnitC, isWideRangeTemp);

        chart.animateX(1500);

        chart.getLegend().setForm(Legend.LegendForm.LINE);
    }


    /**
     * First set gets the shared temperature style on the left axis; the second set goes on the
     * right axis so its values are scaled against the 0..100 range set in initHtHistoryAxis.
     */
    private static void initHtHistoryDataSet(LineChart chart, LineDataSet htDataSet, LineDataSet pDataSet) {
        initTemperatureSet(htDataSet);

        pDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        // A dash with space length 0 draws a solid line.
        pDataSet.enableDashedLine(10f, 0f, 0f);
        pDataSet.setDrawValues(false);
        pDataSet.setColor(Color.parseColor("#00bcd4"));
        // The later setCircleColor call replaces this black one, so circles, if enabled later,
        // match the line color.
        pDataSet.setCircleColor(Color.BLACK);
        pDataSet.setLineWidth(1f);
        pDataSet.setDrawCircles(false);
        pDataSet.setCircleColor(Color.parseColor("#00bcd4"));
        pDataSet.setCircleRadius(2f);
        pDataSet.setDrawCircleHole(false);

        // create a data object with the data sets
        LineData data = new LineData(htDataSet, pDataSet);
        // Value labels are switched off on every set, so this color and size only apply if a
        // caller turns value drawing back on.
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);

        // set data
        chart.setData(data);
    }

    /**
     * Like initHtHistoryDataSet but with caller-chosen colors: tDataSet on the left axis in
     * htColor, pDataSet on the right axis in pColor.
     */
    private static void initHtLineDataSet(LineChart chart, LineDataSet tDataSet, int htColor, LineDataSet pDataSet, int pColor) {
        tDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        tDataSet.enableDashedLine(10f, 0f, 0f);
        tDataSet.setDrawValues(false);
        tDataSet.setColor(htColor);
        tDataSet.setCircleColor(Color.BLACK);
        tDataSet.setLineWidth(1f);
        tDataSet.setDrawCircles(false);
        tDataSet.setCircleColor(htColor);
        tDataSet.setCircleRadius(2f);
        tDataSet.setDrawCircleHole(false);

        pDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        pDataSet.enableDashedLine(10f, 0f, 0f);
        pDataSet.setDrawValues(false);
        pDataSet.setColor(pColor);
        pDataSet.setCircleColor(Color.BLACK);
        pDataSet.setLineWidth(1f);
        pDataSet.setDrawCircles(false);
        pDataSet.setCircleColor(pColor);
        pDataSet.setCircleRadius(2f);
        pDataSet.setDrawCircleHole(false);

        // create a data object with the data sets
        LineData data = new LineData(tDataSet, pDataSet);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);

        // set data
        chart.setData(data);
    }

    /**
     * All three sets share the left axis and the same style, differing only in color; their order
     * in LineData gives them indexes 0, 1 and 2.
     */
    private static void initPmLineDataSet(LineChart chart, LineDataSet pm25DataSet, int pm25Color, LineDataSet pm10DataSet, int pm10Color, LineDataSet pmDataSet, int pmColor) {
        pm25DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        pm25DataSet.enableDashedLine(10f, 0f, 0f);
        pm25DataSet.setDrawValues(false);
        pm25DataSet.setColor(pm25Color);
        pm25DataSet.setCircleColor(Color.BLACK);
        pm25DataSet.setLineWidth(1f);
        pm25DataSet.setDrawCircles(false);
        pm25DataSet.setCircleColor(pm25Color);
        pm25DataSet.setCircleRadius(2f);
        pm25DataSet.setDrawCircleHole(false);

        pm10DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        pm10DataSet.enableDashedLine(10f, 0f, 0f);
        pm10DataSet.setDrawValues(false);
        pm10DataSet.setColor(pm10Color);
        pm10DataSet.setCircleColor(Color.BLACK);
        pm10DataSet.setLineWidth(1f);
        pm10DataSet.setDrawCircles(false);
        pm10DataSet.setCircleColor(pm10Color);
        pm10DataSet.setCircleRadius(2f);
        pm10DataSet.setDrawCircleHole(false);

        pmDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        pmDataSet.enableDashedLine(10f, 0f, 0f);
        pmDataSet.setDrawValues(false);
        pmDataSet.setColor(pmColor);
        pmDataSet.setCircleColor(Color.BLACK);
        pmDataSet.setLineWidth(1f);
        pmDataSet.setDrawCircles(false);
        pmDataSet.setCircleColor(pmColor);
        pmDataSet.setCircleRadius(2f);
        pmDataSet.setDrawCircleHole(false);

        // create a data object with the data sets
        LineData data = new LineData(pm25DataSet, pm10DataSet, pmDataSet);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);

        // set data
        chart.setData(data);
    }

    /**
     * Identical styling to initLineDataSet; both attach one left-axis set as the chart's only
     * data.
     */
    private static void initSingleLineDataSet(LineChart chart, LineDataSet tDataSet, int color) {
        tDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        tDataSet.enableDashedLine(10f, 0f, 0f);
        tDataSet.setDrawValues(false);
        tDataSet.setColor(color);
        tDataSet.setCircleColor(Color.BLACK);
        tDataSet.setLineWidth(1f);
        tDataSet.setDrawCircles(false);
        tDataSet.setCircleColor(color);
        tDataSet.setCircleRadius(2f);
        tDataSet.setDrawCircleHole(false);

        // create a data object with the data sets
        LineData data = new LineData(tDataSet);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);

        // set data
        chart.setData(data);
    }

    /**
     * Wraps the single styled temperature set as the chart's whole data, replacing anything set
     * before.
     */
    private static void initTemperatureHistoryDataSet(LineChart chart, LineDataSet tDataSet) {
        initTemperatureSet(tDataSet);

        // create a data object with the data sets
        LineData data = new LineData(tDataSet);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);

        // set data
        chart.setData(data);
    }

    /**
     * Shared style for the temperature series: left axis, solid 1 px line, no circles or value
     * labels, in the same color string that addLimitLine(chart, isA, minA, maxA) uses for its
     * lines.
     */
    private static void initTemperatureSet(LineDataSet tDataSet) {
        tDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        tDataSet.enableDashedLine(10f, 0f, 0f);
        tDataSet.setDrawValues(false);
        tDataSet.setColor(Color.parseColor("#ff8c33"));
        tDataSet.setCircleColor(Color.BLACK);
        tDataSet.setLineWidth(1f);
        tDataSet.setDrawCircles(false);
        tDataSet.setCircleColor(Color.parseColor("#ff8c33"));
        tDataSet.setCircleRadius(2f);
        tDataSet.setDrawCircleHole(false);
    }

    /**
     * Styles one set on the left axis in the given color and makes it the chart's only data.
     */
    private static void initLineDataSet(LineChart chart, LineDataSet tDataSet, int color) {
        tDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        tDataSet.enableDashedLine(10f, 0f, 0f);
        tDataSet.setDrawValues(false);
        tDataSet.setColor(color);
        tDataSet.setCircleColor(Color.BLACK);
        tDataSet.setLineWidth(1f);
        tDataSet.setDrawCircles(false);
        tDataSet.setCircleColor(color);
        tDataSet.setCircleRadius(2f);
        tDataSet.setDrawCircleHole(false);

        // create a data object with the data sets
        LineData data = new LineData(tDataSet);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);

        // set data
        chart.setData(data);
    }

    /**
     * Configures the X axis to label points by timestamp and fixes both Y ranges from two flags.
     * The right axis is always 0..100 with no grid lines.
     */
    private static void initHtHistoryAxis(LineChart chart, ArrayList<String> xValues, boolean isUnitC, Boolean isWideRangeTemp) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Keeps the first and last labels inside the chart bounds instead of centring them on
        // their points.
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEnabled(true);
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setDrawGridLines(false);
        // Forcing exactly two labels puts them at the two ends of the visible X range, so only the
        // start and end timestamps show.
        xAxis.setLabelCount(2, true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The float x value is truncated to an index: with three timestamps, 2.7 gives
                // index 2 and its string, 3.0 gives "", and -0.5 casts to 0 but the value >= 0
                // check rejects it and returns "".
                int index = (int) value;
                if (xValues.size() > index && value >= 0) {
                    return xValues.get(index);
                } else {
                    return "";
                }
            }
        });
        float leftMin, leftMax;
        // Example: isUnitC true with isWideRangeTemp false gives a left range of -45..85; isUnitC
        // false with isWideRangeTemp true gives -49..257.
        if (isUnitC) {
            leftMin = -45;
            leftMax = isWideRangeTemp ? 125 : 85;
        } else {
            leftMin = -49;
            leftMax = isWideRangeTemp ? 257 : 185;
        }
        YAxis leftAxis = chart.getAxisLeft();
        // The later setTextColor call with the grey string replaces this one, so the labels end up
        // grey.
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftAxis.setAxisMaximum(leftMax);
        leftAxis.setAxisMinimum(leftMin);
        leftAxis.setDrawGridLines(true);
        // Granularity uses the library default interval, so label steps never go below that.
        leftAxis.setGranularityEnabled(true);
        leftAxis.setTextColor(Color.parseColor("#333333"));
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTextColor(Color.RED);
        rightAxis.setAxisMaximum(100);
        rightAxis.setAxisMinimum(0);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);
        rightAxis.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Same X axis setup as the fixed-range version, but both Y ranges and colors come from the
     * caller; the X label color is the separate axisTextColor.
     */
    private static void initHtHistoryAxis(LineChart chart, ArrayList<String> xValues, @ColorInt int axisTextColor,
                                          int leftMax, int leftMin, @ColorInt int leftColor,
                                          int rightMax, int rightMin, @ColorInt int rightColor) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEnabled(true);
        xAxis.setTextColor(axisTextColor);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(2, true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Index lookup: truncate the x value, return the matching timestamp, or "" when it
                // is negative or past the end of xValues.
                int index = (int) value;
                if (xValues.size() > index && value >= 0) {
                    return xValues.get(index);
                } else {
                    return "";
                }
            }
        });
        // No setTextColor for grid lines here; only the label color follows leftColor.
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(leftColor);
        leftAxis.setAxisMaximum(leftMax);
        leftAxis.setAxisMinimum(leftMin);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTextColor(rightColor);
        rightAxis.setAxisMaximum(rightMax);
        rightAxis.setAxisMinimum(rightMin);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);
    }

    /**
     * Same X axis setup; only the left axis is configured, so the right axis keeps its earlier or
     * default settings.
     */
    private static void initPmHistoryAxis(LineChart chart, ArrayList<String> xValues, @ColorInt int axisTextColor,
                                          int leftMax, int leftMin, @ColorInt int leftColor) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEnabled(true);
        xAxis.setTextColor(axisTextColor);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(2, true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Same index lookup as the other formatters: out-of-range or negative x gives an
                // empty label.
                int index = (int) value;
                if (xValues.size() > index && value >= 0) {
                    return xValues.get(index);
                } else {
                    return "";
                }
            }
        });
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(leftColor);
        leftAxis.setAxisMaximum(leftMax);
        leftAxis.setAxisMinimum(leftMin);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
    }

    /**
     * Like initPmHistoryAxis but takes float bounds, so a fractional maximum is kept exactly.
     */
    private static void initSingleAxis(LineChart chart, ArrayList<String> xValues, @ColorInt int axisTextColor, float leftMax, float leftMin, @ColorInt int leftColor) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEnabled(true);
        xAxis.setTextColor(axisTextColor);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(2, true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Truncating lookup: x 1.9 reads timestamp index 1.
                int index = (int) value;
                if (xValues.size() > index && value >= 0) {
                    return xValues.get(index);
                } else {
                    return "";
                }
            }
        });
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(leftColor);
        leftAxis.setAxisMaximum(leftMax);
        leftAxis.setAxisMinimum(leftMin);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
    }

    /**
     * Sets the left axis range and text color from the caller and disables the right axis, so only
     * one Y scale is drawn.
     */
    private static void initChartXAxis(LineChart chart, ArrayList<String> xValues, int min, int max, @ColorInt int axisTextColor) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEnabled(true);
        xAxis.setTextColor(axisTextColor);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(2, true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Truncating lookup into xValues; anything negative or at or beyond its size shows
                // as "".
                int index = (int) value;
                if (xValues.size() > index && value >= 0) {
                    return xValues.get(index);
                } else {
                    return "";
                }
            }
        });
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);
        leftAxis.setDrawGridLines(true);
        leftAxis.setEnabled(true);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setTextColor(axisTextColor);
        leftAxis.setEnabled(true);
        // With the right axis disabled, limit lines added to it later are not shown.
        chart.getAxisRight().setEnabled(false);
    }


    /**
     * Adds left axis lines through the four-argument overload, then, if showRight, adds right-axis
     * lines in a fixed color for each bound strictly inside the right axis range. Example: right
     * range 0..100, minRight 0 gives no line (0 is not > 0), maxRight 80 gives a line labelled
     * "80".
     */
    public static void addLimitLine(LineChart chart, boolean isA, float minA, float maxA, boolean showRight, int minRight, int maxRight) {
        addLimitLine(chart, isA, minA, maxA);
        if (showRight) {
            YAxis rightAxis = chart.getAxisRight();
            // The bounds read here are the ones set on the right axis by the init methods, so this
            // must run after them for the range check to mean anything.
            float axisMin = rightAxis.getAxisMinimum();
            float axisMax = rightAxis.getAxisMaximum();
            if (minRight > axisMin) {
                // The label is built from the int, so it has no decimal part.
                LimitLine ll = new LimitLine(minRight, "" + minRight);
                ll.setLineWidth(2f);
                ll.enableDashedLine(10f, 10f, 0f);
                // The lower line's label sits below it and the upper line's label above it,
                // keeping the two apart when the bounds are close.
                ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
                ll.setTextSize(10f);
                ll.setLineColor(Color.parseColor("#00bcd4"));
                ll.setTextColor(Color.parseColor("#00bcd4"));
                rightAxis.addLimitLine(ll);
            }
            if (maxRight < axisMax) {
                LimitLine ll = new LimitLine(maxRight, "" + maxRight);
                ll.setLineWidth(2f);
                ll.enableDashedLine(10f, 10f, 0f);
                ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                ll.setTextSize(10f);
                ll.setLineColor(Color.parseColor("#00bcd4"));
                ll.setTextColor(Color.parseColor("#00bcd4"));
                rightAxis.addLimitLine(ll);
            }
        }
    }

    /**
     * Adds one dashed limit line to the left axis with no range check. Int arguments widen to
     * float, so 60 is labelled "60.0".
     */
    public static void addLimitLine(LineChart chart, int lineColor, int textColor, float min) {
        YAxis leftAxis = chart.getAxisLeft();
        LimitLine ll = new LimitLine(min, "" + min);
        ll.setLineWidth(2f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);
        ll.setLineColor(lineColor);
        ll.setTextColor(textColor);
        leftAxis.addLimitLine(ll);
    }

    /**
     * Same line as the chart overload but on any axis, which lets callers put lines on the right
     * axis.
     */
    public static void addLimitLine(YAxis axis, int lineColor, int textColor, float min) {
        LimitLine ll = new LimitLine(min, "" + min);
        ll.setLineWidth(2f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);
        ll.setLineColor(lineColor);
        ll.setTextColor(textColor);
        axis.addLimitLine(ll);
    }

    /**
     * Adds left-axis lines only for bounds strictly inside the current left range; nothing is
     * added when isA is false. Example: left range -45..85, minA -45.0 gives no line, maxA 60.0
     * gives one labelled "60.0".
     */
    public static void addLimitLine(LineChart chart, boolean isA, float minA, float maxA) {
        if (isA) {
            YAxis leftAxis = chart.getAxisLeft();
            float axisMin = leftAxis.getAxisMinimum();
            float axisMax = leftAxis.getAxisMaximum();
            if (minA > axisMin) {
                // Label is the float as text, so whole values show with ".0".
                LimitLine ll = new LimitLine(minA, "" + minA);
                ll.setLineWidth(2f);
                ll.enableDashedLine(10f, 10f, 0f);
                ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
                ll.setTextSize(10f);
                ll.setLineColor(Color.parseColor("#ff8c33"));
                ll.setTextColor(Color.parseColor("#ff8c33"));
                leftAxis.addLimitLine(ll);
            }
            if (maxA < axisMax) {
                LimitLine ll = new LimitLine(maxA, "" + maxA);
                ll.setLineWidth(2f);
                ll.enableDashedLine(10f, 10f, 0f);
                ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                ll.setTextSize(10f);
                ll.setLineColor(Color.parseColor("#ff8c33"));
                ll.setTextColor(Color.parseColor("#ff8c33"));
                leftAxis.addLimitLine(ll);
            }
        }
    }

    /**
     * Clears both axes, then adds lines on the left axis without a range check for each enabled
     * pair; the first pair uses minColorA for both of its lines and the second pair uses
     * minColor1, so each pair draws in one color.
     */
    public static void changeMST03LimitLine(LineChart chart, boolean isExport,
                                            float minA, float maxA,
                                            @ColorInt int minColorA, @ColorInt int minTextColor,
                                            boolean isHA, float minHA, float maxHA,
                                            @ColorInt int minColor1, @ColorInt int minTextColor1) {
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        // Clearing first keeps repeated calls from stacking duplicate lines.
        leftAxis.removeAllLimitLines();
        rightAxis.removeAllLimitLines();
        if (isExport) {
            addLimitLine(chart, minColorA, minTextColor, minA);
            addLimitLine(chart, minColorA, minTextColor, maxA);
        }
        if (isHA) {
            addLimitLine(chart, minColor1, minTextColor1, minHA);
            addLimitLine(chart, minColor1, minTextColor1, maxHA);
        }
    }

    /**
     * Clears both axes, then, only when isExport is set, draws separately colored min and max
     * lines on the left axis with no range check.
     */
    public static void changeMST03LimitLine(LineChart chart, boolean isExport,
                                            float minA, float maxA,
                                            @ColorInt int minColorA, @ColorInt int minTextColor,
                                            @ColorInt int maxColorA, @ColorInt int maxTextColor) {
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        leftAxis.removeAllLimitLines();
        rightAxis.removeAllLimitLines();
        if (isExport) {
            addLimitLine(chart, minColorA, minTextColor, minA);
            addLimitLine(chart, maxColorA, maxTextColor, maxA);
        }
    }

    /**
     * Clears both axes, then adds each enabled bound to its own axis. A bound exactly equal to
     * Float.MIN_VALUE, the smallest positive float, is skipped, so callers use that value to mean
     * no line for that bound.
     */
    public static void changeMSG01LimitLine(LineChart chart,
                                            boolean isExportLeft, float leftMin, float leftMax,
                                            @ColorInt int leftMinColor, @ColorInt int leftMinTextColor,
                                            @ColorInt int leftMaxColor, @ColorInt int leftMaxTextColor,
                                            boolean isExportRight, float rightMin, float rightMax,
                                            @ColorInt int rightMinColor, @ColorInt int rightMinTextColor,
                                            @ColorInt int rightMaxColor, @ColorInt int rightMaxTextColor) {
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        leftAxis.removeAllLimitLines();
        rightAxis.removeAllLimitLines();
        if (isExportLeft) {
            if (leftMin != Float.MIN_VALUE) {
                // Goes through the YAxis overload so right-side bounds below can land on the right
                // axis.
                addLimitLine(leftAxis, leftMinColor, leftMinTextColor, leftMin);
            }
            if (leftMax != Float.MIN_VALUE) {
                addLimitLine(leftAxis, leftMaxColor, leftMaxTextColor, leftMax);
            }
        }
        if (isExportRight) {
            if (rightMin != Float.MIN_VALUE) {
                addLimitLine(rightAxis, rightMinColor, rightMinTextColor, rightMin);
            }
            if (rightMax != Float.MIN_VALUE) {
                addLimitLine(rightAxis, rightMaxColor, rightMaxTextColor, rightMax);
            }
        }
    }

    /**
     * Clears only the left axis, so right-axis lines survive; then each of the three enabled
     * groups adds its min and max lines on the left axis. A bound equal to Integer.MIN_VALUE is
     * skipped; any other int becomes a float, so 35 is labelled "35.0".
     */
    public static void changeMSG01PmAlarmThresholdLine(LineChart chart,
                                                       boolean isExport0, int min0, int max0,
                                                       @ColorInt int minColor0, @ColorInt int minTextColor0,
                                                       @ColorInt int maxColor0, @ColorInt int maxTextColor0,
                                                       boolean isExport1, int min1, int max1,
                                                       @ColorInt int minColor1, @ColorInt int minTextColor1,
                                                       @ColorInt int maxColor1, @ColorInt int maxTextColor1,
                                                       boolean isExport2, int min2, int max2,
                                                       @ColorInt int minColor2, @ColorInt int minTextColor2,
                                                       @ColorInt int maxColor2, @ColorInt int maxTextColor2) {
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        if (isExport0) {
            if (min0 != Integer.MIN_VALUE) {
                addLimitLine(chart, minColor0, minTextColor0, min0);
            }
            if (max0 != Integer.MIN_VALUE) {
                addLimitLine(chart, maxColor0, maxTextColor0, max0);
            }
        }
        if (isExport1) {
            if (min1 != Integer.MIN_VALUE) {
                addLimitLine(chart, minColor1, minTextColor1, min1);
            }
            if (max1 != Integer.MIN_VALUE) {
                addLimitLine(chart, maxColor1, maxTextColor1, max1);
            }
        }
        if (isExport2) {
            if (min2 != Integer.MIN_VALUE) {
                addLimitLine(chart, minColor2, minTextColor2, min2);
            }
            if (max2 != Integer.MIN_VALUE) {
                addLimitLine(chart, maxColor2, maxTextColor2, max2);
            }
        }
    }

    /**
     * Clears the left axis, then adds min and max lines when isExport is set, skipping either
     * bound equal to Integer.MIN_VALUE.
     */
    public static void changeMSG01Co2AlarmThresholdLine(LineChart chart, boolean isExport, int min, int max, @ColorInt int minColor, @ColorInt int minTextColor, @ColorInt int maxColor, @ColorInt int maxTextColor) {
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        if (isExport) {
            if (min != Integer.MIN_VALUE) {
                addLimitLine(chart, minColor, minTextColor, min);
            }
            if (max != Integer.MIN_VALUE) {
                addLimitLine(chart, maxColor, maxTextColor, max);
            }
        }
    }

    /**
     * Float version of the threshold lines: a bound equal to Float.MIN_VALUE is skipped, any other
     * value is drawn on the left axis without checking the axis range.
     */
    public static void changeMSG01HchoAlarmThresholdLine(LineChart chart, boolean isExport, float min, float max, @ColorInt int minColor, @ColorInt int minTextColor, @ColorInt int maxColor, @ColorInt int maxTextColor) {
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        if (isExport) {
            if (min != Float.MIN_VALUE) {
                addLimitLine(chart, minColor, minTextColor, min);
            }
            if (max != Float.MIN_VALUE) {
                addLimitLine(chart, maxColor, maxTextColor, max);
            }
        }
    }

    /**
     * Same as the CO2 threshold method, with Integer.MIN_VALUE marking a bound to skip.
     */
    public static void changeMSG01TvocAlarmThresholdLine(LineChart chart, boolean isExport, int min, int max, @ColorInt int minColor, @ColorInt int minTextColor, @ColorInt int maxColor, @ColorInt int maxTextColor) {
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        if (isExport) {
            if (min != Integer.MIN_VALUE) {
                addLimitLine(chart, minColor, minTextColor, min);
            }
            if (max != Integer.MIN_VALUE) {
                addLimitLine(chart, maxColor, maxTextColor, max);
            }
        }
    }

    /**
     * Clears both axes, then, when isExport is set, draws the two bounds on the left axis in their
     * own colors without a range check.
     */
    public static void changeMST02LimitLine(LineChart chart, boolean isExport,
                                            float minTempC, float maxTempC,
                                            @ColorInt int minColor, @ColorInt int minTextColor,
                                            @ColorInt int maxColor, @ColorInt int maxTextColor) {
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        leftAxis.removeAllLimitLines();
        rightAxis.removeAllLimitLines();
        if (isExport) {
            addLimitLine(chart, minColor, minTextColor, minTempC);
            addLimitLine(chart, maxColor, maxTextColor, maxTempC);
        }
    }

    /**
     * Clears both axes, then draws each enabled pair on the left axis; both pairs share that axis
     * and are told apart only by their colors.
     */
    public static void changePT100LimitLine(LineChart chart, boolean isExportTempC,
                                            float minTempC, float maxTempC,
                                            @ColorInt int maxColor, @ColorInt int maxTextColor,
                                            @ColorInt int minColor, @ColorInt int minTextColor,
                                            boolean isExportTempF, float minTempF, float maxTempF,
                                            @ColorInt int maxColor1, @ColorInt int maxTextColor1,
                                            @ColorInt int minColor1, @ColorInt int minTextColor1) {
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        leftAxis.removeAllLimitLines();
        rightAxis.removeAllLimitLines();
        if (isExportTempC) {
            addLimitLine(chart, minColor, minTextColor, minTempC);
            addLimitLine(chart, maxColor, maxTextColor, maxTempC);
        }
        if (isExportTempF) {
            addLimitLine(chart, minColor1, minTextColor1, minTempF);
            addLimitLine(chart, maxColor1, maxTextColor1, maxTempF);
        }
    }

    /**
     * Clears both axes, then runs the range-checked left-axis helper for each pair, so both pairs
     * are drawn in the same fixed color and only bounds inside the left range appear.
     */
    public static void changeLimitLine(LineChart chart, boolean isExportTempC,
                                       float minTempC, float maxTempC,
                                       boolean isExportTempF, float minTempF,
                                       float maxTempF) {
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        leftAxis.removeAllLimitLines();
        rightAxis.removeAllLimitLines();
        addLimitLine(chart, isExportTempC, minTempC, maxTempC);
        addLimitLine(chart, isExportTempF, minTempF, maxTempF);
    }

    /**
     * The first pair and the humidity bounds go through the right-axis-aware overload, so humidity
     * lines land on the right axis in their own color; the second pair then adds more left-axis
     * lines.
     */
    public static void changeLimitLine(LineChart chart, boolean isExportTempC,
                                       float minTempC, float maxTempC,
                                       boolean isExportTempF, float minTempF,
                                       float maxTempF, boolean isExportHumidity, int minHumidity,
                                       int maxHumidity) {
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        leftAxis.removeAllLimitLines();
        rightAxis.removeAllLimitLines();
        addLimitLine(chart, isExportTempC, minTempC, maxTempC, isExportHumidity, minHumidity, maxHumidity);
        addLimitLine(chart, isExportTempF, minTempF, maxTempF);
    }

    /**
     * Clears both axes and delegates to the combined overload: left bounds range-checked against
     * the left axis, right bounds against the right axis when isExportRight.
     */
    public static void changeLimitLine(LineChart chart, boolean isExportLeft,
                                       float minLeft,
                                       float maxLeft,
                                       boolean isExportRight,
                                       int minRight, int maxRight) {
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        leftAxis.removeAllLimitLines();
        rightAxis.removeAllLimitLines();
        addLimitLine(chart, isExportLeft, minLeft, maxLeft, isExportRight, minRight, maxRight);
    }

    /**
     * Only the left axis is cleared here, so any right-axis lines stay in place; then the
     * range-checked left lines are added if isExportTempC.
     */
    public static void changeLimitLine(LineChart chart, boolean isExportTempC,
                                       float minTempC,
                                       float maxTempC) {
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        addLimitLine(chart, isExportTempC, minTempC, maxTempC);
    }

}
