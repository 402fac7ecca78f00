/*
 * Callback told when the value under a key changes.
 */
package com.evlavex.app.callback;

public interface KeyValueListener {

    void onValueChanged(String key, Object value);
}
