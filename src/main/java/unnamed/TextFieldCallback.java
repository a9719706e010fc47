/*
 * One Action class serves several callbacks chosen by kind; owner must be set before invoke.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * Callbacks a text field's decorator node hands out, chosen by kind: 2 and 3 ask for autofill of
 * the field, 4 gives it focus, 5 answers the media types it takes from a drop (plain text while
 * enabled, none otherwise).
 */
public final class TextFieldCallback implements Action {
    public final byte kind;
    public ClientRef owner;

    public TextFieldCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        ClientRef owner = this.owner;
        switch (this.kind) {
            case 4:
                owner.requestFocus();
                return kotlin.Unit.INSTANCE;
            case 5: {
                // This kind returns a set instead of Unit, and a disabled field accepts no media
                // types.
                Set<String> types = owner.enabled ? Collections.singleton("text/*") : Collections.emptySet();
                return types;
            }
            // Kinds 2 and 3, and any other kind not listed, request autofill.
            default:
                owner.requestAutofill();
                return kotlin.Unit.INSTANCE;
        }
    }
}
