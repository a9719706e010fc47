/*
 * A value that pairs a resource id with an optional string argument and compares both fields,
 * treating two null arguments as equal.
 */
package unnamed;

public final class OutcomeNotice {

    public final int resId;
    public final String arg;

    public OutcomeNotice(String str, int i) {
        this.resId = i;
        this.arg = str;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OutcomeNotice)) {
            return false;
        }
        final OutcomeNotice outcomeNotice = (OutcomeNotice) obj;
        if (this.resId != outcomeNotice.resId) {
            return false;
        }
        return ObjectUtils.areEqual(this.arg, outcomeNotice.arg);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the id plus the argument's hash, with null counting as 0; e.g. id 2
        // with a null argument gives 62.
        int hashCode = Integer.hashCode(this.resId) * 31;
        String str = this.arg;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "OutcomeNotice(resId=" + this.resId + ", arg=" + this.arg + ")";
    }
}
