/*
 * Another stateless ProviderResponse singleton; callers can compare against INSTANCE by reference.
 */
package unnamed;

public final class ResponseUnavailable implements ProviderResponse {
    public static final ResponseUnavailable INSTANCE = new ResponseUnavailable();

    private ResponseUnavailable() {
    }
}
