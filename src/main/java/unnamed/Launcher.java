/*
 * Static helpers for composable code: composition locals, remembered effects, and coroutine
 * starts. The effect helpers compare their keys through the composer and store a new lifecycle
 * object in the remembered slot only when a key changed or the slot is still empty, so the object
 * survives recompositions. launch and withContext build a coroutine and pass it to the shared
 * start routine, which runs the block at once or hands it to the context's dispatcher.
 */
package unnamed;

/**
 * Composition locals and effects for composable functions.
 */
public class Launcher {
    public static final DisposableScope DISPOSABLE_SCOPE = new DisposableScope();
    /**
     * A shared empty instance whose key and value arrays both have length zero.
     */
    public static final LongSparseArray2 EMPTY = new LongSparseArray2(new long[0], new Object[0]);

    protected Launcher() {
    }

    /** Content of the browser's go action: the forward arrow. */
    public static final RestartableLambda goActionContent = new RestartableLambda(-1496463718,
            (BinaryAction) (composer, changed) -> {
                Controls.contentIcon(ArrowIcons.chevron(), null, (Scope) composer, (Integer) changed);
                return kotlin.Unit.INSTANCE;
            });

    /** Content of the web panel's plain button: the continue label. */
    public static final RestartableLambda buttonContent = new RestartableLambda(-1260231077,
            (ComposableFunction) (rowScope, composer, changed) -> {
                Controls.contentLabel(R.string.continue_action, (Scope) composer, (Integer) changed);
                return kotlin.Unit.INSTANCE;
            });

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
        // Shifts the caller's flags down three bits and keeps bits 1 to 3, the flags for content's
        // own parameter. For example, changed 0x30 gives 6.
        content.apply(composer, (changed >> 3) & 14);
        composer.endProviders();
    }

    /**
     * Runs block in a coroutine while this point of the composition stays with the same key; a new
     * key cancels it and starts it again.
     */
    public static void launchedEffect(BinaryAction block, Scope composer, Object key) {
        // changed and rememberedValue are both called on every pass, so the key is compared
        // whether or not a value is already remembered.
        boolean changed = composer.changed(key);
        Object remembered = composer.rememberedValue();
        // A new job is stored only when the key differs from the last pass or nothing is
        // remembered yet; otherwise the existing job keeps running and block is not restarted.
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
        // As in launchedEffect, an unchanged key with a remembered value keeps the earlier holder
        // and does not run effect again.
        if (changed || remembered == RememberMarker.EMPTY) {
            composer.updateRememberedValue(new JobHandleHolder(effect));
        }
    }

    /** Like disposableEffect, keyed on two values: a change of either restarts the effect. */
    public static void runEffect(Object key1, Object key2, Transformer effect, Scope composer) {
        // The non-short-circuit | makes both changed calls run, so both keys are compared on every
        // pass; with || the second call would be skipped whenever the first key changed.
        boolean changed = composer.changed(key1) | composer.changed(key2);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == RememberMarker.EMPTY) {
            composer.updateRememberedValue(new JobHandleHolder(effect));
        }
    }

    /**
     * A coroutine scope for this point of the composition: a job of its own, undispatched like the
     * composition's unconfined effect context.
     */
    public static CoroutineScope createScope(Scope composer) {
        // Each call makes a new StandaloneCoroutine, so every scope has its own context, and the
        // returned lambda always hands back that same context.
        CoroutineContext context = new StandaloneCoroutine(EmptyContext.INSTANCE, true).getContext();
        return () -> context;
    }

    /**
     * Runs effect after every composition that reaches this point.
     */
    public static void sideEffect(Action effect, Scope composer) {
        composer.recordSideEffect(effect);
    }

    /**
     * Starts block, a suspend lambda given the new coroutine as scope and completion, as a child of
     * scope's job in scope's context plus context (mask bit 0 set: no context given). It runs on the
     * context's dispatcher when that needs a dispatch, else at once; a coroutine cancelled before it
     * runs completes with its cancellation without running the block.
     */
    public static CoroutineJob launch(CoroutineScope scope, CoroutineContext context, BinaryAction block, int mask) {
        CoroutineContext parentContext = scope.getCoroutineContext();
        // Mask bit 0 set means no context was given, so the scope's context is used as it is. For
        // example, mask 1 ignores context even when it is not null.
        if ((mask & 1) == 0 && context != null) {
            parentContext = parentContext.plus(context);
        }
        StandaloneCoroutine coroutine = new StandaloneCoroutine(parentContext, true);
        CoroutineContext newContext = coroutine.getContext();
        TaskDispatcher dispatcher = (TaskDispatcher) newContext.get(TaskDispatcher.KEY);
        // Without a dispatcher, or when it needs no dispatch, the block runs before launch returns
        // and may already have finished or suspended.
        start(coroutine, block, dispatcher != null && dispatcher.isDispatchNeeded(newContext));
        return coroutine;
    }

    /**
     * Runs block in the caller's context plus context and suspends the caller until it ends; the
     * block's value or failure is the result. The block is dispatched only when the dispatcher
     * differs from the caller's and needs a dispatch.
     */
    public static Object withContext(CoroutineContext context, BinaryAction block, Continuation continuation) {
        CoroutineContext oldContext = continuation.getContext();
        CoroutineContext newContext = oldContext.plus(context);
        CoroutineJob job = (CoroutineJob) newContext.get(CoroutineJob.JOB_KEY);
        // Fails fast with the job's cancellation exception when the merged context's job is
        // already inactive, before any coroutine is made.
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
        // caller is the completion of the scoped coroutine; withContext returns whatever
        // caller.getResult reports after start has run.
        Handle caller = new Handle(0, continuation);
        ScopedCoroutine coroutine = new ScopedCoroutine(newContext, caller);
        TaskDispatcher dispatcher = (TaskDispatcher) newContext.get(TaskDispatcher.KEY);
        // A dispatcher equal to the caller's is never used for dispatch. For example, a context
        // that carries no dispatcher inherits the caller's through plus, so the block runs on the
        // current thread.
        boolean dispatch = dispatcher != null && dispatcher != oldContext.get(TaskDispatcher.KEY)
                && dispatcher.isDispatchNeeded(coroutine.getContext());
        start(coroutine, block, dispatch);
        return caller.getResult();
    }

    // Runs block with coroutine as scope and completion, at once or on the context's dispatcher;
    // a coroutine cancelled before it runs completes with its cancellation without running it.
    private static void start(CoroutineBase coroutine, BinaryAction block, boolean dispatch) {
        Runnable start = () -> {
            // Checked when the start actually runs, which after a dispatch can be later than the
            // launch; a coroutine already cancelled resumes with a failure that carries its
            // cancellation exception.
            if (!coroutine.isActive()) {
                coroutine.resumeWith(UtilityFunctions.createFailure(coroutine.getCancellationException()));
                return;
            }
            Object result;
            try {
                // The coroutine serves as both the block's scope and its completion continuation.
                result = block.apply(coroutine, coroutine);
            } catch (Throwable e) {
                // An exception thrown by the block becomes a failure result, so the coroutine
                // completes exceptionally instead of the exception escaping into the dispatcher.
                result = UtilityFunctions.createFailure(e);
            }
            // A suspended block resumes the coroutine itself later, so it is resumed here only
            // when the block returned a value or a failure.
            if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                coroutine.resumeWith(result);
            }
        };
        if (dispatch) {
            CoroutineContext context = coroutine.getContext();
            ((TaskDispatcher) context.get(TaskDispatcher.KEY)).dispatch(context, start);
        } else {
            start.run();
        }
    }

    /**
     * Checks that fn is a function taking arity arguments (Action, Transformer, BinaryAction or
     * ComposableFunction for 0 to 3); throws ClassCastException otherwise.
     */
    public static Object checkArity(int arity, Object fn) {
        boolean fits;
        // An ArityProvider reports its own arity, and that takes precedence over the interface
        // checks below.
        if (fn instanceof ArityProvider provider) {
            fits = provider.getArity() == arity;
        } else {
            // Arity 4 or more never fits unless fn is an ArityProvider.
            fits = switch (arity) {
                case 0 -> fn instanceof Action;
                case 1 -> fn instanceof Transformer;
                case 2 -> fn instanceof BinaryAction;
                case 3 -> fn instanceof ComposableFunction;
                default -> false;
            };
        }
        // null always passes, as a cast of null would; only a non-null function of the wrong shape
        // throws.
        if (fn != null && !fits) {
            throw new ClassCastException(fn.getClass().getName() + " cannot be cast to a function of arity " + arity);
        }
        return fn;
    }

    /** Checks that function takes arity arguments, as a cast to a function type of that arity would. */
    public static Object markArity(int arity, Object function) {
        // Unlike checkArity, ArityProvider is not consulted and arity 3 or more never fits. For
        // example, markArity(3, f) throws for any non-null f.
        boolean fits = arity == 1 ? function instanceof Transformer : arity == 2 ? function instanceof BinaryAction : arity == 0 && function instanceof Action;
        if (function != null && !fits) {
            throw new ClassCastException(function.getClass().getName() + " cannot be cast to a function of arity " + arity);
        }
        return function;
    }
}
