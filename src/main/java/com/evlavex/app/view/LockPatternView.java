/*
 * Turns one touch gesture over a 3x3 grid into an ordered list of cells, draws it, and converts
 * patterns to and from digit strings. onTouchEvent passes each touch point through trackTo and
 * addCellAt, which fill the pattern list and the selected grid together. onDraw paints lines and
 * circles from that same state, coloured by displayMode. An ACTION_DOWN wipes the previous
 * pattern, while ACTION_UP leaves the finished pattern drawn until the next touch, clearPattern or
 * reset. Cell geometry is recomputed from the current size and padding on each call, so hit
 * testing and drawing use the same centres.
 */
package com.evlavex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture pattern grid. A touch that goes down, moves over cells and comes up draws a
 * pattern; the ChartListener hears when it starts, each cell added, when it is finished
 * (onPatternDetected) and when it is cleared. A pattern is saved as a string of cell numbers
 * (row * 3 + column), e.g. "0124".
 */
public class LockPatternView extends View {

    private static final int SIZE = 3;

    private static final int COLOR_IDLE = Color.parseColor("#CCCCCC");
    private static final int COLOR_SELECTED = Color.parseColor("#1E6FD9");
    private static final int COLOR_WRONG = Color.parseColor("#EE0000");

    /** Default side of the grid when the layout leaves it open. */
    private static final int DEFAULT_SIDE_DP = 300;

    /**
     * Ordered cells of the current pattern; selected mirrors it so a taken cell is found without a
     * list search, and select and clearCells keep the two in step.
     */
    private final List<PatternCell> pattern = new ArrayList<PatternCell>(SIZE * SIZE);
    private final boolean[][] selected = new boolean[SIZE][SIZE];

    private ChartListener listener;
    private AnswerState displayMode = AnswerState.Correct;
    private boolean inputEnabled = true;
    /**
     * True from the first cell hit until up or cancel; it decides whether onDraw draws the
     * trailing line to the finger.
     */
    private boolean inProgress;
    /** Where the finger is, for the line from the last cell; valid while inProgress. */
    private float fingerX;
    private float fingerY;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Reads a saved pattern string ("0124") back into cells.
     */
    public static List<PatternCell> stringToPattern(String string) {
        // Each character minus '0' gives the cell number, so the input is expected to hold digits
        // 0 to 8: "5" gives row 5 / 3 = 1, column 5 % 3 = 2. A null string is not accepted here;
        // parsePattern is the form that handles it.
        List<PatternCell> result = new ArrayList<PatternCell>();
        for (int i = 0; i < string.length(); i++) {
            int number = string.charAt(i) - '0';
            result.add(new PatternCell(number / SIZE, number % SIZE));
        }
        return result;
    }

    /**
     * Like stringToPattern, but null (nothing saved) gives an empty list.
     */
    public static List<PatternCell> parsePattern(String string) {
        if (string == null) {
            return new ArrayList<PatternCell>();
        }
        return stringToPattern(string);
    }

    /**
     * The string a pattern is saved as: each cell's row * 3 + column, in order.
     */
    public static String patternToString(List<PatternCell> pattern) {
        if (pattern == null) {
            return "";
        }
        // Inverse of stringToPattern: cell (2, 1) appends 2 * 3 + 1 = 7, and an empty list gives
        // "".
        StringBuilder builder = new StringBuilder(pattern.size());
        for (PatternCell cell : pattern) {
            builder.append(cell.getRow() * SIZE + cell.getColumn());
        }
        return builder.toString();
    }

    public void setOnPatternListener(ChartListener listener) {
        this.listener = listener;
    }

