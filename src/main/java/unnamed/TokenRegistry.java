/*
 * Pairs a NodeList that starts with 16 slots with an observable flag that starts false.
 */
package unnamed;

/** The tokens registered while their effects are in the composition; active while any is. */
public final class TokenRegistry {
    public final NodeList tokens = new NodeList(0, new Object[16]);
    public final MutableState active = StateFactories.mutableStateOf(Boolean.FALSE);
}
