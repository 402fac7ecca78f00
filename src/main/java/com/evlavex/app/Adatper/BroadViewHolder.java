/*
 * Caches the row views that IsmBroadAdapter looks up once per inflated row and stores as the
 * view's tag.
 */
package com.evlavex.app.Adatper;

import android.view.View;
import android.widget.TextView;

class BroadViewHolder
{
    final IsmBroadAdapter adapter;
    View background;
    public TextView categoryView;
    public TextView scaleView;

    BroadViewHolder(IsmBroadAdapter adapter) {
        this.adapter = adapter;
    }

}
