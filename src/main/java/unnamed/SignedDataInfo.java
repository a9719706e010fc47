/*
 * A plain mutable record of one parsed signer, whose fields hold whatever the parser assigns. The
 * two flags tell a timestamp token itself apart from a signature that carries an unsigned
 * timestamp.
 */
package unnamed;

import java.math.BigInteger;
import java.util.List;
import javax.security.auth.x500.X500Principal;

/**
 * The first signer of a CMS SignedData: its certificates, identifier, algorithms, signed
 * attributes (as a SET) and signature, and whether it is a timestamp token or carries one.
 */
public final class SignedDataInfo {
    public List certificates;
    public X500Principal issuer;
    public BigInteger serialNumber;
    public String digestAlgorithm;
    public String signatureAlgorithm;
    public byte[] messageDigest;
    public String signingTime;
    public byte[] signedAttributes;
    public byte[] signature;
    public boolean hasUnsignedTimestamp;
    public boolean isTimestampToken;
}
