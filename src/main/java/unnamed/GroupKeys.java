/*
 * CONTEXT is a distinct anonymous Object, so it equals only itself and no other key can match it.
 */
package unnamed;

/** Data keys of composer groups that must not match any caller's key. */
public final class GroupKeys {
    /** The key of the group that keeps a remembered composition context. */
    public static final Object CONTEXT = new Object() {
        @Override
        public String toString() {
            return "reference";
        }
    };

    private GroupKeys() {
    }
}
