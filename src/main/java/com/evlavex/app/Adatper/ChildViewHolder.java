/*
 * Holds the name and ratio text views of one ExpandableSchemeAdapter child row, stored as the
 * row's tag for reuse.
 */
package com.evlavex.app.Adatper;

import android.widget.TextView;

class ChildViewHolder {
    final ExpandableSchemeAdapter outer;
    TextView nameView;
    TextView scaleView;

    ChildViewHolder(ExpandableSchemeAdapter expandableSchemeAdapter) {

        outer = expandableSchemeAdapter;
    }
}
