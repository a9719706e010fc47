/*
 * Plain mutable record of one change. The constructor copies its five arguments in order and
 * checks none of them, so keeping start no greater than end is up to the caller.
 */
package unnamed;

/**
 * One change of a text: the changed range [start, end) in the new text, where it began in the
 * original (newStart) and delta, the end minus the shift before it; preserved marks a change kept
 * from an earlier list.
 */
public final class PathChange {
    public boolean preserved;
    public int start;
    public int end;
    public int newStart;
    public int delta;

    public PathChange(boolean preserved, int start, int end, int newStart, int delta) {
        this.preserved = preserved;
        this.start = start;
        this.end = end;
        this.newStart = newStart;
        this.delta = delta;
    }
}
