/*
 * Mutable holder filled in after construction; type stays null and limit zero until set.
 */
package unnamed;

/**
 * Verification failed because a document limit was exceeded.
 */
public final class LimitFailure {
    public LimitType type;
    public long limit;

    @Override
    public String toString() {
        return "LimitFailure(type=" + this.type + ", limit=" + this.limit + ")";
    }
}
