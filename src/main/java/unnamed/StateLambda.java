package unnamed;

/**
 * Kind 9: the delta consumer of a scroll state. The position moves by the delta plus the fraction
 * left over from earlier deltas, kept within 0 and the max; the whole pixels move the position and
 * the rest is kept. The whole delta counts as consumed unless the bounds cut it.
 */
public final class StateLambda implements Transformer {
    public final byte kind;
    public po1 owner;

    public StateLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        float delta = (Float) obj;
        po1 state = owner;
        float absolute = state.a.get() + delta + state.g;
        float clamped = Math.max(0.0f, Math.min(absolute, (float) state.f.get()));
        boolean changed = absolute != clamped;
        float consumed = clamped - state.a.get();
        int consumedInt = Math.round(consumed);
        state.a.set(state.a.get() + consumedInt);
        state.g = consumed - consumedInt;
        return changed ? consumed : delta;
    }
}
