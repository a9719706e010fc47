package unnamed;

public final class PdfSignSuccess {
    public final SignedPdfDocument document;

    public PdfSignSuccess(SignedPdfDocument document) {
        this.document = document;
    }
}
