package com.evlavex.app.view;

import android.widget.TextView;

/**
 * Called when the expandable text changes between the collapsed and expanded state.
 */
public interface OnExpandStateListener {
    /**
	 * On expand state changed.
	 *
	 * @param textView
	 *            the tv
	 * @param isExpanded
	 *            the is expanded
	 */
		
	public void onExpandStateChanged(TextView textView, boolean isExpanded);
}
