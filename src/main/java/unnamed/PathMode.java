/*
 * Two kinds; PathCollector.addRevocation files OCSP evidence under paths and the other kind under
 * altPaths.
 */
package unnamed;

/**
 * Which kind of revocation evidence a ByteArrayWiper of kind 0 holds.
 */
public enum PathMode {
    OCSP,
    REVOCATION_LIST
}
