/*
 * Caches the four text views and four connector-line views of one GoldAdapter row, kept as the
 * row's tag so a recycled row is rebound without lookups.
 */
package com.evlavex.app.Adatper;

import android.view.View;
import android.widget.TextView;

class MyGoldViewHolder{
    final GoldAdapter outer;
    TextView dateView;
    TextView codeView;
    TextView contentView;
    TextView numView;
    View bottomBentLine;
    View topBentLine;
    View topStraightLine;
    View bottomStraightLine;

    MyGoldViewHolder(GoldAdapter goldAdapter) {

        outer = goldAdapter;
    }
}
