/*
 * Answers every intrinsic-size query of a measure policy by throwing IllegalStateException with
 * one message, and leaves measure to subclasses.
 */
package unnamed;

import java.util.List;

/**
 * A measure policy without intrinsics: asking for one fails with error.
 */
public abstract class BaseError implements MeasurePolicy {
    /**
     * Message of the exception that every intrinsic query throws.
     */
    public final String error;

    public BaseError(String error) {
        this.error = error;
    }

    /**
     * All four queries ignore their arguments and throw, so no caller can get an intrinsic size
     * from this policy.
     */
    public int minIntrinsicWidth(LayoutScope scope, List measurables, int height) {
        throw new IllegalStateException(error);
    }

    public int maxIntrinsicWidth(LayoutScope scope, List measurables, int height) {
        throw new IllegalStateException(error);
    }

    public int minIntrinsicHeight(LayoutScope scope, List measurables, int width) {
        throw new IllegalStateException(error);
    }

    public int maxIntrinsicHeight(LayoutScope scope, List measurables, int width) {
        throw new IllegalStateException(error);
    }
}
