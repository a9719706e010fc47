/*
 * Extends Continuation with calls that emit or launch a block for a value, complete with a value,
 * and recover from a failure.
 */
package unnamed;

public interface SessionOperations extends Continuation {

    void emit(Object e, ComposableFunction block);

    TagRule launch(Object e, ComposableFunction block);

    void complete(Object c);

    boolean recover(Throwable cause);
}
