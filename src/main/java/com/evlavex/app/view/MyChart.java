/*
 * Draws a two-series line chart on a white background: five dashed horizontal rules, vertical grid
 * lines every 30 px, y labels on the left, then the main series in blue and the index series in
 * orange. Callers set the axis with setValueRange, the column layout with setTimeRange and the
 * data with setChartData before the view draws. drawPath reads yLabels, so setValueRange must come
 * before any draw with data. Each point's value is read through reflection, placed between two
 * labels by findIndex and interpolated between their pixel rows. After each series is drawn, its
 * point array is posted to the optional Handler.
 */
package com.evlavex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.calrafen.wxn.commontools.S;
import com.evlavex.app.bean.IMPCuvesBean;
import com.evlavex.app.bean.IMPCuvesBean.ImpNetValueEntity;
import com.evlavex.app.bean.IMPCuvesBean.StockMarketNetValueEntity;
import com.evlavex.app.bean.ismbean.ISMCuvesBean;
import com.evlavex.app.bean.ismbean.ISMCuvesBean.IndexLineDataEntity;
import com.evlavex.app.bean.ismbean.ISMCuvesBean.IsmLineDataEntity;
import com.evlavex.app.utils.ChartUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyChart extends View {

	/**
	 * Static, so every MyChart shares it; findIndex clears it on each call and sets it on an exact
	 * label hit, and drawPath reads it right after that call.
	 */
	private static boolean exactMatch = false;//是否精确匹配刻度
	
	private final int marginTop = 30;
	
	private final int marginRight = 30;
	
	private final int marginBottom = 50;
	
	private final String gridColor = "#F8F8F8";//网格颜色
	
	private final String dashColor = "#999999";//虚线颜色
	
	private final String impColor = "#429AE6";
	
	private final String indexColor = "#FF5A00";
	
	private int dataSize = 4;
	
	private int viewWidth;
	
	private int viewHeight;
	
	/**
	 * Column count used only for SINCE_SETUP, where it equals the weeks passed to setTimeRange;
	 * ONE_MONTH and THREE_MONTH use the fixed constants in drawPath instead.
	 */
	private int partCount;
	
	private int partX;
	
	private Paint gridPaint;
	
	private Paint dashPaint;
	
	private String[] yLabels;//y刻度文字
	
	private Double yMin;
	
	private Double yMax;
	
	private Object chartData;
	
	private Handler handler;
	
	private final int oneMonthParts = 23;//三十天
	
	private final int threeMonthParts = 13;//三月
	
	private TimeRange timeRange = TimeRange.ONE_MONTH;

	private Context context;
	
	public MyChart(Context context) {
		super(context);
		this.context = context;
		initPaints();
	}

	public MyChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints();
	}

	public MyChart(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initPaints();
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * For SINCE_SETUP, weeks must be positive because drawPath divides the plot width by it in
	 * integer arithmetic. THREE_MONTH falls to the default and sets partCount to 23, which
	 * drawPath does not read for that range.
	 */
	public void setTimeRange(TimeRange timeRange, int weeks) {
		this.timeRange = timeRange;
		switch (timeRange) {
		case ONE_MONTH:
			partCount = oneMonthParts;
			break;
		case SINCE_SETUP:
			partCount = weeks;
			break;
		default:
			partCount = oneMonthParts;
			break;
		}
	}

	private void initPaints() {
		gridPaint = new Paint();
		gridPaint.setAntiAlias(true);
		gridPaint.setStrokeWidth(2);
		gridPaint.setColor(Color.parseColor(gridColor));
		gridPaint.setStyle(Paint.Style.STROKE);
		dashPaint = new Paint();
		dashPaint.setStrokeWidth(2);
		dashPaint.setAntiAlias(true);
		dashPaint.setColor(Color.parseColor(dashColor));
		dashPaint.setStyle(Paint.Style.STROKE);
		// Dashes are 8 px on and 4 px off, starting 50 px into the pattern.
		PathEffect effects = new DashPathEffect(new float[]{8, 4}, 50);
		dashPaint.setPathEffect(effects);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        
        canvas.drawColor(Color.WHITE);
        int startX = 30;
        int startY = marginTop;
        int stopX = viewWidth - marginRight;
        int stopY0 = viewHeight - marginBottom;
        
        //画虚线
        int gapY0 = ((viewHeight - marginBottom) - marginTop) / 4;
		// Rules sit at marginTop plus multiples of a quarter of the plot height; with height 450
		// the gap is (450 − 50 − 30)/4 = 92, putting them at 30, 122, 214, 306 and 398.
		for (int m = 0; m < 5; m++) {
			int startY1 = gapY0 * m + marginTop;
			int stopY1 = startY1;
			// Rules start at x = 105 (30 + 65 + 10), leaving the left strip for the y labels; grid
			// lines and plotted points use the same offset.
			canvas.drawLine(startX + 65 + 10, startY1, stopX, stopY1, dashPaint);
		}
        
        //画网格背景
        int xCount = (viewWidth - 65 - 30 - 40) / 30;
        // Vertical lines step 30 px from x = 105; for width 1080, (1080 − 135)/30 = 31 gives 32
        // lines, from 105 to 1035.
        for (int n = 0; n <= xCount;  n++) {
        	int startX1 = 30 * n + startX + 65 + 10;
        	int stopX1 = startX1;
        	canvas.drawLine(startX1, startY, stopX1, stopY0, gridPaint);
        }
        
        //取出文本
		Paint textPaint = new Paint();
		textPaint.setAlpha(255);
		textPaint.setStrokeWidth(2);
		textPaint.setTextSize(30);
		textPaint.setAntiAlias(true);//消除锯齿
		textPaint.setTypeface(Typeface.create("宋体", Typeface.ITALIC));//字体样式
		textPaint.setTextAlign(Paint.Align.CENTER);
		List<Float> dots = new ArrayList<Float>();
        if (yLabels != null) {
            String text = "";
    	    // u runs from length down to 1, so yLabels.length − u walks the labels from index 0
    	    // upward: the lowest label is drawn at the bottom and each next one gapY0 higher.
    	    for (int u = yLabels.length; u > 0; u--) {
        	    // With centered alignment, drawing at half the text width puts each label's left
        	    // edge at x = 0.
        	    float width = textPaint.measureText(yLabels[yLabels.length - u]) / 2;//返回字符串的长度
        	    text = yLabels[yLabels.length - u];
        	    int textY = (viewHeight - marginBottom - (yLabels.length - u) * gapY0) + 8;
        	    // dots[i] is the pixel row of label i, its baseline minus the 8 px nudge, measured
        	    // up from viewHeight − marginBottom; drawPath interpolates within these rows.
        	    dots.add((float) (textY - 8));
        	    canvas.drawText(text, width, textY, textPaint);
            }
        }
		
		//取得数据源类型
		if (chartData instanceof IMPCuvesBean) {
			IMPCuvesBean impCuvesBean = (IMPCuvesBean) chartData;
			textPaint.setColor(Color.parseColor(impColor));
			drawPath(impCuvesBean.getImpNetValue(), dots, canvas, textPaint);//实时曲线
			textPaint.setColor(Color.parseColor(indexColor));		
			drawPath(impCuvesBean.getStockMarketNetValue(), dots, canvas, textPaint);//中证曲线
			dataSize = impCuvesBean.getImpNetValue().size();
		} else if (chartData instanceof ISMCuvesBean) {
			ISMCuvesBean ismCuvesBean = (ISMCuvesBean) chartData;
			dataSize = ismCuvesBean.getIsmLineData().size();
			textPaint.setColor(Color.parseColor(impColor));
			drawPath(ismCuvesBean.getIsmLineData(), dots, canvas, textPaint);//优配曲线
			textPaint.setColor(Color.parseColor(indexColor));	
			drawPath(ismCuvesBean.getIndexLineData(), dots, canvas, textPaint);//上证曲线
		}
	}
	
	/**
	 * Maps each entity to a point: x from its index and the range's column width, y from its value
	 * interpolated between the rows of the two labels that bracket it. With labels 1.0000 and
	 * 1.1000 at rows 400 and 308, the value 1.05 gives (1.05 − 1.0)/0.1 × 92 = 46, so y = 400 − 46
	 * = 354.
	 */
	private <T> void drawPath(List<T> netValueEntitys, List<Float> dots, Canvas canvas, Paint textPaint) {
		List<Point> points = new ArrayList<Point>();
		for (int i = 0; i < netValueEntitys.size(); i++) {
			T netValueEntity = netValueEntitys.get(i);
			float partX = 0;
			switch (timeRange) {
			case ONE_MONTH:
				// The width is divided as ints before the cast, so the column width is truncated:
				// width 1080 gives 945/23 = 41 px.
				partX =(float) ((viewWidth - 65 - 40 - this.marginRight) / oneMonthParts);
				break;
			case THREE_MONTH:
				partX =(float) ((viewWidth - 65 - 40 - this.marginRight) / threeMonthParts);
				break;
			case SINCE_SETUP:
				partX =(float) ((viewWidth - 65 - 40 - this.marginRight) / partCount);
				break;
			default:
				break;
			}
			
			Double d = getNetValue(netValueEntity);
			
	    	//二分查找当前数值在刻度中的位置
	    	int index = findIndex(yLabels, 0, yLabels.length, d);
	    	int x;
	    	
	    	// When findIndex returns −1, for a value below the lowest label or above the highest,
	    	// y stays 0, the view's top edge.
	    	int dot = 0;
	    	if (exactMatch) {
	    		dot = (int) dots.get(index).floatValue();
	    	} else {
	    		if ((index + 1) < yLabels.length && index != -1) {
	    			Double min = Double.parseDouble(yLabels[index]);
	    			Double max = Double.parseDouble(yLabels[index + 1]);
	    			Double maxValue = max - min;
	    		    float h = Math.abs(dots.get(index + 1) - dots.get(index));
	    		    Double v = (d - min) / maxValue * h;
	    		    dot = (int) (dots.get(index) - v);
	    		}
	    	}
	        
			// Points start at x = 105 to line up with the first grid line.
			x = (int) (partX * i) + 30 + 65 + 10;		
			Point point = new Point(x, dot);
			points.add(point);
		}
			
		Point[] ps = new Point[points.size()];
		points.toArray(ps);
		if (ps != null && ps.length > 0) {
			drawCurve(ps, canvas, textPaint);
		}
		// what is 1 for the main-series entity types, 2 for the index types, and 0 for an empty
		// list or any other type. obj carries the points in drawing order. onDraw draws two
		// series, so each draw sends two messages.
		if (handler != null) {
			Message msg = new Message();
			if (netValueEntitys != null && netValueEntitys.size() > 0 && netValueEntitys.get(0) != null && netValueEntitys.get(0) instanceof ImpNetValueEntity)
				msg.what = 1;
			else if (netValueEntitys != null && netValueEntitys.size() > 0 && netValueEntitys.get(0) != null && netValueEntitys.get(0) instanceof StockMarketNetValueEntity)
				msg.what = 2;
			else if (netValueEntitys != null && netValueEntitys.size() > 0 && netValueEntitys.get(0) != null && netValueEntitys.get(0) instanceof IndexLineDataEntity)
				msg.what = 2;
			else if (netValueEntitys != null && netValueEntitys.size() > 0 && netValueEntitys.get(0) != null && netValueEntitys.get(0) instanceof IsmLineDataEntity)
				msg.what = 1;
			msg.obj = ps;
			handler.sendMessage(msg);
		}		
	}
    
	//依次连线各点画折线
	private void drawCurve(Point[] points,Canvas canvas,Paint textPaint) {
		// Consecutive points are joined by segments, then a dot of radius 10 marks the last point
		// and a label is drawn under it. points must be non-empty, which drawPath checks before
		// calling.
		Point centerPoint1 = new Point();
    	Point centerPoint2 = new Point();
    	for (int i = 0; i < points.length - 1; i++) {
    		Point startPoint = points[i];
    		Point endPoint = points[i+1];
    		if (startPoint != null && endPoint != null) {//跳过null指
    		    canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, textPaint);
    		}
    	}
    	
		//在线的末端显示一个圆点
		canvas.drawCircle(points[points.length - 1].x, points[points.length - 1].y, 10, textPaint);
		//显示当前日期
		Date date = null;
		String text = null;
		// The label always comes from the main series, its last date or its size, even while the
		// index series is being drawn, so the same label is drawn under each series' last point.
		switch (timeRange) {
		case ONE_MONTH:
		case THREE_MONTH:
			if (chartData instanceof ISMCuvesBean) {
				List<IsmLineDataEntity> ists = ((ISMCuvesBean) chartData).getIsmLineData();
				date = ChartUtils.parseDate(ists.get(ists.size() - 1).getSimpleDate());
				text = formatDate(date);
			} else if (chartData instanceof IMPCuvesBean) {
				List<ImpNetValueEntity> ists = ((IMPCuvesBean) chartData).getImpNetValue();
				date = ChartUtils.parseDate(ists.get(ists.size() - 1).getDate());
				text = formatDate(date);
			}
			break;
		case SINCE_SETUP:
			int i = 0;
			if (chartData instanceof ISMCuvesBean) {
				i = ((ISMCuvesBean) chartData).getIsmLineData().size();
			} else if (chartData instanceof IMPCuvesBean) {
				i = ((IMPCuvesBean) chartData).getImpNetValue().size();
			}
			// The label shows size − 1 weeks: 10 entries give 第9周.
			text = String.format("第%d周", i - 1);
			break;
		default:
			break;
		}
		// Sets the paint to the main color, so the label is blue under both series; onDraw sets
		// the color again before each series.
		textPaint.setColor(Color.parseColor(impColor));
		// The baseline sits the text size plus 12 px below the plot's bottom edge.
		canvas.drawText(text, points[points.length - 1].x, getHeight() - marginBottom + textPaint.getTextSize() + 12, textPaint);
	}
	
	/**
	 * Calendar months are zero-based, hence + 1; there is no zero padding, so March 5 becomes 3-5.
	 */
	private String formatDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Builds five labels over the range padded by 0.01 on each side, with yMin clamped at 0, in
	 * four equal steps: min 1.02 and max 1.18 give 1.01, 1.055, 1.10, 1.145 and 1.19. Equal inputs
	 * get ±0.2 in 0.1 steps, so 1.5 gives 1.3 to 1.7. When that lower bound would be 0 or below,
	 * the range falls back to 0.8 to 1.2.
	 */
	public void setValueRange(Double minValue, Double maxValue) {
		yLabels = new String[5];
		yMin = minValue - 0.01 < 0 ? 0 : minValue - 0.01;
		yMax = maxValue + 0.01;
		Double d = (yMax - yMin) / 4;
		if (minValue.equals(maxValue)) {
			d = 0.1;
			yMin = minValue - 0.2;
			yMax = minValue + 0.2;
			if (yMin <= 0) {
				yMin = 0.8;
				yMax = 1.2;
			}
		}
		yLabels[0] = S.formatNumberWithDecimal(yMin.toString(), 4);
		for (int i = 1; i < 4; i++) {
			Double value = yMin + d * i;
			yLabels[i] = S.formatNumberWithDecimal(value.toString(), 4);
		}
		yLabels[4] = S.formatNumberWithDecimal(yMax.toString(), 4);
	}

	public void setPartX(int partX) {
		this.partX = partX;
	}

	public void setChartData(Object chartData) {
		this.chartData = chartData;
	}
	
	//返回刻度索引
	public int findIndex(String[] labels, int start, int end, Double d) {
		// Binary search returning i with labels[i] < d < labels[i+1], or the index of an equal
		// label with exactMatch set. It returns −1 when d is below labels[0] or above the last
		// label. Labels are parsed on every call, so comparisons use their formatted text values.
		int index = -1;
		exactMatch = false;
		if ((labels != null || labels.length > 0) && start <= end) {
			int mid = (start + end) / 2;
			Double midValue = Double.parseDouble(labels[mid]);
			if (d.equals(midValue)) {
				exactMatch = true;
				index = mid;
			} else if (d < midValue) {
				if ((mid - 1) >= 0) {
					Double preValue = Double.parseDouble(labels[mid - 1]);
					if (d > preValue) {
						index = mid - 1;
					} else {
						index = findIndex(labels, start, mid - 1, d);
					}
				}
			} else {
				if ((mid + 1) <= labels.length - 1) {
					Double nextValue = Double.parseDouble(labels[mid + 1]);
					if (d < nextValue) {
						index = mid;
					} else {
						index = findIndex(labels, mid + 1, end, d);
					}
				}
			}
		}
		return index;
	}
	
	private <T> Double getNetValue(T object) {
		// Reads the first field declared directly on the entity's class that is named netValue or
		// netWorth, converting its value through toString. Superclass fields are not searched, and
		// null is returned when neither name is declared.
		Double d = null;
		try {
			Class<?> clazz = object.getClass();
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);//将field的accessible设置为true，只有设置了true，才可能访问private变量名
				if (field.getName().equals("netValue") || field.getName().equals("netWorth")) {
					d = Double.valueOf(field.get(object).toString());
					break;
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return d;
	}

}
