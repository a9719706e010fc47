/*
 * Holds one NodeList, built with 0 and a 16-element array.
 */
package unnamed;

/** Keeps the listeners registered with it until they are taken out. */
public final class ListenerOwner {
    public final NodeList listeners = new NodeList(0, new Object[16]);
}
