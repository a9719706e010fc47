/*
 * Marker values that a suspending call returns or stores to tell suspension apart from a result.
 */
package unnamed;

public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
