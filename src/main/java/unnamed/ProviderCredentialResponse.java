/*
 * Carries the credential handle the PIN prompt returns for one request.
 */
package unnamed;

/** The PIN prompt's credential for one request. */
public final class ProviderCredentialResponse implements ProviderResponse {
    public CredentialHandle handle;
}
