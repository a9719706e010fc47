/*
 * Holds the density strategy used for window metrics, set directly by its users.
 */
package unnamed;

/**
 * How window metrics are computed: the density strategy for this API level.
 */
public final class SettingsConfig {
    public CardReaderUtils strategy;
}
