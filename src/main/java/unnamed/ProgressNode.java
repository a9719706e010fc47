/*
 * Holds the colour animation a drawn outline takes its colour from.
 */
package unnamed;

/**
 * A draw node whose outline colour follows an animated colour.
 */
public final class ProgressNode extends ModifierNode {
    public TransitionAnimation colorAnimation;
}
