/*
 * One Transformer whose behaviour is picked by the kind byte fixed at construction, with state
 * holding the target and enabled gating the text-field cases. Kinds 0, 1 and 2 feed an autofill
 * value or a tag into a client's text field state and return a Boolean saying whether the input
 * was taken. Any other kind toggles a container's enabled flag and returns a disposer bound to
 * that container. state and enabled must be set before apply, and state's type must match the
 * kind.
 */
package unnamed;

import android.view.autofill.AutofillValue;

import java.lang.invoke.VarHandle;

public final class AutofillListener implements Transformer {
    public final byte kind;
    public Object state;
    public boolean enabled;

    public AutofillListener(final byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(final Object o) {
        // Cases 0 to 2 all test this one read of the flag, so a change to the field during the
        // call does not split their behaviour.
        final boolean enabled = this.enabled;
        boolean b2;
        switch (kind) {
            default:
                final ContainerUi containerUi = (ContainerUi) state;
                final boolean enabled2 = this.enabled;
                final DisposableScope scopeToken = (DisposableScope) o;
                containerUi.setEnabled(enabled2);
                final EnableDisposer disposer = new EnableDisposer();
                disposer.containerUi = containerUi;
                // The fence orders the store to containerUi before the disposer is returned, so a
                // thread that receives the disposer also sees its field set.
                VarHandle.storeStoreFence();
                return disposer;
            case 0:
                final ClientRef client = (ClientRef) state;
                final AutofillValueHolder holder = (AutofillValueHolder) o;
                boolean allowEvaluation;
                if (enabled) {
                    final AutofillValue autofillValue = holder.value;
                    CharSequence textValue;
                    // A non-text autofill value yields no text, yet the field is still marked
                    // autofilled and the task is still launched.
                    if (autofillValue.isText()) {
                        textValue = autofillValue.getTextValue();
                    } else {
                        textValue = null;
                    }
                    if (textValue != null) {
                        client.textFieldState.append(textValue);
                    }
                    client.autofilled.setValue(Boolean.TRUE);
                    Launcher.launch(client.getCoroutineScope(), null, new ClientTask(client, null, (byte) 3), 3);
                    allowEvaluation = true;
                } else {
                    allowEvaluation = false;
                }
                // True only when enabled; a disabled listener leaves the client untouched and
                // returns false.
                return allowEvaluation;
            case 1:
                final ClientRef client2 = (ClientRef) state;
                final NfcTag tag = (NfcTag) o;
                boolean allowEvaluation2;
                if (enabled) {
                    client2.textFieldState.append(tag);
                    b2 = true;
                } else {
                    b2 = false;
                }
                allowEvaluation2 = b2;
                return allowEvaluation2;
            case 2:
                final ClientRef client3 = (ClientRef) state;
                final NfcTag nfcTag = (NfcTag) o;
                boolean allowEvaluation3;
                if (enabled) {
                    // Unlike case 1, which appends the tag, this branch hands the tag to
                    // InputUpdates.replace together with the field state.
                    InputUpdates.replace(client3.textFieldState, nfcTag, false, false, 28);
                    b2 = true;
                } else {
                    b2 = false;
                }
                allowEvaluation3 = b2;
                return allowEvaluation3;
        }
    }
}
