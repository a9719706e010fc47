package stubs.card;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.Date;

import javax.imageio.ImageIO;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Stand-in for the ID card behind the app's card library: holder data, a JPEG photo, a root and an
 * issuing CA, the holder's authentication and qualified signing keys and certificates (all made
 * at start), PIN1, PIN2, PUK and CAN with try counters, and an APDU interface (SELECT, VERIFY,
 * CHANGE REFERENCE DATA, RESET RETRY COUNTER, INTERNAL AUTHENTICATE, PSO COMPUTE DIGITAL
 * SIGNATURE, GET DATA for the retry counter, READ BINARY of the certificate files AACE
 * (authentication) and DDCE (qualified signing) after SELECT by file id).
 */
public final class IdCard {
    public static final int PIN1 = 0x01;
    public static final int PIN2 = 0x85;
    public static final int PUK = 0x02;
    public static final int CAN = 0x0C;
    public static final int MAX_TRIES = 3;
    public static final byte[] ATR = {0x3B, (byte) 0xDB, (byte) 0x96, 0x00, (byte) 0x80, (byte) 0xB1, (byte) 0xFE, 0x45,
            0x1F, (byte) 0x83, 0x00, 0x12, 0x23, 0x3F, 0x53, 0x65, 0x49, 0x44, 0x0F, (byte) 0x90, 0x00, (byte) 0xF1};

    public final String surname = "MÄKINEN";
    public final String givenNames = "AINO MARJATTA";
    public final String idCode = "010190-123A";
    public final String nationality = "FIN";
    public final String issuer = "Poliisi";
    public final String documentNumber = "ZV1234567";
    public final String validFrom = "15.1.2024";
    public final String validUntil = "15.1.2029";
    public final byte[] photo;
    /**
     * A new card still to be activated: the contactless connect reports it as needing activation, and a VERIFY
     * without data asks of PIN1 and PIN2 answers 6984 (reference data not usable: still to be set).
     */
    public boolean activationRequired;

    public final KeyPair rootKey;
    public final KeyPair caKey;
    public final KeyPair authKey;
    public final KeyPair signKey;
    public final KeyPair documentSignerKey;
    public final byte[] rootCertificate;
    public final byte[] caCertificate;
    public final byte[] authCertificate;
    public final byte[] signCertificate;

    private final byte[][] secrets = new byte[256][];
    private final int[] tries = new int[256];
    private boolean pin1Verified;
    private boolean pin2Verified;
    private byte[] selectedFile;

    public IdCard() {
        try {
            rootKey = ecKey();
            caKey = ecKey();
            authKey = ecKey();
            signKey = ecKey();
            documentSignerKey = ecKey();
            X500Name root = new X500Name("CN=ZendaVel Test Root CA,O=ZendaVel Test,C=FI");
            X500Name ca = new X500Name("CN=ZendaVel Test ID CA,O=ZendaVel Test,C=FI");
            rootCertificate = certificate(root, rootKey.getPublic(), root, rootKey.getPrivate(), true, 1);
            caCertificate = certificate(ca, caKey.getPublic(), root, rootKey.getPrivate(), true, 2);
            authCertificate = certificate(holderName(), authKey.getPublic(), ca, caKey.getPrivate(), false, 3);
            signCertificate = certificate(holderName(), signKey.getPublic(), ca, caKey.getPrivate(), false, 4);
            photo = makePhoto();
        } catch (GeneralSecurityException | IOException | org.bouncycastle.operator.OperatorCreationException e) {
            throw new IllegalStateException(e);
        }
        setSecret(PIN1, "1234");
        setSecret(PIN2, "123456");
        setSecret(PUK, "12345678");
        setSecret(CAN, "123456");
    }

    public void setSecret(int ref, String value) {
        secrets[ref] = value.getBytes(StandardCharsets.US_ASCII);
        tries[ref] = MAX_TRIES;
    }

    public int triesLeft(int ref) {
        return tries[ref];
    }

