/*
 * A static helper; tagged delegates to Asn1Prefixes.withTag and returns its modifier.
 */
package unnamed;

/** Test tags on modifiers. */
public final class TestTags {
    private TestTags() {
    }

    public static ChainableModifier tagged(ChainableModifier modifier, String tag) {
        return Asn1Prefixes.withTag(modifier, tag);
    }
}
