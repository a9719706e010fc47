/*
 * Single-method factory; each source gets the node it returns.
 */
package unnamed;

/**
 * Makes the node that reacts to the interactions of one interaction source.
 */
public interface ListenerFactory {
    Listener create(InteractionSource source);
}
