/*
 * Final subclass of ContextBase that only passes its ContextKey to the superclass constructor.
 */
package unnamed;

public final class ContextWrapper extends ContextBase {
   public ContextWrapper(ContextKey provider) {
      super(provider);
   }
}
