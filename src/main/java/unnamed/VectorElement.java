/*
 * The base of drawable vector nodes; subclasses draw themselves and call invalidate so that a
 * registered listener hears of changes.
 */
package unnamed;

/**
 * A node of a vector image being drawn: a group or a path. Changes are reported to the
 * invalidate listener (apply(node)).
 */
public abstract class VectorElement {
    private Transformer invalidateListener;

    public abstract void draw(DrawTarget target);

    public Transformer getInvalidateListener() {
        return invalidateListener;
    }

    public void setInvalidateListener(Transformer listener) {
        this.invalidateListener = listener;
    }

    public final void invalidate() {
        // The listener is read through the getter, so a subclass that overrides
        // getInvalidateListener decides who is notified; with no listener, invalidate does
        // nothing.
        Transformer listener = getInvalidateListener();
        if (listener != null) {
            listener.apply(this);
        }
    }
}
