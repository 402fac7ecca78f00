/*
 * Stand-in for the BlurDialogFragment library (not served on Maven Central), under the library's
 * own class and method names: only the members this app calls. It blurs nothing.
 */
package fr.tvbarthel.lib.blurdialogfragment;

import android.app.DialogFragment;

/**
 * Dialog fragment whose subclass supplies the blur settings; this stand-in leaves the screen
 * behind the dialog as it is and does not read them.
 */
public abstract class BlurDialogFragment extends DialogFragment {
    /** Whether to draw the blur in debug mode. */
    protected abstract boolean isDebugEnable();

    /** Whether to dim the screen behind the dialog. */
    protected abstract boolean isDimmingEnable();

    /** Whether the action bar is blurred too. */
    protected abstract boolean isActionBarBlurred();

    /** Down scale factor applied before blurring. */
    protected abstract float getDownScaleFactor();

    /** Blur radius. */
    protected abstract int getBlurRadius();
}
