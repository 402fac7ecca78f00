package com.evlavex.app.view;

/**
 * Selects the x spacing used by MyChart.
 */
public enum TimeRange {

	ONE_MONTH,//一个月
	
	THREE_MONTH,//三个月
	
	SINCE_SETUP//成立以来周数
}
