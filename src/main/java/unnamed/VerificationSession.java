/*
 * Several roles share this class, and kind tells them apart. loadTimestamp passes a copy of the
 * digest to timestampSource. It turns a missing source, a runtime failure or a result that is not
 * a token into TimestampLoadException. finish builds a VerifiedDocument from the archive's content
 * and the single given timestamp, and refuses once the session is closed or the archive is gone.
 * close acts only on its first call, when it closes the archive and zeroes the digest.
 */
package unnamed;

import java.util.Arrays;

/**
 * Merged roles. As a timestamp loader, loadTimestamp asks timestampSource for the timestamp that
 * covers a digest. Kind 3 is a prepared archive timestamp: the parsed archive and its digest,
 * finished into a VerifiedDocument once its timestamp matched.
 */
public final class VerificationSession implements AutoCloseable {
    public final byte kind;
    public Transformer timestampSource;
    public ArchiveHandle archive;
    public byte[] digest;
    public boolean closed;

    public VerificationSession(byte kind) {
        this.kind = kind;
    }

    public TimestampToken loadTimestamp(byte[] digest) throws TimestampLoadException {
        if (this.timestampSource == null) {
            throw new TimestampLoadException("no timestamp source", null);
        }
        Object token;
        try {
            // A copy is passed, so the source cannot change the caller's digest.
            token = this.timestampSource.apply(Arrays.copyOf(digest, digest.length));
        } catch (RuntimeException e) {
            throw new TimestampLoadException("timestamp could not be loaded", e);
        }
        // A null result also fails here, because null is not an instance of any type.
        if (!(token instanceof TimestampToken)) {
            throw new TimestampLoadException("no timestamp for digest", null);
        }
        return (TimestampToken) token;
    }

    public VerifiedDocument finish(TimestampToken timestamp) throws ArchiveFormatException {
        if (this.closed) {
            // A closed session fails with an unchecked exception, whereas a missing archive gives
            // the checked ArchiveFormatException.
            throw new IllegalStateException("prepared PDF archive timestamp is closed");
        }
        // The timestamp's own open check runs before the archive is checked.
        timestamp.checkOpen();
        if (this.archive == null || this.archive.closed) {
            throw new ArchiveFormatException("archive is not available");
        }
        VerifiedDocument document = new VerifiedDocument();
        document.content = this.archive.content();
        document.timestamps = ObjectUtils.listOfOne(timestamp);
        return document;
    }

    @Override
    public void close() {
        if (!this.closed) {
            // The flag is set first, so any later close call returns at once.
            this.closed = true;
            if (this.archive != null) {
                this.archive.close();
            }
            if (this.digest != null) {
                Arrays.fill(this.digest, (byte) 0);
            }
        }
    }
}
