package unnamed;

/**
 * The value type a WebViewCommand of code 2 reads from its state.
 */
public final class Token {
}
