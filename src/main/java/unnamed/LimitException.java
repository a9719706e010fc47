/*
 * Carries the kind and value of the exceeded limit. The message reads, for example, "OBJECT_COUNT
 * exceeds 1000".
 */
package unnamed;

/**
 * A document exceeds one of the limits the opener enforces.
 */
public final class LimitException extends Exception {
    public final LimitType limitType;
    public final long limit;

    public LimitException(LimitType limitType, long limit) {
        super(limitType + " exceeds " + limit);
        this.limitType = limitType;
        this.limit = limit;
    }
}
