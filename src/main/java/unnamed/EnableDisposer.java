/*
 * release calls setEnabled(false) on containerUi, which must be set before release runs.
 */
package unnamed;

/** Turns a container's view off again when the effect that turned it on leaves the composition. */
public final class EnableDisposer implements ResourceHandle {
    public ContainerUi containerUi;

    @Override
    public void release() {
        this.containerUi.setEnabled(false);
    }
}
