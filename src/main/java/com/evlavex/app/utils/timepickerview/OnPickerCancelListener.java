package com.evlavex.app.utils.timepickerview;

/**
 * Told when the user cancels a MonthPickerView (its cancel button, or back / a touch outside when
 * it is cancelable). The listener closes the picker with {@code dismiss(1)}.
 */
public interface OnPickerCancelListener {
    /**
     * The picker stays open unless this calls dismiss(1).
     */
    void onCancel();
}
