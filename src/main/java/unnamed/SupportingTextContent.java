/*
 * A two-argument content action whose apply draws content through CoreUtils.RenderTextLayer using
 * the set colour and style.
 */
package unnamed;

/**
 * Supporting text under a field (kind 1), in its state's colour and the field's text style.
 */
public final class SupportingTextContent implements BinaryAction {
    public final byte kind;
    public long color;
    public TextStyle style;
    public BinaryAction content;

    public SupportingTextContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        // The incoming changed value is not passed on; 0 is given instead.
        CoreUtils.RenderTextLayer(this.color, this.style, this.content, (Scope) composer, 0);
        return kotlin.Unit.INSTANCE;
    }
}
