package com.evlavex.app.view;

import java.util.List;

/**
 * Callbacks for the title, hint reset and pattern cell data.
 */
public interface ChartListener {

	//初始化标题
	void initTitleBar();
	
	//重置选择状态
	void resetHintState();
	
	//显示数据
	void onDataChanged(List<PatternCell> patternCells);
	
	void onDataReady(List<PatternCell> cell);
	
}
