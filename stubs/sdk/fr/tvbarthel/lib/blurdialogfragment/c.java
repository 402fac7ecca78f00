/*
 * Stand-in for the BlurDialogFragment library (not served on Maven Central), under the class
 * and method names the app's code uses: only the members this app calls. It blurs nothing.
 */
package fr.tvbarthel.lib.blurdialogfragment;

import android.app.DialogFragment;

/**
 * Dialog fragment whose subclass supplies the blur settings; this stand-in leaves the screen
 * behind the dialog as it is and does not read them.
 */
public abstract class c extends DialogFragment {
    /** Whether to draw the blur in debug mode. */
    protected abstract boolean a();

    /** Whether to dim the screen behind the dialog. */
    protected abstract boolean b();

    /** Whether the action bar is blurred too. */
    protected abstract boolean c();

    /** Down scale factor applied before blurring. */
    protected abstract float d();

    /** Blur radius. */
    protected abstract int e();
}
