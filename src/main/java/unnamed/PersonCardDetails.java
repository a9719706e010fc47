/*
 * Holds the fields read from an identification card as a value object with final fields and
 * value-based equality. Nullable fields are compared and hashed null-safely and the photo bytes by
 * content, so two instances built from the same card data are equal and hash alike.
 * withVerificationAndPhoto builds a new instance that keeps every field except the verification
 * flag and the photo, so a caller can fill those in after a later step without changing the first
 * object. toString also prints a dateOfBirth slot whose value is always the text null.
 */
package unnamed;

import java.util.Arrays;

/**
 * Details read from a person's identification card.
 */
public final class PersonCardDetails {
    /** Name of the card holder. */
    public final String holderName;
    /** Full name of the holder. */
    public final String fullName;
    /** Identifier of the holder, or null. */
    public final String identifier;
    /** Nationality of the holder. */
    public final String nationality;
    /** Date the document was issued, or null. */
    public final String issuedDate;
    /** Expiry date of the document, or null. */
    public final String expiryDate;
    /** Issuer of the document. */
    public final String issuer;
    /** Signature algorithm, or null. */
    public final String signatureAlgorithm;
    /** Whether the card passed tamper-proof verification. */
    public final boolean isTamperProofVerified;
    /** Photo bytes, or null. */
    public final byte[] photoBytes;
    /** Document number, or null. */
    public final String documentNumber;

    /**
     * No argument is checked here. equals calls fullName, nationality and issuer directly, and
     * hashCode calls holderName directly, so a null in any of those makes those methods throw
     * NullPointerException.
     */
    public PersonCardDetails(
            String holderName,
            String fullName,
            String identifier,
            String nationality,
            String issuedDate,
            String expiryDate,
            String issuer,
            String signatureAlgorithm,
            boolean isTamperProofVerified,
            byte[] photoBytes,
            String documentNumber) {
        this.holderName = holderName;
        this.fullName = fullName;
        this.identifier = identifier;
        this.nationality = nationality;
        this.issuedDate = issuedDate;
        this.expiryDate = expiryDate;
        this.issuer = issuer;
        this.signatureAlgorithm = signatureAlgorithm;
        this.isTamperProofVerified = isTamperProofVerified;
        // The photo array is kept as passed, not copied, so later changes the caller makes to it
        // show in this object and in equals, hashCode and toString.
        this.photoBytes = photoBytes;
        this.documentNumber = documentNumber;
    }

    /** Returns a copy with updated verification and photo data. */
    public static PersonCardDetails withVerificationAndPhoto(
            PersonCardDetails details, boolean verified, byte[] newPhotoBytes) {
        // Every other field is taken from details unchanged. newPhotoBytes may be null, which
        // equals, hashCode and toString all handle.
        return new PersonCardDetails(
                details.holderName,
                details.fullName,
                details.identifier,
                details.nationality,
                details.issuedDate,
                details.expiryDate,
                details.issuer,
                details.signatureAlgorithm,
                verified,
                newPhotoBytes,
                details.documentNumber
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PersonCardDetails)) {
            return false;
        }
        PersonCardDetails other = (PersonCardDetails) o;
        // Fields documented as nullable go through ObjectUtils.areEqual. Photo bytes compare by
        // content, so two separately read copies of the same photo count as equal.
        return ObjectUtils.areEqual(holderName, other.holderName)
                && fullName.equals(other.fullName)
                && ObjectUtils.areEqual(identifier, other.identifier)
                && nationality.equals(other.nationality)
                && ObjectUtils.areEqual(issuedDate, other.issuedDate)
                && ObjectUtils.areEqual(expiryDate, other.expiryDate)
                && issuer.equals(other.issuer)
                && ObjectUtils.areEqual(signatureAlgorithm, other.signatureAlgorithm)
                && isTamperProofVerified == other.isTamperProofVerified
                && Arrays.equals(photoBytes, other.photoBytes)
                && ObjectUtils.areEqual(documentNumber, other.documentNumber);
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order with the multiplier 31, and a null field adds 0,
        // so equal objects give equal hashes.
        int result = StringBuilderUtils.hashString(holderName.hashCode() * 31, 31, fullName);
        // 961 = 31 * 31 also covers the date of birth, which is always null.
        result = StringBuilderUtils.hashString(
                (result + (identifier != null ? identifier.hashCode() : 0)) * 961, 31, nationality);
        result = (result + (issuedDate != null ? issuedDate.hashCode() : 0)) * 31;
        result = StringBuilderUtils.hashString(
                (result + (expiryDate != null ? expiryDate.hashCode() : 0)) * 31, 31, issuer);
        result = StringBuilderUtils.hashBoolean(
                (result + (signatureAlgorithm != null ? signatureAlgorithm.hashCode() : 0)) * 31, 31,
                isTamperProofVerified);
        // Arrays.hashCode hashes the photo by content, which matches the Arrays.equals check in
        // equals.
        result = (result + (photoBytes != null ? Arrays.hashCode(photoBytes) : 0)) * 31;
        return result + (documentNumber != null ? documentNumber.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The photo is printed element by element, so a large photo makes the string very long.
        String photoStr = photoBytes != null ? Arrays.toString(photoBytes) : "null";
        return "PersonCardDetails(holderName=" + holderName
                + ", fullName=" + fullName
                + ", identifier=" + identifier
                + ", dateOfBirth=" + "null"
                + ", nationality=" + nationality
                + ", issuedDate=" + issuedDate
                + ", expiryDate=" + expiryDate
                + ", issuer=" + issuer
                + ", signatureAlgorithm=" + signatureAlgorithm
                + ", isTamperProofVerified=" + isTamperProofVerified
                + ", photoBytes=" + photoStr
                + ", documentNumber=" + documentNumber
                + ")";
    }
}
