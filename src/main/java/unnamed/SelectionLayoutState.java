/*
 * getLayout returns null before the text is laid out, so callers that need an offset must wait
 * until layout has happened.
 */
package unnamed;

import java.util.function.LongToIntFunction;

/**
 * The laid-out text of a field, mapping a touch position to a text offset; null until laid out.
 */
public final class SelectionLayoutState {
    public LongToIntFunction layout;

    public LongToIntFunction getLayout() {
        return layout;
    }
}
