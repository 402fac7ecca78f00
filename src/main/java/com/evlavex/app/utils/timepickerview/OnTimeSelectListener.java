package com.evlavex.app.utils.timepickerview;

import java.util.Date;

/**
 * Receives the picked time when a MonthPickerView is submitted.
 */
public interface OnTimeSelectListener {
    /**
     * @param date the first day (00:00) of the picked month
     */
    void onTimeSelect(Date date);
}
