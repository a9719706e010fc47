/*
 * Exposes the label progress as a callback result.
 */
package unnamed;

/** Reads the label's current progress (kind 0). */
public final class LabelPositionBlock implements Callback {
    public final byte kind;
    public LabelProgress progress;

    public LabelPositionBlock(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Boxes the float; progress must be set before the first call.
        return progress.value();
    }
}
