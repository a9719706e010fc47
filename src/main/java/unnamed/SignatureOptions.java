package unnamed;

/** What the writer adds: a CAdES signature (TimestampSignature) or a document timestamp (SignatureType). */
public abstract class SignatureOptions {
    /** Bytes reserved in /Contents for the DER value. */
    public abstract int signatureSize();
}
