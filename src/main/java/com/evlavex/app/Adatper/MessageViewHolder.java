/*
 * Caches the text views of one MessageAdapter row, kept in the row's tag for reuse.
 */
package com.evlavex.app.Adatper;

import android.widget.TextView;

import com.evlavex.app.view.ExpandableTextView;

class MessageViewHolder {
    TextView typeView;

    TextView dateView;

    ExpandableTextView contentView;

    TextView timeView;
}
