/*
 * Abstract base for PointerInput implementations; it declares no members of its own.
 */
package unnamed;

public abstract class AbstractPointerModifier implements PointerInput {
}
