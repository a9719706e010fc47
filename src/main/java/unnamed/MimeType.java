/*
 * Wraps one MIME type string; equality and hashing both follow that string, and ANY holds the
 * wildcard.
 */
package unnamed;

public final class MimeType {
    public static final MimeType ANY = new MimeType("*/*");

    public final String mimeType;

    public MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public boolean equals(Object other) {
        // Exact, case-sensitive match: "text/plain" and "Text/Plain" are unequal.
        return other instanceof MimeType && ((MimeType) other).mimeType.equals(mimeType);
    }

    @Override
    public int hashCode() {
        return mimeType.hashCode();
    }
}
