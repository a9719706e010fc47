/*
 * Reads a DER certificate by hand with DerReader and SignatureFactory.readTag. parse checks the
 * outer Certificate SEQUENCE, then steps through the TBSCertificate fields in their fixed order
 * and keeps the issuer, serial, subject and public-key bits. The two read methods turn the
 * authority information access and CRL distribution points extensions into lists of address
 * strings. Any structural mismatch makes the methods return null or false rather than throw. The
 * extension buffers and the intermediate bit string are zeroed once they have been read.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the facts the revocation checks need from a DER certificate: its issuer name, serial
 * number and subject name, and the addresses in its authority information access (CA issuers,
 * OCSP) and CRL distribution points extensions.
 */
public abstract class CertParser {
    /**
     * These are compared with Arrays.equals against the access-method bytes from extractElement,
     * so both sides must be encoded the same way for a match.
     */
    public static final byte[] OCSP_METHOD = OidEncoder.encode("1.3.6.1.5.5.7.48.1");
    public static final byte[] CA_ISSUERS_METHOD = OidEncoder.encode("1.3.6.1.5.5.7.48.2");

    // The facts, or null when the bytes are not one DER certificate.
    public static CertificateFacts parse(byte[] der) {
        // The whole input must be exactly one SEQUENCE (tag 48); trailing bytes leave isComplete
        // false, and parse then returns null.
        DerReader outer = new DerReader(0, der.length, der);
        DerTag certificate = SignatureFactory.readTag(outer, 48);
        if (certificate == null || !outer.isComplete()) return null;
        DerReader body = outer.slice(certificate);
        // Certificate is tbsCertificate, then the signatureAlgorithm SEQUENCE, then the
        // signatureValue BIT STRING (tag 3). All three must be present and nothing may follow
        // them.
        DerTag tbs = SignatureFactory.readTag(body, 48);
        if (tbs == null || SignatureFactory.readTag(body, 48) == null || SignatureFactory.readTag(body, 3) == null || !body.isComplete()) {
            return null;
        }
        DerReader fields = body.slice(tbs);
        // An optional [0] version (tag 160) may come before the serial. It is skipped, so the next
        // header must be the serial INTEGER (tag 2).
        DerTag serial = fields.parseHeader();
        if (serial != null && serial.tag == 160) {
            serial = fields.parseHeader();
        }
        if (serial == null || serial.tag != 2) return null;
        // The remaining TBS fields in X.509 order: signature algorithm, issuer, validity, subject
        // and subjectPublicKeyInfo. Each must be a SEQUENCE, or parse returns null.
        DerTag signature = SignatureFactory.readTag(fields, 48);
        DerTag issuer = SignatureFactory.readTag(fields, 48);
        DerTag validity = SignatureFactory.readTag(fields, 48);
        DerTag subject = SignatureFactory.readTag(fields, 48);
        DerTag keyInfo = SignatureFactory.readTag(fields, 48);
        if (signature == null || issuer == null || validity == null || subject == null || keyInfo == null) return null;
        DerReader keyFields = fields.slice(keyInfo);
        // SubjectPublicKeyInfo is the algorithm SEQUENCE followed by the key BIT STRING; the BIT
        // STRING is read only when the algorithm SEQUENCE was found.
        DerTag keyBits = SignatureFactory.readTag(keyFields, 48) == null ? null : SignatureFactory.readTag(keyFields, 3);
        if (keyBits == null) return null;

        // Each extension search gets its own new slice of the TBS body instead of reusing fields,
        // which has already been advanced past subjectPublicKeyInfo.
        byte[] authorityInfo = SignatureFactory.findExtension(body.slice(tbs), CertificateFacts.authorityInfoOid);
        byte[] distributionPoints = SignatureFactory.findExtension(body.slice(tbs), CertificateFacts.crlDistributionOid);
        List issuerUris = new ArrayList();
        List ocspUrls = new ArrayList();
        List crlUrls = new ArrayList();
        // A malformed extension fails the whole parse. The finally block zeroes both extension
        // copies whether the method returns null, returns normally or throws.
        try {
            if (authorityInfo != null && !readAccessLocations(authorityInfo, issuerUris, ocspUrls)) return null;
            if (distributionPoints != null && !readDistributionPoints(distributionPoints, crlUrls)) return null;
        } finally {
            if (authorityInfo != null) Arrays.fill(authorityInfo, (byte) 0);
            if (distributionPoints != null) Arrays.fill(distributionPoints, (byte) 0);
        }

        CertificateLocations locations = new CertificateLocations();
        locations.uris = issuerUris;
        locations.ocspUrls = ocspUrls;
        locations.crlUrls = crlUrls;
        FactsData data = new FactsData();
        data.issuer = fields.extractElement(issuer);
        data.serial = fields.extractContent(serial);
        data.subject = fields.extractElement(subject);
        byte[] bitString = keyFields.extractContent(keyBits);
        // The first content byte of a BIT STRING counts its unused bits, so it is dropped:
        // contents 00 04 AB become 04 AB. Empty contents are kept as they are.
        data.publicKey = bitString.length == 0 ? bitString : Arrays.copyOfRange(bitString, 1, bitString.length);
        // Zeroes the intermediate contents. publicKey holds its own copy, except when the contents
        // are empty, where both refer to the same zero-length array.
        Arrays.fill(bitString, (byte) 0);
        CertificateFacts facts = new CertificateFacts();
        facts.locations = locations;
        facts.factsData = data;
        // A store-store fence orders all the field writes above before the facts reference is
        // returned and published.
        VarHandle.storeStoreFence();
        return facts;
    }

