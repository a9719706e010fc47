/*
 * Carries a redirect's target location and whether the redirect was temporary.
 */
package unnamed;

public final class RedirectResult implements HttpResult {
    public String location;
    public boolean temporary;
}
