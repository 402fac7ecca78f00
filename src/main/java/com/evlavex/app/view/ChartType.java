package com.evlavex.app.view;

/**
 * Whether the chart shows the IMP data or the standard data.
 */
public enum ChartType {

	IMP,//优配
		
	STOCK//标准
}
