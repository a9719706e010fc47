/*
 * Holds certificate bytes together with a profile. copyBytes hands out copies while the instance
 * is open, and close zeroes the stored array and marks the instance closed. A second close does
 * nothing.
 */
package unnamed;

import java.util.Arrays;

public final class QualifiedCertificate implements AutoCloseable, CertificateBase {
    public boolean closed;
    public KeyProfile profile;
    public byte[] bytes;

    public QualifiedCertificate(KeyProfile profile, byte[] bytes) {
        this.profile = profile;
        this.bytes = bytes;
    }

    public final byte[] copyBytes() {
        byte[] result;
        if (!this.closed) {
            byte[] source = this.bytes;
            // A copy is returned, so zeroing on close leaves arrays already given to callers
            // untouched, and callers cannot change the stored bytes.
            result = Arrays.copyOf(source, source.length);
        } else {
            // When closed, an illegal-state error is reported; if that report returns, the result
            // is null.
            ErrorReporter.illegalState("qualified certificate is closed");
            result = null;
        }
        return result;
    }

    @Override
    public final void close() {
        if (!this.closed) {
            byte[] source = this.bytes;
            // Wipe the certificate bytes before marking the instance closed
            Arrays.fill(source, 0, source.length, (byte) 0);
            this.closed = true;
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NativeQualifiedCertificate(profile=");
        sb.append(this.profile);
        sb.append(", length=");
        // Only the length is printed, never the bytes themselves.
        sb.append(this.bytes.length);
        sb.append(", closed=");
        return StringBuilderUtils.appendClosing(sb, this.closed, ")");
    }

    public QualifiedCertificate() {
    }
}
