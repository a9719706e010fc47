/*
 * Outcomes a press detector reports; only Timeout means the long-press timeout elapsed first.
 */
package unnamed;

/**
 * How a press ended before the long-press timeout: cancelled, lifted, or dragged past touch slop
 * (Timeout when the timeout came first).
 */
public enum LongPressResult {
    Cancel,
    Up,
    Drag,
    Timeout
}
