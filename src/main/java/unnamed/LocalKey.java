/*
 * Pairs a default factory with a comparison rule, and provides wraps a value for a provider.
 */
package unnamed;

/**
 * A composition local: read with composer.consume(key); the default comes from the factory when no
 * provider above gives a value. Kind 0 is static, other kinds compare provided values with policy.
 */
public class LocalKey {
    public final Action defaultFactory;
    public final byte kind;
    public Keyed policy;
    private Object defaultValue;
    private boolean defaultMade;

    public LocalKey(Action defaultFactory, byte kind) {
        this.defaultFactory = defaultFactory;
        this.kind = kind;
    }

    public final ProvidedValue provides(Object value) {
        return new ProvidedValue(this, value);
    }

    /**
     * Synchronized and flagged, so the factory runs at most once even when it returns null.
     */
    public final synchronized Object defaultValue() {
        if (!defaultMade) {
            defaultValue = defaultFactory.invoke();
            defaultMade = true;
        }
        return defaultValue;
    }

    /**
     * Whether a provider changing from old to value changes what readers see.
     */
    public final boolean changes(Object old, Object value) {
        // Example: two equal but distinct strings count as a change under kind 0, but not under a
        // policy that compares by equality.
        if (kind == 0 || policy == null) {
            return old != value;
        }
        return !policy.areEqual(old, value);
    }
}
