/*
 * A stateless singleton route, compared against INSTANCE by identity.
 */
package unnamed;

/** The route of the app's start screen. */
public final class StartRoute {
    public static final StartRoute INSTANCE = new StartRoute();

    private StartRoute() {
    }
}
