/*
 * A single method taking an input and a Continuation2 and returning an Object.
 */
package unnamed;

public interface Resumer {
    Object execute(Object input, Continuation2 continuation);
}
