/*
 * Gathers distinct copies of certificate and revocation byte arrays while paths are built, then
 * build() hands out fresh copies for the signer and close() wipes everything held. Duplicates are
 * found by content, so each list holds a given value at most once. certificates and each
 * revocation list are capped at 24 entries, and going past the cap raises PATH_LIMIT_EXCEEDED;
 * pending has no cap. Stored arrays are copies, so callers may wipe their own buffers afterwards.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects the encoded certificates found while building validation paths: the main paths and
 * the alternate ones, each at most once.
 */
public final class PathCollector {
    public ArrayList paths = new ArrayList();
    public ArrayList altPaths = new ArrayList();
    public ArrayList pending = new ArrayList();
    public ArrayList verified = new ArrayList();
    public ArrayList certificates = new ArrayList();

    /**
     * Compares contents with Arrays.equals rather than identity, so an equal array at a different
     * reference counts as already present.
     */
    public static boolean contains(List list, byte[] item) {
        for (Object element : list) {
            if (Arrays.equals((byte[]) element, item)) {
                return true;
            }
        }
        return false;
    }

    /** Keeps a copy of a certificate on the path, each at most once and at most 24. */
    public void recordIssuer(byte[] certificate) throws PathException {
        // The duplicate check runs before the cap check, so recording a certificate already held
        // succeeds even when 24 are stored.
        if (contains(certificates, certificate)) {
            return;
        }
        if (certificates.size() >= 24) {
            throw new PathException(PathReason.PATH_LIMIT_EXCEEDED, null);
        }
        // A copy is stored so that later changes to, or wiping of, the caller's array leave the
        // list intact.
        certificates.add(Arrays.copyOf(certificate, certificate.length));
    }

    /** Keeps a copy of a fetched issuer certificate so later lookups find it without fetching. */
    public void addCandidate(byte[] certificate) {
        if (!contains(pending, certificate)) {
            pending.add(Arrays.copyOf(certificate, certificate.length));
        }
    }

    /** Files the revocation evidence under paths (OCSP) or altPaths (CRL). */
    public void addRevocation(ByteArrayWiper evidence) throws PathException {
        // OCSP evidence goes to paths and anything else (REVOCATION_LIST) goes to altPaths, the
        // lists build() returns as ocspResponses and crls.
        ArrayList list = evidence.segments == PathMode.OCSP ? paths : altPaths;
        if (!contains(list, evidence.bytes)) {
            // Only a new entry counts against the cap: with 24 distinct entries held, a 25th
            // distinct one throws, while a repeat of any of the 24 returns quietly.
            if (list.size() >= 24) {
                throw new PathException(PathReason.PATH_LIMIT_EXCEEDED, null);
            }
            list.add(Arrays.copyOf(evidence.bytes, evidence.bytes.length));
        }
    }

    /** The collected material for the signer: certificates, OCSP responses and revocation lists, as copies. */
    public PdfValidationMaterial build(byte[] signerCertificate) {
        PdfValidationMaterial material = new PdfValidationMaterial();
        // Every output array is a new copy, so a later close() that wipes the collector's arrays
        // leaves the built material intact.
        material.signerCertificate = Arrays.copyOf(signerCertificate, signerCertificate.length);
        material.certificates = copies(certificates);
        material.ocspResponses = copies(paths);
        material.crls = copies(altPaths);
        return material;
    }

    private static ArrayList copies(List list) {
        ArrayList out = new ArrayList(list.size());
        for (Object element : list) {
            byte[] bytes = (byte[]) element;
            out.add(Arrays.copyOf(bytes, bytes.length));
        }
        return out;
    }

    /** Wipes every collected byte array. */
    public void close() {
        // Arrays are zeroed in place but stay in the lists, so a build() after close() would copy
        // zeroed bytes.
        for (List list : new List[] {paths, altPaths, pending, verified, certificates}) {
            for (Object element : list) {
                ByteArrays.wipe((byte[]) element);
            }
        }
    }
}
