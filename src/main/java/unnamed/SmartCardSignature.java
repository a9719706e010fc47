/*
 * Plugs card-held keys into the JCA Signature API for signing only. Init picks a MessageDigest
 * from the key identifier, update feeds it, and sign hands the finished hash to the key's signer,
 * checks the length of the reply and, for the ECDSA identifiers, wraps r and s in DER.
 * Verification and string parameters are refused, and PSS parameters are accepted only with the
 * identifier's own hash.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.util.Arrays;

/**
 * Signature SPI of SmartCardProvider: hashes the data here and lets the card sign the digest.
 * ECDSA signatures are returned DER encoded, as JCA callers expect.
 */
public abstract class SmartCardSignature extends SignatureSpi {
    public final KeyIdentifier keyId;
    public MessageDigest digest;
    public CardBackedPrivateKey key;

    protected SmartCardSignature(KeyIdentifier keyId) {
        this.keyId = keyId;
    }

    @Override
    protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
        throw new InvalidKeyException("smart-card signatures are made on the card; verify with the public key's provider");
    }

    @Override
    protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
        // Any other key type is rejected before any field changes.
        if (!(privateKey instanceof CardBackedPrivateKey)) {
            throw new InvalidKeyException("not a smart-card key");
        }
        key = (CardBackedPrivateKey) privateKey;
        try {
            // A fresh digest on each init drops any data fed before; a runtime without the
            // algorithm surfaces as InvalidKeyException.
            digest = MessageDigest.getInstance(keyId.hashAlgorithm.digestName);
        } catch (NoSuchAlgorithmException e) {
            throw new InvalidKeyException(e);
        }
    }

    @Override
    protected void engineUpdate(byte b) throws SignatureException {
        requireSigning().update(b);
    }

    @Override
    protected void engineUpdate(byte[] b, int off, int len) throws SignatureException {
        requireSigning().update(b, off, len);
    }

    @Override
    protected byte[] engineSign() throws SignatureException {
        // digest() also resets the digest, so the next sign starts from empty data.
        byte[] hash = requireSigning().digest();
        byte[] signature;
        try {
            signature = (byte[]) key.signer.apply(keyId, hash);
        } catch (RuntimeException e) {
            throw new SignatureException("card signature failed", e);
        } finally {
            // The hash is zeroed once the signer returns or throws, so the signer must not keep
            // the array.
            Arrays.fill(hash, (byte) 0);
        }
        // The length is checked against the identifier's expected size before any encoding.
        if (signature == null || signature.length != keyId.signatureLength) {
            throw new SignatureException("card signature has an invalid length");
        }
        if (keyId == KeyIdentifier.ECDSA_SHA256 || keyId == KeyIdentifier.ECDSA_SHA384) {
            return rawToDer(signature);
        }
        return signature;
    }

    @Override
    protected boolean engineVerify(byte[] sigBytes) throws SignatureException {
        throw new SignatureException("smart-card signatures are made on the card");
    }

    @Override
    protected void engineSetParameter(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException {
        // The card makes PSS signatures with the algorithm's own hash for data and MGF1.
        if (!(params instanceof PSSParameterSpec)
                || !((PSSParameterSpec) params).getDigestAlgorithm().equals(keyId.hashAlgorithm.digestName)) {
            throw new InvalidAlgorithmParameterException("parameters not supported by the card");
        }
    }

    @Override
    @Deprecated
    protected void engineSetParameter(String param, Object value) {
        throw new InvalidParameterException(param);
    }

    @Override
    @Deprecated
    protected Object engineGetParameter(String param) {
        throw new InvalidParameterException(param);
    }

    public final MessageDigest requireSigning() throws SignatureException {
        // Null until engineInitSign succeeds, so update and sign before init throw here.
        if (digest == null) {
            throw new SignatureException("not initialized for signing");
        }
        return digest;
    }

    /** r||s, each half big-endian, as SEQUENCE { INTEGER r, INTEGER s }. */
    public static byte[] rawToDer(byte[] raw) {
        int half = raw.length / 2;
        // Sign 1 reads each half as a positive number; toByteArray drops leading zero bytes and
        // adds a 0x00 byte when the top bit is set, so a half starting 0x80 becomes one byte
        // longer.
        byte[] r = new BigInteger(1, Arrays.copyOfRange(raw, 0, half)).toByteArray();
        byte[] s = new BigInteger(1, Arrays.copyOfRange(raw, half, raw.length)).toByteArray();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        writeTlv(body, 2, r);
        writeTlv(body, 2, s);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With 48-byte halves, each INTEGER is at most 49 bytes plus two for tag and length, so
        // the body stays under 128.
        writeTlv(out, 0x30, body.toByteArray());
        return out.toByteArray();
    }

    public static void writeTlv(ByteArrayOutputStream out, int tag, byte[] value) {
        out.write(tag);
        // Lengths from 128 to 255 take the long form 0x81 followed by one length byte; shorter
        // ones take a single byte.
        if (value.length >= 128) {
            out.write(0x81);
        }
        out.write(value.length);
        out.write(value, 0, value.length);
    }
}
