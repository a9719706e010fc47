/*
 * Forwards each result to the Transformer that state holds at that moment, reading it again on
 * every call.
 */
package unnamed;

/** A result callback that always calls the callback the state holds now. */
public final class UpdatedCallback implements Transformer {
    public Object state;

    @Override
    public Object apply(Object result) {
        return ((Transformer) ((ObservableValue) state).getValue()).apply(result);
    }
}
