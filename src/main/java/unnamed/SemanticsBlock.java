/*
 * Fills a SemanticsConfig through its kind switch when the modifier runs the block, writing the
 * description under either the image keys or the editable-text key.
 */
package unnamed;

/** Sets semantics properties on the receiver config; kind 2 describes an image. */
public final class SemanticsBlock implements ValueCallback {
    public final byte kind;
    public String description;

    public SemanticsBlock(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object receiver) {
        SemanticsConfig config = (SemanticsConfig) receiver;
        // Any kind other than 2 takes this branch, so kind 2 is the only value that gets the Image
        // role.
        if (kind == 2) {
            config.set(SemanticKeys.contentDescription, description);
            config.set(SemanticKeys.role, "Image");
        } else {
            config.set(SemanticKeys.editableText, description);
        }
        // The block must return Unit because it stands in for a Kotlin lambda that returns
        // nothing.
        return kotlin.Unit.INSTANCE;
    }
}
