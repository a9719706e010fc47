/*
 * Immutable bundle of three references set once in the constructor, so a runner gets the
 * recomposer, its coroutine context and the duration scale together.
 */
package unnamed;

/**
 * The recomposer of a window with what its runner needs: the context it runs in and the system's
 * animator duration scale (a StateFlow of Float) that animations of the window follow.
 */
public final class WindowRecomposer {
    public final Recomposer recomposer;
    public final CoroutineContext context;
    public final StateFlow durationScale;

    public WindowRecomposer(Recomposer recomposer, CoroutineContext context, StateFlow durationScale) {
        this.recomposer = recomposer;
        this.context = context;
        this.durationScale = durationScale;
    }
}
