/*
 * A semantics transformer that marks a node's test tags to be exposed as resource ids; the stored
 * kind does not change what apply does.
 */
package unnamed;

import kotlin.Unit;

/** The main screen's semantics: its test tags stand as resource ids. */
public final class ScreenSemantics implements Transformer {
    public final byte kind;

    public ScreenSemantics(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object config) {
        ((SemanticsConfig) config).props.put(SemanticsLambdas.TEST_TAGS_AS_RESOURCE_ID, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
