/*
 * Forwards each invoke to getter without caching, so every call reads the value anew.
 */
package unnamed;

/** Reads a value only when asked, through getter; drawing uses it to read an animated colour late. */
public final class LazyGetter implements Action {
    public final Action getter;

    public LazyGetter(Action getter) {
        this.getter = getter;
    }

    @Override
    public Object invoke() {
        return getter.invoke();
    }
}
