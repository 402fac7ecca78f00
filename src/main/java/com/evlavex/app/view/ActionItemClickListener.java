/*
 * Callback that receives the popup's whole item list and the index of the tapped row.
 */
package com.evlavex.app.view;

import com.evlavex.app.bean.ActionItem;

import java.util.List;

/**
 * ActionItem Click Listener
 */
public interface ActionItemClickListener {
    void onActionSelected(List<ActionItem> currents, int position);
}
