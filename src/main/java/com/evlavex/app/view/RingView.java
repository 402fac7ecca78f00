/*
 * Draws a ring chart of CategoryBean slices. Each slice is an arc in the bean's color, sweeping
 * its percent of 360 degrees scaled by phase, drawn clockwise from the top where the previous
 * slice ended. start() animates phase, and each setPhase redraws, so all slices grow together over
 * one second.
 */
package com.evlavex.app.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.evlavex.app.bean.CategoryBean;

import java.util.List;

public class RingView extends View {
	
	private ObjectAnimator sweepAnimator;//扇引擎
	private float arcStart;//起始角度
	private float phase;//相位
	private Paint arcPaint;//扇画笔 、弧画笔
	private int centerX = 0;//中心X坐标
	private int viewHeight;//View高度
	private float sweepRadius;//扇半径
	private int strikeWidth;//圆环宽度
	/**
	 * Half the stroke, by integer division: 30 px for the 60 px ring.
	 */
	private float strikeW;//笔划宽度的一半

	private Paint basePaint;//基本画笔  
	
	private RectF rectF;
	
	private List<CategoryBean> beans;//数据
	/** 上下文对象 */  
	private final Context context;  
	
	public RingView(Context context, AttributeSet attrs) {  
        super(context, attrs); 
        arcStart = 270f; 
        phase = 0f;
        //中心X坐标
        centerX = 0;
        sweepRadius = 0;
        //圆环宽度
        strikeWidth = 60;
        strikeW = strikeWidth / 2;
        this.context = context;  
        basePaint = new Paint();  
        //抗锯齿
        basePaint.setAntiAlias(true);  
        //空心式
        basePaint.setStyle(Paint.Style.STROKE);  
        //深灰色
        basePaint.setColor(Color.DKGRAY);   
        //笔划宽度
        basePaint.setStrokeWidth(strikeWidth);  
        initAnimator();
	}
	
	public RingView(Context context) {  
        this(context, null);
        initAnimator();
	}
	
	//初始化扇引擎
	private void initAnimator(){  
		// The ObjectAnimator drives phase through setPhase, with values taken while phase is 0, so
		// each run goes from an empty ring to a full one.
		sweepAnimator = new ObjectAnimator();
		//属性动画
		sweepAnimator = ObjectAnimator.ofFloat(this, "phase", new float[] { phase,0.0f,1.0f }).setDuration(1000);
		//插入器(加速和减速)
		sweepAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setColor(Color.LTGRAY);
		arcPaint.setStrokeWidth(strikeWidth);
	}
	
	public float getPhase() {  
        return phase;  
    }  

	public void setPhase(float phase) {  
        this.phase = phase;  
        invalidate();  
    }  
 
	/**
	 * The oval is recomputed each frame: its radius is a fifth of the width plus half the stroke,
	 * so the ring spans radius r to r + 60. Width 500 and height 400 give the oval (120, 70, 380,
	 * 330).
	 */
	@Override  
    protected void onDraw(Canvas canvas) {  
        //画布中心X坐标
		centerX = getWidth()/2;
		//画布高度
		viewHeight = getHeight();
		//扇半径
		sweepRadius = getWidth()/5.0f;
		//依半径画矩形
		rectF = new RectF(centerX - sweepRadius - strikeW, viewHeight/2 - sweepRadius - strikeW,
        				  centerX + sweepRadius + strikeW, viewHeight/2 + sweepRadius + strikeW);
		//起始角度
		arcStart = 270f;
		// arcStart is reset every frame because drawArcSegment advances it by each sweep.
		if (beans != null && beans.size() > 0)
		for (CategoryBean categoryBean : beans) {
            // The int color is written as hex and parsed back; an opaque 0xFF429AE6 becomes
            // #ff429ae6.
            arcPaint.setColor(Color.parseColor("#" + Integer.toHexString(categoryBean.color)));
			// percent is a fraction of the circle: 0.25 at phase 1 sweeps 90 degrees.
			drawBean(canvas, categoryBean.percent);
		}
		super.onDraw(canvas); 
 
	}
	
	//画圆环
	 private void drawBean(Canvas canvas, float sweep) {
		 //扇角度 = 相位 × 360 × 占比
		 float expandSweep = phase * (360f * sweep);
		 //画弧
		 drawArcSegment(canvas, rectF, arcStart, expandSweep, false, arcPaint);
	 }
	 
	 //画弧
	 private void drawArcSegment(Canvas canvas, RectF oval,
				                 float startAngle, float sweep,
				                 boolean useCenter, Paint paint) {		 
		 //画弧
		 canvas.drawArc(oval, startAngle, sweep, useCenter, paint);   
		 //起始角度和
		 arcStart += sweep;		 	
	 }

	/**
	 * Stores the list without redrawing; the next draw or start() shows it.
	 */
	public void setBeans(List<CategoryBean> beans) {
		this.beans = beans;
	}
	
	//启动动画
	public void start() {
		sweepAnimator.start();
	}
	
}
