/*
 * trackedIds starts empty for each tracker, and view and platform are set after construction.
 */
package unnamed;

/** Which node ids autofill was told are visible in view. */
public final class AutofillTracker {
    public OwnerView view;
    public AutofillPlatform platform;
    public final IntSet trackedIds = new IntSet();
}
