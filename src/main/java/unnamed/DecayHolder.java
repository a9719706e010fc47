/*
 * Pairs a kind fixed at construction with decay physics that are assigned afterwards.
 */
package unnamed;

/** Holds the decay physics of a fling; kind tells which decay it stands for. */
public final class DecayHolder {
    public final byte kind;
    public DecayAnimationSpec physics;

    public DecayHolder(byte kind) {
        this.kind = kind;
    }
}
