/*
 * entries caches values() once, so callers avoid a new array on each use.
 */
package unnamed;

/** The client-authentication profiles the app offers; the only one is named "zendavel-client-authentication". */
public enum AuthProfile {
    CLIENT_AUTHENTICATION;

    public static final AuthProfile[] entries = values();
}
