package unnamed;

/**
 * The popup panel settings kept in a ConfigHolder.
 */
public interface Config {
}
