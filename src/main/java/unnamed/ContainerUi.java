package unnamed;

import android.view.ViewGroup;

/** The UI a container is attached to: its view and its list of child entries. */
public final class ContainerUi {
    public ViewGroup view;
    public ChildList children;
}
