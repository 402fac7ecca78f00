package com.evlavex.app.view;

import java.util.List;

/**
 * Listener of LockPatternView: pattern started, cleared, a cell added, and the pattern finished.
 */
public interface ChartListener {

	/** The pattern was cleared without being finished. */
	void onPatternCleared();

	/** A new pattern was started (the first cell touched). */
	void onPatternStart();

	/** The pattern was finished (the finger lifted). */
	void onPatternDetected(List<PatternCell> patternCells);

	void onPatternCellAdded(List<PatternCell> cell);

}
