/*
 * Restart block for MiscUtils.imageBox. It keeps the painter, description, modifier, alignment and
 * content scale, and apply draws the box again with them, the composer it receives and a changed
 * value of 1.
 */
package unnamed;

/** Composes an image box again with the arguments it was last composed with. */
public final class ImageRestart implements BinaryAction {
    public final byte kind;
    public ImagePainter painter;
    public String contentDescription;
    public ChainableModifier modifier;
    public BoxAlignment alignment;
    public Scaling contentScale;

    public ImageRestart(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        MiscUtils.imageBox(painter, contentDescription, modifier, alignment, contentScale, (Scope) composer, 1);
        return kotlin.Unit.INSTANCE;
    }
}
