/*
 * Callbacks a remembered value receives as its place in the composition changes.
 */
package unnamed;

/**
 * A remembered value told when it enters the composition (attach), leaves it (dispose), or is
 * dropped before it ever entered (onComplete).
 */
public interface Lifecycle {
    void attach();

    void dispose();

    void onComplete();
}
