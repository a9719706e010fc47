/*
 * Abstract base with no members; each row holds a subclass of it.
 */
package unnamed;

public abstract class XrefEntry {
}
