package unnamed;

/** The client-authentication profiles the app offers, by name. */
public enum AuthProfile {
    CLIENT_AUTHENTICATION("zendavel-client-authentication");

    public static final AuthProfile[] entries = values();

    public final String name;

    AuthProfile(String name) {
        this.name = name;
    }
}
