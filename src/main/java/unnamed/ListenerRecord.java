/*
 * Mutable pair of public fields, a StateHolder and a PathTextAdapter, without methods.
 */
package unnamed;

public final class ListenerRecord {
   public StateHolder first;
   public PathTextAdapter second;
}
