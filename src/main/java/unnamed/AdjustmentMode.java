/*
 * adjust takes the selection and its range as a long and returns the range to keep.
 */
package unnamed;

/**
 * How a selection range is widened after a drag moves it.
 */
public interface AdjustmentMode {
    long adjust(TextSelection value, long range);
}
