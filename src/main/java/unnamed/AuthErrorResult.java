/*
 * A mutable failure result whose toString shows only the code, for example
 * AuthError(code=REJECTED).
 */
package unnamed;

public final class AuthErrorResult implements AuthResult {
    public AuthErrorCode code;

    @Override
    public String toString() {
        return "AuthError(code=" + code + ")";
    }
}
