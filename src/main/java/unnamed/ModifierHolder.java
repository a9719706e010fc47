/*
 * Mutable holder for one CoroutineScope2 reference; it has no behaviour.
 */
package unnamed;

public final class ModifierHolder {
    public CoroutineScope2 modifier;
}
