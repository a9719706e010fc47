/*
 * Three exchange levels, ordered from TPDU to short and extended APDUs.
 */
package unnamed;

/**
 * The exchange level a CCID reader declares in dwFeatures.
 */
public enum ExchangeLevel {
    TPDU,
    SHORT_APDU,
    SHORT_AND_EXTENDED_APDU
}
