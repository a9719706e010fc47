/*
 * Value type pairing a path reason with a path role, and both fields are compared by reference.
 */
package unnamed;

public final class Validation implements ValidationIssue {
	public PathReason kind;
	public PathRole pathRole;

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof Validation))
			return false;

		Validation that = (Validation) other;
		if (this.kind != that.kind)
			return false;
		return this.pathRole == that.pathRole;
	}

	@Override
	public int hashCode() {
		// kind must be non-null here, while a null pathRole hashes as 0.
		int result = this.kind.hashCode();
		result = 31 * result + (this.pathRole != null ? this.pathRole.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "Validation(kind=" + this.kind + ", pathRole=" + this.pathRole + ")";
	}
}
