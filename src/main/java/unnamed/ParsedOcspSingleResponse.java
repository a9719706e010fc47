/*
 * Value holder for one OCSP single response: whether it matched, its certificate status,
 * thisUpdate and an optional nextUpdate. equals, hashCode and toString cover all four fields.
 */
package unnamed;

import java.time.Instant;

public final class ParsedOcspSingleResponse {
    public boolean matches;
    public Instant nextUpdate;
    public CertStatus status;
    public Instant thisUpdate;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParsedOcspSingleResponse)) {
            return false;
        }
        ParsedOcspSingleResponse that = (ParsedOcspSingleResponse) other;
        // nextUpdate may be null: equals compares it through areEqual and hashCode counts null as
        // 0. thisUpdate and status are dereferenced directly, so hashCode needs them non-null.
        return this.matches == that.matches && ObjectUtils.areEqual(this.nextUpdate, that.nextUpdate) && this.status == that.status && this.thisUpdate.equals(that.thisUpdate);
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(this.matches) * 31;
        Instant instant = this.nextUpdate;
        // Folds the fields in order with factor 31: matches, then nextUpdate, then status, then
        // thisUpdate.
        return this.thisUpdate.hashCode() + ((this.status.hashCode() + ((result + (instant == null ? 0 : instant.hashCode())) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ParsedOcspSingleResponse(matches=" + this.matches + ", nextUpdate=" + this.nextUpdate + ", status=" + this.status + ", thisUpdate=" + this.thisUpdate + ")";
    }
}
