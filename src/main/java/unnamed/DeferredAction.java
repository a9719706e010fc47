package unnamed;

/**
 * accept forwards every value to target whatever the kind is, so target must be set first.
 */
public final class DeferredAction implements ActionTarget {
    public final byte kind;
    public ActionTarget target;

    public DeferredAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        target.accept(value);
    }
}
