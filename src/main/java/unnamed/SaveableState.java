/*
 * Remembers a value in the composer's slots and recomputes it when any input differs from the
 * previous pass or when no value has been stored yet.
 */
package unnamed;

/** Values remembered across compositions. */
public final class SaveableState {
    private SaveableState() {
    }

    /** The value init made, made again only when one of inputs changes. */
    public static Object rememberSaveable(Object[] inputs, Action init, Scope composer) {
        boolean changed = false;
        // Every input goes through changed with no early exit, so each input's slot is read and
        // updated in the same order on every pass.
        for (Object input : inputs) {
            changed |= composer.changed(input);
        }
        Object value = composer.rememberedValue();
        if (changed || value == RememberMarker.EMPTY) {
            value = init.invoke();
            composer.updateRememberedValue(value);
        }
        return value;
    }
}
