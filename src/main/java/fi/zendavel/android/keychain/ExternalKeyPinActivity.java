/*
 * Shows a PIN prompt for one pending request of the broker published in the static currentBroker,
 * matched by the prompt id in the intent. onCreate attaches the activity to the broker's pending
 * request under broker.lock, but only if the ids match and the broker is not closed; otherwise it
 * finishes at once. The entered PIN or a cancel reaches broker.completePending at most once,
 * guarded by resultDelivered. onDestroy sends a cancel if nothing was delivered yet.
 */
package fi.zendavel.android.keychain;

import android.app.Activity;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;

import kotlin.Unit;

import unnamed.ComposeHostView;
import unnamed.CredentialHandle;
import unnamed.PendingPromptRequest;
import unnamed.ProviderCredentialResponse;
import unnamed.ResponseCancelled;
import unnamed.Scope;
import unnamed.SigningProvider;
import unnamed.Transformer;
import unnamed.Validator;

/**
 * The PIN prompt for a KeyChain signature: shows which app asks (caller) and hands the PIN to the
 * broker's pending request, or cancels it.
 */
public class ExternalKeyPinActivity extends Activity {
    public static final String EXTRA_PROMPT_ID = "fi.zendavel.android.keychain.extra.PROMPT_ID";
    public static int stabilityFlags;
    /** The broker of the running provider service, set by the service while it lives. */
    public static volatile SigningProvider currentBroker;

    public long requestId;
    public boolean resultDelivered;
    public SigningProvider broker;
    public String caller;
    public ComposeHostView host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields -1.
        requestId = getIntent().getLongExtra(EXTRA_PROMPT_ID, -1L);
        // Reads the volatile once, so the whole activity works with one broker even if the service
        // later replaces or clears it.
        broker = currentBroker;
        PendingPromptRequest request = null;
        if (broker != null) {
            // Reading pending and setting its dialog under broker.lock makes the id match and the
            // link one step for any code that also holds that lock.
            synchronized (broker.lock) {
                PendingPromptRequest pending = broker.pending;
                if (!broker.closed && pending != null && pending.id == requestId) {
                    pending.dialog = this;
                    request = pending;
                }
            }
        }
        // A prompt whose request is gone (answered, timed out, replaced) has nothing to ask.
        if (request == null) {
            // Marked as delivered so that onDestroy sends no cancel for a request this prompt
            // never took.
            resultDelivered = true;
            finish();
            return;
        }
        caller = request.message;
        Transformer submit = pin -> {
            // The PIN text is encoded as US-ASCII; characters outside ASCII become replacement
            // bytes.
            submitPin(((String) pin).getBytes(StandardCharsets.US_ASCII));
            return Unit.INSTANCE;
        };
        unnamed.Action cancel = () -> {
            cancel();
            return Unit.INSTANCE;
        };
        host = new ComposeHostView(this);
        host.setContent((composer, changed) -> {
            Validator.INSTANCE.ExternalKeyPinScreen(caller, submit, cancel, (Scope) composer, 0);
            return Unit.INSTANCE;
        });
        setContentView(host);
    }

    /** The PIN screen's submit: the entered PIN goes to the waiting request once; a later one is closed. */
    public void submitPin(byte[] pin) {
        // The PIN is wrapped first, so a late second submit can close the handle instead of
        // leaving the bytes behind.
        CredentialHandle handle = new CredentialHandle(pin);
        if (resultDelivered) {
            handle.close();
            return;
        }
        resultDelivered = true;
        ProviderCredentialResponse response = new ProviderCredentialResponse();
        response.handle = handle;
        // The handle travels to the broker inside the response.
        broker.completePending(requestId, response);
        finish();
    }

    /** The PIN screen's cancel. */
    public void cancel() {
        deliverCancel();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen any other way, such as back or a system finish, still answers the
        // request, with a cancel.
        deliverCancel();
        super.onDestroy();
    }

    /**
     * Repeated calls do nothing once a PIN or a cancel has been delivered.
     */
    public void deliverCancel() {
        if (!resultDelivered) {
            resultDelivered = true;
            broker.completePending(requestId, ResponseCancelled.INSTANCE);
        }
    }
}
