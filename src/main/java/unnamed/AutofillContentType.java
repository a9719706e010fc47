package unnamed;

/**
 * What a field holds, as Android autofill hints.
 */
public final class AutofillContentType {
    public static final ContentTypes COMPANION = new ContentTypes();

    public final String[] hints;

    public AutofillContentType(String... hints) {
        this.hints = hints;
    }
}
