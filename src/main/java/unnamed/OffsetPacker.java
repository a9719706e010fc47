/*
 * Gathers static helpers that share no state. They cover a bit rewrite of composer changed flags,
 * packing two ints into a long, and a deactivation check run through the composer. They also hold
 * a CMS timestamp-token check and a SignedData builder over DerReader and CryptoLayoutUtils, plus
 * a depth-first focus search and bounds read over LayoutNode trees. Finally, enter and leave
 * detach and restore a read-only snapshot's read observer; they must be paired, and the caller
 * must keep the observer, because enter drops it.
 */
package unnamed;

/**
 * Composer flag helpers.
 */
public final class OffsetPacker {
    private static final int CHANGED_LOW_BITS = 306783378;
    private static final int CHANGED_HIGH_BITS = CHANGED_LOW_BITS << 1;
    /**
     * Bits outside both masks pass through updateChangedFlags unchanged.
     */
    private static final int CHANGED_MASK = ~(CHANGED_LOW_BITS | CHANGED_HIGH_BITS);

    private OffsetPacker() {
    }

    /**
     * The changed flags a restart block passes on: each argument's "same" or "different" state
     * (01 or 10) becomes "static" (11) when both were set, and is kept otherwise.
     */
    public static int updateChangedFlags(int flags) {
        // Since high is low shifted left by one, each low bit b is paired with bit b+1: b becomes
        // b OR b+1, and b+1 becomes b AND b+1. So a pair reading 11 stays 11, 01 stays 01, 00
        // stays 00, and 10 becomes 01.
        int low = flags & CHANGED_LOW_BITS;
        int high = flags & CHANGED_HIGH_BITS;
        return (flags & CHANGED_MASK) | (low | (high >> 1)) | ((low << 1) & high);
    }

    /**
     * A text range packed in a long: start in the high 32 bits, end in the low 32.
     */
    public static long pack(int start, int end) {
        // The end is masked so that a negative end leaves the start bits intact; pack(2, 5) gives
        // 0x0000000200000005.
        return ((long) start << 32) | (end & 0xffffffffL);
    }

    /**
     * After the emitted node's properties are set: the node must not be a deactivated one kept for
     * reuse, since changes applied to it would be lost.
     */
    /** Closes an emitted node's setters (as applyKeyHash). */
    public static void endNode(Scope composer) {
        applyKeyHash(composer);
    }

