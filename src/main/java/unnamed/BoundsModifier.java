/*
 * Pairs an Owner, whose mutable state starts at null, with an atomic slot for the latest
 * NodeCoordinates.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class BoundsModifier {
    public final Owner owner;
    public final AtomicReference<NodeCoordinates> coordinates = new AtomicReference<>();

    public BoundsModifier(Owner owner) {
        this.owner = owner;
    }

    public static final class Owner {
        public final MutableState valueState = StateFactories.mutableStateOf(null);
    }
}
