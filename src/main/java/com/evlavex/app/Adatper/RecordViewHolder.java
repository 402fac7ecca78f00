package com.evlavex.app.Adatper;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the views of one trade row of IsmRecordAdapter: the trade's texts and the four line
 * pieces that join the rows of one day.
 */
public class RecordViewHolder {
    /**
     * The adapter this holder was made for, set once.
     */
    final IsmRecordAdapter outer;
    /**
     * Package-private, so the adapter in this package sets these directly.
     */
    TextView stockNameView;
    TextView stockCodeView;
    TextView stockCountView;
    TextView dateView;
    TextView priceView;
    TextView amountView;
    TextView strategyNameView;
    TextView statusView;
    View topStraightLine;
    View topBentLine;
    View bottomStraightLine;
    View bottomBentLine;

    public RecordViewHolder(IsmRecordAdapter ismRecordAdapter) {
        outer = ismRecordAdapter;
    }
}
