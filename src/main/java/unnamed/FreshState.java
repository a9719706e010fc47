package unnamed;

/**
 * The colour token set a composition starts with when none is provided (ValueSupplier kind 3,
 * the default of ColorTokenResolver.LocalColorTokens).
 */
public final class FreshState {
}
