/*
 * A stateless SessionState singleton reached through INSTANCE; toString renders it as Idle.
 */
package unnamed;

/** No session: nothing to open on the connection. */
public final class IdleSession implements SessionState {
    public static final IdleSession INSTANCE = new IdleSession();

    @Override
    public String toString() {
        return "Idle";
    }
}
