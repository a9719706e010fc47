/*
 * Abstract AutoCloseable base with no state; subclasses supply close.
 */
package unnamed;

public abstract class AutoCloseableBase implements AutoCloseable {
	public AutoCloseableBase() {}
}
