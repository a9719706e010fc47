/*
 * Decodes the clock status byte by position, from 0 for RUNNING up to 3 for STOPPED_UNKNOWN, so
 * the declaration order must stay as it is.
 */
package unnamed;

/**
 * bClockStatus of a CCID slot status reply; the ordinal is the byte's value.
 */
public enum ClockStatus {
    RUNNING,
    STOPPED_LOW,
    STOPPED_HIGH,
    STOPPED_UNKNOWN
}
