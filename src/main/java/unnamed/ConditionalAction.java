/*
 * Action that does nothing while enabled is false. Otherwise, mode 0 sends Unit to a
 * MessageChannel target and mode 1 sets a MutableState target to true. Any other mode sends Unit
 * to the SignalSource target's sink when that sink is non-null. target must hold the type its mode
 * expects, or the cast throws.
 */
package unnamed;

import kotlin.Unit;

public final class ConditionalAction implements Action {

    public final byte mode;

    public Object target;
    public boolean enabled;

    public ConditionalAction(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                if (enabled) {
                    ((MessageChannel) target).trySend(unit);
                }
                return unit;
            }
            case 1: {
                if (enabled) {
                    ((MutableState) target).setValue(true);
                }
                return unit;
            }
            default: {
                if (enabled) {
                    MessageChannel lock = ((SignalSource) target).getSink();
                    if (lock != null) {
                        lock.trySend(unit);
                    }
                }
                return unit;
            }
        }
    }
}