    /** Checks a secret: 0x9000, 0x63Cn with n tries left, or 0x6983 when blocked. */
    public synchronized int verify(int ref, byte[] value) {
        if (secrets[ref] == null) {
            return 0x6A88;
        }
        if (tries[ref] == 0) {
            return 0x6983;
        }
        if (!Arrays.equals(secrets[ref], strip(value))) {
            tries[ref]--;
            setVerified(ref, false);
            return tries[ref] == 0 ? 0x6983 : 0x63C0 | tries[ref];
        }
        tries[ref] = MAX_TRIES;
        setVerified(ref, true);
        return 0x9000;
    }

    public synchronized int change(int ref, byte[] current, byte[] replacement) {
        int sw = verify(ref, current);
        if (sw == 0x9000) {
            secrets[ref] = strip(replacement);
        }
        return sw;
    }

    /** Unblocks PIN1 or PIN2 with the PUK and sets its new value. */
    public synchronized int unblock(int ref, byte[] puk, byte[] replacement) {
        int sw = verify(PUK, puk);
        if (sw == 0x9000) {
            secrets[ref] = strip(replacement);
            tries[ref] = MAX_TRIES;
        }
        return sw;
    }

    /** Signs a challenge with the authentication key; needs PIN1 verified. */
    public synchronized byte[] authenticate(byte[] challenge) {
        if (!pin1Verified) {
            return null;
        }
        return sign(authKey.getPrivate(), challenge);
    }

