/*
 * Action returning a value chosen by type: null, the default text style, a shared empty state, a
 * new FreshState per call, a cleaner holder, or Unit. Type 4 probes for java.lang.ref.Cleaner and
 * falls back to a ByteHolder when the class is missing.
 */
package unnamed;

import kotlin.Unit;

import java.lang.invoke.VarHandle;
import java.lang.ref.Cleaner;

import uniffi.zendavel_rapp.UniffiLib;

public final class ValueSupplier implements Action {
    public final byte type;

    public ValueSupplier(byte kind) {
        this.type = kind;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return null;
            case 1:
                return TextStyle.DEFAULT;
            case 2:
                return NodeUtils.emptyNewState;
            case 3:
                // A new object on each call, unlike cases 1 and 2, which return shared instances.
                return new FreshState();
            case 4:
                final UniffiLib instance = UniffiLib.INSTANCE;
                Object o;
                try {
                    // Class.forName throws ClassNotFoundException on runtimes without Cleaner,
                    // which sends control to the fallback holder.
                    Class.forName("java.lang.ref.Cleaner");
                    o = new CardDataParser((byte) 13);
                    ((CardDataParser) o).cleaner = Cleaner.create();
                    VarHandle.storeStoreFence();
                } catch (final ClassNotFoundException ex) {
                    // Fallback holder of kind 21; reading JnaCleaner.INSTANCE forces that class to
                    // initialize.
                    o = new ByteHolder((byte) 21);
                    JnaCleaner uniffiCleaner = JnaCleaner.INSTANCE;

                    VarHandle.storeStoreFence();
                }
                return o;
            default:
                return Unit.INSTANCE;
        }
    }
}
