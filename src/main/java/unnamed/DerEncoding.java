/*
 * Returns a retagged copy of an encoded element and leaves the input array as it was.
 */
package unnamed;

public final class DerEncoding {
    private DerEncoding() {
    }

    // A copy of a whole DER element with its (single-byte) tag replaced.
    public static byte[] retag(int tag, byte[] element) {
        byte[] copy = element.clone();
        copy[0] = (byte) tag;
        return copy;
    }
}
