/*
 * A failed signing or card result that carries its error code.
 */
package unnamed;

public final class ErrorResult implements SigningResult, CardResult {
    public ErrorCode code;

    @Override
    public String toString() {
        return "ExternalKeySignError(code=" + code + ")";
    }
}
