/*
 * Narrows close to throw no checked exception, so callers need no catch.
 */
package unnamed;

/**
 * Secret material that close() overwrites in place.
 */
public interface Wipeable extends AutoCloseable {
    @Override
    void close();
}
