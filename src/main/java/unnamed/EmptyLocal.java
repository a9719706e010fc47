/*
 * Has no state; only its single shared instance means anything.
 */
package unnamed;

/**
 * The shared default of a composition local that stands for "nothing given".
 */
public final class EmptyLocal {
    public static final EmptyLocal INSTANCE = new EmptyLocal();
}
