/*
 * A value key compared by start and tag.
 */
package unnamed;

/** The key of a tagged range: its start and its tag. */
public final class TaggedKey {
    public final int start;
    public final String tag;

    public TaggedKey(int start, String tag) {
        this.start = start;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TaggedKey)) {
            return false;
        }
        TaggedKey that = (TaggedKey) other;
        // ObjectUtils.areEqual is used so that two null tags count as equal.
        return start == that.start && ObjectUtils.areEqual(tag, that.tag);
    }

    @Override
    public int hashCode() {
        // The hash agrees with equals; for example, start 2 with a null tag hashes to 62.
        return start * 31 + (tag == null ? 0 : tag.hashCode());
    }
}
