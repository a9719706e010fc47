/*
 * Holds a private copy of a prepared PDF and writes a signature into its /Contents hole as
 * upper-case hex. sign copies the held bytes on every call, so it can be called again with another
 * signature until close zeroes them.
 */
package unnamed;

import java.util.Arrays;

/**
 * A PDF prepared for signing: its own copy of the bytes, with a /Contents hole of signatureSize
 * zero bytes (hex) between contentsStart ('<') and contentsEnd (after '>'). sign fills the hole.
 */
public final class SignedPdfResult implements AutoCloseable {
    public final byte[] bytes;
    public final int contentsStart;
    public final int contentsEnd;
    public final int signatureSize;
    public boolean closed;

    public SignedPdfResult(byte[] bytes, int contentsStart, int contentsEnd, int signatureSize) {
        // The caller wipes its array right after this, so the bytes are copied.
        this.bytes = Arrays.copyOf(bytes, bytes.length);
        this.contentsStart = contentsStart;
        this.contentsEnd = contentsEnd;
        this.signatureSize = signatureSize;
    }

    /** The signed PDF: a copy with the signature written as hex at the start of the hole. */
    public byte[] sign(byte[] signature) {
        if (closed) {
            throw new IllegalStateException("signed PDF is closed");
        }
        // The check counts bytes, and each byte takes two hex digits, so a signature of exactly
        // signatureSize bytes fills the hole. A shorter signature leaves the trailing zero digits
        // in place.
        if (signature.length > signatureSize) {
            throw new IllegalArgumentException("signature larger than its placeholder");
        }
        byte[] signed = Arrays.copyOf(bytes, bytes.length);
        char[] digits = "0123456789ABCDEF".toCharArray();
        for (int i = 0; i < signature.length; i++) {
            // The '<' sits at contentsStart, so the digits begin one position past it. For
            // example, the byte 0xA7 (-89) gives -89 >> 4 = -6, which masks to 10 and writes 'A',
            // and -89 & 15 = 7, which writes '7'.
            signed[contentsStart + 1 + 2 * i] = (byte) digits[(signature[i] >> 4) & 15];
            signed[contentsStart + 2 + 2 * i] = (byte) digits[signature[i] & 15];
        }
        return signed;
    }

    @Override
    public void close() {
        if (!closed) {
            Arrays.fill(bytes, (byte) 0);
            closed = true;
        }
    }
}
