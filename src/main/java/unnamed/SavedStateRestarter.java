/*
 * Has nothing but a public no-argument constructor, which is what making it again by class
 * requires.
 */
package unnamed;

/**
 * The class recorded under "androidx.savedstate.Restarter" so that saved state asks for it to be
 * made again after the owner is recreated; it needs a constructor without arguments.
 */
public final class SavedStateRestarter {
    public SavedStateRestarter() {
    }
}
