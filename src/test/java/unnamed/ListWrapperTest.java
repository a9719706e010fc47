/*
 * Runs one sequence of java.util.List operations over a ListWrapper backed by a GrowableArray and
 * over one backed by a NodeList, and both must end in the same state, including writes through
 * subList and bulk retain and remove.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class ListWrapperTest {
    @Test
    public void bothBackingsBehaveAsLists() {
        ListWrapper vector = new ListWrapper((byte) 0);
        vector.delegate = new GrowableArray(1);
        ListWrapper objects = new ListWrapper((byte) 1);
        objects.delegate = new NodeList(0, new Object[1]);
        for (List list : List.of(vector, objects)) {
            list.addAll(List.of("a", "c", "d"));
            list.add(1, "b");
            list.remove("d");
            // After the insert and removal the list is a, b, c; subList(1, 3) covers b and c, so
            // setting its index 0 writes B through to index 1.
            list.subList(1, 3).set(0, "B");
            assertEquals(List.of("a", "B", "c"), List.copyOf(list));
            assertEquals(2, list.indexOf("c"));
            list.retainAll(List.of("a", "c"));
            assertEquals("[a, c]", String.valueOf(List.of(list.toArray())));
            list.addAll(List.of("x", "c", "x"));
            // The list is a, c, x, c, x here; removeAll drops every x and keeps the duplicate c,
            // giving a, c, c.
            list.removeAll(List.of("x"));
            assertEquals(List.of("a", "c", "c"), List.copyOf(list));
        }
    }
}
