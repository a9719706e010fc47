/*
 * A mutable holder for a signature value as bytes.
 */
package unnamed;

public final class SignValueResult {
    public byte[] value;
}
