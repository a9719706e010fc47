/*
 * Anything that reports its arity as an int through getArity.
 */
package unnamed;

public interface ArityProvider {
    int getArity();
}
