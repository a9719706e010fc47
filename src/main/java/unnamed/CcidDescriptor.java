/*
 * Mutable fields filled from a reader's CCID functional descriptor; features and protocols are
 * longs so that the unsigned 32-bit dwFeatures and dwProtocols fit.
 */
package unnamed;

/**
 * What a reader's CCID functional descriptor declares: exchange level, maximum message length,
 * dwFeatures and dwProtocols.
 */
public final class CcidDescriptor {
    public ExchangeLevel exchangeLevel;
    public int maxMessageLength;
    public long features;
    public long protocols;
}
