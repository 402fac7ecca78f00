package com.evlavex.app;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** Test support: a canvas that keeps the texts drawn on it and the right edge of the last rounded rectangle. */
public class Drawn extends Canvas {
    public final List<String> texts = new ArrayList<>();
    /**
     * -1 until a rounded rectangle is drawn, so a test can tell "none drawn" from a right edge at
     * 0.
     */
    public float right = -1;

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        // Only the string is kept; position and paint are dropped.
        texts.add(text);
    }

    @Override
    public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
        right = rect.right;
    }
}
