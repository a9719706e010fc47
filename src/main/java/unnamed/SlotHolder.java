/*
 * Exposes the held value through one getter for slot entries.
 */
package unnamed;

/** A slot entry that wraps the value it keeps. */
public interface SlotHolder {
    Object getValue();
}
