/*
 * Wraps UiSupport.openClient so that an HttpException becomes a StoreError with the message
 * MALFORMED. The HttpException is kept as its cause, so callers handle one error type.
 */
package unnamed;

/**
 * Opens a client for a timestamp authority; an address the client cannot use is a malformed
 * setting.
 */
public final class AuthorityClients {
    private AuthorityClients() {
    }

    public static TsaClient open(String address, String username, char[] password) throws StoreError {
        try {
            return UiSupport.openClient(address, username, password);
        } catch (HttpException e) {
            StoreError error = new StoreError("MALFORMED");
            error.initCause(e);
            throw error;
        }
    }
}
