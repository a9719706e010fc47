package unnamed;

/** The answer of the PIN prompt to a signing request. */
public interface ProviderResponse {
}
