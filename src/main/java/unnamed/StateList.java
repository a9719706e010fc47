package unnamed;

import java.util.ArrayList;

/**
 * The child animations or transitions of a transition, in the order they were added.
 */
public final class StateList extends ArrayList<Object> {
}
