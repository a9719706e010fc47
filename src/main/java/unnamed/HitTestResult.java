/*
 * An append-only array of nodes: size counts the filled slots of values.
 */
package unnamed;

import java.util.Arrays;

/** The modifier nodes a hit test found, in the order found (outer nodes and top children first). */
public final class HitTestResult {
    public ModifierNode[] values = new ModifierNode[16];
    public int size;

    public void add(ModifierNode node) {
        if (size == values.length) {
            // When 16 slots are full, the 17th add doubles the array to 32.
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = node;
    }
}
