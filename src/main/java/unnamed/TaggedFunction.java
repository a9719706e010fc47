/*
 * A semantics-config callback; apply does not read kind and always sets one boolean property to
 * true, then returns Unit.
 */
package unnamed;

import kotlin.Unit;

/** Semantics properties by kind; kind 6 lets the test tags below serve as resource ids. */
public final class TaggedFunction implements ValueCallback {
    public final byte kind;

    public TaggedFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object config) {
        ((SemanticsConfig) config).props.put(SemanticsLambdas.TEST_TAGS_AS_RESOURCE_ID, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
