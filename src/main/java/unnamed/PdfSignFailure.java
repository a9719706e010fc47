package unnamed;

/** A PDF signature that failed; reason says why. */
public final class PdfSignFailure {
    public Object reason;

    @Override
    public String toString() {
        return "PdfSignFailure(reason=" + reason + ")";
    }
}
