/*
 * Empty abstract base class; subclasses share only this common type.
 */
package unnamed;

public abstract class BaseCommand {
}
