/*
 * Immutable value pairing one gradient stop's fraction with its packed long colour.
 */
package unnamed;

/**
 * One colour stop of a gradient: the packed colour at a fraction (0..1) of its length.
 */
public final class BlendStop {
    public final float fraction;
    public final long color;

    public BlendStop(float fraction, long color) {
        this.fraction = fraction;
        this.color = color;
    }
}
