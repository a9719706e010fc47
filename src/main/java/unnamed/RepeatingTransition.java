/*
 * Holds one observable boolean flag, which starts as false.
 */
package unnamed;

/**
 * A transition whose values repeat endlessly; value is raised when one of them restarted and the
 * transition must refresh them.
 */
public final class RepeatingTransition {
    public final MutableState value = StateFactories.mutableStateOf(Boolean.FALSE);
}
