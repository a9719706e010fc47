/*
 * A one-argument transformer whose target must be set before apply; apply appends the text and
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;

/** Kind 11: appends the text it is given to target, a StringBuilder. */
public final class SwitchedFunction3 implements Transformer {
    public final byte kind;
    public Object target;

    public SwitchedFunction3(byte kind) {
        this.kind = kind;
    }

    /**
     * A target that is not a StringBuilder, or text that is not a CharSequence, fails the cast.
     */
    @Override
    public Object apply(Object text) {
        ((StringBuilder) target).append((CharSequence) text);
        return Unit.INSTANCE;
    }
}
