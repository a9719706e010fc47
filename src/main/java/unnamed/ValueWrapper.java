/*
 * An abstract base with no members; subclasses supply all state and behaviour.
 */
package unnamed;

public abstract class ValueWrapper {
}
