/*
 * Value type holding one CmsKind. Equality compares kind with == and the hash is kind's hash, so
 * two messages match exactly when their kinds do.
 */
package unnamed;

public final class CmsMessage implements MessageItem {
    public CmsKind kind;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CmsMessage)) {
            return false;
        }
        return this.kind == ((CmsMessage) obj).kind;
    }

    public final int hashCode() {
        return this.kind.hashCode();
    }

    public final String toString() {
        return "Cms(kind=" + this.kind + ")";
    }
}
