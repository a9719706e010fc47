/*
 * Single-method interface for handing off a block to run with options and params.
 */
package unnamed;

/**
 * Takes a block to run together with the input options and parameters it is to run under.
 */
public interface Dispatcher {
    void dispatch(Action block, InputOptions options, Params params);
}
