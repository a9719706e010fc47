/*
 * A suspending function of one value, called with an explicit continuation.
 */
package unnamed;

public interface SuspendFunction {
    Object invoke(Object value, Continuation continuation);
}
