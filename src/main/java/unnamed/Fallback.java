/*
 * No-argument action whose kind byte picks its work; the three public fields are set first and
 * cast differently per kind. Kinds 0 and 1 behave alike: when enabled they store the PIN field's
 * current text in PinCache and pass that text, as a list, to the listener. Any other kind, when
 * enabled, removes the provider registered under the string id from the saved-state store held
 * first in a pair. Every path returns Unit, and a disabled action does nothing.
 */
package unnamed;

import kotlin.Pair;
import kotlin.Unit;

public final class Fallback implements Action {
    public boolean enabled;
    public Object source;
    public Object listener;
    public final byte kind;

    public Fallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                boolean state = this.enabled;
                PinFieldState holder = (PinFieldState) this.source;
                Transformer consumer = (Transformer) this.listener;
                if (state) {
                    String pin = PinCache.activePin;
                    PinCache.storePin(holder.snapshot().text);
                    consumer.apply(ListUtils.toList(holder.snapshot().text));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                boolean state = this.enabled;
                PinFieldState holder = (PinFieldState) this.source;
                Transformer consumer = (Transformer) this.listener;
                if (state) {
                    String pin = PinCache.activePin;
                    PinCache.storePin(holder.snapshot().text);
                    consumer.apply(ListUtils.toList(holder.snapshot().text));
                }
                return Unit.INSTANCE;
            }
            default: {
                boolean state = this.enabled;
                Pair item = (Pair) this.source;
                String id = (String) this.listener;
                if (state) {
                    SavedStateStore registry = (SavedStateStore) item.getFirst();
                    // The removal runs under the store's lock, serialising it with any other code
                    // that locks the same object.
                    synchronized (registry.lock) {
                        SavedStateProvider removed = (SavedStateProvider) registry.providers.remove(id);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
