/*
 * Draws a horizontal progress bar as two rounded rectangles: the full background, then a
 * foreground whose width is the currentPercent/total share of the measured width. Colors and
 * corner radii come from the MyProgressBar styleable, and onMeasure caches the sizes that onDraw
 * uses. setCurrentPercent does not redraw but setTotal does, so set the percent first and the
 * total second.
 */
package com.evlavex.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evlavex.app.R;
import com.evlavex.app.utils.DensityUtils;

public class MyProgressBar extends View {

	// 背景色
	private int backgroundColor;
	// 进度色
	private int foregroundColor;
	// 最大进度（total）
	private int total;
	// 当前进度
	private int currentPercent;
	// 背景4个圆角值
	private float backgroundRadius;
	// 进度4个圆角值
	private float progressRadius;

	// 画笔
	private Paint backgroundPaint;
	private Paint progressPaint;

	private Context context;

	/**
	 * Cached by onMeasure and used by onDraw in place of getWidth and getHeight.
	 */
	private int measuredHeight;
	private int measuredWidth;

	/**
	 * Height in dp used when the parent does not fix the height; 0 means the 15 dp default.
	 */
	private int minHeight;

	public MyProgressBar(Context context) {
		this(context, null);
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs, defStyleAttr);
	}

	private void initAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {

		this.context = context;

		TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MyProgressBar, defStyleAttr, 0);

		// The R.styleable.MyProgressBar attributes hold background, foreground,
		// background radius, progress radius.
		foregroundColor = typedArray.getColor(R.styleable.MyProgressBar_android_endColor, Color.BLUE);
		backgroundColor = typedArray.getColor(R.styleable.MyProgressBar_android_startColor, Color.GRAY);
		progressRadius = typedArray.getFloat(R.styleable.MyProgressBar_android_centerY, 0f);
		backgroundRadius = typedArray.getFloat(R.styleable.MyProgressBar_android_centerX, 0f);

		typedArray.recycle();

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);// 抗锯齿
		backgroundPaint.setColor(backgroundColor);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(foregroundColor);

	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		canvas.drawRoundRect(new RectF(0, 0, measuredWidth, measuredHeight), backgroundRadius, backgroundRadius, backgroundPaint);

		// Float division, so 30 of 120 gives 0.25 and a foreground a quarter of the measured
		// width.
		float percent = (float) currentPercent / total;
		float width = percent * measuredWidth;

		canvas.drawRoundRect(new RectF(0, 0, width, measuredHeight), progressRadius, progressRadius, progressPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		// 宽度
		if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
			// All offered width is taken for AT_MOST as well as EXACTLY; UNSPECIFIED gives width
			// 0.
			measuredWidth = widthSize;
		} else {
			measuredWidth = 0;
		}

		// 高度
		if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
			// Only EXACTLY keeps the parent's height; otherwise the height is minHeight dp
			// converted to px, so setMinHeight must be called before measuring to have an effect.
			measuredHeight = DensityUtils.dpToPx(context, minHeight == 0 ? 15 : minHeight);
		} else {
			measuredHeight = heightSize;
		}

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	public void setCurrentPercent(int currentPercent) {
		this.currentPercent = currentPercent;
	}

	public void setTotal(int total) {
		this.total = total;
		invalidate();
	}

	public void setMinHeight(int value) {
		this.minHeight = value;
	}

}
