package unnamed;

/**
 * An accessibility action a node offers: the block that performs it.
 */
public final class ActionHolder {
    public final Object action;

    public ActionHolder(Object action) {
        this.action = action;
    }
}
