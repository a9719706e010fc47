/*
 * Plain holder for a coroutine context, slot elements, values and a size count; it has no logic.
 */
package unnamed;

public final class ContextSlots {
    public CoroutineContext context;
    public SlotElement[] elements;
    public Object[] values;
    public int size;
}
