/*
 * Keeps each node once: register does a linear equals scan and skips a node already present.
 */
package unnamed;

import java.util.ArrayList;

/** Modifier nodes registered with an owner, in registration order. */
public final class NodeRegistry {
    public final ArrayList<ModifierNode> nodes = new ArrayList<>();

    public void register(ModifierNode node) {
        if (!nodes.contains(node)) {
            nodes.add(node);
        }
    }
}
