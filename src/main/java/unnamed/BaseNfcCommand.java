/*
 * Abstract subtype of BaseCommand that declares no members of its own.
 */
package unnamed;

public abstract class BaseNfcCommand extends BaseCommand {
}
