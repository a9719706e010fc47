/*
 * An empty abstract base class with no members of its own.
 */
package unnamed;

public abstract class ExtensionBase {
}
