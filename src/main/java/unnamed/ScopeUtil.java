/*
 * Provides a shared composition-local key and a helper that appends a fresh AppendedModifier to a
 * modifier chain.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class ScopeUtil {

    public static final LocalKey sharedContext =
        Launcher.localOf(new DefaultProvider((byte) 6));

    public static final ChainableModifier publishSafely(ChainableModifier modifier) {
        AppendedModifier after = new AppendedModifier();
        // Orders any stores into the new modifier before it is linked into the chain.
        VarHandle.storeStoreFence();

        return modifier.then(after);
    }
}
