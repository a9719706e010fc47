/*
 * Holds one shared Object, made when the class loads and distinct by identity from every other
 * object.
 */
package unnamed;

public abstract class ResourceBase {
    public static final Object marker = new Object();
}
