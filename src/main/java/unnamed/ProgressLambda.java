/*
 * Exposes a LabelProgress as a float source; get reads target afresh on each call and never
 * consults kind.
 */
package unnamed;

/** Kind 1: the current progress of a text field's label (target, a LabelProgress). */
public final class ProgressLambda implements FloatProvider {
    public final byte kind;
    public LabelProgress target;

    public ProgressLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public float get() {
        return target.value();
    }
}
