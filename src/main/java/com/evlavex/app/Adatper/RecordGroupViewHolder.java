/*
 * Caches the date text view of an ImpRecordAdapter group row, stored as that row's tag.
 */
package com.evlavex.app.Adatper;

import android.widget.TextView;

public class RecordGroupViewHolder {
    final ImpRecordAdapter outer;

    public RecordGroupViewHolder(ImpRecordAdapter impRecordAdapter) {
        this.outer = impRecordAdapter;
    }

    TextView dateText;
}
