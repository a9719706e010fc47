package unnamed;

/** A click that starts signing documents. */
public interface DocumentAction extends Action {
}
