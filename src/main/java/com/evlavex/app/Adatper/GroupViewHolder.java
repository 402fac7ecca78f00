/*
 * Caches the text, icon and tappable layout views of one ExpandableSchemeAdapter group row, stored
 * as the row's tag so a recycled row is bound without new lookups.
 */
package com.evlavex.app.Adatper;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GroupViewHolder {
    final ExpandableSchemeAdapter outer;
    TextView yieldView;
    TextView impNameView;
    ImageView riskIcon;
    TextView gemView;
    TextView historyView;
    LinearLayout similarLayout;
    LinearLayout detailLayout;

    GroupViewHolder(ExpandableSchemeAdapter expandableSchemeAdapter) {
        outer = expandableSchemeAdapter;
    }
}
