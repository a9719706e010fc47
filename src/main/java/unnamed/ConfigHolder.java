/*
 * Holds a mutable Config together with a ComposeUtils listener; both fields start null.
 */
package unnamed;

public final class ConfigHolder {
    public Config config;

    public ComposeUtils listener;

    public ConfigHolder() {}
}
