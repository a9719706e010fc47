package unnamed;

/**
 * Composition locals and effects for composable functions.
 */
public final class Launcher {
    public static final DisposableScope DISPOSABLE_SCOPE = new DisposableScope();
    public static final LongSparseArray2 EMPTY = new LongSparseArray2(new long[0], new Object[0]);

    private Launcher() {
    }

    /**
     * A composition local whose default comes from defaultFactory.
     */
    public static LocalKey createLocal(Action defaultFactory) {
        return new LocalKey(defaultFactory, (byte) 0);
    }

    /**
     * Composes content with the value provided to its composition local.
     */
    public static void provide(ProvidedValue value, BinaryAction content, Scope composer, int changed) {
        composer.startProviders(new ProvidedValue[] {value});
        content.apply(composer, (changed >> 3) & 14);
        composer.endProviders();
    }

    /**
     * Runs block in a coroutine while this point of the composition stays with the same key; a new
     * key cancels it and starts it again.
     */
    public static void launchedEffect(BinaryAction block, Scope composer, Object key) {
        boolean changed = composer.changed(key);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == RememberMarker.EMPTY) {
            composer.updateRememberedValue(new LaunchedEffectJob(composer.composition.effectContext, block));
        }
    }

    /**
     * Runs effect when it enters the composition with this key; the handle it returns is released
     * when it leaves or the key changes.
     */
    public static void disposableEffect(Object key, Transformer effect, Scope composer) {
        boolean changed = composer.changed(key);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == RememberMarker.EMPTY) {
            composer.updateRememberedValue(new JobHandleHolder(effect));
        }
    }

    /**
     * Runs effect after every composition that reaches this point.
     */
    public static void sideEffect(Action effect, Scope composer) {
        composer.recordSideEffect(effect);
    }
}
