/*
 * Runs as a semantics properties block whose kind picks the property it writes; only kind 18
 * writes anything.
 */
package unnamed;

/** Semantics properties set on a node: kind 18 exposes the node's test tags as resource ids. */
public final class SemanticsLambdas implements ValueCallback {
    /**
     * A key of its own, not one of SemanticsKeys, so readers must use this exact instance.
     */
    public static final SemanticsKey TEST_TAGS_AS_RESOURCE_ID = new SemanticsKey("TestTagsAsResourceId");
    public final byte kind;

    public SemanticsLambdas(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object config) {
        // Every other kind leaves the config untouched and still returns Unit.
        if (kind == 18) {
            ((SemanticsConfig) config).props.put(TEST_TAGS_AS_RESOURCE_ID, Boolean.TRUE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
