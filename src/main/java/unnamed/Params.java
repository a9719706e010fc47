package unnamed;

/**
 * The parameters a dispatched block runs with.
 */
public interface Params {
}
