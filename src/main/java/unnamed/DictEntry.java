/*
 * Value type for a parsed dictionary entry, compared and hashed over all three fields.
 */
package unnamed;

/**
 * One dictionary entry: the key without its slash (hex escapes decoded), the name as written and
 * the byte range of the value.
 */
public final class DictEntry {
    public String key;
    public String rawName;
    public EndObjectToken valueSpan;

    /**
     * key, rawName and valueSpan must be non-null here and in hashCode, because both call methods
     * on them directly.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DictEntry)) {
            return false;
        }
        DictEntry that = (DictEntry) other;
        return key.equals(that.key) && rawName.equals(that.rawName) && valueSpan.equals(that.valueSpan);
    }

    @Override
    public int hashCode() {
        // Combines the three hashes with factor 31, so hashes 1, 2 and 3 give (1*31+2)*31+3 =
        // 1026.
        return (key.hashCode() * 31 + rawName.hashCode()) * 31 + valueSpan.hashCode();
    }

    @Override
    public String toString() {
        return "DictEntry(key=" + key + ", rawName=" + rawName + ", valueSpan=" + valueSpan + ")";
    }
}
