/*
 * Caches the row views that IndustryAdapter finds once per inflated row and keeps as that view's
 * tag.
 */
package com.evlavex.app.Adatper;

import android.view.View;
import android.widget.TextView;

class IndustryViewHolder
{
    final IndustryAdapter adapter;
    public TextView categoryView;
    View background;
    TextView scaleView;

    IndustryViewHolder(IndustryAdapter adapter) {
        this.adapter = adapter;
    }

}
