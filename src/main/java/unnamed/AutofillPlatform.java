/*
 * The callback through which visibility changes of one virtual node are reported.
 */
package unnamed;

public interface AutofillPlatform {
    void notifyVisibilityChanged(OwnerView view, int virtualId, boolean visible);
}
