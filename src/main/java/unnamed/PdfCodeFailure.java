/*
 * Holds one mutable error code and prints it in toString.
 */
package unnamed;

/** The PDF could not be read or signed as a PDF. */
public final class PdfCodeFailure {
    public ErrorCode2 code;

    @Override
    public String toString() {
        return "PdfCodeFailure(code=" + code + ")";
    }
}
