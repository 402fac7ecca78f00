package com.evlavex.app.utils.timepickerview;

/**
 * Told when a MonthPickerView is submitted, after it has closed and handed the picked time to its
 * OnTimeSelectListener.
 */
public interface OnPickerConfirmListener {
    /**
     * @param data the picked time, a Date (the first day of the picked month)
     */
    void onConfirm(Object data);
}
