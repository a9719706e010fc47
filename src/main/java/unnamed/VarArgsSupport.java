/*
 * Wraps Method.isVarArgs behind a kind flag, so one instance can defer to reflection while another
 * always answers false.
 */
package unnamed;

import java.lang.reflect.Method;

// Tells whether a method takes Java varargs; kind 0 is for platforms that cannot tell.
public final class VarArgsSupport {
    /**
     * The shared instance uses kind 1, so it reports whatever reflection says.
     */
    public static final VarArgsSupport INSTANCE = new VarArgsSupport((byte) 1);

    public final byte kind;

    public VarArgsSupport(byte kind) {
        this.kind = kind;
    }

    public boolean isVarArgs(Method method) {
        // Kind 0 returns false before reflection is consulted.
        return this.kind != 0 && method.isVarArgs();
    }
}
