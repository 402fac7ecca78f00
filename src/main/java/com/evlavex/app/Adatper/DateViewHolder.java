/*
 * Keeps the date text view of one IsmRecordAdapter group row, stored as the row's tag so a
 * recycled row needs no lookup.
 */
package com.evlavex.app.Adatper;

import android.widget.TextView;

public class DateViewHolder {
    final IsmRecordAdapter outer;
    TextView dateView;

    public DateViewHolder(IsmRecordAdapter ismRecordAdapter) {
        outer = ismRecordAdapter;

    }
}
