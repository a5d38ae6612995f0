package com.lanvino.common.util.t9;

/**
 * The characters [start, end) of a name or number that a smart-dial query matched.
 */
public class SmartDialMatchPosition {
    public final int start;
    public final int end;

    public SmartDialMatchPosition(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        return "[" + start + ", " + end + ")";
    }
}
