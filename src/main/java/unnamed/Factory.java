package unnamed;

/**
 * Creates view models; kind 24 is only a key of the creation extras.
 */
public class Factory {
    public final byte kind;

    public Factory(byte kind) {
        this.kind = kind;
    }

    public CloseableViewModel create(Class modelClass) {
        return MiscUtils.instantiatePublicClass(modelClass);
    }

    public CloseableViewModel create(Class modelClass, CreationExtras extras) {
        return create(modelClass);
    }
}