    /**
     * INTERNAL AUTHENTICATE: signs the digest it is given as it stands with the authentication key, answering the raw
     * r||s value (96 bytes for P-384); needs PIN1 verified.
     */
    public synchronized byte[] authenticateDigest(byte[] digest) {
        if (!pin1Verified) {
            return null;
        }
        try {
            Signature signature = Signature.getInstance("NONEwithECDSAinP1363Format");
            signature.initSign(authKey.getPrivate());
            signature.update(digest);
            return signature.sign();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs a hash with the qualified key; needs PIN2 verified, once per signature. */
    public synchronized byte[] signHash(byte[] hash) {
        if (!pin2Verified) {
            return null;
        }
        pin2Verified = false;
        return sign(signKey.getPrivate(), hash);
    }

    /** Signs data with the document signer key (the chip's answer to the core's challenge). */
    public byte[] signChallenge(byte[] challenge) {
        return sign(documentSignerKey.getPrivate(), challenge);
    }

    /** One ISO 7816-4 command: returns the response data followed by the status word. */
    public synchronized byte[] transmit(byte[] apdu) {
        if (apdu == null || apdu.length < 4) {
            return sw(0x6700);
        }
        // The class byte apdu[0] is never checked, so any CLA is accepted. A card following ISO
        // 7816-4 answers 6E00 to a class it does not support.
        int ins = apdu[1] & 0xFF;
        int p1 = apdu[2] & 0xFF;
        int p2 = apdu[3] & 0xFF;
        byte[] data = apdu.length > 7 && apdu[4] == 0
                // extended length: Lc in the two bytes after a zero byte
                ? Arrays.copyOfRange(apdu, 7, Math.min(apdu.length, 7 + (((apdu[5] & 0xFF) << 8) | (apdu[6] & 0xFF))))
                : apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, Math.min(apdu.length, 5 + (apdu[4] & 0xFF))) : new byte[0];
        switch (ins) {
            case 0xA4:
                if (p1 == 0x02 && data.length == 2) {
                    int fid = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
                    selectedFile = fid == 0xAACE ? authCertificate : fid == 0xDDCE ? signCertificate : null;
                    return sw(selectedFile == null ? 0x6A82 : 0x9000);
                }
                // A SELECT that is not by file id with two data bytes, such as by application
                // name, answers 9000 without selecting anything. The earlier selected file stays
                // in place. Under ISO 7816-4, such a SELECT chooses a new file or reports that
                // none was found.
                return sw(0x9000);
            case 0xB0: {
                int offset = (p1 << 8) | p2;
                if (selectedFile == null) {
                    return sw(0x6986);
                }
                if (offset >= selectedFile.length) {
                    return sw(0x6B00);
                }
                int le = apdu.length > 4 && apdu[4] != 0 ? apdu[4] & 0xFF : 256;
                return withSw(Arrays.copyOfRange(selectedFile, offset, Math.min(selectedFile.length, offset + le)), 0x9000);
            }
            case 0x20:
                if (data.length == 0) {
                    if (activationRequired && (p2 == PIN1 || p2 == PIN2)) {
                        return sw(0x6984);
                    }
                    return sw(tries[p2] == 0 ? 0x6983 : 0x63C0 | tries[p2]);
                }
                return sw(verify(p2, data));
            case 0x24:
                if (data.length != 24) {
                    return sw(0x6700);
                }
                return sw(change(p2, Arrays.copyOf(data, 12), Arrays.copyOfRange(data, 12, 24)));
            case 0x2C:
                if (data.length != 24) {
                    return sw(0x6700);
                }
                return sw(unblock(p2, Arrays.copyOf(data, 12), Arrays.copyOfRange(data, 12, 24)));
            case 0xCA:
                // P1 is ignored and P2 is read as a secret's reference, with no check of its
                // range. Under ISO 7816-4, GET DATA takes P1 and P2 together as the tag of a data
                // object.
                return withSw(new byte[] {(byte) tries[p2]}, 0x9000);
            case 0x88: {
                byte[] signature = authenticateDigest(data);
                return signature == null ? sw(0x6982) : withSw(signature, 0x9000);
            }
            case 0x2A: {
                if (p1 != 0x9E || p2 != 0x9A) {
                    return sw(0x6A86);
                }
                byte[] signature = signHash(data);
                return signature == null ? sw(0x6982) : withSw(signature, 0x9000);
            }
            default:
                return sw(0x6D00);
        }
    }

    private void setVerified(int ref, boolean verified) {
        if (ref == PIN1) {
            pin1Verified = verified;
        } else if (ref == PIN2) {
            pin2Verified = verified;
        }
    }

    /** Drops the 0xFF padding of a fixed-length PIN field. */
    private static byte[] strip(byte[] value) {
        int n = value.length;
        while (n > 0 && value[n - 1] == (byte) 0xFF) {
            n--;
        }
        return Arrays.copyOf(value, n);
    }

    private static byte[] sw(int sw) {
        return new byte[] {(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] withSw(byte[] data, int sw) {
        byte[] out = Arrays.copyOf(data, data.length + 2);
        out[data.length] = (byte) (sw >> 8);
        out[data.length + 1] = (byte) sw;
        return out;
    }

    private static byte[] sign(PrivateKey key, byte[] data) {
        try {
            Signature signature = Signature.getInstance("SHA384withECDSA");
            signature.initSign(key);
            signature.update(data);
            return signature.sign();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private X500Name holderName() {
        return new X500NameBuilder(BCStyle.INSTANCE)
                .addRDN(BCStyle.C, nationality.substring(0, 2))
                .addRDN(BCStyle.CN, surname + "," + givenNames + "," + idCode)
                .addRDN(BCStyle.SURNAME, surname)
                .addRDN(BCStyle.GIVENNAME, givenNames)
                .addRDN(BCStyle.SERIALNUMBER, "PNOFI-" + idCode)
                .build();
    }

    private static KeyPair ecKey() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp384r1"), new SecureRandom());
        return generator.generateKeyPair();
    }

    private static byte[] certificate(X500Name subject, PublicKey key, X500Name issuer, PrivateKey issuerKey, boolean ca, int serial)
            throws IOException, org.bouncycastle.operator.OperatorCreationException {
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(issuer, BigInteger.valueOf(serial),
                new Date(now - 86_400_000L), new Date(now + 5 * 365 * 86_400_000L), subject, key);
        builder.addExtension(Extension.basicConstraints, true, ca ? new BasicConstraints(0) : new BasicConstraints(false));
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(ca ? KeyUsage.keyCertSign | KeyUsage.cRLSign
                : serial == 3 ? KeyUsage.digitalSignature : KeyUsage.nonRepudiation));
        X509CertificateHolder holder = builder.build(new JcaContentSignerBuilder("SHA384withECDSA").build(issuerKey));
        return holder.getEncoded();
    }

    private static byte[] makePhoto() throws IOException {
        BufferedImage image = new BufferedImage(48, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xD8E4EC));
        g.fillRect(0, 0, 48, 60);
        g.setColor(new Color(0x6B4F3A));
        g.fillOval(12, 8, 24, 28);
        g.fillRect(8, 40, 32, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
