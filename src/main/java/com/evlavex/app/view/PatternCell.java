/*
 * Value type for one cell of the gesture grid, compared by row and column so that cells can be
 * matched or looked up in hashed collections; the constructor does not check that either index
 * lies in 0 to 2.
 */
package com.evlavex.app.view;

/**
 * One cell of the 3x3 gesture grid, by row and column (0 to 2).
 */
public class PatternCell {

    private final int row;
    private final int column;

    public PatternCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PatternCell)) {
            return false;
        }
        PatternCell other = (PatternCell) o;
        return row == other.row && column == other.column;
    }

    @Override
    public int hashCode() {
        // Gives each of the nine grid cells its own code from 0 to 8, for example row 1, column 2
        // gives 5, and equal cells always get the same code.
        return row * 3 + column;
    }

    @Override
    public String toString() {
        return "(row=" + row + ",column=" + column + ")";
    }
}
