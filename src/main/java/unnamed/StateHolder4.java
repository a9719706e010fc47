/*
 * Holder with a public Object payload and a Mutable source, without methods.
 */
package unnamed;

public final class StateHolder4 implements Holder {
   public Object payload;
   public Mutable source;
}
