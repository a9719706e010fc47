package unnamed;

/** The outcome of one external-key signing request: SuccessResult2 or ErrorResult. */
public interface SigningResult {
}
