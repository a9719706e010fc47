package unnamed;

public final class ContextWrapper extends ContextBase {
   /**
    * Adds no behaviour; the provider goes straight to ContextBase.
    */
   public ContextWrapper(Provider2 provider) {
      super(provider);
   }
}
