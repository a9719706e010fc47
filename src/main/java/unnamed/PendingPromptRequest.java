/*
 * id and message describe the prompt; the future is typed to ProviderResponse, and every field
 * starts null.
 */
package unnamed;

import fi.zendavel.android.keychain.ExternalKeyPinActivity;

import java.util.concurrent.CompletableFuture;

/** The one PIN prompt a SigningProvider waits on; dialog is the prompt once it shows. */
public final class PendingPromptRequest {
    public long id;
    public String message;
    public CompletableFuture<ProviderResponse> future;
    public ExternalKeyPinActivity dialog;
}
