/*
 * An untyped holder of three fields; readers must cast each field to the type they expect.
 */
package unnamed;

/** A message to sign: its lead bytes, extra parts, and items (signature entries, or a chain's certificates). */
public final class ValueBundle {
    public Object lead;
    public Object extras;
    public Object items;
}
