/*
 * Draws its text itself, wrapping to the width inside the horizontal padding while keeping runs of
 * digits and the symbols [ ] % 【 】 . - : together on one line. wrapText gathers each segment in
 * lineBuffer. recordLineBefore appends that segment to the current line, or starts a new line with
 * it when the line would grow wider than maxWidth. onDraw draws the resulting lines at x = 0 in
 * the view's text size and color.
 */
package com.evlavex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MyTextView extends TextView {

	private Paint p;
    private int maxWidth;//绘制区域的宽度
    
    public MyTextView(Context context) {
		super(context);
	}
    
	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {  
		super.onSizeChanged(w, h, oldw, oldh);  
        // Updated on every size change; wrapText measures against it, so wrapping follows the
        // laid-out width.
        maxWidth = w - getPaddingLeft() - getPaddingRight();  
    }
    
	@Override
	protected void onDraw(Canvas canvas) {
		
		p = new Paint();  
        
        float textSize = getTextSize();
        int textColor = getCurrentTextColor();
        
        p.setTextSize(textSize);  
        p.setColor(textColor);  
        p.setAntiAlias(true);
        
        Paint.FontMetrics fontMetrics = p.getFontMetrics();  
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;  
        float lineHeight = 0;  
        // The first baseline sits one full font height (descent − ascent) down; each next line
        // sits leading plus that height lower.
        float mY = fontHeight;   
        for(String line: wrapText(getText().toString(), p)) {  
        	canvas.drawText(line, 0, mY, p);  
            lineHeight = fontMetrics.leading + fontHeight;  
            mY += lineHeight;
        }  
	}
	
	/**
	 * Pending segment shared by wrapText and recordLineBefore; each wrapText call replaces it.
	 */
	private StringBuilder lineBuffer;
    
    private List<String> wrapText(String text,Paint paint) {
    	StringBuilder textLine = new StringBuilder();  
        List<String> textLineList = new ArrayList<String>();  
        boolean isLastChar = false;
        
        char[] chars = text.toCharArray();  
        lineBuffer = new StringBuilder();
        
        boolean isSpecialChar = false;
        
        for (int i = 0; i < chars.length; i++) {
        	
        	if (i == chars.length - 1) {
        		isLastChar = true;
        	}
        	
        	char c = chars[i];
        	
        	//数字及刻度符号连成一段，不在中间断行
        	if ((c >= '0' && c <= '9') ||
        		(c == '[' || c == ']' || c == '%') ||
        		(c == '【' || c == '】' || c == '.' || c == '-' || c == ':')) {
        		if (!isSpecialChar) {
        			recordLineBefore(paint, textLine, textLineList, false);
        			isSpecialChar = true;
        		}
        		lineBuffer.append(c);
        		// A run that ends the text is emitted with the last line.
        		if (isLastChar) {
        			recordLineBefore(paint, textLine, textLineList, isLastChar);
        		}
        	} else {
        		// A run ends at the next ordinary character and is flushed as one segment, so it
        		// moves to a new line whole. If that character is the last one, the run and the
        		// character are flushed together.
        		if (isSpecialChar && !isLastChar) {
        			recordLineBefore(paint, textLine, textLineList, isLastChar);
        			isSpecialChar = false;
        		}
        		lineBuffer.append(c);
        		recordLineBefore(paint, textLine, textLineList, isLastChar);	
        	}   	
    		
        }
				
		return textLineList;  
    }  

    /**
     * Changes textLine and the shared lineBuffer in place, so wrapText sees the new state. If
     * maxWidth fits 'ab' but not 'ab123x', then 'ab123x' yields 'ab' and '123x', because the digit
     * run and the final x are flushed together. A segment wider than maxWidth is never split.
     */
    private void recordLineBefore(Paint paint, StringBuilder textLine, List<String> textLineList, boolean isLastChar) {
    	String lineBeforeBuffer = textLine.toString();
    	String bufferText = lineBuffer.toString();
    	String candidate = lineBeforeBuffer + bufferText;
        if(paint.measureText(candidate, 0, candidate.length()) > maxWidth) {
			textLineList.add(lineBeforeBuffer);
			textLine = textLine.replace(0, textLine.length(), "");
			textLine.append(bufferText);
			lineBuffer = lineBuffer.replace(0, lineBuffer.length(), "");
		} else {
			textLine.append(bufferText);
			lineBuffer = lineBuffer.replace(0, lineBuffer.length(), "");
		}
    	// Only the last character closes the final line; empty text never gets here and yields no
    	// lines.
    	if (isLastChar) {
    		textLineList.add(textLine.toString());  
    	}
    }
}
