package com.evlavex.app.utils.timepickerview;

/**
 * What a MonthPickerView lets the user pick.
 */
public enum PickerType {
    /** A year and a month of it. */
    YEAR_MONTH
}
