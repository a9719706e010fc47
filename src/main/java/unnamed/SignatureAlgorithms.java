/*
 * Parses a DER-encoded algorithm identifier and maps its object identifier to one of six known
 * signature algorithm names. Anything else is rejected with a SignatureAlgorithmException whose
 * errorCode is UNSUPPORTED_SIGNATURE_ALGORITHM. The input must be a SEQUENCE holding an OID
 * followed, depending on the matched entry, by an empty NULL or by nothing.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class SignatureAlgorithms {
    /**
     * The boolean is each entry's nullParameters. It is true for the three RSA entries, which
     * require an explicit NULL parameter, and false for the ECDSA ones, which require parameters
     * to be absent.
     */
    public static final List KNOWN_ALGORITHMS = ObjectUtils.listOf(new AlgorithmEntry[]{new AlgorithmEntry("1.2.840.113549.1.1.11", "SHA256withRSA", true), new AlgorithmEntry("1.2.840.113549.1.1.12", "SHA384withRSA", true), new AlgorithmEntry("1.2.840.113549.1.1.13", "SHA512withRSA", true), new AlgorithmEntry("1.2.840.10045.4.3.2", "SHA256withECDSA", false), new AlgorithmEntry("1.2.840.10045.4.3.3", "SHA384withECDSA", false), new AlgorithmEntry("1.2.840.10045.4.3.4", "SHA512withECDSA", false)});

    public static SignatureAlgorithmException unsupportedSignatureAlgorithm() {
        SignatureErrorCode errorCode = SignatureErrorCode.UNSUPPORTED_SIGNATURE_ALGORITHM;
        SignatureAlgorithmException exception = new SignatureAlgorithmException("UNSUPPORTED_SIGNATURE_ALGORITHM");
        exception.errorCode = errorCode;
        // Orders the errorCode store before the exception is returned to callers.
        VarHandle.storeStoreFence();
        return exception;
    }

    public static String parseSignatureAlgorithm(byte[] bArr) throws SignatureAlgorithmException {
        DerTag parameters;
        // Every rejection below throws the exception built by unsupportedSignatureAlgorithm.
        DerReader reader = new DerReader(0, bArr.length, bArr);
        DerTag sequenceTag = reader.parseHeader();
        Object found = null;
        if (sequenceTag == null) {
            SignatureErrorCode code = SignatureErrorCode.CERTIFICATE_MISMATCH;
            throw unsupportedSignatureAlgorithm();
        }
        // 48 is a DER SEQUENCE
        if (sequenceTag.tag != 48 || !reader.isComplete()) {
            SignatureErrorCode code2 = SignatureErrorCode.CERTIFICATE_MISMATCH;
            throw unsupportedSignatureAlgorithm();
        }
        // Parsing continues inside the SEQUENCE's content through a sliced reader.
        DerReader sequence = reader.slice(sequenceTag);
        DerTag oidTag = sequence.parseHeader();
        if (oidTag == null) {
            SignatureErrorCode code3 = SignatureErrorCode.CERTIFICATE_MISMATCH;
            throw unsupportedSignatureAlgorithm();
        }
        // 6 is a DER OBJECT IDENTIFIER
        if (oidTag.tag != 6) {
            SignatureErrorCode code4 = SignatureErrorCode.CERTIFICATE_MISMATCH;
            throw unsupportedSignatureAlgorithm();
        }
        byte[] oidBytes = sequence.extractElement(oidTag);
        try {
            Iterator it = KNOWN_ALGORITHMS.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                // Matches by exact byte equality against each entry's oidBytes and takes the first
                // hit.
                if (Arrays.equals(oidBytes, ((AlgorithmEntry) next).oidBytes)) {
                    found = next;
                    break;
                }
            }
            AlgorithmEntry entry = (AlgorithmEntry) found;
            if (entry == null) {
                SignatureErrorCode code5 = SignatureErrorCode.CERTIFICATE_MISMATCH;
                throw unsupportedSignatureAlgorithm();
            }
            // For an RSA entry the next element must be a NULL with empty content and must be the
            // last in the sequence. For example, the SHA256withRSA OID has to be followed by 05
            // 00.
            if (entry.nullParameters) {
                parameters = sequence.parseHeader();
                // 5 is a DER NULL with an empty value
                if (parameters == null || parameters.tag != 5 || parameters.start != parameters.end || !sequence.isComplete()) {
                    SignatureErrorCode code6 = SignatureErrorCode.CERTIFICATE_MISMATCH;
                    throw unsupportedSignatureAlgorithm();
                }
            } else {
                // For an ECDSA entry any element after the OID is rejected, so the sequence must
                // end right after it.
                parameters = sequence.parseHeader();
                if (parameters != null || !sequence.isComplete()) {
                    SignatureErrorCode code7 = SignatureErrorCode.CERTIFICATE_MISMATCH;
                    throw unsupportedSignatureAlgorithm();
                }
            }
            return entry.algorithmName;
        } finally {
            // Zeroes the extracted OID bytes whether a name is returned or an exception is thrown.
            Arrays.fill(oidBytes, 0, oidBytes.length, (byte) 0);
        }
    }
}
