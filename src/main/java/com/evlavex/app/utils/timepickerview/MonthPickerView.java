package com.evlavex.app.utils.timepickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.evlavex.app.R;

import java.util.Calendar;
import java.util.Date;

/**
 * A year-month picker shown as a dialog at the bottom of the screen: a title between a cancel and
 * a submit button, then the year and the month, each with a step back and a step forward.
 * Submitting closes the picker, hands the first day of the shown month to the
 * OnTimeSelectListener and then tells the OnPickerConfirmListener. Cancelling tells the
 * OnPickerCancelListener, which closes the picker with {@code dismiss(1)}; without one the picker
 * closes itself.
 */
public class MonthPickerView {
    /** dismiss(CONFIRMED) hands the shown month to the OnTimeSelectListener. */
    private static final int CONFIRMED = 0;
    /** dismiss(CANCELLED) closes the picker and hands out nothing. */
    private static final int CANCELLED = 1;

    private final Dialog dialog;
    private final TextView titleText;
    private final TextView submitText;
    private final TextView yearText;
    private final TextView monthText;

    private int startYear;
    private int endYear;
    private int year;
    /** 1 (January) to 12. */
    private int month;
    /** Whether stepping past either end of a field wraps round to its other end. */
    private boolean cyclic;

    private OnTimeSelectListener timeSelectListener;
    private OnPickerCancelListener cancelListener;
    private OnPickerConfirmListener confirmListener;

    /**
     * Starts on the current month, with the current year as the only pickable one until setRange.
     *
     * @param type the fields to pick; YEAR_MONTH, the only kind, shows the year and the month
     */
    public MonthPickerView(Context context, PickerType type) {
        Calendar now = Calendar.getInstance();
        // With start and end both set to this year, year steps stay on it until setRange widens
        // the range.
        startYear = endYear = year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March comes back as 2 and is stored as 3.
        month = now.get(Calendar.MONTH) + 1;

        View root = View.inflate(context, R.layout.picker_month, null);
        titleText = (TextView) root.findViewById(R.id.picker_title);
        submitText = (TextView) root.findViewById(R.id.picker_submit);
        yearText = (TextView) root.findViewById(R.id.picker_year);
        monthText = (TextView) root.findViewById(R.id.picker_month);
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.picker_year_prev) {
                    stepYear(-1);
                } else if (id == R.id.picker_year_next) {
                    stepYear(1);
                } else if (id == R.id.picker_month_prev) {
                    stepMonth(-1);
                } else if (id == R.id.picker_month_next) {
                    stepMonth(1);
                } else if (id == R.id.picker_cancel) {
                    cancel();
                } else if (id == R.id.picker_submit) {
                    // Read before dismiss so the confirm listener gets the same month;
                    // dismiss(CONFIRMED) tells the select listener first.
                    Date picked = getTime();
                    dismiss(CONFIRMED);
                    if (confirmListener != null) {
                        confirmListener.onConfirm(picked);
                    }
                }
            }
        };
        int[] buttons = {R.id.picker_year_prev, R.id.picker_year_next, R.id.picker_month_prev,
                R.id.picker_month_next, R.id.picker_cancel, R.id.picker_submit};
        for (int id : buttons) {
            root.findViewById(id).setOnClickListener(clicks);
        }

        dialog = new Dialog(context, R.style.dialog_background_dimEnabled);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back and a touch outside (when cancelable) count as cancelling.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Goes through cancel(), so a cancel listener also hears back presses and touches
                // outside.
                cancel();
            }
        });
        // Not cancelable by default: until setCancelable(true), only the cancel button cancels.
        setCancelable(false);
        // Fills the year and month texts, which are otherwise set only by a step or a setter.
        showTime();
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /** The submit button's text ("确定" until set). */
    public void setSubmitText(String text) {
        submitText.setText(text);
    }

    /** The pickable years, both included; the shown year is moved into them. */
    public void setRange(int startYear, int endYear) {
        // Either order works: setRange(2025, 2020) gives 2020 to 2025.
        this.startYear = Math.min(startYear, endYear);
        this.endYear = Math.max(startYear, endYear);
        // The shown year is clamped into the range: 2019 becomes 2020 and 2027 becomes 2025.
        year = Math.max(this.startYear, Math.min(this.endYear, year));
        showTime();
    }

    /** Shows the month of {@code date} (null: the current month), its year moved into the range. */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // Only the year is clamped; the month is always taken as it is.
        year = Math.max(startYear, Math.min(endYear, calendar.get(Calendar.YEAR)));
        month = calendar.get(Calendar.MONTH) + 1;
        showTime();
    }

    /** Whether stepping past December (or the last year) wraps round to January (the first year). */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** Whether back and a touch outside the picker cancel it. */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        timeSelectListener = listener;
    }

    public void setOnCancelListener(OnPickerCancelListener listener) {
        cancelListener = listener;
    }

    public void setOnConfirmListener(OnPickerConfirmListener listener) {
        confirmListener = listener;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Closes the picker. {@code how} 1 (cancelled) hands out nothing; 0 (confirmed, what the
     * submit button uses) first hands the shown month to the OnTimeSelectListener.
     */
    public void dismiss(int how) {
        // Guarded so a second dismiss, or one after the dialog has already closed, leaves the
        // dialog alone but still hands out the month on CONFIRMED.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Any value of how other than 0 hands out nothing, as CANCELLED does.
        if (how == CONFIRMED && timeSelectListener != null) {
            timeSelectListener.onTimeSelect(getTime());
        }
    }

    private void cancel() {
        // With a listener, closing is left to it; the picker stays open if it never calls dismiss.
        if (cancelListener != null) {
            cancelListener.onCancel();
        } else {
            dismiss(CANCELLED);
        }
    }

    /** The first day, 00:00, of the shown month. */
    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day, so the result is 00:00:00.000 local time.
        calendar.clear();
        // Back to the 0-based Calendar month: month 3 becomes 2, March.
        calendar.set(year, month - 1, 1);
        return calendar.getTime();
    }

    private void stepYear(int step) {
        int next = year + step;
        if (next > endYear) {
            // Without cyclic, steps stop at the ends; with it, stepping up from 2025 in 2020 to
            // 2025 gives 2020.
            next = cyclic ? startYear : endYear;
        } else if (next < startYear) {
            next = cyclic ? endYear : startYear;
        }
        year = next;
        showTime();
    }

    /**
     * Month steps never change the year, even when they wrap from 12 to 1.
     */
    private void stepMonth(int step) {
        int next = month + step;
        if (next > 12) {
            next = cyclic ? 1 : 12;
        } else if (next < 1) {
            next = cyclic ? 12 : 1;
        }
        month = next;
        showTime();
    }

    private void showTime() {
        yearText.setText(year + "年");
        // Padded to two digits: 3 shows as "03月".
        monthText.setText(String.format("%02d月", month));
    }
}
