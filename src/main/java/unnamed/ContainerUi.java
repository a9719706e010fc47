/*
 * Mutable holder pairing a container's ViewGroup with its ChildList. setEnabled forwards to the
 * view and does nothing while no view is set.
 */
package unnamed;

import android.view.ViewGroup;

/** The UI a container is attached to: its view and its list of child entries. */
public final class ContainerUi {
    public ViewGroup view;
    public ChildList children;

    /** Turns the container's view on or off for input. */
    public void setEnabled(boolean enabled) {
        if (this.view != null) {
            this.view.setEnabled(enabled);
        }
    }
}