    /**
     * How the drawn pattern is coloured: Wrong draws it red; Correct and Animate draw it blue.
     */
    public void setDisplayMode(AnswerState displayMode) {
        this.displayMode = displayMode;
        // Redraws at once so a Wrong result turns the drawn pattern red without waiting for a
        // touch.
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    /**
     * Removes the drawn pattern and goes back to the Correct colours.
     */
    public void clearPattern() {
        // No listener callback here; only the touch paths report onPatternCleared.
        clearCells();
        displayMode = AnswerState.Correct;
        invalidate();
    }

    /**
     * Clears the pattern and accepts input again.
     */
    public void reset() {
        clearPattern();
        enableInput();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 3 the 300dp fallback is 900px.
        int fallback = (int) (DEFAULT_SIDE_DP * getResources().getDisplayMetrics().density);
        int width = sideFor(widthMeasureSpec, fallback);
        int height = sideFor(heightMeasureSpec, fallback);
        // Square: the smaller side wins unless a side is fixed exactly.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY
                || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int side = Math.min(width, height);
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                width = side;
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = side;
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY takes the given size, AT_MOST the smaller of the size and the fallback, and
     * UNSPECIFIED the fallback alone.
     */
    private static int sideFor(int spec, int fallback) {
        int size = MeasureSpec.getSize(spec);
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(size, fallback);
            default:
                return fallback;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for ACTION_DOWN means the rest of that gesture is not delivered to this
        // view.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts from an empty grid in the Correct colours, dropping a
                // previous pattern and any red Wrong display.
                clearCells();
                displayMode = AnswerState.Correct;
                fingerX = event.getX();
                fingerY = event.getY();
                if (addCellAt(fingerX, fingerY)) {
                    inProgress = true;
                    notifyStart();
                    notifyCellAdded();
                } else {
                    // A touch that starts between cells reports a clear, but trackTo can still
                    // start the pattern once the finger moves onto a cell.
                    inProgress = false;
                    notifyCleared();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves arrive in batches; checking each historical point keeps a fast swipe from
                // skipping a cell that lay between two samples.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    trackTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                trackTo(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                inProgress = false;
                // The listener gets a copy, so it can keep the list while this view reuses its
                // own; a gesture that hit no cell sends nothing.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<PatternCell>(pattern));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture that had hit a cell is wiped and reported; otherwise the grid is
                // just redrawn.
                if (inProgress) {
                    inProgress = false;
                    clearCells();
                    notifyCleared();
                }
                invalidate();
                return true;
            default:
                // Other action types, such as a second finger going down, are not consumed.
                return false;
        }
    }

    private void trackTo(float x, float y) {
        // The finger position is updated even when no cell is hit, so the trailing line follows
        // the finger between cells.
        fingerX = x;
        fingerY = y;
        if (addCellAt(x, y)) {
            if (!inProgress) {
                inProgress = true;
                notifyStart();
            }
            notifyCellAdded();
        }
    }

    /**
     * Adds the cell under (x, y) if it is not taken yet, first adding the free cell it jumps over
     * in a straight line (e.g. from 0 to 2 over 1).
     *
     * @return whether a cell was added
     */
    private boolean addCellAt(float x, float y) {
        // Two cells are added at once when the jump skips a free cell.
        PatternCell hit = cellAt(x, y);
        if (hit == null || selected[hit.getRow()][hit.getColumn()]) {
            return false;
        }
        if (!pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            int dRow = hit.getRow() - last.getRow();
            int dColumn = hit.getColumn() - last.getColumn();
            // Both differences even means the move skips a cell: from (0, 0) to (0, 2) gives dRow
            // 0, dColumn 2 and middle (0, 1), and from (0, 0) to (2, 2) gives middle (1, 1). A
            // move to (1, 2) has odd dRow, so nothing is added in between.
            if (dRow % 2 == 0 && dColumn % 2 == 0) {
                int middleRow = last.getRow() + dRow / 2;
                int middleColumn = last.getColumn() + dColumn / 2;
                // An already taken middle cell is simply passed over, since a cell may appear only
                // once.
                if (!selected[middleRow][middleColumn]) {
                    select(new PatternCell(middleRow, middleColumn));
                }
            }
        }
        select(hit);
        return true;
    }

    private void select(PatternCell cell) {
        selected[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
    }

    private PatternCell cellAt(float x, float y) {
        // The hit circle is 0.4 of the cell side (120px for a 300px cell), larger than the drawn
        // ring, but touches in the cell corners hit nothing.
        float hitRadius = cellSide() * 0.4f;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                    return new PatternCell(row, column);
                }
            }
        }
        return null;
    }

    private void clearCells() {
        pattern.clear();
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                selected[row][column] = false;
            }
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float cellSide() {
        // Using the smaller side keeps the circles round and inside their cells when the view is
        // not square.
        return Math.min(cellWidth(), cellHeight());
    }

    private float centerX(int column) {
        // With width 900 and no padding each cell is 300 wide, so column 2 is centred at 600 + 150
        // = 750.
        return getPaddingLeft() + cellWidth() * column + cellWidth() / 2;
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * row + cellHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int activeColor = displayMode == AnswerState.Wrong ? COLOR_WRONG : COLOR_SELECTED;
        // For a 300px cell the ring radius is 90px and the dot radius 31.5px.
        float ringRadius = cellSide() * 0.3f;
        float dotRadius = ringRadius * 0.35f;

        // Lines under the circles: cell to cell, then on to the finger while drawing.
        linePaint.setColor(activeColor);
        // Set after setColor, because setColor also replaces the alpha with the colour's own.
        linePaint.setAlpha(160);
        for (int i = 1; i < pattern.size(); i++) {
            PatternCell from = pattern.get(i - 1);
            PatternCell to = pattern.get(i);
            canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()),
                    centerX(to.getColumn()), centerY(to.getRow()), linePaint);
        }
        // The line to the finger is drawn only mid-gesture, so after ACTION_UP the pattern ends at
        // its last cell.
        if (inProgress && !pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), fingerX, fingerY, linePaint);
        }

        // Circles are drawn after the lines so the rings and dots sit on top of them.
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                float cx = centerX(column);
                float cy = centerY(row);
                boolean on = selected[row][column];
                ringPaint.setColor(on ? activeColor : COLOR_IDLE);
                canvas.drawCircle(cx, cy, ringRadius, ringPaint);
                if (on) {
                    dotPaint.setColor(activeColor);
                    canvas.drawCircle(cx, cy, dotRadius, dotPaint);
                }
            }
        }
    }

    private void notifyStart() {
        if (listener != null) {
            listener.onPatternStart();
        }
    }

    private void notifyCleared() {
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    private void notifyCellAdded() {
        if (listener != null) {
            // Each callback gets its own snapshot of the pattern so far.
            listener.onPatternCellAdded(new ArrayList<PatternCell>(pattern));
        }
    }
}
