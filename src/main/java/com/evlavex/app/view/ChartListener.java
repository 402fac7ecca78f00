package com.evlavex.app.view;

import java.util.List;

/**
 * Listener of LockPatternView: pattern started, cleared, a cell added, and the pattern finished.
 * LockSetupActivity takes the start and clear calls under the names resetHintState and
 * initTitleBar; the defaults below join the two names.
 */
public interface ChartListener {

	//初始化标题
	default void initTitleBar() {
	}

	//重置选择状态
	default void resetHintState() {
	}

	//显示数据
	void onDataChanged(List<PatternCell> patternCells);

	void onDataReady(List<PatternCell> cell);

	/** A new pattern was started (the first cell touched). */
	default void onPatternStart() {
		resetHintState();
	}

	/** The pattern was cleared without being finished. */
	default void onPatternCleared() {
		initTitleBar();
	}

}
