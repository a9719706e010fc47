/*
 * Immutable holder for one arbitrary value, which may be null.
 */
package unnamed;

public final class Payload {
    public final Object value;

    public Payload(Object value) {
        this.value = value;
    }
}
