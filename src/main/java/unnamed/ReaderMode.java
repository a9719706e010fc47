/*
 * Names what the reader is used for; signing is the only value.
 */
package unnamed;

/**
 * What the reader is being used for; while signing, the device is not probed.
 */
public enum ReaderMode {
    SIGNING
}
