/*
 * Has a single method, so a lambda can put off computing the float until it is needed.
 */
package unnamed;

/** A float read when it is needed. */
public interface FloatProvider {
    float get();
}
