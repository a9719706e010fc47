/*
 * Two byte-level helpers: a one-byte-per-character encoding that refuses wider characters, and a
 * DER rewrite that takes the issuer and serial number out of an X.509 certificate. The DER work
 * relies on DerReader headers that give each element's tag and its offset and end within the
 * certificate array.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class CoreOps {
    private CoreOps() {
    }

    /** The text as Latin-1 bytes, or null when a character does not fit in one byte. */
    public static byte[] asciiBytes(String text) {
        // Scanning first means the result is either the full encoding or null, never a lossy
        // replacement; an empty string gives an empty array.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > '\u00ff') {
                return null;
            }
        }
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * The certificate's issuer and serial number as DER SEQUENCE { issuer Name, serialNumber INTEGER },
     * read from its TBSCertificate.
     */
    public static byte[] parseSignedAttributes(byte[] certificate) throws MalformedCertificateException {
        DerReader reader = new DerReader(0, certificate.length, certificate);
        DerTag outer = reader.parseHeader();
        if (outer == null || outer.tag != 0x30 || !reader.isComplete()) {
            throw new MalformedCertificateException("certificate is not a SEQUENCE");
        }
        DerReader body = reader.slice(outer);
        DerTag tbs = body.parseHeader();
        if (tbs == null || tbs.tag != 0x30) {
            throw new MalformedCertificateException("TBSCertificate missing");
        }
        DerReader fields = body.slice(tbs);
        // TBSCertificate fields are read in order: the optional [0] version, serialNumber, the
        // signature algorithm, then issuer; nothing after the issuer is read.
        DerTag serial = fields.parseHeader();
        // the version [0] is optional
        if (serial != null && serial.tag == 0xA0) {
            serial = fields.parseHeader();
        }
        if (serial == null || serial.tag != 2) {
            throw new MalformedCertificateException("serial number missing");
        }
        DerTag algorithm = fields.parseHeader();
        DerTag issuer = fields.parseHeader();
        if (algorithm == null || algorithm.tag != 0x30 || issuer == null || issuer.tag != 0x30) {
            throw new MalformedCertificateException("issuer missing");
        }
        // Each element's offset-to-end span includes its header, so both are copied verbatim into
        // the new SEQUENCE, issuer first.
        int issuerLength = issuer.end - issuer.offset;
        int serialLength = serial.end - serial.offset;
        int contentLength = issuerLength + serialLength;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(contentLength + 6);
        out.write(0x30);
        // A length below 128 uses the short form; otherwise the long form applies, so 300 content
        // bytes become 0x82 0x01 0x2C. The buffer's extra 6 bytes cover the tag and up to five
        // length bytes.
        if (contentLength < 0x80) {
            out.write(contentLength);
        } else {
            int lengthBytes = contentLength > 0xFFFFFF ? 4 : contentLength > 0xFFFF ? 3 : contentLength > 0xFF ? 2 : 1;
            out.write(0x80 | lengthBytes);
            for (int shift = (lengthBytes - 1) * 8; shift >= 0; shift -= 8) {
                out.write(contentLength >>> shift);
            }
        }
        out.write(certificate, issuer.offset, issuerLength);
        out.write(certificate, serial.offset, serialLength);
        return out.toByteArray();
    }
}
