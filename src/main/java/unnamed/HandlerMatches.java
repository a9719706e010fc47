/*
 * An immutable pair; payloads is stored as the list given, not copied, so later changes to that
 * list show through.
 */
package unnamed;

import java.util.List;

/** The group keys leading to a value in a composition, and whether the composition is active. */
public final class HandlerMatches {
    public final List payloads;
    public final boolean active;

    public HandlerMatches(List payloads, boolean active) {
        this.payloads = payloads;
        this.active = active;
    }
}
