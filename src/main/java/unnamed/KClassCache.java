/*
 * Holds a mutable Class reference beside one shared static companion object.
 */
package unnamed;

public final class KClassCache {
    public static final Object companion = new Object();
    public Class jClass;
}
