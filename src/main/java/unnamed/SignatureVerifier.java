/*
 * Puts five operations behind one ComposableFunction.invoke, chosen by the kind byte fixed at
 * construction, and all of them work on the data field set beforehand. Kinds 0 and 3 verify a
 * signature over the whole message in data. Kind 1 and every kind above 3 verify over a digest
 * already held in data. Kind 2 appends a document security store to the PDF bytes in data and
 * returns the new file. The verifying kinds take a public key, a key or signature type whose
 * ordinal picks the algorithm, and the raw signature, and return a Boolean. Temporary buffers
 * holding prefixed digests, DER signatures or PSS intermediates are zeroed after use. Exceptions
 * leave invoke unwrapped.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.lang.invoke.VarHandle;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public final class SignatureVerifier implements ComposableFunction {
    /**
     * Selects the operation in invoke: 0 is a full-message check by KeyIdentifier, 1 a digest
     * check by KeyIdentifier, 2 the PDF security-store append, 3 a full-message SHA-384 check by
     * CoreConfig, and any other value the 48-byte digest check by CoreConfig.
     */
    public final byte kind;

    public SignatureVerifier(byte kind) {
        this.kind = kind;
    }

    /**
     * Must be set before invoke runs; every branch reads it.
     */
    public byte[] data;

    /**
     * Arguments are cast to the types each kind expects. A wrong type throws ClassCastException,
     * which leaves through the catch at the end.
     */
    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        try {
            // The field is read once into a local, so each branch uses one array for the whole
            // call.
            byte[] data = this.data;
            switch (this.kind) {

                case 0: {
                    PublicKey publicKey = (PublicKey) p1;
                    KeyIdentifier keyId = (KeyIdentifier) p2;
                    byte[] signature = (byte[]) p3;
                    // A signature whose length differs from the one the KeyIdentifier fixes is
                    // rejected before any provider work, and the method returns false instead of
                    // throwing.
                    if (signature.length != keyId.signatureLength) {
                        return false;
                    }
                    HashAlgorithm hashAlgorithm = keyId.hashAlgorithm;
                    Signature signer;
                    // Ordinals 0, 4 and 6 map to PKCS#1 v1.5 RSA, ordinals 1, 5 and 7 to RSA-PSS
                    // built by Validator, and ordinals 2 and 3 to ECDSA. The same grouping drives
                    // the verify switch below.
                    switch (keyId.ordinal()) {
                        case 0:
                            signer = Signature.getInstance("SHA256withRSA");
                            break;
                        case 1:
                            // PSS needs its digest named separately, so the HashAlgorithm constant
                            // name is looked up as the DigestAlgorithm constant of the same name.
                            signer = Validator.INSTANCE.signatureInstance("SHA256withRSA/PSS", DigestAlgorithm.valueOf(hashAlgorithm.name()));
                            break;
                        case 2:
                            signer = Signature.getInstance("SHA256withECDSA");
                            break;
                        case 3:
                            signer = Signature.getInstance("SHA384withECDSA");
                            break;
                        case 4:
                            signer = Signature.getInstance("SHA384withRSA");
                            break;
                        case 5:
                            signer = Validator.INSTANCE.signatureInstance("SHA384withRSA/PSS", DigestAlgorithm.valueOf(hashAlgorithm.name()));
                            break;
                        case 6:
                            signer = Signature.getInstance("SHA512withRSA");
                            break;
                        case 7:
                            signer = Validator.INSTANCE.signatureInstance("SHA512withRSA/PSS", DigestAlgorithm.valueOf(hashAlgorithm.name()));
                            break;
                        default:
                            // Ordinals not listed go to Assertions.noWhenBranchMatched. The null
                            // return is reached only if that call comes back.
                            Assertions.noWhenBranchMatched();
                            return null;
                    }
                    // The whole message in data is fed to the verifier, which hashes it itself.
                    signer.initVerify(publicKey);
                    signer.update(data);
                    boolean verified;
                    switch (keyId.ordinal()) {
                        case 0:
                        case 1:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            verified = signer.verify(signature);
                            break;
                        case 2:
                        case 3: {
                            // ECDSA signatures arrive as fixed-length raw values, while the JCA
                            // ECDSA verifier expects DER, so the signature is re-encoded first.
                            // The break inside try still runs the finally, so the DER copy is
                            // wiped whether verify returns or throws.
                            byte[] der = CardReaderUtils.convertP384SignatureToDer(signature);
                            try {
                                verified = signer.verify(der);
                                break;
                            } finally {
                                Arrays.fill(der, 0, der.length, (byte) 0);
                            }
                        }
                        default:
                            Assertions.noWhenBranchMatched();
                            return null;
                    }
                    return verified;
                }
                case 1: {
                    PublicKey publicKey = (PublicKey) p1;
                    KeyIdentifier keyId = (KeyIdentifier) p2;
                    byte[] signature = (byte[]) p3;
                    HashAlgorithm hashAlgorithm = keyId.hashAlgorithm;
                    // This is the digest length of the key type's hash, for example 32 bytes for
                    // SHA-256. data must be exactly this long because here it is a ready digest,
                    // not a message.
                    int hLen = hashAlgorithm.digestLength;
                    if (data.length != hLen || signature.length != keyId.signatureLength) {
                        return false;
                    }
                    switch (keyId.ordinal()) {
                        case 0:
                        case 4:
                        case 6: {
                            byte[] prefix;
                            // The DigestInfo prefix has to match the key type's hash.
                            // HashAlgorithm ordinals 0, 1 and 2 take the SHA-256, SHA-384 and
                            // SHA-512 prefixes.
                            switch (hashAlgorithm.ordinal()) {
                                case 0:
                                    prefix = Validator.INSTANCE.getSHA256_DIGEST_INFO_PREFIX();
                                    break;
                                case 1:
                                    prefix = Validator.INSTANCE.getSHA384_DIGEST_INFO_PREFIX();
                                    break;
                                case 2:
                                    prefix = Validator.INSTANCE.getSHA512_DIGEST_INFO_PREFIX();
                                    break;
                                default:
                                    Assertions.noWhenBranchMatched();
                                    return null;
                            }
                            // The digest is already computed, so only the DigestInfo prefix is added before verifying.
                            byte[] prefixedHash = ByteArrays.concat(prefix, data);
                            try {
                                // NONEwithRSA applies PKCS#1 v1.5 padding to its input without
                                // hashing it, so the prefixed digest is exactly the block the
                                // signature is checked against.
                                Signature signer = Signature.getInstance("NONEwithRSA");
                                signer.initVerify(publicKey);
                                signer.update(prefixedHash);
                                return signer.verify(signature);
                            } finally {
                                // The prefixed digest is wiped whether verify succeeded, failed or
                                // threw.
                                Arrays.fill(prefixedHash, 0, prefixedHash.length, (byte) 0);
                            }
                        }
                        // RSASSA-PSS over a precomputed digest: the encoded message is recovered from the
                        // signature and checked by hand.
                        case 1:
                        case 5:
                        case 7: {
                            if (data.length != hLen) {
                                return false;
                            }
                            // PSS is checked here on the raw RSA value, which needs the modulus
                            // and exponent, so a key that is not an RSAPublicKey yields false.
                            RSAPublicKey rsaPub = publicKey instanceof RSAPublicKey
                                    ? (RSAPublicKey) publicKey
                                    : null;
                            if (rsaPub == null) {
                                return false;
                            }
                            // The signature must be exactly the modulus byte length, for example
                            // (2048 + 7) / 8 = 256 bytes for a 2048-bit modulus.
                            int keyLen = (rsaPub.getModulus().bitLength() + 7) / 8;
                            if (signature.length != keyLen) {
                                return false;
                            }
                            int modulusBits = rsaPub.getModulus().bitLength();
                            // emBits is one less than the modulus bit length, and emLen is that
                            // bit count in bytes, rounded up. For 2048 bits this gives emBits 2047
                            // and emLen (2048 + 6) / 8 = 256. For 2049 bits emLen is still 256,
                            // while the signature is 257 bytes.
                            int emBits = modulusBits - 1;
                            int emLen = (modulusBits + 6) / 8;
                            // The encoding needs room for the digest, a salt as long as the digest
                            // and two fixed bytes. SHA-512, with hLen 64, therefore needs emLen of
                            // at least 130.
                            if (emLen < hLen + hLen + 2) {
                                return false;
                            }
                            BigInteger m = new BigInteger(1, signature);
                            byte[] em;
                            // A signature value that is not below the modulus is not a valid RSA
                            // value, so the check fails without exponentiation.
                            if (m.compareTo(rsaPub.getModulus()) < 0) {
                                // This is the raw RSA public operation: the signature raised to e
                                // mod n recovers the encoded message.
                                BigInteger cMod = m.modPow(rsaPub.getPublicExponent(), rsaPub.getModulus());
                                int bitLen = (rsaPub.getModulus().bitLength() + 7) / 8;
                                byte[] raw = cMod.toByteArray();
                                int signOffset;
                                // BigInteger.toByteArray adds a leading zero sign byte when the
                                // top bit is set, which can make raw one byte longer than the
                                // modulus length. signOffset skips that byte.
                                if (raw.length > bitLen && raw[0] == 0) {
                                    signOffset = 1;
                                } else {
                                    signOffset = 0;
                                }
                                int sigOut = raw.length - signOffset;
                                // The value is placed so it ends at the end of a modulus-length
                                // buffer, so leading zero bytes that toByteArray dropped come back
                                // as zeros. For example, a 254-byte raw value for a 256-byte
                                // modulus starts at em[2].
                                if (sigOut <= bitLen) {
                                    em = new byte[bitLen];
                                    ByteArrays.copyInto(raw, em, bitLen - sigOut, signOffset, 0, 8);
                                    Arrays.fill(raw, 0, raw.length, (byte) 0);
                                } else {
                                    Arrays.fill(raw, 0, raw.length, (byte) 0);
                                    em = null;
                                }
                            } else {
                                em = null;
                            }
                            if (em == null) {
                                return false;
                            }
                            // em is the modulus length, and emLen can be one byte shorter, as with
                            // a 2049-bit modulus (257 against 256). The extra leading bytes must
                            // all be zero, or the value is too large for emBits and the check
                            // fails.
                            int emOffset = em.length - emLen;
                            if (emOffset >= 0) {
                                byte[] leading = ByteArrays.copyOfRange(em, 0, emOffset);
                                boolean leadingZero = true;
                                for (byte b : leading) {
                                    if (b != 0) {
                                        leadingZero = false;
                                        break;
                                    }
                                }
                                if (leadingZero) {
                                    byte[] remainder = ByteArrays.copyOfRange(em, emOffset, em.length);
                                    Arrays.fill(em, 0, em.length, (byte) 0);
                                    String mgf1DigestName = hashAlgorithm.digestName;
                                    // remainder is laid out as maskedDB (maskLen bytes), then H
                                    // (hLen bytes), then one trailer byte. For a 2048-bit modulus
                                    // with SHA-256 that is 223 + 32 + 1 = 256 bytes.
                                    int remainderLen = remainder.length;
                                    int emLenMinusHash = remainderLen - hLen;
                                    int maskLen = emLenMinusHash - 1;
                                    // A PSS encoding must end with the trailer byte 0xbc. Anything
                                    // else fails once the buffer is wiped.
                                    if (remainder[remainder.length - 1] != (byte) 0xbc) {
                                        Arrays.fill(remainder, 0, remainder.length, (byte) 0);
                                    } else {
                                        byte[] maskedDbSlice = ByteArrays.copyOfRange(remainder, 0, maskLen);
                                        byte[] hRemainder = ByteArrays.copyOfRange(remainder, maskLen, maskLen + hLen);
                                        Arrays.fill(remainder, 0, remainder.length, (byte) 0);
                                        // zeroBits counts the leftmost bits of the encoding that
                                        // lie above emBits, and those bits must be zero. For a
                                        // 2048-bit modulus this is 256 * 8 - 2047 = 1, so only the
                                        // top bit of maskedDB[0] is tested, through the mask 0x80.
                                        // A zeroBits of 8 or more fails.
                                        int zeroBits = remainderLen * 8 - emBits;
                                        if (zeroBits == 0 || 1 <= zeroBits && zeroBits < 8
                                                && ((255 << (8 - zeroBits)) & maskedDbSlice[0] & 0xff) == 0) {
                                            byte[] mask = new byte[maskLen];
                                            MessageDigest mgf1 = MessageDigest.getInstance(mgf1DigestName);
                                            int offset = 0;
                                            int counter = 0;
                                            // MGF1 builds the mask block by block: each block is
                                            // the digest of H followed by a 4-byte big-endian
                                            // counter, until maskLen bytes exist. With SHA-256 and
                                            // maskLen 223 this uses counters 0 to 6, and the last
                                            // block is cut to 31 bytes.
                                            while (offset < maskLen) {
                                                byte[] counterBytes = new byte[4];
                                                for (int i = 0; i < 4; i++) {
                                                    int shift = (3 - i) * 8;
                                                    counterBytes[i] = (byte) (counter >>> shift);
                                                }
                                                // Calling update and then digest(counterBytes)
                                                // hashes H followed by the counter and resets the
                                                // MessageDigest, so each round starts fresh.
                                                mgf1.update(hRemainder);
                                                byte[] block = mgf1.digest(counterBytes);
                                                Arrays.fill(counterBytes, 0, 4, (byte) 0);
                                                int toCopy = Math.min(block.length, maskLen - offset);
                                                System.arraycopy(block, 0, mask, offset, toCopy);
                                                Arrays.fill(block, 0, block.length, (byte) 0);
                                                offset += toCopy;
                                                counter++;
                                            }
                                            byte[] dbRaw = new byte[maskLen];
                                            for (int i = 0; i < maskLen; i++) {
                                                // Unmasking: DB is maskedDB XOR the MGF1 mask, byte
                                                // by byte.
                                                dbRaw[i] = (byte) ((maskedDbSlice[i] & 0xff) ^ (mask[i] & 0xff));
                                            }
                                            Arrays.fill(maskedDbSlice, 0, maskedDbSlice.length, (byte) 0);
                                            Arrays.fill(mask, 0, maskLen, (byte) 0);
                                            // The same top zeroBits bits are cleared in DB, for
                                            // example dbRaw[0] & 0x7f when zeroBits is 1, because
                                            // they were never part of the encoding.
                                            if (zeroBits != 0) {
                                                dbRaw[0] = (byte) (255 >>> zeroBits & (dbRaw[0] & 0xff));
                                            }
                                            // The salt is taken to be exactly hLen bytes, so DB
                                            // must be psLen zero bytes, then 0x01, then the salt.
                                            // With maskLen 223 and hLen 32, psLenPlusTwo is 224 -
                                            // 32 = 192 and psLen is 190, so the 0x01 sits at index
                                            // 190 and the salt spans indexes 191 to 222.
                                            int psLenPlusTwo = emLenMinusHash - hLen;
                                            int psLen = psLenPlusTwo - 2;
                                            byte[] psPrefix = ByteArrays.copyOfRange(dbRaw, 0, psLen);
                                            boolean paddingOk = true;
                                            for (byte b : psPrefix) {
                                                if (b != 0) {
                                                    paddingOk = false;
                                                    break;
                                                }
                                            }
                                            if (paddingOk && dbRaw[psLen] == 1) {
                                                byte[] salt = ByteArrays.copyOfRange(dbRaw, psLenPlusTwo - 1, maskLen);
                                                Arrays.fill(dbRaw, 0, maskLen, (byte) 0);
                                                // M' is eight zero bytes, then the digest in data,
                                                // then the salt. The zeros come from the fresh
                                                // array, since both copies start at offset 8 or
                                                // later. For SHA-256 M' is 8 + 32 + 32 = 72 bytes.
                                                int mPrimeLen = data.length + 8 + salt.length;
                                                byte[] mPrime = new byte[mPrimeLen];
                                                ByteArrays.copyInto(data, mPrime, 8, 0, 0, 12);
                                                ByteArrays.copyInto(salt, mPrime, data.length + 8, 0, 0, 12);
                                                Arrays.fill(salt, 0, salt.length, (byte) 0);
                                                // Hashing M' with the same digest must reproduce H
                                                // from the encoding for the signature to verify.
                                                byte[] hPrime = MessageDigest.getInstance(mgf1DigestName).digest(mPrime);
                                                Arrays.fill(mPrime, 0, mPrimeLen, (byte) 0);
                                                try {
                                                    // H and the recomputed hash are compared in full,
                                                    // and both are wiped in finally before the result is
                                                    // returned.
                                                    boolean isEqual = MessageDigest.isEqual(hRemainder, hPrime);
                                                    return isEqual;
                                                } finally {
                                                    Arrays.fill(hRemainder, 0, hRemainder.length, (byte) 0);
                                                    Arrays.fill(hPrime, 0, hPrime.length, (byte) 0);
                                                }
                                            }
                                            Arrays.fill(dbRaw, 0, maskLen, (byte) 0);
                                            Arrays.fill(hRemainder, 0, hRemainder.length, (byte) 0);
                                        } else {
                                            Arrays.fill(maskedDbSlice, 0, maskedDbSlice.length, (byte) 0);
                                            Arrays.fill(hRemainder, 0, hRemainder.length, (byte) 0);
                                        }
                                    }
                                    // A PSS check that fails after the trailer test lands here,
                                    // with its buffers already wiped, and returns false.
                                    return false;
                                }
                            }
                            // Reached when em is shorter than emLen or its leading bytes are not
                            // zero.
                            Arrays.fill(em, 0, em.length, (byte) 0);
                            return false;
                        }
                        case 2:
                        case 3: {
                            // This is raw ECDSA over a ready digest: NONEwithECDSA takes data as
                            // the hash value itself, after the signature is converted to DER.
                            byte[] der = CardReaderUtils.convertP384SignatureToDer(signature);
                            try {
                                Signature verifier = Signature.getInstance("NONEwithECDSA");
                                verifier.initVerify(publicKey);
                                verifier.update(data);
                                return verifier.verify(der);
                            } finally {
                                Arrays.fill(der, 0, der.length, (byte) 0);
                            }
                        }
                        default:
                            Assertions.noWhenBranchMatched();
                            return null;
                    }
                }
                // Appends a document security store with the given certificates, OCSP responses and CRLs
                // as an incremental update of the PDF.
                case 2: {
                    // The three lists are written in this order (certificates, OCSP responses,
                    // CRLs), so their new objects are numbered in that order.
                    List certsDer = (List) p1;
                    List ocspsDer = (List) p2;
                    List crlsDer = (List) p3;
                    // When there is nothing to add, the method returns a separate copy of the
                    // input, not the same array.
                    if (certsDer.isEmpty() && ocspsDer.isEmpty() && crlsDer.isEmpty()) {
                        return Arrays.copyOf(data, data.length);
                    }
                    ObjectStreamResolver parsed = MiscUtils.parsePdfStructure(data);
                    String pdfTextInitial = parsed.trailer;
                    // The catalog reference is taken from the trailer text. A missing reference, a
                    // missing /Size or a catalog object that cannot be resolved rejects the file
                    // with PdfReader.structureError.
                    ObjectId catalogRef = MiscUtils.value(pdfTextInitial);
                    if (catalogRef == null) {
                        throw PdfReader.structureError();
                    }
                    Integer trailerSize = MiscUtils.readIntEntry("/Size", pdfTextInitial);
                    if (trailerSize == null) {
                        throw PdfReader.structureError();
                    }
                    int trailerSizeValue = trailerSize.intValue();
                    String catalogText = parsed.resolveObject(catalogRef, data);
                    if (catalogText == null) {
                        throw PdfReader.structureError();
                    }
                    // The catalog text is turned back into Latin-1 bytes, so the value spans of
                    // the parsed entries can be cut straight out of catalogBytes.
                    byte[] catalogBytes = CoreUtils.toLatin1Bytes(catalogText);
                    PdfReader catalogReader = new PdfReader();
                    catalogReader.input = catalogBytes;
                    ObjectDictionary catalogDict = catalogReader.parseDictionary(0);
                    catalogReader.expectEnd();
                    ArrayList catalogEntries = catalogDict.entries;
                    DictEntry dssEntry = null;
                    // Only the first DSS key counts. A catalog without one starts from
                    // ValidationStorePrevious.EMPTY.
                    for (int i = 0; i < catalogEntries.size(); i++) {
                        DictEntry entry = (DictEntry) catalogEntries.get(i);
                        if (entry.key.equals("DSS")) {
                            dssEntry = entry;
                            break;
                        }
                    }
                    ValidationStorePrevious existingValidationStorePrevious;
                    if (dssEntry == null) {
                        existingValidationStorePrevious = ValidationStorePrevious.EMPTY;
                    } else {
                        EndObjectToken dssRange = dssEntry.valueSpan;
                        byte[] dssRefBytes = ByteArrays.copyOfRange(catalogBytes, dssRange.start, dssRange.end);
                        // The DSS value can be a reference, so it is resolved against the parsed
                        // file before it is read as a dictionary.
                        byte[] dssBytes = CoreUtils.toLatin1Bytes(PdfValues.resolveValue(
                                new String(dssRefBytes, StandardCharsets.ISO_8859_1), parsed, data));
                        PdfReader dssReader = new PdfReader();
                        dssReader.input = dssBytes;
                        ObjectDictionary dssDict = dssReader.parseDictionary(0);
                        dssReader.expectEnd();
                        ArrayList dssEntries = dssDict.entries;
                        ArrayList otherEntries = new ArrayList<>();
                        List existingCerts = java.util.Collections.EMPTY_LIST;
                        List existingOcsps = existingCerts;
                        List existingCrls = existingOcsps;
                        String vri = null;
                        for (int i = 0; i < dssEntries.size(); i++) {
                            DictEntry entry = (DictEntry) dssEntries.get(i);
                            EndObjectToken range = entry.valueSpan;
                            byte[] valueBytes = ByteArrays.copyOfRange(dssBytes, range.start, range.end);
                            String value = new String(valueBytes, StandardCharsets.ISO_8859_1);
                            // Certs, OCSPs and CRLs are resolved into lists, so new items can be
                            // appended after them. Type is dropped because /Type /DSS is written
                            // anew. VRI keeps its raw value text. Any other key is kept as its raw
                            // name followed by its value text.
                            switch (entry.key) {
                                case "VRI":
                                    PdfValues.resolveValue(value, parsed, data);
                                    vri = value;
                                    continue;
                                case "CRLs":
                                    existingCrls = PdfValues.resolveArray(value, parsed, data);
                                    continue;
                                case "Type":
                                    continue;
                                case "Certs":
                                    existingCerts = PdfValues.resolveArray(value, parsed, data);
                                    continue;
                                case "OCSPs":
                                    existingOcsps = PdfValues.resolveArray(value, parsed, data);
                                    continue;
                                default:
                                    break;
                            }
                            otherEntries.add(new StringBuilder(entry.rawName).append(" ").append(value).toString());
                        }
                        existingValidationStorePrevious = new ValidationStorePrevious(
                                existingCerts, existingOcsps, existingCrls, vri, otherEntries);
                    }
                    ByteWriter builderWriter = new ByteWriter((byte) 1);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream(data.length);
                    builderWriter.buffer = stream;
                    // The output starts with the whole original file, so the new objects are
                    // appended and every earlier byte stays as it was.
                    stream.write(data);
                    Byte lastByte;
                    if (data.length == 0) {
                        lastByte = null;
                    } else {
                        lastByte = data[data.length - 1];
                    }
                    // A newline (10) is added unless the file already ends with one, so the first
                    // new object header starts on its own line. An empty input also gets the
                    // newline.
                    if (lastByte == null || lastByte.byteValue() != 10) {
                        stream.write(10);
                    }
                    VarHandle.storeStoreFence();
                    // Each written object is mapped to its byte offset in stream, for the xref.
                    // LinkedHashMap keeps the objects in insertion order.
                    LinkedHashMap updatedOffsets = new LinkedHashMap<>();
                    int highestObjectNumber = parsed.maxObjectNumber;
                    int nextFreeNumber;
                    try {
                        nextFreeNumber = Math.incrementExact(highestObjectNumber);
                    } catch (ArithmeticException overflow) {
                        throw PdfReader.structureError();
                    }
                    // New objects are numbered from the largest of /Size, the highest object
                    // number plus one, and 1. For example, /Size 12 with highest object 11 gives
                    // 12. incrementExact turns an int overflow into a structure error instead of
                    // wrapping to a negative number.
                    int nextNumber = Math.max(trailerSizeValue, Math.max(nextFreeNumber, 1));
                    // Each call starts numbering at the nextObjectNumber the previous call
                    // returned, and the DSS dictionary takes the number left after the CRLs.
                    PdfWriteResult certsResult = PdfUtils.writeObjects(
                            PdfUtils.encodeAll(certsDer), builderWriter, updatedOffsets, nextNumber);
                    PdfWriteResult ocspsResult = PdfUtils.writeObjects(
                            PdfUtils.encodeAll(ocspsDer), builderWriter, updatedOffsets, certsResult.nextObjectNumber);
                    PdfWriteResult crlsResult = PdfUtils.writeObjects(
                            PdfUtils.encodeAll(crlsDer), builderWriter, updatedOffsets, ocspsResult.nextObjectNumber);
                    ArrayList dssCertRefs = certsResult.references;
                    ArrayList dssOcspRefs = ocspsResult.references;
                    ArrayList dssCrlRefs = crlsResult.references;
                    int dssNumber = crlsResult.nextObjectNumber;
                    ObjectId dssRef = new ObjectId(dssNumber, 0);
                    int afterDssNumber;
                    try {
                        afterDssNumber = Math.incrementExact(dssNumber);
                    } catch (ArithmeticException overflow) {
                        throw PdfReader.structureError();
                    }
                    // The offset is recorded before the header is written, so it points at the
                    // start of the object.
                    updatedOffsets.put(dssRef, stream.size());
                    builderWriter.writeString(dssRef.header());
                    ArrayList dssParts = ObjectUtils.arrayListOf(new String[]{"/Type /DSS"});
                    // Existing references come first and the new ones are appended, so entries
                    // already in the store are kept.
                    PdfUtils.addArrayEntry(dssParts, "/Certs",
                            CollectionUtils.plus(existingValidationStorePrevious.certificates, dssCertRefs));
                    PdfUtils.addArrayEntry(dssParts, "/OCSPs",
                            CollectionUtils.plus(existingValidationStorePrevious.ocspResponses, dssOcspRefs));
                    PdfUtils.addArrayEntry(dssParts, "/CRLs",
                            CollectionUtils.plus(existingValidationStorePrevious.revocationLists, dssCrlRefs));
                    String existingVri = existingValidationStorePrevious.vri;
                    if (existingVri != null) {
                        dssParts.add("/VRI ".concat(existingVri));
                    }
                    ListUtils.addAll(dssParts, existingValidationStorePrevious.otherEntries);
                    // The parts are joined with single spaces between "<< " and " >>" into one
                    // dictionary.
                    builderWriter.writeString(CollectionUtils.joinToString(dssParts, " ", "<< ", " >>", null, 56));
                    builderWriter.writeString("\nendobj\n");
                    // The catalog is written again under its own object number, with a DSS entry
                    // pointing at the new dictionary. In an incremental update the later xref
                    // offset makes this copy replace the earlier one.
                    updatedOffsets.put(catalogRef, stream.size());
                    builderWriter.writeString(catalogRef.header());
                    builderWriter.writeString(new PdfDictionary(catalogText).withEntry("DSS", dssRef.reference()));
                    builderWriter.writeString("\nendobj\n");
                    // The xref starts at the current end of the output. Its size is the larger of
                    // the old /Size and the number after the DSS, so it covers every new object.
                    int xrefStart = stream.size();
                    stream.write(PdfSignatureWriter.buildXref(updatedOffsets, Math.max(trailerSizeValue, afterDssNumber),
                            catalogRef, xrefStart, parsed));
                    return stream.toByteArray();
                }
                // This is a full-message SHA-384 check, where CoreConfig ordinal 0 is RSA and
                // ordinal 1 is ECDSA. As in kind 0, ECDSA signatures are re-encoded to DER before
                // verify.
                case 3: {
                    PublicKey publicKey = (PublicKey) p1;
                    CoreConfig signatureType = (CoreConfig) p2;
                    byte[] signature = (byte[]) p3;
                    boolean result = false;
                    if (signature.length != signatureType.signatureLength) {
                        return false;
                    }
                    String algorithm;
                    switch (signatureType.ordinal()) {
                        case 0:
                            algorithm = "SHA384withRSA";
                            break;
                        case 1:
                            algorithm = "SHA384withECDSA";
                            break;
                        default:
                            Assertions.noWhenBranchMatched();
                            return null;
                    }
                    Signature verifier = Signature.getInstance(algorithm);
                    verifier.initVerify(publicKey);
                    verifier.update(data);
                    switch (signatureType.ordinal()) {
                        case 0:
                            result = verifier.verify(signature);
                            break;
                        case 1: {
                            byte[] der = CardReaderUtils.convertP384SignatureToDer(signature);
                            try {
                                result = verifier.verify(der);
                                break;
                            } finally {
                                Arrays.fill(der, 0, der.length, (byte) 0);
                            }
                        }
                        default:
                            Assertions.noWhenBranchMatched();
                            return null;
                    }
                    return result;
                }
                // Every kind other than 0 to 3 lands here. data must be a 48-byte digest, the
                // SHA-384 output length, and the signature must have the length the CoreConfig
                // fixes.
                default: {
                    PublicKey publicKey = (PublicKey) p1;
                    CoreConfig signatureType = (CoreConfig) p2;
                    byte[] signature = (byte[]) p3;
                    boolean result = false;
                    if (data.length != 48 || signature.length != signatureType.signatureLength) {
                        return false;
                    }
                    switch (signatureType.ordinal()) {
                        case 0: {
                            // The digest is already computed, so only the DigestInfo prefix is added before verifying.
                            byte[] digestInfo = ByteArrays.concat(Asn1Prefixes.sha384DigestInfoPrefix, data);
                            try {
                                Signature signer = Signature.getInstance("NONEwithRSA");
                                signer.initVerify(publicKey);
                                signer.update(digestInfo);
                                result = signer.verify(signature);
                                break;
                            } finally {
                                Arrays.fill(digestInfo, 0, digestInfo.length, (byte) 0);
                            }
                        }
                        case 1: {
                            // ECDSA over the ready digest uses NONEwithECDSA, as in kind 1, and
                            // the DER copy is wiped in finally.
                            byte[] der = CardReaderUtils.convertP384SignatureToDer(signature);
                            try {
                                Signature verifier = Signature.getInstance("NONEwithECDSA");
                                verifier.initVerify(publicKey);
                                verifier.update(data);
                                result = verifier.verify(der);
                                break;
                            } finally {
                                Arrays.fill(der, 0, der.length, (byte) 0);
                            }
                        }
                        default:
                            Assertions.noWhenBranchMatched();
                            return null;
                    }
                    return result;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, including checked provider exceptions such as
            // NoSuchAlgorithmException or SignatureException, is rethrown as it is, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged and
        // no RuntimeException value is ever returned.
        throw (T) thrown;
    }
}
