package unnamed;

public final class SemanticsKeys {
    public static final String AUTOFILL_FIELD = "AutofillField";

    private SemanticsKeys() {
    }
}
