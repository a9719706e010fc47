/*
 * Record with final fields holding certificates, OCSP responses, revocation lists, a VRI string
 * and other entries, with value equality over all five fields. EMPTY shares one empty list across
 * its four list fields and has a null vri.
 */
package unnamed;

import java.util.List;

public final class ValidationStorePrevious {
	public static final ValidationStorePrevious EMPTY;
	public final List certificates;
	public final List ocspResponses;
	public final List revocationLists;
	public final String vri;
	public final List otherEntries;

	static {
		List empty = java.util.Collections.EMPTY_LIST;
		EMPTY = new ValidationStorePrevious(empty, empty, empty, null, empty);
	}

	public ValidationStorePrevious(List certificates, List ocspResponses, List revocationLists, String vri, List otherEntries) {
		// The lists are stored as given, not copied, so a caller's later changes show through.
		this.certificates = certificates;
		this.ocspResponses = ocspResponses;
		this.revocationLists = revocationLists;
		this.vri = vri;
		this.otherEntries = otherEntries;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof ValidationStorePrevious)) {
			return false;
		} else {
			ValidationStorePrevious another = (ValidationStorePrevious) other;
			// List equality depends on order. vri is compared null-safely, but every list field
			// must be non-null.
			return this.certificates.equals(another.certificates)
					&& this.ocspResponses.equals(another.ocspResponses)
					&& this.revocationLists.equals(another.revocationLists)
					&& java.util.Objects.equals(this.vri, another.vri)
					&& this.otherEntries.equals(another.otherEntries);
		}
	}

	@Override
	public int hashCode() {
		int result = this.certificates.hashCode();
		result = result * 31 + this.ocspResponses.hashCode();
		result = result * 31 + this.revocationLists.hashCode();
		// A null vri contributes 0, which keeps hashCode consistent with equals.
		result = result * 31 + (this.vri != null ? this.vri.hashCode() : 0);
		result = result * 31 + this.otherEntries.hashCode();
		return result;
	}

	@Override
	public String toString() {
		// The printed name starts with PdfValidationStorePrevious rather than the class name.
		return "PdfValidationStorePrevious(certificates="
				+ this.certificates + ", ocspResponses="
				+ this.ocspResponses + ", revocationLists="
				+ this.revocationLists + ", vri=" + this.vri
				+ ", otherEntries=" + this.otherEntries + ")";
	}
}
