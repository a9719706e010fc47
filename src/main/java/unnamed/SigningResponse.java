package unnamed;

/** What the card signer answers: SignedResponse or FailedResponse. */
public interface SigningResponse {
}