    // AuthorityInfoAccessSyntax: SEQUENCE OF { accessMethod OID, accessLocation GeneralName }.
    public static boolean readAccessLocations(byte[] value, List issuerUris, List ocspUrls) {
        DerReader reader = new DerReader(0, value.length, value);
        // The extension value must be exactly one SEQUENCE; anything after it makes the extension
        // malformed.
        DerTag list = SignatureFactory.readTag(reader, 48);
        if (list == null || !reader.isComplete()) return false;
        DerReader descriptions = reader.slice(list);
        // Each pass reads one AccessDescription. A non-SEQUENCE item, a missing method or
        // location, or extra data after the location fails the whole extension.
        while (!descriptions.isComplete()) {
            DerTag description = SignatureFactory.readTag(descriptions, 48);
            if (description == null) return false;
            DerReader item = descriptions.slice(description);
            DerTag method = SignatureFactory.readTag(item, 6);
            DerTag location = item.parseHeader();
            if (method == null || location == null || !item.isComplete()) return false;
            // only uniformResourceIdentifier [6] names are addresses
            if (location.tag != 0x86) continue;
            byte[] methodOid = item.extractElement(method);
            // The IA5String contents are decoded as US-ASCII. Access methods other than OCSP and
            // CA issuers are skipped without error.
            String uri = new String(item.extractContent(location), StandardCharsets.US_ASCII);
            if (Arrays.equals(methodOid, OCSP_METHOD)) {
                ocspUrls.add(uri);
            } else if (Arrays.equals(methodOid, CA_ISSUERS_METHOD)) {
                issuerUris.add(uri);
            }
        }
        return true;
    }

    // CRLDistributionPoints: SEQUENCE OF DistributionPoint; the URIs of each [0] fullName.
    public static boolean readDistributionPoints(byte[] value, List crlUrls) {
        DerReader reader = new DerReader(0, value.length, value);
        // As in readAccessLocations, the value must be exactly one SEQUENCE.
        DerTag list = SignatureFactory.readTag(reader, 48);
        if (list == null || !reader.isComplete()) return false;
        DerReader points = reader.slice(list);
        while (!points.isComplete()) {
            DerTag point = SignatureFactory.readTag(points, 48);
            if (point == null) return false;
            DerReader pointReader = points.slice(point);
            // Only a DistributionPoint that begins with the distributionPoint [0] field (tag 160)
            // is read; points that carry only reasons or cRLIssuer are skipped.
            DerTag name = pointReader.parseHeader();
            if (name == null || name.tag != 160) continue;
            DerReader nameReader = pointReader.slice(name);
            // Inside it, only fullName [0] (tag 160) is used; a nameRelativeToCRLIssuer [1] is
            // skipped.
            DerTag fullName = nameReader.parseHeader();
            if (fullName == null || fullName.tag != 160) continue;
            DerReader names = nameReader.slice(fullName);
            // Every uniformResourceIdentifier (tag 0x86) in fullName is collected and other name
            // forms are passed over, but an unreadable header fails the whole extension.
            while (!names.isComplete()) {
                DerTag generalName = names.parseHeader();
                if (generalName == null) return false;
                if (generalName.tag == 0x86) {
                    crlUrls.add(new String(names.extractContent(generalName), StandardCharsets.US_ASCII));
                }
            }
        }
        return true;
    }
}
