/*
 * One public mutable StateMap field, null until assigned; nothing here fills it.
 */
package unnamed;

/**
 * The values restored from a saved bundle, by key.
 */
public final class RestoredState {
    public StateMap values;
}
