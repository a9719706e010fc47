/*
 * Runs one of several callbacks chosen by kind, reading only the fields that case needs. Any kind
 * other than 24, 13 or 20 throws UnsupportedOperationException. Cases 24 and 13 return Unit, and
 * case 20 returns a formatted line.
 */
package unnamed;

/**
 * Kind-switched callback. Kind 24: the invalidate listener a vector group gives its children; it
 * updates the group's tint from the changed child (apply(child)) and passes the change on to the
 * group's own listener.
 */
public final class ProvidedValueHolder implements Transformer {
    public final byte kind;
    public Object group;
    public Object owner;
    public Object value;
    public Object command;

    public ProvidedValueHolder(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object node) {
        switch (kind) {
            case 24: {
                VGroup group = (VGroup) this.group;
                group.updateTint((VectorElement) node);
                // The listener is fetched after the tint update, and a null listener is skipped,
                // so the tint still updates without one.
                Transformer listener = group.getInvalidateListener();
                if (listener != null) {
                    listener.apply(node);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 13:
                // A cached draw block's drawing: value draws into the target it is given.
                ((Transformer) value).apply(node);
                return kotlin.Unit.INSTANCE;
            case 20:
                // One line of a failed edit batch: the command that failed is marked with '>'.
                return (node == command ? " > " : "   ") + node;
            default:
                throw new UnsupportedOperationException("ProvidedValueHolder kind " + kind + " is not written yet");
        }
    }
}
