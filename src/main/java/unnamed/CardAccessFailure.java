package unnamed;

public final class CardAccessFailure {
    public ErrorCode error;

    @Override
    public String toString() {
        return "CardAccessFailure(error=" + error + ")";
    }
}
