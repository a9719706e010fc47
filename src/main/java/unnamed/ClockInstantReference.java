/*
 * Adapts a Clock to TimeSource, so callers read the time through now().
 */
package unnamed;

import java.time.Clock;

/** A reference to instant() of a bound clock, read as the validation time source. */
public final class ClockInstantReference implements TimeSource {
    public final Clock receiver;
    public final String name;

    public ClockInstantReference(int arity, Clock receiver, Class owner, String name, String signature, int flags, byte kind) {
        this.receiver = receiver;
        this.name = name;
    }

    @Override
    public Object now() {
        // The clock is read on every call, so each call gives that clock's current instant; a
        // fixed Clock gives the same instant each time.
        return receiver.instant();
    }
}
