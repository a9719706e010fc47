/*
 * Abstract contract for the context a composition is started inside. Subclasses supply what a
 * child composer inherits: the compound key hash, the composition locals and the effect coroutine
 * context. They also supply flags for which debug information to collect, plus hooks for composing
 * start and end, invalidation and frame-end callbacks. The register and unregister methods are
 * meant to be used in pairs: Composition calls registerComposer in its parent constructor and
 * unregisterComposer in dispose.
 */
package unnamed;

import java.util.Set;

/**
 * The context a composition is composed in: what its composer takes from the composer (or the
 * root) above it, and where it reports the compositions and composers started inside it.
 */
public abstract class CompositionContext {
    public abstract void composeInitial(Composition composition, BinaryAction content);

    public abstract void doneComposing();

    public abstract boolean getCollectingCallByInformation();

    public abstract boolean getCollectingParameterInformation();

    public abstract boolean getCollectingSourceInformation();

    public abstract long getCompoundHashKey();

    public abstract Composition getComposition();

    public abstract LocalMap getCompositionLocalScope();

    public abstract CoroutineContext getEffectCoroutineContext();

    public abstract boolean getStackTraceEnabled();

    public abstract void invalidate(Composition composition);

    public abstract Object movableContentStateResolve(Object reference);

    public abstract void recordInspectionTable(Set table);

    public abstract void registerComposer(Scope composer);

    public abstract void registerComposition(Composition composition);

    public abstract Object scheduleFrameEndCallback(Action callback);

    public abstract void startComposing();

    public abstract void unregisterComposer(Scope composer);

    public abstract void unregisterComposition(Composition composition);
}
