/*
 * Listener that also resolves a value from NodeCoordinates, an Action and a Continuation2.
 */
package unnamed;

public interface Resolver2 extends Listener {
    Object resolve(NodeCoordinates source,
                   Action opcode,
                   Continuation2 cont);
}
