package com.evlavex.app.Adatper;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the views of one trade row of ImpRecordAdapter: the trade texts, the ISM heading and the
 * four timeline connector lines. Kept in the row's tag so recycled rows skip the lookups.
 */
public class RecordChildViewHolder {
    /**
     * The adapter this holder was made for, set once.
     */
    final ImpRecordAdapter outer;

    public RecordChildViewHolder(ImpRecordAdapter impRecordAdapter) {
        this.outer = impRecordAdapter;
    }

    /**
     * Package-private, so the adapter in this package fills and reads them without accessors.
     */
    TextView controlDate;
    TextView stockName;
    TextView stockCode;
    TextView stockCount;
    TextView price;
    TextView amount;
    TextView ismName;
    TextView status;
    View topStraightLine;
    View topBentLine;
    View bottomStraightLine;
    View bottomBentLine;
}
