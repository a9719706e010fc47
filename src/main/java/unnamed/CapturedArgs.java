package unnamed;

import java.util.List;

/** Recomposes a PIN screen function with the arguments of its last run: kind 6 AccountList, 7 PinEntry. */
public final class CapturedArgs implements BinaryAction {
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public CapturedArgs(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object force) {
        if (kind == 6) {
            PinScreensKt.AccountList((List) second, (Account) third, (Action) fourth, (Transformer) first, (Scope) composer,
                    OffsetPacker.updateChangedFlags(1));
        } else {
            PinScreensKt.PinEntry((ComposableFunction) first, (BinaryAction) second, (String) third, (String) fourth, (Scope) composer,
                    OffsetPacker.updateChangedFlags(1));
        }
        return kotlin.Unit.INSTANCE;
    }
}
