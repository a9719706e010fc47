/*
 * Result variant holding a signed PDF document as its value, printed as "Success(value)".
 */
package unnamed;

public final class Success implements ResultType {
    public final SignedPdfDocument value;

    public Success(SignedPdfDocument value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return "Success(" + this.value + ")";
    }
}
