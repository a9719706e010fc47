/*
 * Each call stores one key's value on the receiver.
 */
package unnamed;

/**
 * Receiver of semantics properties: each call sets the value of one key.
 */
public interface ThemeSetter {
    void set(ThemeKey key, Object value);
}
