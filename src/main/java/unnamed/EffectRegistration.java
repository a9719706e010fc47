package unnamed;

/**
 * The handle an effect registers with its dispatcher.
 */
public final class EffectRegistration {
    public HandleRef handle;
}
