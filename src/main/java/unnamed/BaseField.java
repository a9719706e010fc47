package unnamed;

/**
 * Base of the mutable holders the composer hands out.
 */
public abstract class BaseField {
}
