/*
 * An immutable holder for the ordered list of menu components, both items and separators.
 */
package unnamed;

import java.util.List;

/** The components of a text context menu as shown: items and separators. */
public final class ShareMenuSnapshot {
    public final List components;

    public ShareMenuSnapshot(List components) {
        this.components = components;
    }
}
