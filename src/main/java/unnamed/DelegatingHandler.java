/*
 * BinaryActionWrapper subclass that only hands its handler function to the superclass constructor.
 */
package unnamed;

public final class DelegatingHandler extends BinaryActionWrapper {
	public DelegatingHandler(BinaryAction handlerFunction) {
		super(handlerFunction);
	}
}
