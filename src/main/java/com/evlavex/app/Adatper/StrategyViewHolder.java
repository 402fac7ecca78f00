/*
 * Caches one TradingStrategyAdapter row's views: the date, the container that receives one
 * inflated line per strategy change, and four connector segments chosen by position.
 */
package com.evlavex.app.Adatper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

class StrategyViewHolder {
    final TradingStrategyAdapter outer;

    View bottomStraightLine;
    View bottomBentLine;
    View topStraightLine;
    View topBentLine;
    LinearLayout content;
    FrameLayout lineFrame;
    TextView dateText;

    StrategyViewHolder(TradingStrategyAdapter tradingStrategyAdapter) {
        this.outer = tradingStrategyAdapter;
    }
}
