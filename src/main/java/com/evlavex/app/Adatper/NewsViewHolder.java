/*
 * Caches the four views of a news row, so NewsAdapter rebinds recycled rows without looking them
 * up again.
 */
package com.evlavex.app.Adatper;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
    TextView newsTitle;
    TextView newsDate;
    TextView content;
    ImageView picture;
    final NewsAdapter adapter;

    NewsViewHolder(NewsAdapter homeAdapter) {
        this.adapter = homeAdapter;
    }

}
