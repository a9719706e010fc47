package unnamed;

/** What the native core says about a reader connection before a session is used. */
public interface PreflightResult {
}
