/*
 * A static factory only; each call wraps the hint in a new AutofillContentType.
 */
package unnamed;

/**
 * Makes the autofill content type of one Android autofill hint.
 */
public final class FormFieldKeyFactory {
    private FormFieldKeyFactory() {
    }

    public static AutofillContentType create(String hint) {
        return new AutofillContentType(hint);
    }
}
