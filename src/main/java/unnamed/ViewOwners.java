/*
 * Immutable pair of a view and its lifecycle owner; getOwner returns the same owner as the field.
 */
package unnamed;

import android.view.View;

/** A host view together with the lifecycle owner it was attached under. */
public final class ViewOwners {
    public final View view;
    public final LifecycleOwner owner;

    public ViewOwners(View view, LifecycleOwner owner) {
        this.view = view;
        this.owner = owner;
    }

    public LifecycleOwner getOwner() {
        return owner;
    }
}
