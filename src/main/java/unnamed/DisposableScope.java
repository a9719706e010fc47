/*
 * Effect receiver whose onDispose wraps an action as a handle that runs the action on every
 * release.
 */
package unnamed;

/**
 * The receiver of a disposable effect: onDispose gives the handle released when the effect leaves.
 */
public final class DisposableScope {
    public final ResourceHandle onDispose(Action onDispose) {
        return () -> onDispose.invoke();
    }
}
