/*
 * Marks a removal by holding the linked node concerned.
 */
package unnamed;

public final class RemovedMarker {
    public LinkedNode node;
}
