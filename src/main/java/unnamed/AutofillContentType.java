/*
 * Wraps a varargs array of autofill hint strings; COMPANION points at the shared FormFieldKeys
 * instance.
 */
package unnamed;

/**
 * What a field holds, as Android autofill hints.
 */
public final class AutofillContentType {
    public static final FormFieldKeys COMPANION = FormFieldKeys.INSTANCE;

    public final String[] hints;

    public AutofillContentType(String... hints) {
        this.hints = hints;
    }
}
