/*
 * A ProviderResponse without state whose private constructor leaves INSTANCE as the only object,
 * so callers can compare by reference.
 */
package unnamed;

public final class ResponseCancelled implements ProviderResponse {
    public static final ResponseCancelled INSTANCE = new ResponseCancelled();

    private ResponseCancelled() {
    }
}
