/*
 * Builds view models reflectively through MiscUtils.instantiatePublicClass; the extras overload
 * ignores its extras and falls back to the plain one.
 */
package unnamed;

/**
 * Creates view models; kind 24 is only a key of the creation extras.
 */
public class Factory {
    public final byte kind;

    public Factory(byte kind) {
        this.kind = kind;
    }

    /** A factory of its own subclass, which creates its view models itself. */
    public Factory() {
        this((byte) 0);
    }

    public CloseableViewModel create(Class modelClass) {
        return MiscUtils.instantiatePublicClass(modelClass);
    }

    /**
     * Subclasses that override only create(Class) are used by both overloads.
     */
    public CloseableViewModel create(Class modelClass, CreationExtras extras) {
        return create(modelClass);
    }
}