    public static void applyKeyHash(Scope composer) {
        // The check runs whenever the composer invokes the block with a node; a node that is not a
        // LayoutNode fails the cast, and a deactivated one throws IllegalStateException.
        composer.apply(kotlin.Unit.INSTANCE, (node, value) -> {
            if (((LayoutNode) node).deactivated) {
                throw new IllegalStateException("Apply is called on deactivated node " + node);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Every structural or digest mismatch reports this same TIMESTAMP_MISSING detail, so callers
     * cannot tell the causes apart.
     */
    private static DetailedArgumentException timestampFailure() {
        DetailedArgumentException exception = new DetailedArgumentException("TIMESTAMP_MISSING");
        exception.detail = SignatureFailure.TIMESTAMP_MISSING;
        return exception;
    }

    private static DerTag child(DerReader reader, int tag) {
        // Reads the next header from reader; a missing header or a different tag fails the whole
        // check. The header is returned so its content can be sliced or copied.
        DerTag header = reader.parseHeader();
        if (header == null || header.tag != tag) {
            throw timestampFailure();
        }
        return header;
    }

    // Each timestamp token (a CMS ContentInfo) must stamp the signature value: its TSTInfo message
    // imprint is the hash of signature under the token's own hash algorithm. The token bytes are
    // added to tokens in order.
    public static void verifyTimestampTokens(java.util.List timestamps, byte[] signature, java.util.ArrayList tokens) throws java.security.GeneralSecurityException {
        for (Object timestamp : timestamps) {
            byte[] token = ((SessionHandle) timestamp).tokenBytes();
            if (token == null) {
                throw timestampFailure();
            }
            // The token is appended before it is parsed, so tokens already holds a rejected token
            // when the exception is thrown.
            tokens.add(token);
            DerReader reader = new DerReader(0, token.length, token);
            // Each child call takes the next element at its level, so the calls below follow the
            // field order of ContentInfo, SignedData, the encapsulated content, TSTInfo and the
            // message imprint; fields after these are never read.
            DerReader contentInfo = reader.slice(child(reader, 0x30));
            child(contentInfo, 0x06);
            DerReader explicit = contentInfo.slice(child(contentInfo, 0xa0));
            DerReader signedData = explicit.slice(child(explicit, 0x30));
            child(signedData, 0x02);
            child(signedData, 0x31);
            DerReader encapsulated = signedData.slice(child(signedData, 0x30));
            child(encapsulated, 0x06);
            DerReader content = encapsulated.slice(child(encapsulated, 0xa0));
            DerReader octets = content.slice(child(content, 0x04));
            DerReader tstInfo = octets.slice(child(octets, 0x30));
            child(tstInfo, 0x02);
            child(tstInfo, 0x06);
            DerReader imprint = tstInfo.slice(child(tstInfo, 0x30));
            DerReader algorithm = imprint.slice(child(imprint, 0x30));
            DerTag oid = child(algorithm, 0x06);
            DerTag hashed = child(imprint, 0x04);
            // Only an OID of exactly nine bytes whose first eight match the fixed prefix is
            // accepted. Its ninth byte selects the digest: 1 gives SHA-256, 2 gives SHA-384, 3
            // gives SHA-512, and anything else fails.
            byte[] oidBytes = java.util.Arrays.copyOfRange(token, oid.start, oid.end);
            byte[] sha = {0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x00};
            String name = null;
            if (oidBytes.length == sha.length && java.util.Arrays.equals(oidBytes, 0, 8, sha, 0, 8)) {
                name = oidBytes[8] == 1 ? "SHA-256" : oidBytes[8] == 2 ? "SHA-384" : oidBytes[8] == 3 ? "SHA-512" : null;
            }
            if (name == null) {
                throw timestampFailure();
            }
            // The signature bytes themselves are hashed, and the result must equal the imprint's
            // octet string byte for byte; a digest the provider lacks surfaces as a
            // GeneralSecurityException instead.
            byte[] expected = java.security.MessageDigest.getInstance(name).digest(signature);
            byte[] actual = java.util.Arrays.copyOfRange(token, hashed.start, hashed.end);
            if (!java.security.MessageDigest.isEqual(expected, actual)) {
                throw timestampFailure();
            }
        }
    }

    // CMS ContentInfo of a detached SignedData with one SignerInfo: SHA-384, the signed attributes
    // (given as their DER SET), the certificate, and the timestamp tokens as the unsigned
    // signature-time-stamp attribute.
    public static byte[] buildSignedDataDer(byte[] signedAttributes, byte[] signature, CoreConfig algorithm, byte[] certificate, java.util.ArrayList tokens) {
        // The same digest identifier is used in the SignerInfo and in the SignedData
        // digestAlgorithms set.
        byte[] sha384 = CryptoLayoutUtils.derElement(0x30, new byte[] {0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x02});
        // ECDSA_P384 picks one signature algorithm identifier; every other profile gets the second
        // one.
        byte[] signatureAlgorithm = algorithm.profile == KeyProfile.ECDSA_P384
                ? CryptoLayoutUtils.derElement(0x30, new byte[] {0x06, 0x08, 0x2a, (byte) 0x86, 0x48, (byte) 0xce, 0x3d, 0x04, 0x03, 0x03})
                : CryptoLayoutUtils.derElement(0x30, new byte[] {0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x01, 0x0c, 0x05, 0x00});
        // Walks the certificate's outer SEQUENCE into its tbsCertificate. An explicit [0] version
        // (tag 0xa0) is stepped over when present, the element after the serial is skipped, and
        // the next element is taken as the issuer. Issuer and serial are each copied from offset
        // to end, with the issuer first.
        DerReader reader = new DerReader(0, certificate.length, certificate);
        DerReader cert = reader.slice(reader.parseHeader());
        DerReader tbs = cert.slice(cert.parseHeader());
        DerTag first = tbs.parseHeader();
        DerTag serial = first.tag == 0xa0 ? tbs.parseHeader() : first;
        tbs.parseHeader();
        DerTag issuer = tbs.parseHeader();
        byte[] issuerAndSerial = CryptoLayoutUtils.derElement(0x30,
                java.util.Arrays.copyOfRange(certificate, issuer.offset, issuer.end),
                java.util.Arrays.copyOfRange(certificate, serial.offset, serial.end));
        // The token list is copied into an array so that all tokens go, in list order, into one
        // SET as the attribute's values.
        byte[][] tokenParts = new byte[tokens.size()][];
        for (int i = 0; i < tokenParts.length; i++) {
            tokenParts[i] = (byte[]) tokens.get(i);
        }
        byte[] timestampAttribute = CryptoLayoutUtils.derElement(0x30,
                new byte[] {0x06, 0x0b, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x09, 0x10, 0x02, 0x0e},
                CryptoLayoutUtils.derElement(0x31, tokenParts));
        // The SignerInfo fields are in CMS order: version 1, issuer and serial, digest algorithm,
        // and the signed attributes retagged from their SET to implicit [0]. Then come the
        // signature algorithm, the signature as an OCTET STRING, and the unsigned attributes under
        // [1].
        byte[] signerInfo = CryptoLayoutUtils.derElement(0x30,
                new byte[] {0x02, 0x01, 0x01},
                issuerAndSerial,
                sha384,
                DerEncoding.retag(0xa0, signedAttributes),
                signatureAlgorithm,
                CryptoLayoutUtils.derElement(0x04, signature),
                CryptoLayoutUtils.derElement(0xa1, timestampAttribute));
        // The encapsulated content info carries only a content type with no eContent, so the
        // signed data is not included in the structure; the certificate goes under [0].
        byte[] signedData = CryptoLayoutUtils.derElement(0x30,
                new byte[] {0x02, 0x01, 0x01},
                CryptoLayoutUtils.derElement(0x31, sha384),
                new byte[] {0x30, 0x0b, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x07, 0x01},
                CryptoLayoutUtils.derElement(0xa0, certificate),
                CryptoLayoutUtils.derElement(0x31, signerInfo));
        return CryptoLayoutUtils.derElement(0x30,
                new byte[] {0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x07, 0x02},
                CryptoLayoutUtils.derElement(0xa0, signedData));
    }

    /** The focus target holding focus in the tree below root's layout node (root included), or null. */
    public static FocusTarget findActiveTarget(FocusTarget root) {
        // A null root, or a root with no layout node, gives null; a focused root is returned
        // before any search.
        if (root == null) {
            return null;
        }
        if (root.focused) {
            return root;
        }
        return root.layoutNode == null ? null : findFocused(root.layoutNode);
    }

    private static FocusTarget findFocused(LayoutNode layoutNode) {
        // Pre-order depth-first search: a node's own modifier nodes are checked in list order
        // before its children. If several targets report focus, the first one found in that order
        // is returned.
        for (ModifierNode node : layoutNode.nodes) {
            if (node instanceof FocusTarget && ((FocusTarget) node).focused) {
                return (FocusTarget) node;
            }
        }
        for (LayoutNode child : layoutNode.children) {
            FocusTarget found = findFocused(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The bounds of target's layout node in root coordinates. */
    public static BorderColors boundsOf(FocusTarget target) {
        LayoutNode layoutNode = target.layoutNode;
        // positionInRoot packs float bits, with left in the high half and top in the low half. A
        // node at (10, 20) sized 100 by 50 gives bounds 10, 20, 110, 70. A target with no layout
        // node throws NullPointerException.
        long position = layoutNode.positionInRoot();
        float left = Float.intBitsToFloat((int) (position >> 32));
        float top = Float.intBitsToFloat((int) position);
        return new BorderColors(left, top, left + layoutNode.width, top + layoutNode.height);
    }

    /** The snapshot current on this thread. */
    public static StateSnapshot currentSnapshot() {
        return Snapshots.current();
    }

    /**
     * Stops snapshot from reporting reads (until leave) while its writes go on as before: a
     * read-only snapshot's read observer is taken away; the others report no reads to a caller here.
     */
    public static StateSnapshot enter(StateSnapshot snapshot) {
        // Only a read-only snapshot is changed, and its observer is discarded rather than saved,
        // so the caller must keep it to pass to leave.
        if (snapshot instanceof ReadOnlyStateSnapshot) {
            ((ReadOnlyStateSnapshot) snapshot).readObserver = null;
        }
        return snapshot;
    }

    /** Ends enter: the snapshot's read observer is given back. */
    public static void leave(StateSnapshot snapshot, StateSnapshot entered, Transformer observer) {
        // Restores observer onto entered only when it is read-only, matching what enter changed.
        if (entered instanceof ReadOnlyStateSnapshot) {
            ((ReadOnlyStateSnapshot) entered).readObserver = observer;
        }
    }
}
