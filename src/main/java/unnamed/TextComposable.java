/*
 * A BinaryAction that renders its stored text through Texts.text when the scope agrees to render.
 * apply reads its second argument as Integer flags, and kind is never consulted.
 */
package unnamed;

import kotlin.Unit;

public final class TextComposable implements BinaryAction {

    public final byte kind;

    public String text;

    @Override
    public final Object apply(Object obj, Object obj2) {
        String str = this.text;
        Scope scope = (Scope) obj;
        int intValue = (Integer) obj2;
        // The low flag bit is passed along with whether the two low bits differ from 2. For
        // example, flags 3 pass 1 and true, while flags 2 pass 0 and false. If the scope declines,
        // the content is skipped.
        if (scope.shouldRender(intValue & 1, true ^ ((intValue & 3) == 2))) {
            Texts.text(str, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, scope, 0, 0, 262142);
        } else {
            scope.skip();
        }
        return Unit.INSTANCE;
    }

    public TextComposable() {
        this.kind = (byte) 2;
    }

    public TextComposable(String str, byte b) {
        this.kind = b;
        this.text = str;
    }
}
