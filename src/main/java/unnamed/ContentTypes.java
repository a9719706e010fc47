package unnamed;

/**
 * The autofill content types the app's fields use.
 */
public final class ContentTypes {
    public static final AutofillContentType PASSWORD = new AutofillContentType("password");
    public static final AutofillContentType USERNAME = new AutofillContentType("username");
}
