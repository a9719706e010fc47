/*
 * One-method callback; the size arrives as a single primitive long.
 */
package unnamed;

/**
 * A node told its new measured size (packed width and height) after each remeasure.
 */
public interface ListenerBase {
    void onTick(long tick);
}
