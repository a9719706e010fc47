package unnamed;

public final class ErrorResult implements SigningResult {
    public ErrorCode code;

    @Override
    public String toString() {
        return "ExternalKeySignError(code=" + code + ")";
    }
}
