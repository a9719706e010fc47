package unnamed;

/** The outcome of signing one PDF (Success carries the signed document). */
public interface ResultType {
}
