/*
 * Stand-in for the JPush client SDK (not served on Maven Central): only the members this app
 * calls.
 */
package cn.jpush.android.api;

import android.app.Activity;

/**
 * Activity base class of the push SDK; here a plain Activity.
 */
public class InstrumentedActivity extends Activity {
}
