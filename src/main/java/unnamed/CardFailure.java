package unnamed;

/** A native answer with a failure status. */
public final class CardFailure {
    public ErrorCode code;
}
