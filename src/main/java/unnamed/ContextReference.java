package unnamed;

/** Keeps a remembered composition context in its composer's slot. */
public final class ContextReference {
    public CompositionContextImpl context;
}
