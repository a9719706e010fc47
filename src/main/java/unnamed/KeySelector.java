/*
 * Gives a flow a key for each value, chosen by kind.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The key a flow's values are told apart by: kind 18 whether a value is there at all (shown or
 * hidden); any other kind the value itself.
 */
public final class KeySelector implements Function1<Object, Object> {
    public final int kind;

    public KeySelector(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // Under kind 18, "a" and "b" both map to true, so only a change between null and non-null
        // gives a new key.
        if (this.kind == 18) {
            return value != null;
        }
        return value;
    }
}
