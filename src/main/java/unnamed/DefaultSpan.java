/*
 * AttachedNode subclass that adds nothing; both constructors forward to the parent.
 */
package unnamed;

public final class DefaultSpan extends AttachedNode {
    public DefaultSpan() {
        super();
    }

    public DefaultSpan(AttachmentSource source) {
        super(source);
    }
}
