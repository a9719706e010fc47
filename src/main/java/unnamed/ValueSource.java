/*
 * get runs the action on every call, so nothing is cached between reads.
 */
package unnamed;

/**
 * A value read when needed: the action gives the current value.
 */
public final class ValueSource {
    public Action value;

    public Object get() {
        return value.invoke();
    }
}
