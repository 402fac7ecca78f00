package com.evlavex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills the area under one MyChart curve in a light shade of the curve's colour. It lies over the
 * chart at the same size, since the points are the chart's own (MyChart sends them to its
 * handler), and fills down to the chart's bottom line, 50 px above the bottom edge.
 */
public class MyBackGroundView extends View {

    /** MyChart's plot area ends this far above the bottom edge. */
    private static final int CHART_BOTTOM_MARGIN = 50;

    private static final int IMP_FILL = Color.argb(0x33, 0x42, 0x9A, 0xE6);
    private static final int STOCK_FILL = Color.argb(0x33, 0xFF, 0x5A, 0x00);

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ChartType type = ChartType.IMP;
    private Point[] points;

    public MyBackGroundView(Context context) {
        super(context);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public MyBackGroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Which curve this fills: IMP (blue) or STOCK (orange).
     */
    public void setType(ChartType type) {
        this.type = type;
        invalidate();
    }

    /**
     * The curve's points in chart coordinates, left to right; null entries are skipped.
     */
    public void setPoints(Point[] points) {
        this.points = points;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points == null) {
            return;
        }
        // The fill stops at the chart's bottom line, not the view's edge. For example, a view 400
        // px tall fills down to y = 350.
        float bottom = getHeight() - CHART_BOTTOM_MARGIN;
        // The path field is reused on every draw, so old outlines would pile up without this
        // reset.
        path.reset();
        Point first = null;
        Point last = null;
        for (Point point : points) {
            if (point == null) {
                continue;
            }
            if (first == null) {
                first = point;
                // The outline starts on the bottom line under the first point, so it rises
                // straight up to the curve.
                path.moveTo(point.x, bottom);
            }
            path.lineTo(point.x, point.y);
            last = point;
        }
        // One point encloses no area.
        if (first == null || first == last) {
            return;
        }
        // The outline drops back to the bottom line under the last point; close() then runs it
        // along the bottom to the start.
        path.lineTo(last.x, bottom);
        path.close();
        // The colour is picked at draw time, so setType works in either order with setPoints. Any
        // type but STOCK, null included, gets the IMP fill.
        fillPaint.setColor(type == ChartType.STOCK ? STOCK_FILL : IMP_FILL);
        canvas.drawPath(path, fillPaint);
    }
}
