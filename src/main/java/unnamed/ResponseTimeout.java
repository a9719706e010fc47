/*
 * A stateless ProviderResponse whose private constructor makes INSTANCE its only instance.
 */
package unnamed;

public final class ResponseTimeout implements ProviderResponse {
    public static final ResponseTimeout INSTANCE = new ResponseTimeout();

    private ResponseTimeout() {
    }
}
