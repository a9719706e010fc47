/*
 * Creates, for a given converter, the object that drives the animation.
 */
package unnamed;

/**
 * An animation spec: builds the vector form that runs an animation of values carried through a
 * converter.
 */
public interface Ticker {
    EnabledSource create(TwoWayConverter converter);
}
