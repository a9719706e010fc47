/*
 * A null failure means success, so SUCCESS and any result built with null behave the same. check
 * turns a failure into an IllegalStateException carrying its text.
 */
package unnamed;

/**
 * The outcome of applying a mutable snapshot.
 */
public final class ApplyResult {
    public static final ApplyResult SUCCESS = new ApplyResult(null);

    public final String failure;

    public ApplyResult(String failure) {
        this.failure = failure;
    }

    public boolean succeeded() {
        return failure == null;
    }

    /**
     * Throws when the apply failed.
     */
    public void check() {
        if (failure != null) {
            throw new IllegalStateException("Unable to apply snapshot: " + failure);
        }
    }
}
