/*
 * Holds an optional serial number and issuer handle; either may stay null.
 */
package unnamed;

/**
 * The optional trailing fields of a signed status response.
 */
public final class ParseFields {
    public byte[] serialNumber;
    public SessionHandle issuer;
}
