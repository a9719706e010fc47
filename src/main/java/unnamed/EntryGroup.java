/*
 * Holds the entries in a raw, mutable ArrayList that starts empty.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The pointers of one input event.
 */
public final class EntryGroup {
    public ArrayList entries = new ArrayList();
}
